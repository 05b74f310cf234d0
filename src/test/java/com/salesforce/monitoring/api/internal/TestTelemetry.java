/*
 * Installs SDK tracer and logger providers backed by in-memory exporters as the SfdcOpenTelemetry
 * singleton, and exposes what they export. A test must call reset before building another one,
 * because buildSingleton keeps whichever instance it built first.
 */
package com.salesforce.monitoring.api.internal;

import io.opentelemetry.api.GlobalOpenTelemetry;
import io.opentelemetry.api.trace.Span;
import io.opentelemetry.context.Scope;
import io.opentelemetry.sdk.logs.SdkLoggerProvider;
import io.opentelemetry.sdk.logs.data.LogRecordData;
import io.opentelemetry.sdk.logs.export.SimpleLogRecordProcessor;
import io.opentelemetry.sdk.testing.exporter.InMemoryLogRecordExporter;
import io.opentelemetry.sdk.testing.exporter.InMemorySpanExporter;
import io.opentelemetry.sdk.trace.SdkTracerProvider;
import io.opentelemetry.sdk.trace.data.SpanData;
import io.opentelemetry.sdk.trace.export.SimpleSpanProcessor;

import java.util.List;

/**
 * Hands SDK providers with in-memory exporters to SfdcOpenTelemetry, as an agent does.
 */
public final class TestTelemetry {
  /**
   * Public so tests can read exported spans directly, for example by index.
   */
  public final InMemorySpanExporter spans = InMemorySpanExporter.create();
  public final InMemoryLogRecordExporter events = InMemoryLogRecordExporter.create();

  public TestTelemetry() {
    SfdcOpenTelemetry.builder()
        .setTracerProvider(SdkTracerProvider.builder().addSpanProcessor(SimpleSpanProcessor.create(spans)).build())
        .setLoggerProvider(SdkLoggerProvider.builder()
            .addLogRecordProcessor(SimpleLogRecordProcessor.create(events)).build())
        .buildSingleton();
  }

  /**
   * Both are reset, since SfdcOpenTelemetry can read the global instance and the global cannot be
   * set twice.
   */
  public static void reset() {
    SfdcOpenTelemetry.resetForTest();
    GlobalOpenTelemetry.resetForTest();
  }

  public List<LogRecordData> records() {
    // SimpleLogRecordProcessor exports on emit, so records appear here as soon as a call returns.
    return events.getFinishedLogRecordItems();
  }

  /** Runs the action with a new span current, ends the span and returns it as exported. */
  public SpanData inSpan(Runnable action) {
    Span span = SfdcOpenTelemetry.get().getTracer("test").spanBuilder("test").startSpan();
    try (Scope ignored = span.makeCurrent()) {
      action.run();
    } finally {
      span.end();
    }
    // The span just ended is the last one exported, because SimpleSpanProcessor exports it at end
    // and the exporter's list keeps every earlier span.
    List<SpanData> finished = spans.getFinishedSpanItems();
    return finished.get(finished.size() - 1);
  }
}
