/*
 * Declares the resource attribute keys, all String-typed and named with an sfdc. prefix, and
 * gathers their name strings into RESOURCE_KEYS so a caller can test whether a plain attribute
 * name is one of them. Many of the names match SfdcAgentSetting property names exactly, such as
 * sfdc.env and sfdc.k8s.cluster.
 */
package com.salesforce.monitoring.api.semconv;

import static io.opentelemetry.api.common.AttributeKey.stringKey;

import io.opentelemetry.api.common.AttributeKey;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * RESOURCE_KEYS is built by listing each constant's getKey by hand, so a key added here is missing
 * from the set until it is also added to that Stream.of list. Today the set holds all 22 names
 * declared here. Collectors.toSet collapses duplicates and promises no order or mutability.
 */
public final class SfdcResourceAttributes {

  public static final AttributeKey<String> SFDC_ACCOUNT = stringKey("sfdc.account");
  /**
   * Separators are mixed: these two use an underscore after the prefix while the process runtime
   * keys use dots, so names must be matched exactly as written.
   */
  public static final AttributeKey<String> SFDC_AGENT_LANGUAGE = stringKey("sfdc.agent_language");
  public static final AttributeKey<String> SFDC_AGENT_VERSION = stringKey("sfdc.agent_version");
  public static final AttributeKey<String> SFDC_CELL = stringKey("sfdc.cell");

  public static final AttributeKey<String> SFDC_DEVICE = stringKey("sfdc.device");
  public static final AttributeKey<String> SFDC_ENV = stringKey("sfdc.env");

  public static final AttributeKey<String> SFDC_K8S_CLUSTER = stringKey("sfdc.k8s.cluster");

  public static final AttributeKey<String> SFDC_K8S_CONTAINER_NAME = stringKey("sfdc.k8s.container.name");
  public static final AttributeKey<String> SFDC_K8S_NAMESPACE = stringKey("sfdc.k8s.namespace");

  public static final AttributeKey<String> SFDC_PROCESS_RUNTIME_NAME = stringKey("sfdc.process.runtime.name");

  public static final AttributeKey<String> SFDC_PROCESS_RUNTIME_VERSION = stringKey("sfdc.process.runtime.version");

  public static final AttributeKey<String> SFDC_ROLE = stringKey("sfdc.role");
  public static final AttributeKey<String> SFDC_SCOPE1 = stringKey("sfdc.scope1");
  public static final AttributeKey<String> SFDC_SCOPE2 = stringKey("sfdc.scope2");
  public static final AttributeKey<String> SFDC_SCOPE3 = stringKey("sfdc.scope3");
  public static final AttributeKey<String> SFDC_SERVICE_GROUP = stringKey("sfdc.service.group");

  public static final AttributeKey<String> SFDC_SERVICE_INSTANCE = stringKey("sfdc.service.instance");

  public static final AttributeKey<String> SFDC_SERVICE_NAME = stringKey("sfdc.service.name");
  public static final AttributeKey<String> SFDC_SERVICE_VERSION = stringKey("sfdc.service.version");

  public static final AttributeKey<String> SFDC_SUBSERVICE_NAME = stringKey("sfdc.subservice.name");
  public static final AttributeKey<String> SFDC_SUBSTRATE = stringKey("sfdc.substrate");

  /**
   * Static fields initialize in textual order, and these keys are not compile-time constants.
   * RESOURCE_KEYS must therefore stay after the last key; if it were moved above them, getKey
   * would be called on null and class initialization would fail.
   */
  public static final AttributeKey<String> SFDC_ZONE = stringKey("sfdc.zone");

  // All resource attribute keys above
  public static final Set<String> RESOURCE_KEYS =
      Stream
          .of(SFDC_ACCOUNT.getKey(), SFDC_AGENT_LANGUAGE.getKey(), SFDC_AGENT_VERSION.getKey(), SFDC_CELL.getKey(),
              SFDC_DEVICE.getKey(), SFDC_ENV.getKey(), SFDC_K8S_CLUSTER.getKey(), SFDC_K8S_CONTAINER_NAME.getKey(),
              SFDC_K8S_NAMESPACE.getKey(), SFDC_PROCESS_RUNTIME_NAME.getKey(), SFDC_PROCESS_RUNTIME_VERSION.getKey(),
              SFDC_ROLE.getKey(), SFDC_SCOPE1.getKey(), SFDC_SCOPE2.getKey(), SFDC_SCOPE3.getKey(),
              SFDC_SERVICE_GROUP.getKey(), SFDC_SERVICE_INSTANCE.getKey(), SFDC_SERVICE_NAME.getKey(),
              SFDC_SERVICE_VERSION.getKey(),  SFDC_SUBSERVICE_NAME.getKey(),
              SFDC_SUBSTRATE.getKey(), SFDC_ZONE.getKey())
          .collect(Collectors.toSet());
}
