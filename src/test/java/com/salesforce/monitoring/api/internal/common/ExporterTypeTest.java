/*
 * Checks how exporter names are turned into ExporterType values: one name at a time, which throws
 * on a bad name, and from a set, which skips bad names.
 */
package com.salesforce.monitoring.api.internal.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.salesforce.monitoring.api.internal.ApmException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class ExporterTypeTest {

  @Test
  void fromStringIgnoresCaseAndRefusesUnknownNames() {
    assertEquals(ExporterType.MEMORY_FUNNEL, ExporterType.fromString("memory_funnel"));
    assertEquals(ExporterType.CONSOLE, ExporterType.fromString("Console"));

    // Both an unknown name and null throw ApmException carrying INVALID_TRACES_EXPORTER_TYPE.
    for (String value : new String[] {"zipkin", null}) {
      ApmException e = assertThrows(ApmException.class, () -> ExporterType.fromString(value));
      assertEquals("ApmException{apmErrorCode=INVALID_TRACES_EXPORTER_TYPE}", e.toString());
    }
  }

  @Test
  void fromSetSkipsUnknownNames() {
    // HashSet is used because Set.of rejects null and duplicate elements.
    Set<String> names = new HashSet<>(Arrays.asList("console", "CONSOLE", "Funnel", "zipkin", null));

    // "console" and "CONSOLE" give one value; "zipkin" and null are skipped without throwing.
    assertEquals(Set.of(ExporterType.CONSOLE, ExporterType.FUNNEL), ExporterType.fromSet(names));
    assertTrue(ExporterType.fromSet(null).isEmpty());
    assertTrue(ExporterType.fromSet(Set.of()).isEmpty());
  }
}
