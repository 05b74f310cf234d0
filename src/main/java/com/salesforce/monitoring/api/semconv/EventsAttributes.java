/*
 * Holds the camelCase attribute keys used for event records. Each key is built once as a static
 * AttributeKey whose Java type (String, Long or Boolean) fixes what value a caller may set under
 * it. Callers import these constants instead of spelling the names, so each name string and its
 * type stay paired in one place.
 */
package com.salesforce.monitoring.api.semconv;

import io.opentelemetry.api.common.AttributeKey;

/**
 * Only static constants live here, grouped by comment into common, optional and further top
 * attributes. Each key name is the camelCase form, unlike the snake_case names in
 * MetricsAttributes.
 */
public final class EventsAttributes {

  // Top Common Attributes Attribute
  public static final AttributeKey<String> EVENT_TYPE = AttributeKey.stringKey("eventType");
  public static final AttributeKey<String> SCOPE1 = AttributeKey.stringKey("scope1");
  public static final AttributeKey<String> SCOPE2 = AttributeKey.stringKey("scope2");
  public static final AttributeKey<String> SCOPE3 = AttributeKey.stringKey("scope3");
  public static final AttributeKey<String> SERVICE_NAME = AttributeKey.stringKey("serviceName");
  /**
   * Timestamps are long-typed, so the value must be numeric rather than a formatted date string.
   */
  public static final AttributeKey<Long> TIMESTAMP = AttributeKey.longKey("timestamp");

  // Top Optional Attributes Attribute
  public static final AttributeKey<String> SUB_SERVICE = AttributeKey.stringKey("subService");
  public static final AttributeKey<String> DEVICE = AttributeKey.stringKey("device");
  public static final AttributeKey<String> ENV = AttributeKey.stringKey("env");
  public static final AttributeKey<String> TRANSACTION_TYPE = AttributeKey.stringKey("transactionType");

  // Top Common Top Attributes Attribute
  public static final AttributeKey<String> AGENT_LANGUAGE = AttributeKey.stringKey("agentLanguage");
  public static final AttributeKey<String> AGENT_VERSION = AttributeKey.stringKey("agentVersion");
  /**
   * closed is a boolean while closingTimestamp below is a long, so the two need values of
   * different types.
   */
  public static final AttributeKey<Boolean> CLOSED = AttributeKey.booleanKey("closed");
  public static final AttributeKey<Long> CLOSING_TIMESTAMP = AttributeKey.longKey("closingTimestamp");
  public static final AttributeKey<String> CODE_VERSION = AttributeKey.stringKey("codeVersion");
  public static final AttributeKey<Long> DB_CALL_COUNT = AttributeKey.longKey("dbCallCount");
  public static final AttributeKey<Long> DB_CALL_DURATION = AttributeKey.longKey("dbCallDuration");
  public static final AttributeKey<String> DC = AttributeKey.stringKey("dc");
  public static final AttributeKey<String> DESCRIPTION = AttributeKey.stringKey("description");
  public static final AttributeKey<Long> DURATION = AttributeKey.longKey("duration");
  /**
   * error is a boolean key; the message and the type of the error go under the two string keys
   * that follow.
   */
  public static final AttributeKey<Boolean> ERROR = AttributeKey.booleanKey("error");
  public static final AttributeKey<String> ERROR_MESSAGE = AttributeKey.stringKey("errorMessage");
  public static final AttributeKey<String> ERROR_TYPE = AttributeKey.stringKey("errorType");
  public static final AttributeKey<Long> EXTERNAL_CALL_COUNT = AttributeKey.longKey("externalCallCount");
  public static final AttributeKey<Long> EXTERNAL_CALL_DURATION = AttributeKey.longKey("externalCallDuration");
  public static final AttributeKey<String> HOST = AttributeKey.stringKey("host");
  /**
   * The HTTP status code is a long keyed httpStatusCode here, while MetricsAttributes uses the
   * long key status_code, so the same value is stored under different names on events and metrics.
   */
  public static final AttributeKey<Long> HTTP_STATUS_CODE = AttributeKey.longKey("httpStatusCode");
  public static final AttributeKey<Long> LATENCY = AttributeKey.longKey("latency");
  public static final AttributeKey<String> NAME = AttributeKey.stringKey("name");
  public static final AttributeKey<String> ORG_ID = AttributeKey.stringKey("orgId");
  public static final AttributeKey<String> PARENT_SPAN_ID = AttributeKey.stringKey("parentSpanId");
  public static final AttributeKey<String> POD = AttributeKey.stringKey("pod");
  public static final AttributeKey<String> REQUEST_METHOD = AttributeKey.stringKey("requestMethod");
  /**
   * Request and response sizes are string-typed, unlike the long-typed counts and durations, so
   * their values must be passed as String.
   */
  public static final AttributeKey<String> REQUEST_SIZE = AttributeKey.stringKey("requestSize");
  public static final AttributeKey<String> REQUEST_TYPE = AttributeKey.stringKey("requestType");
  public static final AttributeKey<String> RESPONSE_SIZE = AttributeKey.stringKey("responseSize");
  public static final AttributeKey<Boolean> SAMPLED = AttributeKey.booleanKey("sampled");
  public static final AttributeKey<String> SPAN_ID = AttributeKey.stringKey("spanId");
  public static final AttributeKey<String> TRACE_ID = AttributeKey.stringKey("traceId");
}
