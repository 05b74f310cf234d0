package com.salesforce.monitoring.api.semconv;

import io.opentelemetry.api.common.AttributeKey;

/**
 * Attribute keys that the public API sets on spans.
 */
public final class SpanAttributes {

  /**
   * Boolean key set to true on a span marked as an Insight Point.
   */
  public static final AttributeKey<Boolean> SFDC_INSIGHT_SPAN = AttributeKey.booleanKey("sfdc.insight.span");
}
