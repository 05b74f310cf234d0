/*
 * Collects into one set the names of seven SfdcAgentSetting entries that describe where the
 * service runs. These cover the namespace, service group, instance, version and functional domain.
 * The set serves for membership checks on setting names.
 */
package com.salesforce.monitoring.api.internal.semconv;

import static com.salesforce.monitoring.api.semconv.SfdcAgentSetting.SFDC_FALCON_INSTANCE;
import static com.salesforce.monitoring.api.semconv.SfdcAgentSetting.SFDC_FUNCTIONAL_DOMAIN;
import static com.salesforce.monitoring.api.semconv.SfdcAgentSetting.SFDC_FUNCTIONAL_DOMAIN_INSTANCE;
import static com.salesforce.monitoring.api.semconv.SfdcAgentSetting.SFDC_K8S_NAMESPACE;
import static com.salesforce.monitoring.api.semconv.SfdcAgentSetting.SFDC_SERVICE_GROUP;
import static com.salesforce.monitoring.api.semconv.SfdcAgentSetting.SFDC_SERVICE_INSTANCE;
import static com.salesforce.monitoring.api.semconv.SfdcAgentSetting.SFDC_SERVICE_VERSION;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class IncubatingSfdcResourceAttributes {

  private IncubatingSfdcResourceAttributes() {
    throw new IllegalStateException("Utility class");
  }

  /**
   * Built once when the class loads. Collectors.toSet promises no order and no mutability, and
   * equal names would collapse, so the set holds at most seven entries.
   */
  public static final Set<String> RESOURCE_KEYS = Stream.of(
      SFDC_K8S_NAMESPACE.getName(),
      SFDC_SERVICE_GROUP.getName(),
      SFDC_SERVICE_INSTANCE.getName(),
      SFDC_SERVICE_VERSION.getName(),
      SFDC_FALCON_INSTANCE.getName(),
      SFDC_FUNCTIONAL_DOMAIN.getName(),
      SFDC_FUNCTIONAL_DOMAIN_INSTANCE.getName()
  ).collect(Collectors.toSet());
}
