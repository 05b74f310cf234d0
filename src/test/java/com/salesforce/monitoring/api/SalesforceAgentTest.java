/*
 * Checks what each SalesforceAgent call leaves in the exported telemetry. Each test builds fresh
 * in-memory exporters through TestTelemetry and reads back log records or span events. Custom
 * events become log records whose attributes are converted by type. Span-level calls become events
 * on the current span. Tear-down clears the map size property and resets the singleton and the
 * global, so no test's setup carries into the next.
 */
package com.salesforce.monitoring.api;

import static io.opentelemetry.api.common.AttributeKey.booleanKey;
import static io.opentelemetry.api.common.AttributeKey.doubleKey;
import static io.opentelemetry.api.common.AttributeKey.longKey;
import static io.opentelemetry.api.common.AttributeKey.stringKey;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.salesforce.monitoring.api.internal.SfdcOpenTelemetry;
import com.salesforce.monitoring.api.internal.TestTelemetry;

import io.opentelemetry.api.common.Attributes;
import io.opentelemetry.api.trace.Span;
import io.opentelemetry.sdk.logs.data.LogRecordData;
import io.opentelemetry.sdk.trace.data.EventData;
import io.opentelemetry.sdk.trace.data.SpanData;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SalesforceAgentTest {
  /**
   * The property is read each time an event is recorded, so changing it between calls changes the
   * limit for the calls that follow.
   */
  private static final String MAP_SIZE_LIMIT = "sfdc.attribute.map.size.limit";

  private TestTelemetry telemetry;

  @BeforeEach
  void setUp() {
    // A new TestTelemetry works only because tearDown reset the singleton; otherwise
    // buildSingleton would keep the earlier exporters.
    telemetry = new TestTelemetry();
  }

  @AfterEach
  void tearDown() {
    System.clearProperty(MAP_SIZE_LIMIT);
    TestTelemetry.reset();
  }

  @Test
  void recordCustomEventEmitsOneConvertedRecord() {
    // A HashMap is used because Map.of rejects null values, and this map needs a null value.
    Map<String, Object> attributes = new HashMap<>();
    attributes.put("s", "v");
    attributes.put("i", 1);
    attributes.put("l", 2L);
    attributes.put("f", 1.5f);
    attributes.put("d", 2.5);
    attributes.put("b", true);
    attributes.put("m", Map.of("k", 1));
    // Unsupported values, null values and the empty key are all dropped from the record.
    attributes.put("o", new Object());
    attributes.put("n", null);
    attributes.put("", "empty key");
    // A caller's value for the reserved category key is overwritten with "custom".
    attributes.put("monc.apm.event.category", "mine");
    long before = System.currentTimeMillis();

    SalesforceAgent.recordCustomEvent("Order", attributes);

    LogRecordData record = telemetry.records().get(0);
    assertEquals(1, telemetry.records().size());
    assertEquals("Order", record.getEventName());
    assertEquals("monc.apm.event", record.getInstrumentationScopeInfo().getName());
    // The record holds epoch nanoseconds; converting to millis lets it be compared with the wall
    // clock read before and after the call.
    long millis = TimeUnit.NANOSECONDS.toMillis(record.getTimestampEpochNanos());
    assertTrue(millis >= before && millis <= System.currentTimeMillis());
    // Ints are widened to long and floats to double (1.5f is exact, so it compares equal to 1.5).
    // The map becomes the JSON string {"k":1}.
    Attributes expected = Attributes.builder()
        .put("s", "v").put("i", 1L).put("l", 2L).put("f", 1.5).put("d", 2.5).put("b", true)
        .put("m", "{\"k\":1}").put("monc.apm.event.category", "custom").build();
    assertEquals(expected, record.getAttributes());
  }

  @Test
  void recordCustomEventSkipsEmptyTypeAndNullMapButNotEmptyMap() {
    // An empty or null event type, or a null attribute map, emits nothing.
    SalesforceAgent.recordCustomEvent("", Map.of("a", 1));
    SalesforceAgent.recordCustomEvent(null, Map.of("a", 1));
    SalesforceAgent.recordCustomEvent("Order", null);
    assertTrue(telemetry.records().isEmpty());

    // An empty map still emits a record that carries only the category.
    SalesforceAgent.recordCustomEvent("Order", Map.of());
    assertEquals(Attributes.of(stringKey("monc.apm.event.category"), "custom"),
        telemetry.records().get(0).getAttributes());
  }

  @Test
  void mapAttributesRespectTheSizeLimitAndHoldOnlyPrimitives() {
    Map<String, Object> attributes = new HashMap<>();
    // With no property set, a 100-entry map is kept as JSON while a 101-entry map is dropped.
    attributes.put("hundred", numbered(100));
    attributes.put("hundredOne", numbered(101));
    // A map is dropped whole if any of its values is a list or a map, not only the offending
    // entry.
    attributes.put("list", Map.of("k", List.of(1)));
    attributes.put("nested", Map.of("k", Map.of("x", 1)));
    SalesforceAgent.recordCustomEvent("Default", attributes);

    // A limit of 1 keeps the one-entry map and drops the two-entry map.
    System.setProperty(MAP_SIZE_LIMIT, "1");
    SalesforceAgent.recordCustomEvent("Limited", Map.of("one", Map.of("a", 1), "two", numbered(2)));

    // An unparsable limit is not taken as 1: the two-entry map is kept below.
    System.setProperty(MAP_SIZE_LIMIT, "not a number");
    SalesforceAgent.recordCustomEvent("Invalid", Map.of("two", numbered(2)));

    Attributes byDefault = telemetry.records().get(0).getAttributes();
    assertTrue(byDefault.get(stringKey("hundred")).startsWith("{"));
    assertNull(byDefault.get(stringKey("hundredOne")));
    assertNull(byDefault.get(stringKey("list")));
    assertNull(byDefault.get(stringKey("nested")));
    Attributes limited = telemetry.records().get(1).getAttributes();
    assertEquals("{\"a\":1}", limited.get(stringKey("one")));
    assertNull(limited.get(stringKey("two")));
    assertEquals("{\"0\":0,\"1\":1}",
        telemetry.records().get(2).getAttributes().get(stringKey("two")));
  }

  @Test
  void setTransactionNameAddsAnEventToTheCurrentSpan() {
    // Called with no current span, this adds nothing anywhere; the empty name inside the span adds
    // nothing either, leaving one event.
    SalesforceAgent.setTransactionName("checkout");
    SpanData span = telemetry.inSpan(() -> {
      SalesforceAgent.setTransactionName("checkout");
      SalesforceAgent.setTransactionName("");
    });

    assertEquals(List.of("set.transaction.name"), names(span.getEvents()));
    assertEquals("checkout", span.getEvents().get(0).getAttributes().get(stringKey("name")));
  }

  @Test
  void setInsightPointMarksTheGivenOrCurrentSpan() {
    // Neither call fails without a current span, and a null span is tolerated.
    SalesforceAgent.setInsightPoint();
    SalesforceAgent.setInsightPoint(null);
    SpanData current = telemetry.inSpan(SalesforceAgent::setInsightPoint);
    Span given = SfdcOpenTelemetry.get().getTracer("test").spanBuilder("given").startSpan();
    SalesforceAgent.setInsightPoint(given);
    given.end();

    assertEquals(true, current.getAttributes().get(booleanKey("sfdc.insight.span")));
    // Index 1 is the "given" span. The calls at the top of the test made no spans, so the current
    // span finished first, at index 0.
    assertEquals(true, telemetry.spans.getFinishedSpanItems().get(1).getAttributes()
        .get(booleanKey("sfdc.insight.span")));
  }

  @Test
  void addMetricCustomTagsPrefixesKeysAndSkipsWhatIsLeftOut() {
    // The empty key and the list value are left out; the int is exported as a long.
    Map<String, Object> tags = new HashMap<>();
    tags.put("region", "emea");
    tags.put("count", 3);
    tags.put("", "empty key");
    tags.put("list", List.of(1));
    SpanData span = telemetry.inSpan(() -> {
      SalesforceAgent.addMetricCustomTags(tags);
      // A map whose only entry is left out, an empty map and null all add no event.
      SalesforceAgent.addMetricCustomTags(Map.of("list", List.of(1)));
      SalesforceAgent.addMetricCustomTags(Map.of());
      SalesforceAgent.addMetricCustomTags(null);
    });

    assertEquals(List.of("add.metrics.custom.tags"), names(span.getEvents()));
    assertEquals(Attributes.builder().put("sfdc.metric.region", "emea").put("sfdc.metric.count", 3L).build(),
        span.getEvents().get(0).getAttributes());
  }

  @Test
  void addCustomParameterAcceptsBooleanStringAndSomeNumbers() {
    SpanData span = telemetry.inSpan(() -> {
      SalesforceAgent.addCustomParameter("flag", true);
      SalesforceAgent.addCustomParameter("text", "v");
      SalesforceAgent.addCustomParameter("int", 1);
      SalesforceAgent.addCustomParameter("long", 2L);
      SalesforceAgent.addCustomParameter("double", 2.5);
      // Float, BigDecimal, a null number, an empty string value and the empty key each add no
      // event, unlike the int, long and double calls.
      SalesforceAgent.addCustomParameter("float", 1.5f);
      SalesforceAgent.addCustomParameter("decimal", BigDecimal.ONE);
      SalesforceAgent.addCustomParameter("null", (Number) null);
      SalesforceAgent.addCustomParameter("empty", "");
      SalesforceAgent.addCustomParameter("", "v");
      SalesforceAgent.addCustomParameter("", true);
      SalesforceAgent.addCustomParameter("", 1);
    });

    List<Attributes> params = span.getEvents().stream()
        .filter(e -> e.getName().equals("add.custom.param"))
        .map(EventData::getAttributes).collect(Collectors.toList());
    assertEquals(List.of(
        Attributes.of(booleanKey("flag"), true),
        Attributes.of(stringKey("text"), "v"),
        Attributes.of(longKey("int"), 1L),
        Attributes.of(longKey("long"), 2L),
        Attributes.of(doubleKey("double"), 2.5)), params);
    // The total count shows that no other event of any name was added.
    assertEquals(5, span.getEvents().size());
  }

  @Test
  void setTransactionErrorTypeAddsAnEvent() {
    SpanData span = telemetry.inSpan(() -> {
      SalesforceAgent.setTransactionErrorType("PaymentDeclined");
      // An empty error type adds no event.
      SalesforceAgent.setTransactionErrorType("");
    });

    assertEquals(List.of("set.error.type"), names(span.getEvents()));
    assertEquals("PaymentDeclined", span.getEvents().get(0).getAttributes().get(stringKey("errorType")));
  }

  /**
   * Builds the map {"0":0, "1":1, …} with size entries, so size alone decides whether the limit is
   * crossed.
   */
  private static Map<String, Integer> numbered(int size) {
    return IntStream.range(0, size).boxed().collect(Collectors.toMap(String::valueOf, i -> i));
  }

  private static List<String> names(List<EventData> events) {
    return events.stream().map(EventData::getName).collect(Collectors.toList());
  }
}
