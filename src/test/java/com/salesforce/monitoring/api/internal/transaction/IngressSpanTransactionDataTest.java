/*
 * Exercises the per-transaction holder on its own: name truncation, the database and external call
 * tallies, lookup of recorded span events by SpanEvent, and case-insensitive SpanEvent name
 * parsing.
 */
package com.salesforce.monitoring.api.internal.transaction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.opentelemetry.api.common.Attributes;
import io.opentelemetry.sdk.trace.data.EventData;

import org.junit.jupiter.api.Test;

class IngressSpanTransactionDataTest {

  @Test
  void nameIsCappedAndNullClearsIt() {
    IngressSpanTransactionData data = new IngressSpanTransactionData();

    // A 300-character name is cut to its first 256 characters.
    data.setTransactionName("n".repeat(300));
    assertEquals("n".repeat(256), data.getTransactionName());
    data.setTransactionName("short");
    assertEquals("short", data.getTransactionName());
    // Null clears the stored name rather than being ignored.
    data.setTransactionName(null);
    assertNull(data.getTransactionName());
  }

  @Test
  void callCountersAndDurationsAddUp() {
    IngressSpanTransactionData data = new IngressSpanTransactionData();

    data.incrementDbCallCount();
    data.incrementDbCallCount();
    // Durations are summed, so 5 and 7 give 12 independently of the call count.
    data.addToDbCallDurationTotal(5);
    data.addToDbCallDurationTotal(7);
    data.incrementExternalCallCount();
    data.addToExternalCallDurationTotal(3);

    assertEquals(2, data.getDbCallCount());
    assertEquals(12, data.getDbCallDurationTotal());
    assertEquals(1, data.getExternalCallCount());
    assertEquals(3, data.getExternalCallDurationTotal());
  }

  @Test
  void getEventFindsAnEventByItsName() {
    IngressSpanTransactionData data = new IngressSpanTransactionData();
    EventData errorType = EventData.create(0, "set.error.type", Attributes.empty());
    // A non-matching event is added first, so the lookup has to search past it instead of taking
    // the first event.
    data.addSpanEvent(EventData.create(0, "other", Attributes.empty()));
    data.addSpanEvent(errorType);

    assertSame(errorType, data.getEvent(SpanEvent.SET_ERROR_TYPE).orElseThrow());
    // An event that was never added gives an empty Optional, not null.
    assertTrue(data.getEvent(SpanEvent.ADD_CUSTOM_PARAM).isEmpty());
  }

  @Test
  void spanEventFromNameIgnoresCase() {
    // Mixed case still resolves to the constant.
    assertEquals(SpanEvent.ADD_METRICS_CUSTOM_TAGS, SpanEvent.fromName("Add.Metrics.Custom.Tags"));
    // An unknown name gives null rather than throwing.
    assertNull(SpanEvent.fromName("set.name"));
  }
}
