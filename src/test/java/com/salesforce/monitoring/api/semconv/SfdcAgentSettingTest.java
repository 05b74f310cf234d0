/*
 * Pins the public settings: toMap must give one entry per enum constant with its default, and the
 * resource key set must have the expected size and members.
 */
package com.salesforce.monitoring.api.semconv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

class SfdcAgentSettingTest {

  @Test
  void toMapHoldsEverySettingWithItsDefault() {
    Map<String, String> settings = SfdcAgentSetting.toMap();

    // Equal sizes show no two settings share a name, since duplicates would merge into one entry.
    assertEquals(SfdcAgentSetting.values().length, settings.size());
    assertEquals("true", settings.get("sfdc.agent.enabled"));
    // The propagators default is a single comma-separated string, not a list.
    assertEquals("tracecontext,b3multi", settings.get("otel.propagators"));
  }

  @Test
  void resourceKeysNameEveryResourceAttribute() {
    // The exact count means adding or removing a resource attribute requires updating this test.
    assertEquals(22, SfdcResourceAttributes.RESOURCE_KEYS.size());
    assertTrue(SfdcResourceAttributes.RESOURCE_KEYS.contains("sfdc.agent_language"));
    assertTrue(SfdcResourceAttributes.RESOURCE_KEYS.contains("sfdc.zone"));
  }
}
