package com.salesforce.monitoring.api;

import com.salesforce.monitoring.api.internal.ApiUtils;
import com.salesforce.monitoring.api.internal.Constants;
import com.salesforce.monitoring.api.internal.SfdcOpenTelemetry;
import com.salesforce.monitoring.api.internal.transaction.SpanEvent;
import com.salesforce.monitoring.api.internal.transaction.TransactionConstants;
import com.salesforce.monitoring.api.semconv.SpanAttributes;

import io.opentelemetry.api.common.Attributes;
import io.opentelemetry.api.common.AttributesBuilder;
import io.opentelemetry.api.trace.Span;

import java.time.Clock;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;

/**
 * Static entry points for recording custom events, transaction details, custom parameters and metric tags.
 */
public final class SalesforceAgent {
  private static final Logger logger = Logger.getLogger(SalesforceAgent.class.getName());

  private SalesforceAgent() {
    // utility class
    throw new IllegalStateException("Utility class");
  }

  /**
   * Send a custom event to Monitoring with event type and attributes. The timestamp is the time of invocation.
   * <p>
   * Note that the API option will only generate exactly one event to Monitoring per call.
   *
   * @param eventType  (required) free-formed custom event type
   * @param attributes (required) map of attributes,
   *                   see {@link com.salesforce.monitoring.api.internal.ApiUtils#putAttribute(AttributesBuilder, String, Object)}
   */
  public static void recordCustomEvent(final String eventType, final Map<String, Object> attributes) {
    // The clock is read before validation and logging, so the event time is the moment of the
    // call, not the moment of emission.
    long timestamp = Clock.systemUTC().millis();
    // A null map is rejected, but an empty map still emits an event that carries only the category
    // attribute.
    if (StringUtils.isEmpty(eventType) || attributes == null) {
      logger.log(Level.FINE, "Record custom event request received with null/empty eventType or attributes.");
      return;
    }
    logger.log(Level.FINE, () -> "Recording custom event " + eventType);

    AttributesBuilder builder = Attributes.builder();
    // Entries with empty keys, null values or unsupported types are dropped one by one. The
    // category is put afterwards, so a user entry with the same key is overwritten by the reserved
    // value.
    attributes.forEach((key, value) -> ApiUtils.putAttribute(builder, key, value));
    // populate reserved values
    builder.put(Constants.EVENT_CATEGORY, Constants.EVENT_CATEGORY_CUSTOM);

    // LinkageError is caught as well, so a missing or mismatched OpenTelemetry class on the
    // classpath never reaches the caller. Failures are only logged at FINE.
    try {
      SfdcOpenTelemetry.eventLogger().logRecordBuilder()
          .setEventName(eventType).setAllAttributes(builder.build())
          .setTimestamp(timestamp, TimeUnit.MILLISECONDS)
          .emit();
      logger.log(Level.FINE, () -> "Processed custom event " + eventType);
    } catch (Exception | LinkageError e) {
      logger.log(Level.FINE, e, () -> "Failed to record custom event " + eventType);
    }
  }

  /**
   * Update the transaction name by adding an event to the current span.
   *
   * @param transactionName new transaction name. never <code>null</code> or empty.
   */
  public static void setTransactionName(String transactionName) {
    if (StringUtils.isEmpty(transactionName)) {
      logger.log(Level.FINE, "Update transaction name request received with null/empty transactionName");
      return;
    }
    logger.log(Level.FINE, () -> "Update transaction name request received, new transaction name=" + transactionName);
    final Span currentSpan = Span.current();
    // With no active span, Span.current() returns the invalid span rather than null, so the equals
    // check is what detects that no span is present.
    if (currentSpan == null || currentSpan.equals(Span.getInvalid())) {
      logger.log(Level.FINE, "current span is null, cannot update the transaction name");
      return;
    }
    Attributes attributes =
        Attributes.builder()
                  .put(TransactionConstants.TRANSACTION_NAME_ATTRIBUTE, transactionName).build();
    // The name travels as a span event, not a span attribute, so each call adds one more event to
    // the span.
    currentSpan.addEvent(SpanEvent.SET_TRANSACTION_NAME.getName(), attributes);
    logger.log(Level.FINE, () -> "Added update transaction name event to the current span, new name=" + transactionName);
    logger.log(Level.FINE, () -> "Updated transaction name to " + transactionName);
  }

  /**
   * Updates user span as Insightpoint.
   *
   * @param span a user span to updated as Insightpoint
   */
  public static void setInsightPoint(Span span) {
    // The invalid span is non-recording, so setting the attribute on it would have no effect.
    if (span == null || span.equals(Span.getInvalid())) {
      logger.log(Level.FINE,
                 "No valid span available to mark as an Insight Point.");
      return;
    }

    span.setAttribute(SpanAttributes.SFDC_INSIGHT_SPAN, true);
    logger.log(Level.FINE, "Marked span as an Insight Point");
  }

  /**
   * Updates current user span as Insight Point.
   */
  public static void setInsightPoint() {
    // With no active span this receives the invalid span, so it only logs.
    setInsightPoint(Span.current());
  }

  /**
   * Add metric custom tags to the current span as a span event.
   *
   * @param tags a map of metric tags to be added to the current span, never <code>null</code>.
   */
  public static void addMetricCustomTags(Map<String, Object> tags) {
    // A null map and an empty map are both a no-op.
    if (tags == null || tags.isEmpty()) {
      logger.log(Level.FINE, "Skip adding empty tags.");
      return;
    }

    logger.log(Level.FINE, "Add metric custom tags request received.");

    Span currentSpan = Span.current();
    if (currentSpan == null || currentSpan.equals(Span.getInvalid())) {
      logger.log(Level.FINE, "Current span is invalid, skip adding metric custom tags.");
      return;
    }

    AttributesBuilder builder = Attributes.builder();
    for (Map.Entry<String, Object> e : tags.entrySet()) {
      if (StringUtils.isEmpty(e.getKey())) {
        logger.log(Level.FINE, "Skip adding empty key.");
        continue;
      }
      // Every key is namespaced; for example "region" becomes "sfdc.metric.region".
      String key = String.join(
          TransactionConstants.CUSTOM_METRIC_DELIMITER, TransactionConstants.CUSTOM_METRIC_PREFIX, e.getKey());
      ApiUtils.putAttribute(builder, key, e.getValue());
    }
    final Attributes attributes = builder.build();
    // If every entry was skipped (empty key, null or unsupported value), no empty event is added.
    if (attributes.isEmpty()) {
      return;
    }
    currentSpan.addEvent(SpanEvent.ADD_METRICS_CUSTOM_TAGS.getName(), attributes);
    logger.log(Level.FINE, "Added metrics custom tags event to the current span.");
  }

  /**
   * Add the key value pair from the transaction params into the current span activity. These transaction params are
   * added as individual span events.
   *
   * @param key (required) transaction param key, should not be null or empty
   * @param value (required) transaction param value
   */
  public static void addCustomParameter(final String key, final boolean value) {
    if (StringUtils.isEmpty(key)) {
      logger.log(Level.WARNING, "Add custom parameter request received with null/empty key");
      return;
    }
    logger.log(Level.FINE, () -> "Add custom parameter request received, key=" + key + ", value=" + value);
    final Span currentSpan = Span.current();
    // Only null is checked here. The invalid span passes, and addEvent on it records nothing.
    if (currentSpan == null) {
      logger.log(Level.FINE, "current span is null, cannot add a transaction param");
      return;
    }

    Attributes attributes = Attributes.builder().put(key, value).build();
    currentSpan.addEvent(SpanEvent.ADD_CUSTOM_PARAM.getName(), attributes);
    logger.log(Level.FINE, () -> "Added custom parameter event to the current span, key=" + key + ", value=" + value);
  }

  /**
   * Add the key value pair from the transaction params into the current span activity. These transaction params are
   * added as individual span events.
   *
   * @param key (required) transaction param key, should not be null or empty
   * @param value (required) transaction param value, should not be null or empty
   */
  public static void addCustomParameter(final String key, final String value) {
    // An empty string value is rejected, as well as an empty key.
    if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
      logger.log(Level.WARNING, "Add custom parameter request received with null/empty key");
      return;
    }
    logger.log(Level.FINE, () -> "Add custom parameter request received, key=" + key + ", value=" + value);
    final Span currentSpan = Span.current();
    if (currentSpan == null) {
      logger.log(Level.FINE, "current span is null, cannot add a transaction param");
      return;
    }

    Attributes attributes = Attributes.builder().put(key, value).build();
    currentSpan.addEvent(SpanEvent.ADD_CUSTOM_PARAM.getName(), attributes);
    logger.log(Level.FINE, () -> "Added custom parameter event to the current span, key=" + key + ", value=" + value);
  }

  /**
   * Add the key value pair from the transaction params into the current span activity. These transaction params are
   * added as individual span events. Only Long, Double and Integer values are supported.
   *
   * @param key (required) transaction param key, should not be null or empty
   * @param value (required) transaction param value, should not be null
   */
  public static void addCustomParameter(final String key, final Number value) {
    if (StringUtils.isEmpty(key)) {
      logger.log(Level.WARNING, "Add custom parameter request received with null/empty key");
      return;
    } else if (value == null) {
      logger.log(Level.WARNING, "Add custom parameter request received with null value");
      return;
    }
    logger.log(Level.FINE, () -> "Add custom parameter request received, key=" + key + ", value=" + value);
    final Span currentSpan = Span.current();
    if (currentSpan == null) {
      logger.log(Level.FINE, "current span is null, cannot add a transaction param");
      return;
    }

    Attributes attributes = null;
    // Only these three boxed types are accepted. Float, Short, BigDecimal and others fall through
    // to the warning below. An Integer is stored as a long attribute.
    if (value instanceof Long) {
      attributes = Attributes.builder().put(key, value.longValue()).build();
    } else if (value instanceof Double) {
      attributes = Attributes.builder().put(key, value.doubleValue()).build();
    } else if (value instanceof Integer) {
      attributes = Attributes.builder().put(key, value.intValue()).build();
    }

    if (attributes == null) {
      logger.log(Level.WARNING, () -> "Unsupported type, cannot add custom parameter event to the current span, key="
                                      + key + ", value=" + value);
      return;
    }

    currentSpan.addEvent(SpanEvent.ADD_CUSTOM_PARAM.getName(), attributes);
    logger.log(Level.FINE, () -> "Added custom parameter event to the current span, param key=" + key + ", value=" + value);
  }

  /**
   * Send a custom error to Monitoring with error type. A custom error is not an exception that is thrown from user
   * code. A custom error can come from the user perceived error happening which is not directly coming via exception
   * handling. For example, a business logic issue that manifests itself in the workflow.
   * <p>
   * The error is generated as a span event on the current span.
   *
   * @param errorType (required) exception class name or any string
   */
  public static void setTransactionErrorType(final String errorType) {
    if (StringUtils.isEmpty(errorType)) {
      logger.log(Level.WARNING, "set error type request received with null/empty errorType");
      return;
    }
    logger.log(Level.FINE, () -> "set error type request received with errorType=" + errorType);
    final Span currentSpan = Span.current();
    if (currentSpan == null) {
      logger.log(Level.FINE, "current span is null, cannot set the error type");
      return;
    }

    // The error type is recorded as a span event on the current span; it does not set the span
    // status.
    Attributes attributes =  Attributes.builder().put(TransactionConstants.ERROR_TYPE, errorType).build();
    currentSpan.addEvent(SpanEvent.SET_ERROR_TYPE.getName(), attributes);
    logger.log(Level.FINE, () -> "Added set error type event to the current span, error type=" + errorType);
  }

}
