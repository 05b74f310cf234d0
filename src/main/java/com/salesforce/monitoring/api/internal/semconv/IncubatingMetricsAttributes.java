/*
 * Holds string attribute keys for metrics. They cover service identity, three scope levels and
 * deployment placement such as namespace, group, instance, version and functional domain.
 */
package com.salesforce.monitoring.api.internal.semconv;

import static io.opentelemetry.api.common.AttributeKey.stringKey;

import io.opentelemetry.api.common.AttributeKey;

public class IncubatingMetricsAttributes {

  private IncubatingMetricsAttributes() {
    throw new IllegalStateException("Utility class");
  }

  // metrics specific
  public static final AttributeKey<String> SERVICE_NAME = stringKey("service_name");
  public static final AttributeKey<String> SUBSERVICE_NAME = stringKey("subservice");

  /**
   * The three scope levels are separate flat keys rather than one list-valued key.
   */
  public static final AttributeKey<String> SCOPE1 = stringKey("scope1");
  public static final AttributeKey<String> SCOPE2 = stringKey("scope2");
  public static final AttributeKey<String> SCOPE3 = stringKey("scope3");

  public static final AttributeKey<String> K8S_NAMESPACE = stringKey("k8s_namespace");
  public static final AttributeKey<String> SERVICE_GROUP = stringKey("service_group");
  public static final AttributeKey<String> SERVICE_INSTANCE = stringKey("service_instance");
  /**
   * service_version matches the events key of the same name, but service_instance here differs
   * from the events key serviceInstance.
   */
  public static final AttributeKey<String> SERVICE_VERSION = stringKey("service_version");

  /**
   * Renaming any of these strings changes the attribute name on every metric that uses the key.
   */
  public static final AttributeKey<String> FALCON_INSTANCE = stringKey("falcon_instance");
  public static final AttributeKey<String> FUNCTIONAL_DOMAIN = stringKey("functional_domain");
  public static final AttributeKey<String> FUNCTIONAL_DOMAIN_INSTANCE = stringKey("functional_domain_instance");

}
