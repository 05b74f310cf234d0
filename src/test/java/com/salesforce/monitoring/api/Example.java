/*
 * Runs one checkout flow end to end. It first hands SDK tracer and logger providers, backed by
 * in-memory exporters, to SfdcOpenTelemetry. It then makes a span current and calls
 * SalesforceAgent, ApmInstrumentation and a trace context adapter inside it. Finally it prints
 * every exported event record and span with its span events.
 */
package com.salesforce.monitoring.api;

import com.salesforce.monitoring.api.internal.SfdcOpenTelemetry;
import com.salesforce.monitoring.api.internal.coreapp.ApmInstrumentation;
import com.salesforce.monitoring.api.propagation.CustomerTraceContext;
import com.salesforce.monitoring.api.propagation.TraceContextAdapter;
import com.salesforce.monitoring.api.propagation.TraceContextAdapterOtel;

import io.opentelemetry.api.trace.Span;
import io.opentelemetry.context.Scope;
import io.opentelemetry.sdk.logs.SdkLoggerProvider;
import io.opentelemetry.sdk.logs.data.LogRecordData;
import io.opentelemetry.sdk.logs.export.SimpleLogRecordProcessor;
import io.opentelemetry.sdk.testing.exporter.InMemoryLogRecordExporter;
import io.opentelemetry.sdk.testing.exporter.InMemorySpanExporter;
import io.opentelemetry.sdk.trace.SdkTracerProvider;
import io.opentelemetry.sdk.trace.data.EventData;
import io.opentelemetry.sdk.trace.data.SpanData;
import io.opentelemetry.sdk.trace.export.SimpleSpanProcessor;

import java.util.Map;

/**
 * Sets up OpenTelemetry as an agent would, then calls the library as an application does and
 * prints what was exported.
 */
public final class Example {

  public static void main(String[] args) {
    // The agent's part: in-memory exporters handed to SfdcOpenTelemetry.
    InMemorySpanExporter spans = InMemorySpanExporter.create();
    // Custom events leave as log records, so they land in this exporter rather than in the span
    // exporter.
    InMemoryLogRecordExporter events = InMemoryLogRecordExporter.create();
    // The providers must be handed over before any call below reaches SfdcOpenTelemetry; once a
    // singleton exists, a later builder's providers are ignored.
    SfdcOpenTelemetry.builder()
        .setTracerProvider(SdkTracerProvider.builder().addSpanProcessor(SimpleSpanProcessor.create(spans)).build())
        .setLoggerProvider(SdkLoggerProvider.builder()
            .addLogRecordProcessor(SimpleLogRecordProcessor.create(events)).build())
        .buildSingleton();

    // The application's part.
    TraceContextAdapterOtel adapter = new TraceContextAdapterOtel(TraceContextAdapter.Scenario.UOB);
    Span span = SfdcOpenTelemetry.get().getTracer("example").spanBuilder("checkout").startSpan();
    // While the span is current, the SalesforceAgent calls add their events and attributes to it.
    try (Scope ignored = span.makeCurrent()) {
      SalesforceAgent.setTransactionName("checkout");
      SalesforceAgent.setInsightPoint();
      // The tag key is exported with a "sfdc.metric." prefix, giving "sfdc.metric.region".
      SalesforceAgent.addMetricCustomTags(Map.of("region", "emea"));
      SalesforceAgent.addCustomParameter("cart.id", "c-42");
      SalesforceAgent.addCustomParameter("cart.gift", true);
      // The int is exported as a long attribute.
      SalesforceAgent.addCustomParameter("cart.items", 3);
      SalesforceAgent.setTransactionErrorType("PaymentDeclined");

      // The nested map value is not kept as a map; it is exported as a JSON string such as
      // {"sku-1":2}.
      SalesforceAgent.recordCustomEvent("OrderPlaced", Map.of("total", 99.5, "items", Map.of("sku-1", 2)));
      // A core event takes service, subservice, feature group and feature as arguments and is
      // tagged with category "core".
      ApmInstrumentation.recordCustomEvent("shop", "orders", "checkout", "pay", "PaymentTried", Map.of("ok", false));

      System.out.println("trace context before makeCurrent: " + adapter.getTraceContext().format());
      CustomerTraceContext context =
          CustomerTraceContext.parse("4bf92f3577b34da6a3ce929d0e0e4736-00f067aa0ba902b7-01");
      // Try-with-resources closes the customer scope at the end of the block, so only the second
      // print runs while that context is in force.
      try (TraceContextAdapter.CustomerScope scope = adapter.makeCurrent(context)) {
        System.out.println("trace context inside makeCurrent: " + adapter.getTraceContext().format());
      }
      adapter.emitSpanEvent("TraceContextUsed", Map.of("scenario", adapter.getScenario().name()));
    } finally {
      // Ending the span in finally means it is still exported if a call above throws.
      span.end();
    }

    // The simple processors export as soon as a record is emitted or a span ends, so both lists
    // are already complete here.
    for (LogRecordData event : events.getFinishedLogRecordItems()) {
      System.out.println("event " + event.getEventName() + " " + event.getAttributes());
    }
    for (SpanData data : spans.getFinishedSpanItems()) {
      System.out.println("span " + data.getName() + " " + data.getAttributes().asMap());
      for (EventData event : data.getEvents()) {
        System.out.println("  span event " + event.getName() + " " + event.getAttributes());
      }
    }
  }
}
