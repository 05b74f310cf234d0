/*
 * Drives TraceContextAdapterOtel against TestTelemetry spans and OpenTelemetry baggage.
 * getTraceContext takes the scenario's traceparent from baggage first, then the current span, then
 * the default context, and CustomerTraceContext validates or defaults each of its three parts. The
 * later tests cover the plain interface defaults and parsing. TestTelemetry is global, so every
 * test resets it afterwards.
 */
package com.salesforce.monitoring.api.propagation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.salesforce.monitoring.api.internal.TestTelemetry;
import com.salesforce.monitoring.api.propagation.TraceContextAdapter.CustomerScope;
import com.salesforce.monitoring.api.propagation.TraceContextAdapter.Scenario;

import io.opentelemetry.api.baggage.Baggage;
import io.opentelemetry.api.common.AttributeKey;
import io.opentelemetry.context.Context;
import io.opentelemetry.context.Scope;

import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class TraceContextAdapterOtelTest {
  /**
   * Formatted form of CustomerTraceContext.getDefault, as the parse test confirms.
   */
  private static final String DEFAULT = "00000000000000000000000000000000-0000000000000000-00";
  /**
   * A trace id, span id and flag joined by hyphens, each valid, so they survive formatting
   * unchanged.
   */
  private static final String GIVEN = "4bf92f3577b34da6a3ce929d0e0e4736-00abbad3b4a0df1b-01";

  /**
   * The UOB scenario reads and writes baggage under monc.uob.traceparent.
   */
  private final TraceContextAdapterOtel adapter = new TraceContextAdapterOtel(Scenario.UOB);

  @AfterEach
  void tearDown() {
    // Clears the shared telemetry so spans and records don't leak into the next test.
    TestTelemetry.reset();
  }

  @Test
  void getTraceContextPrefersBaggageThenTheSpanThenTheDefault() {
    TestTelemetry telemetry = new TestTelemetry();
    // With no span and no baggage, only the default is left.
    StringBuilder seen = new StringBuilder(adapter.getTraceContext().format());

    String traceId = telemetry.inSpan(() -> {
      seen.append(' ').append(adapter.getTraceContext().format());
      // Baggage set by makeCurrent outranks the enclosing span.
      try (CustomerScope scope = adapter.makeCurrent(CustomerTraceContext.parse(GIVEN))) {
        seen.append(' ').append(adapter.getTraceContext().format());
        // A PLATFORM_TRACING adapter doesn't read the UOB baggage it sits beside, so it falls back
        // to the span.
        seen.append(' ').append(new TraceContextAdapterOtel(Scenario.PLATFORM_TRACING).getTraceContext().format());
      }
      // Closing the scope drops the baggage, so the span is used again.
      seen.append(' ').append(adapter.getTraceContext().format());
    }).getTraceId();

    // A span-derived context keeps the span's trace id but zero span id and flag 00.
    String fromSpan = traceId + "-0000000000000000-00";
    assertEquals(String.join(" ", DEFAULT, fromSpan, GIVEN, fromSpan, fromSpan), seen.toString());
    assertSame(Scenario.UOB, adapter.getScenario());
  }

  @Test
  void baggageThatDoesNotSplitInThreeFallsThroughButBadPartsBecomeDefaults() {
    TestTelemetry telemetry = new TestTelemetry();
    StringBuilder seen = new StringBuilder();

    String traceId = telemetry.inSpan(() -> {
      // Two parts are not a usable traceparent, so the span is used.
      seen.append(withBaggage("a-b").format());
      // Three invalid parts are still taken from baggage; each part defaults, so the result is the
      // default even inside a span.
      seen.append(' ').append(withBaggage("a-b-c").format());
      // Sixteen lowercase hex digits pass as a trace id; the other two parts default.
      seen.append(' ').append(withBaggage("00abbad3b4a0df1b-x-x").format());
    }).getTraceId();

    assertEquals(traceId + "-0000000000000000-00 " + DEFAULT + " 00abbad3b4a0df1b-0000000000000000-00",
        seen.toString());
  }

  @Test
  void updatedBaggageIsReadBackWithoutStayingCurrent() {
    CustomerTraceContext given = new CustomerTraceContext("4bf92f3577b34da6a3ce929d0e0e4736", "00abbad3b4a0df1b", "01");

    // The baggage is updated only to read it back; afterwards nothing stays current.
    CustomerTraceContext updated = adapter.getContextWithUpdatedBaggageFrom(given);

    assertEquals(GIVEN, updated.format());
    assertEquals(DEFAULT, adapter.getTraceContext().format());
  }

  @Test
  void setTraceContextLeavesTheContextInBaggage() {
    Context before = Context.current();
    try {
      // setTraceContext returns no scope, so the finally block restores the earlier context by
      // hand.
      adapter.setTraceContext(CustomerTraceContext.parse(GIVEN));
      assertEquals(GIVEN, adapter.getTraceContext().format());
    } finally {
      before.makeCurrent();
    }
  }

  @Test
  void emitSpanEventRecordsACustomEvent() {
    TestTelemetry telemetry = new TestTelemetry();

    // The event is recorded with category custom alongside the given attributes.
    adapter.emitSpanEvent("TraceContextUsed", Map.of("k", "v"));

    assertEquals("TraceContextUsed", telemetry.records().get(0).getEventName());
    assertEquals("custom", telemetry.records().get(0).getAttributes()
        .get(AttributeKey.stringKey("monc.apm.event.category")));
  }

  @Test
  void interfaceDefaultsTouchNoBaggage() {
    // An anonymous class with no overrides uses only the interface defaults.
    TraceContextAdapter plain = new TraceContextAdapter() { };
    CustomerTraceContext given = CustomerTraceContext.parse(GIVEN);

    try (CustomerScope scope = plain.makeCurrent(given)) {
      // The default makeCurrent writes no baggage, so even the Otel adapter sees the default.
      assertEquals(DEFAULT, plain.getTraceContext().format());
      assertEquals(DEFAULT, adapter.getTraceContext().format());
    }
    // The default hands back the same instance unchanged.
    assertSame(given, plain.getContextWithUpdatedBaggageFrom(given));
    assertSame(Scenario.UOB, plain.getScenario());
    assertEquals("monc.uob.traceparent", Scenario.UOB.getTraceparentKey());
  }

  @Test
  void parseRejectsOnlyWronglySplitInput() {
    // Only null, empty input and the wrong part count give null; three invalid parts are accepted
    // and defaulted instead.
    assertNull(CustomerTraceContext.parse(null));
    assertNull(CustomerTraceContext.parse(""));
    assertNull(CustomerTraceContext.parse("a-b-"));
    assertNull(CustomerTraceContext.parse("a-b-c-d"));
    assertEquals(DEFAULT, CustomerTraceContext.getDefault().format());
  }

  @Test
  void idsAndFlagsAreValidatedOrDefaulted() {
    // Trace ids must be 16 or 32 lowercase hex digits; a 32-digit id with 16 leading zeros
    // shortens to its last 16, and uppercase, 18 digits, 16 zeros or null all give the 32-zero
    // default.
    assertEquals("4bf92f3577b34da6", traceId("4bf92f3577b34da6"));
    assertEquals("4bf92f3577b34da6a3ce929d0e0e4736", traceId("4bf92f3577b34da6a3ce929d0e0e4736"));
    assertEquals("a3ce929d0e0e4736", traceId("0000000000000000a3ce929d0e0e4736"));
    assertEquals("00000000000000000000000000000000", traceId("4BF92F3577B34DA6"));
    assertEquals("00000000000000000000000000000000", traceId("4bf92f3577b34da6a3"));
    assertEquals("00000000000000000000000000000000", traceId("0000000000000000"));
    assertEquals("00000000000000000000000000000000", traceId(null));

    // Span ids need exactly 16 lowercase hex digits; uppercase or 14 digits default to zeros.
    assertEquals("0000000000000000", new CustomerTraceContext(null, "00F067AA0BA902B7", "00").getSpanId());
    assertEquals("0000000000000000", new CustomerTraceContext(null, "00f067aa0ba902", "00").getSpanId());

    // Only flag 01 is kept here; 03 and null become 00.
    assertEquals("01", new CustomerTraceContext(null, null, "01").getTraceFlag());
    assertEquals("00", new CustomerTraceContext(null, null, "03").getTraceFlag());
    assertEquals("00", new CustomerTraceContext(null, null, null).getTraceFlag());
    assertTrue(TraceFlag.isValid("01"));
    assertFalse(TraceFlag.isValid("001"));
  }

  /**
   * Builds a context from a trace id alone, so only its validation is observed.
   */
  private static String traceId(String value) {
    return new CustomerTraceContext(value, null, null).getTraceId();
  }

  /**
   * Puts the value as the only baggage entry under the UOB key and closes the scope before
   * returning, so later calls in the same span see no baggage.
   */
  private CustomerTraceContext withBaggage(String traceparent) {
    try (Scope scope = Baggage.builder().put("monc.uob.traceparent", traceparent).build().makeCurrent()) {
      return adapter.getTraceContext();
    }
  }
}
