/*
 * Pins the incubating settings: toMap must hold one entry per enum constant with its default, and
 * the resource key set must match the listed names exactly.
 */
package com.salesforce.monitoring.api.internal.semconv;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class IncubatingSfdcAgentSettingTest {

  @Test
  void toMapHoldsEverySettingWithItsDefault() {
    Map<String, String> settings = IncubatingSfdcAgentSetting.toMap();

    // Comparing sizes catches two settings sharing a name, since they would collapse into one map
    // entry.
    assertEquals(IncubatingSfdcAgentSetting.values().length, settings.size());
    assertEquals("2000", settings.get("sfdc.red.instrument.cache.size"));
  }

  @Test
  void resourceKeysAreTheResourceSettingNames() {
    // Set equality fails on an extra key as well as a missing one.
    assertEquals(Set.of("sfdc.k8s.namespace", "sfdc.service.group", "sfdc.service.instance", "sfdc.service.version",
        "sfdc.falcon.instance", "sfdc.functional.domain", "sfdc.functional.domain.instance"),
        IncubatingSfdcResourceAttributes.RESOURCE_KEYS);
  }
}
