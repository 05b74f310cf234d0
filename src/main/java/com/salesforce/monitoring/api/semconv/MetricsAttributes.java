/*
 * Holds the snake_case attribute keys attached to metrics, each a static typed AttributeKey built
 * through the statically imported stringKey, longKey and booleanKey factories. Several concepts
 * shared with EventsAttributes appear here under different spellings, such as agent_language
 * against agentLanguage. Metric and event data therefore need separate key sets.
 */
package com.salesforce.monitoring.api.semconv;

import static io.opentelemetry.api.common.AttributeKey.booleanKey;
import static io.opentelemetry.api.common.AttributeKey.longKey;
import static io.opentelemetry.api.common.AttributeKey.stringKey;

import io.opentelemetry.api.common.AttributeKey;

/**
 * All members are static constants, so nothing here holds state or depends on call order.
 */
public final class MetricsAttributes {

  public static final AttributeKey<String> AGENT_LANGUAGE = stringKey("agent_language");
  public static final AttributeKey<String> AGENT_VERSION = stringKey("agent_version");
  public static final AttributeKey<String> DEVICE = stringKey("device");
  public static final AttributeKey<String> ENV = stringKey("env");

  public static final AttributeKey<String> PROCESS_RUNTIME_NAME = stringKey("process_runtime_name");
  public static final AttributeKey<String> PROCESS_RUNTIME_VERSION = stringKey("process_runtime_version");
  public static final AttributeKey<String> SUBSTRATE = stringKey("substrate");

  public static final AttributeKey<String> ACCOUNT = stringKey("account");
  public static final AttributeKey<String> CELL = stringKey("cell");
  public static final AttributeKey<String> ERROR_CODE = stringKey("error_code");
  /**
   * error_ignored is the only boolean key here; the error code and error type stay strings.
   */
  public static final AttributeKey<Boolean> ERROR_IGNORED = booleanKey("error_ignored");
  public static final AttributeKey<String> ERROR_TYPE = stringKey("error_type");

  public static final AttributeKey<String> K8S_CLUSTER = stringKey("k8s_cluster");
  public static final AttributeKey<String> K8S_CONTAINER_NAME = stringKey("k8s_container_name");
  public static final AttributeKey<String> K8S_NAMESPACE = stringKey("k8s_namespace");
  public static final AttributeKey<String> K8S_POD_NAME = stringKey("k8s_pod_name");

  public static final AttributeKey<String> NAMESPACE = stringKey("namespace");
  public static final AttributeKey<String> ROLE = stringKey("role");

  public static final AttributeKey<String> TRANSACTION_CATEGORY = stringKey("transaction_category");
  public static final AttributeKey<String> TRANSACTION_NAME = stringKey("transaction_name");
  public static final AttributeKey<String> TRANSACTION_TYPE = stringKey("transaction_type");
  public static final AttributeKey<String> ZONE = stringKey("zone");


  // To correspond with OTel sem conv
  public static final AttributeKey<String> DB_SYSTEM = stringKey("db_system");
  public static final AttributeKey<String> HTTP_METHOD = stringKey("http_method");
  /**
   * status_code is long-typed, so an HTTP status such as 404 is set as a number, not as the string
   * "404".
   */
  public static final AttributeKey<Long> STATUS_CODE = longKey("status_code");

  //Messaging
  public static final AttributeKey<String> MESSAGING_SYSTEM = stringKey("messaging_system");
}
