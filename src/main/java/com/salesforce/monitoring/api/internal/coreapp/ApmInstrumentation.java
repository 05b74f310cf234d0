/*
 * Records a custom event through the event logger from SfdcOpenTelemetry. The caller's attributes
 * are copied into a builder first. Then the category and four identifying attributes (service,
 * subservice, feature group and feature) are added. The event type becomes the event name. Missing
 * input and emission failures are only logged at FINE.
 */
package com.salesforce.monitoring.api.internal.coreapp;

import com.salesforce.monitoring.api.internal.ApiUtils;
import com.salesforce.monitoring.api.internal.Constants;
import com.salesforce.monitoring.api.internal.SfdcOpenTelemetry;

import io.opentelemetry.api.common.Attributes;
import io.opentelemetry.api.common.AttributesBuilder;

import java.time.Clock;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;

public final class ApmInstrumentation {

  private static final Logger logger = Logger.getLogger(ApmInstrumentation.class.getName());

  private ApmInstrumentation() {
    throw new IllegalStateException("Utility class");
  }

  public static void recordCustomEvent(
      String serviceName,
      String subService,
      String featureGroup,
      String feature,
      String eventType,
      Map<String, Object> attributes) {

    // Each string argument must be non-empty and the map non-null, otherwise the event is dropped;
    // an empty map is accepted.
    if (StringUtils.isEmpty(serviceName)
        || StringUtils.isEmpty(subService)
        || StringUtils.isEmpty(featureGroup)
        || StringUtils.isEmpty(feature)
        || StringUtils.isEmpty(eventType)
        || attributes == null) {
      logger.log(Level.FINE, "Skip custom event: all attributes are mandatory.");
      return;
    }

    // The UTC epoch-millisecond time is taken before the attributes are built and is paired with
    // TimeUnit.MILLISECONDS below.
    long timestamp = Clock.systemUTC().millis();

    AttributesBuilder builder = Attributes.builder();
    attributes.forEach((key, value) -> ApiUtils.putAttribute(builder, key, value));

    // These are put after the caller's map, so where a caller entry has the same key the builder
    // keeps these later values.
    builder.put(Constants.EVENT_CATEGORY, Constants.EVENT_CATEGORY_CORE);
    builder.put(Constants.EVENT_SERVICE_NAME, serviceName);
    builder.put(Constants.EVENT_SUBSERVICE_NAME, subService);
    builder.put(Constants.EVENT_FEATURE_GROUP, featureGroup);
    builder.put(Constants.EVENT_FEATURE, feature);

    try {
      SfdcOpenTelemetry.eventLogger()
          .logRecordBuilder()
          .setEventName(eventType)
          .setAllAttributes(builder.build())
          .setTimestamp(timestamp, TimeUnit.MILLISECONDS)
          .emit();

      logger.log(Level.FINE, () -> "Processed custom event " + eventType);
    } catch (Exception | LinkageError e) {
      logger.log(Level.FINE, e, () -> "Failed to record custom event: " + eventType);
    }
  }
}
