/*
 * Holds string attribute keys for event records. The private constructor throws, so the class is
 * not meant to be instantiated.
 */
package com.salesforce.monitoring.api.internal.semconv;

import static io.opentelemetry.api.common.AttributeKey.stringKey;

import io.opentelemetry.api.common.AttributeKey;

public class IncubatingEventsAttributes {

  private IncubatingEventsAttributes() {
    throw new IllegalStateException("Utility class");
  }

  // events specific
  public static final AttributeKey<String> CELL = stringKey("cell");
  /**
   * Each string here is the literal attribute name on events, so editing one renames the emitted
   * attribute.
   */
  public static final AttributeKey<String> SERVICE_INSTANCE = stringKey("serviceInstance");
  public static final AttributeKey<String> SERVICE_VERSION = stringKey("service_version");

}
