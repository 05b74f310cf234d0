/*
 * Central table of names shared across the agent: OpenTelemetry configuration property names,
 * instrumentation scope names, metric names, units and descriptions, event category values, and
 * typed attribute keys for emitted events. Every event attribute key is built with String.format
 * from APM_EVENT_SCOPE_NAME, so EVENT_CATEGORY has the name "monc.apm.event.category", and
 * renaming the scope renames every key at once. Keys are typed, and an AttributeKey's identity
 * includes its type, so changing a stringKey to a longKey gives a different key even when the name
 * stays the same.
 */
package com.salesforce.monitoring.api.internal;

import io.opentelemetry.api.common.AttributeKey;

/**
 * Silences a static-analysis rule, selected by id, for the whole class, whose constants repeat
 * literals such as "1", "bytes" and long shared description phrases.
 */
@SuppressWarnings("java:S1192")
public class Constants {

  private Constants() {
    throw new IllegalStateException("Utility class");
  }

  /**
   * Same text as EVENT_CATEGORY_EXCEPTION but a separate constant, so editing one leaves the other
   * unchanged.
   */
  public static final String EXCEPTION_EVENT_NAME = "exception";
  /**
   * Property names read by OpenTelemetry SDK autoconfiguration to pick the logs, metrics and
   * traces exporters and the context propagators.
   */
  public static final String OTEL_LOGS_EXPORTER = "otel.logs.exporter";
  public static final String OTEL_METRICS_EXPORTER = "otel.metrics.exporter";
  public static final String OTEL_TRACES_EXPORTER = "otel.traces.exporter";
  public static final String OTEL_PROPAGATORS = "otel.propagators";
  /**
   * Instrumentation scope names; the histogram scope extends the custom scope name with a
   * ".histogram" suffix, so a prefix match on the custom name also matches it.
   */
  public static final String APM_RED_METRIC_SCOPE_NAME = "monc.apm.metric.red";
  public static final String APM_CUSTOM_METRIC_SCOPE_NAME = "monc.apm.metric.custom";
  public static final String APM_CUSTOM_HISTOGRAM_METRIC_SCOPE_NAME = "monc.apm.metric.custom.histogram";
  public static final String APM_INTERNAL_METRIC_SCOPE_NAME = "monc.apm.metric.internal";

  // Metric Placeholders
  public static final String APM_DURATION_METRIC_STATS_PLACEHOLDER = "__";

  // RED Metric Data Points
  public static final String APM = "apm";
  public static final String APM_INTERNAL = "apm_internal";
  /**
   * Hyphen and underscore separators are distinct constants; joining "apm" and "total" with
   * DELIMITER_METRICS gives "apm_total", while DELIMITER_TXN_NAME gives "apm-total".
   */
  public static final String DELIMITER_TXN_NAME = "-";
  public static final String DELIMITER_METRICS = "_";
  public static final String TOTAL = "total";
  /**
   * Each size metric comes as a name, unit and description; the per-transaction description
   * differs from its TOTAL_ variant only by the faceting clause.
   */
  public static final String REQUEST_SIZE = "request_size";
  public static final String REQUEST_SIZE_METRIC_UNIT = "bytes";
  public static final String REQUEST_SIZE_METRIC_DESCRIPTION =
    "Request size of the web transaction per export interval faceted by "
      + "transaction name. This metric is specific for web transactions.";
  /**
   * Unfaceted counterpart, for the value not split by transaction name.
   */
  public static final String TOTAL_REQUEST_SIZE_METRIC_DESCRIPTION =
    "Request size of the web transaction per export interval. "
      + "This metric is specific for web transactions.";
  public static final String RESPONSE_SIZE = "response_size";
  public static final String RESPONSE_SIZE_METRIC_UNIT = "bytes";
  public static final String RESPONSE_SIZE_METRIC_DESCRIPTION =
    "Response size of the web transaction per export interval faceted by "
      + "transaction name. This metric is specific for web transactions.";
  public static final String TOTAL_RESPONSE_SIZE_METRIC_DESCRIPTION =
    "Response size of the web transaction per export interval. "
      + "This metric is specific for web transactions.";
  /**
   * A unit of "1" marks a dimensionless count in the unit notation OpenTelemetry uses.
   */
  public static final String REQUEST_METRIC_UNIT = "1";
  public static final String REQUEST_METRIC_DESCRIPTION =
    "Count of web or non-web transactions (throughput) received by the application "
      + "per export interval faceted by the transaction name.";
    public static final String TOTAL_REQUEST_METRIC_DESCRIPTION =
    "Total Count of web or non-web requests (throughput) received by the application "
      + "per export interval.";
  /**
   * Name, unit and description set for response counts, following the same faceted and total
   * pairing as the request count text above.
   */
  public static final String RESPONSE_COUNT = "response_count";
  public static final String RESPONSE_METRIC_UNIT = "1";
  public static final String RESPONSE_METRIC_DESCRIPTION =
    "Count of web or non-web transactions (throughput) received by the application "
      + "per export interval faceted by the transaction name.";
      public static final String TOTAL_RESPONSE_METRIC_DESCRIPTION =
      "Total Count of web or non-web requests (throughput) received by the application "
        + "per export interval.";
  /**
   * Error counts use the dimensionless unit; the total description covers both web and non-web
   * errors.
   */
  public static final String ERROR_METRIC_UNIT = "1";
  public static final String ERROR_METRIC_DESCRIPTION =
    "Count of web or non-web transaction errors received by the application per "
      + "export interval faceted by the transaction name.";
  public static final String TOTAL_ERROR_METRIC_DESCRIPTION =
    "Total count of web and non-web transaction errors received by the application per "
      + "export interval.";
  /**
   * Durations are expressed in microseconds, so a 12 ms transaction is reported as 12000 and must
   * be converted before recording.
   */
  public static final String DURATION_METRIC_UNIT = "microseconds";
  public static final String DURATION_METRIC_DESCRIPTION =
      "Amount of time, in microseconds, taken by the web and non-web transactions "
          + "per export interval faceted by transaction name.";
  public static final String TOTAL_DURATION_METRIC_DESCRIPTION =
    "Amount of time, in microseconds, taken by the web and non-web transactions "
        + "per export interval.";

    //APM Events
  public static final String APM_EVENT_SCOPE_NAME = "monc.apm.event";

  // APM Event Categories
  public static final String EVENT_CATEGORY_CUSTOM = "custom";
  /**
   * Remaining category values for the EVENT_CATEGORY key; the custom value above is the one
   * recordCustomEvent writes after copying the caller's attributes.
   */
  public static final String EVENT_CATEGORY_CORE = "core";
  public static final String EVENT_CATEGORY_TRANSACTION = "transaction";
  public static final String EVENT_CATEGORY_EXCEPTION = "exception";
  public static final String EVENT_CATEGORY_EXEMPLAR = "exemplar";

  // APM Event Attributes
  public static final AttributeKey<String> EVENT_CATEGORY = AttributeKey.stringKey(String.format("%s.category", APM_EVENT_SCOPE_NAME));
  /**
   * Keys describing where an event came from: service, subservice, feature grouping and
   * environment, all string-typed.
   */
  public static final AttributeKey<String> EVENT_SERVICE_NAME = AttributeKey.stringKey(String.format("%s.service_name", APM_EVENT_SCOPE_NAME));
  public static final AttributeKey<String> EVENT_SUBSERVICE_NAME = AttributeKey.stringKey(String.format("%s.subservice", APM_EVENT_SCOPE_NAME));
  public static final AttributeKey<String> EVENT_FEATURE_GROUP = AttributeKey.stringKey(String.format("%s.feature_group", APM_EVENT_SCOPE_NAME));
  public static final AttributeKey<String> EVENT_FEATURE = AttributeKey.stringKey(String.format("%s.feature", APM_EVENT_SCOPE_NAME));
  public static final AttributeKey<String> EVENT_ENV = AttributeKey.stringKey(String.format("%s.env", APM_EVENT_SCOPE_NAME));
  public static final AttributeKey<String> EVENT_TRANSACTION_TYPE = AttributeKey.stringKey(String.format("%s.transaction_type", APM_EVENT_SCOPE_NAME));

  /**
   * Error type and message keys are strings; EVENT_ERROR further down is a separate boolean flag
   * key.
   */
  public static final AttributeKey<String> EVENT_ERROR_TYPE = AttributeKey.stringKey(String.format("%s.error_type", APM_EVENT_SCOPE_NAME));
  public static final AttributeKey<String> EVENT_ERROR_MESSAGE = AttributeKey.stringKey(String.format("%s.error_message", APM_EVENT_SCOPE_NAME));

  public static final AttributeKey<String> EVENT_DEVICE = AttributeKey.stringKey(String.format("%s.device", APM_EVENT_SCOPE_NAME));
  /**
   * Trace and span ids are held as strings, matching the hex strings SpanContext returns from
   * getTraceId and getSpanId.
   */
  public static final AttributeKey<String> EVENT_TRACE_ID = AttributeKey.stringKey(String.format("%s.trace_id", APM_EVENT_SCOPE_NAME));
  public static final AttributeKey<String> EVENT_SPAN_ID = AttributeKey.stringKey(String.format("%s.span_id", APM_EVENT_SCOPE_NAME));
  public static final AttributeKey<String> EVENT_PARENT_SPAN_ID = AttributeKey.stringKey(String.format("%s.parent_span_id", APM_EVENT_SCOPE_NAME));
  public static final AttributeKey<Boolean> EVENT_SAMPLED = AttributeKey.booleanKey(String.format("%s.sampled", APM_EVENT_SCOPE_NAME));
  public static final AttributeKey<Long> EVENT_DURATION = AttributeKey.longKey(String.format("%s.duration", APM_EVENT_SCOPE_NAME));
  public static final AttributeKey<Long> EVENT_HTTP_STATUS_CODE = AttributeKey.longKey(String.format("%s.http_status_code", APM_EVENT_SCOPE_NAME));
  public static final AttributeKey<String> EVENT_REQUEST_METHOD = AttributeKey.stringKey(String.format("%s.request_method", APM_EVENT_SCOPE_NAME));
  public static final AttributeKey<String> EVENT_URI = AttributeKey.stringKey(String.format("%s.uri", APM_EVENT_SCOPE_NAME));

  /**
   * Boolean error flag, kept apart from the string error type and message keys above.
   */
  public static final AttributeKey<Boolean> EVENT_ERROR = AttributeKey.booleanKey(String.format("%s.error", APM_EVENT_SCOPE_NAME));

  /**
   * Counts and durations of database and external calls plus request and response sizes, all
   * long-typed and named under the event scope.
   */
  public static final AttributeKey<Long> EVENT_DB_CALL_COUNT = AttributeKey.longKey(String.format("%s.db_call_count", APM_EVENT_SCOPE_NAME));
  public static final AttributeKey<Long> EVENT_EXT_CALL_COUNT = AttributeKey.longKey(String.format("%s.ext_call_count", APM_EVENT_SCOPE_NAME));
  public static final AttributeKey<Long> EVENT_DB_CALL_DURATION = AttributeKey.longKey(String.format("%s.db_call_duration", APM_EVENT_SCOPE_NAME));
  public static final AttributeKey<Long> EVENT_EXT_CALL_DURATION = AttributeKey.longKey(String.format("%s.ext_call_duration", APM_EVENT_SCOPE_NAME));
  public static final AttributeKey<Long> EVENT_REQUEST_SIZE = AttributeKey.longKey(String.format("%s.request_size", APM_EVENT_SCOPE_NAME));
  public static final AttributeKey<Long> EVENT_RESPONSE_SIZE = AttributeKey.longKey(String.format("%s.response_size", APM_EVENT_SCOPE_NAME));

  // APM Exception attributes.
  public static final AttributeKey<Boolean> EVENT_CLOSED = AttributeKey.booleanKey(String.format("%s.closed", APM_EVENT_SCOPE_NAME));

  /**
   * Stored as a long; the key fixes no time unit, so producers and readers must agree on one.
   */
  public static final AttributeKey<Long> EVENT_CLOSING_TIMESTAMP = AttributeKey.longKey(String.format("%s.closing_timestamp", APM_EVENT_SCOPE_NAME));
  public static final AttributeKey<String> EVENT_TRANSACTION_NAME = AttributeKey.stringKey(String.format("%s.transaction_name", APM_EVENT_SCOPE_NAME));
  public static final AttributeKey<String> EVENT_STACKTRACE = AttributeKey.stringKey(String.format("%s.stacktrace", APM_EVENT_SCOPE_NAME));

  // APM Host attributes.
  public static final AttributeKey<String> EVENT_HOST = AttributeKey.stringKey(String.format("%s.host", APM_EVENT_SCOPE_NAME));

  // APM Metric attributes
  public static final AttributeKey<String> EVENT_METRIC_NAME = AttributeKey.stringKey(String.format("%s.metric_name", APM_EVENT_SCOPE_NAME));
  /**
   * Metric value is the only double-typed key in the class, so fractional values keep their
   * precision; the metric name beside it is a string.
   */
  public static final AttributeKey<Double> EVENT_METRIC_VALUE = AttributeKey.doubleKey(String.format("%s.metric_value", APM_EVENT_SCOPE_NAME));
  
  // Anomaly attributes
  public static final AttributeKey<String> EVENT_ANOMALY_TYPE = AttributeKey.stringKey(String.format("%s.anomaly_type", APM_EVENT_SCOPE_NAME));


}
