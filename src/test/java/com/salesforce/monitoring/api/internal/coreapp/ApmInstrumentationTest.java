/*
 * Checks that ApmInstrumentation.recordCustomEvent emits a core event record carrying its service,
 * subservice, feature group and feature arguments as attributes. It also checks that the record is
 * skipped when any argument or the attribute map is empty or null.
 */
package com.salesforce.monitoring.api.internal.coreapp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.salesforce.monitoring.api.internal.TestTelemetry;

import io.opentelemetry.api.common.Attributes;
import io.opentelemetry.sdk.logs.data.LogRecordData;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ApmInstrumentationTest {

  @AfterEach
  void tearDown() {
    TestTelemetry.reset();
  }

  @Test
  void recordCustomEventEmitsACoreEventWithItsFields() {
    TestTelemetry telemetry = new TestTelemetry();

    // The caller's own service_name attribute is replaced by the service argument "shop".
    ApmInstrumentation.recordCustomEvent("shop", "orders", "checkout", "pay", "PaymentTried",
        Map.of("ok", false, "monc.apm.event.service_name", "mine"));

    LogRecordData record = telemetry.records().get(0);
    assertEquals("PaymentTried", record.getEventName());
    assertEquals("monc.apm.event", record.getInstrumentationScopeInfo().getName());
    assertEquals(Attributes.builder()
        .put("ok", false)
        .put("monc.apm.event.category", "core")
        .put("monc.apm.event.service_name", "shop")
        .put("monc.apm.event.subservice", "orders")
        .put("monc.apm.event.feature_group", "checkout")
        .put("monc.apm.event.feature", "pay")
        .build(), record.getAttributes());
  }

  @Test
  void recordCustomEventNeedsEveryField() {
    TestTelemetry telemetry = new TestTelemetry();
    Map<String, Object> attributes = Map.of("ok", true);

    // Each call has exactly one empty or null argument, or a null map, and none of them emits a
    // record.
    ApmInstrumentation.recordCustomEvent("", "s", "g", "f", "T", attributes);
    ApmInstrumentation.recordCustomEvent("s", null, "g", "f", "T", attributes);
    ApmInstrumentation.recordCustomEvent("s", "s", "", "f", "T", attributes);
    ApmInstrumentation.recordCustomEvent("s", "s", "g", "", "T", attributes);
    ApmInstrumentation.recordCustomEvent("s", "s", "g", "f", "", attributes);
    ApmInstrumentation.recordCustomEvent("s", "s", "g", "f", "T", null);

    assertTrue(telemetry.records().isEmpty());
  }
}
