/*
 * Holds span attribute keys. String keys cover a name override, the original name, and the service
 * and subservice names. Boolean keys cover a parent sampling override and exemplar qualification.
 */
package com.salesforce.monitoring.api.internal.semconv;

import io.opentelemetry.api.common.AttributeKey;

public class IncubatingSpanAttributes {

  private IncubatingSpanAttributes() {
    throw new IllegalStateException("Utility class");
  }

  public static final AttributeKey<String> SFDC_NAME_OVERRIDDEN =
      AttributeKey.stringKey("sfdc.name.overridden");
  public static final AttributeKey<String> SFDC_ORIGINAL_NAME =
      AttributeKey.stringKey("sfdc.original.name");

  public static final AttributeKey<String> SFDC_SERVICE_NAME =
      AttributeKey.stringKey("sfdc.service_name");
  public static final AttributeKey<String> SFDC_SUBSERVICE_NAME =
      AttributeKey.stringKey("sfdc.subservice_name");

  /**
   * An AttributeKey's type is part of its identity, so a key with the same name but another type
   * does not find these values.
   */
  public static final AttributeKey<Boolean> MONC_PARENT_SAMPLING_OVERRIDE =
      AttributeKey.booleanKey("monc_parent_sampling_override");

  public static final AttributeKey<Boolean> SFDC_EXEMPLAR_QUALIFIED =
      AttributeKey.booleanKey("sfdc.exemplar.qualified");
}
