/*
 * Supplies one shared SfdcOpenTelemetry built entirely from no-op tracer, meter and logger
 * providers and no-op propagators, so anything using it records, exports and propagates nothing.
 */
package com.salesforce.monitoring.api.internal;

import io.opentelemetry.api.logs.LoggerProvider;
import io.opentelemetry.api.metrics.MeterProvider;
import io.opentelemetry.api.trace.TracerProvider;
import io.opentelemetry.context.propagation.ContextPropagators;

final class SfdcDefaultOpenTelemetry {
  private static final SfdcOpenTelemetry INSTANCE = new SfdcOpenTelemetry(
      TracerProvider.noop(), MeterProvider.noop(), LoggerProvider.noop(), ContextPropagators.noop());

  static SfdcOpenTelemetry getInstance() {
    return INSTANCE;
  }

  private SfdcDefaultOpenTelemetry() {
  }
}
