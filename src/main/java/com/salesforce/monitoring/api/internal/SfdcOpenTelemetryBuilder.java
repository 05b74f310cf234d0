/*
 * Collects the four providers for SfdcOpenTelemetry and turns them into the shared singleton.
 * Setters store values and return the same builder for chaining. build() replaces any field still
 * null with the matching part of GlobalOpenTelemetry, and buildSingleton() installs the result
 * only while SfdcOpenTelemetry.INSTANCE still holds its sentinel.
 */
package com.salesforce.monitoring.api.internal;

import io.opentelemetry.api.GlobalOpenTelemetry;
import io.opentelemetry.api.logs.LoggerProvider;
import io.opentelemetry.api.metrics.MeterProvider;
import io.opentelemetry.api.trace.TracerProvider;
import io.opentelemetry.context.propagation.ContextPropagators;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class SfdcOpenTelemetryBuilder {

  private static final Logger logger = Logger.getLogger(SfdcOpenTelemetryBuilder.class.getName());

  private ContextPropagators propagators;
  private TracerProvider tracerProvider;
  private MeterProvider meterProvider;
  private LoggerProvider loggerProvider;

  /**
   * Package-private, so instances come only from within this package, such as the shared builder
   * that SfdcOpenTelemetry keeps.
   */
  SfdcOpenTelemetryBuilder() {}

  public SfdcOpenTelemetryBuilder setTracerProvider(TracerProvider tracerProvider) {
    logger.log(Level.FINE, "Setting tracerProvider.");
    this.tracerProvider = tracerProvider;
    return this;
  }

  public SfdcOpenTelemetryBuilder setMeterProvider(MeterProvider meterProvider) {
    logger.log(Level.FINE, "Setting meterProvider.");
    this.meterProvider = meterProvider;
    return this;
  }

  public SfdcOpenTelemetryBuilder setLoggerProvider(LoggerProvider loggerProvider) {
    logger.log(Level.FINE, "Setting loggerProvider.");
    this.loggerProvider = loggerProvider;
    return this;
  }

  public SfdcOpenTelemetryBuilder setPropagators(ContextPropagators propagators) {
    logger.log(Level.FINE, "Setting propagators.");
    this.propagators = propagators;
    return this;
  }

  /**
   * Each call creates a new SfdcOpenTelemetry from the current fields and does not touch the
   * singleton.
   */
  SfdcOpenTelemetry build() {
    logger.log(Level.FINE, "Building SfdcOpenTelemetry object.");
    // The global is read only to fill null fields, since reading it fixes it as no-op when it is
    // unset; with all four providers handed in, the caller can still set it afterwards.

    if (propagators == null) {
      logger.log(Level.FINE, "Fallback to GlobalOpenTelemetry.getPropagators()");
      // The fallback is written back into the field, so a later build on the same builder reuses
      // it rather than reading the global again.
      propagators = GlobalOpenTelemetry.get().getPropagators();
    }

    if (tracerProvider == null) {
      logger.log(Level.FINE, "Fallback to GlobalOpenTelemetry.getTracerProvider()");
      tracerProvider = GlobalOpenTelemetry.get().getTracerProvider();
    }

    if (meterProvider == null) {
      logger.log(Level.FINE, "Fallback to GlobalOpenTelemetry.getMeterProvider()");
      meterProvider = GlobalOpenTelemetry.get().getMeterProvider();
    }

    if (loggerProvider == null) {
      logger.log(Level.FINE, "Fallback to GlobalOpenTelemetry.getLogsBridge()");
      loggerProvider = GlobalOpenTelemetry.get().getLogsBridge();
    }

    return new SfdcOpenTelemetry(
        tracerProvider,
        meterProvider,
        loggerProvider,
        propagators
    );
  }

  /**
   * Returns the installed instance, which is the earlier one when another build already won. For
   * example, calling setMeterProvider then buildSingleton after get() has run logs the warning and
   * leaves that meter provider unused.
   */
  public SfdcOpenTelemetry buildSingleton() {
    SfdcOpenTelemetry o = build();

    boolean changed = SfdcOpenTelemetry.INSTANCE.compareAndSet(
        SfdcDefaultOpenTelemetry.getInstance(), o);

    if (!changed && o != SfdcDefaultOpenTelemetry.getInstance()) {
      logger.log(Level.WARNING,
          "SfdcOpenTelemetry has already been initialized. The new instance is discarded.");
    }

    return SfdcOpenTelemetry.INSTANCE.get();
  }

}
