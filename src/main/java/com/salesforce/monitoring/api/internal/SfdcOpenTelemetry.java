/*
 * Holds a process-wide OpenTelemetry facade in an atomic reference that starts as the
 * SfdcDefaultOpenTelemetry sentinel and is replaced on first use. get() checks for the sentinel
 * and, if it is still there, asks the shared builder to build and install an instance;
 * eventLogger() does the same for a cached ExtendedLogger built from that instance's logs bridge.
 * Settings made through builder() only count if made before the first get() or eventLogger() call,
 * and resetForTest() puts all three references back to their starting values.
 */
package com.salesforce.monitoring.api.internal;

import com.salesforce.monitoring.api.internal.common.ApmScopeInfo;

import io.opentelemetry.api.OpenTelemetry;
import io.opentelemetry.api.incubator.logs.ExtendedLogger;
import io.opentelemetry.api.logs.LoggerProvider;
import io.opentelemetry.api.metrics.MeterProvider;
import io.opentelemetry.api.trace.TracerProvider;
import io.opentelemetry.context.propagation.ContextPropagators;

import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class SfdcOpenTelemetry implements OpenTelemetry {

  private static final Logger logger = Logger.getLogger(SfdcOpenTelemetry.class.getName());

  /**
   * The unbuilt state is marked by identity with the sentinel, not by null; a compare-and-set in
   * buildSingleton lets only one instance ever replace it.
   */
  static final AtomicReference<SfdcOpenTelemetry> INSTANCE =
      new AtomicReference<>(SfdcDefaultOpenTelemetry.getInstance());

  static final AtomicReference<ExtendedLogger> EMITTER =
      new AtomicReference<>(SfdcDefaultEventLogger.getInstance());

  /**
   * One builder is shared by every caller of builder(), so setters called by different callers
   * build up on the same object.
   */
  static final AtomicReference<SfdcOpenTelemetryBuilder> BUILDER =
      new AtomicReference<>(new SfdcOpenTelemetryBuilder());

  private final ContextPropagators contextPropagators;
  private final TracerProvider tracerProvider;
  private final MeterProvider meterProvider;
  private final LoggerProvider loggerProvider;

  SfdcOpenTelemetry(
      TracerProvider tracerProvider,
      MeterProvider meterProvider,
      LoggerProvider loggerProvider,
      ContextPropagators propagators) {
    this.contextPropagators = propagators;
    this.tracerProvider = tracerProvider;
    this.meterProvider = meterProvider;
    this.loggerProvider = loggerProvider;
  }

  public static ExtendedLogger eventLogger() {
    if (EMITTER.get() == SfdcDefaultEventLogger.getInstance()) {
      logger.log(Level.FINE, "Initializing EventEmitter...");
      // The cast requires the logs bridge to hand out ExtendedLogger instances, otherwise a
      // ClassCastException is thrown.
      ExtendedLogger e =
          (ExtendedLogger)
              SfdcOpenTelemetry.get()
                  .getLogsBridge()
                  .loggerBuilder(ApmScopeInfo.APM_EVENT_SCOPE.getName())
                  .build();
      // The compare-and-set keeps the first stored logger when threads race; a losing thread's
      // logger is dropped and the stored one is returned below.
      SfdcOpenTelemetry.EMITTER.compareAndSet(
          SfdcDefaultEventLogger.getInstance(), e);
      logger.info("EventEmitter initialized.");
    }
    return SfdcOpenTelemetry.EMITTER.get();
  }

  public static SfdcOpenTelemetry get() {
    logger.log(Level.FINE, "Retrieving the SfdcOpenTelemetry object.");

    if (SfdcOpenTelemetry.INSTANCE.get() == SfdcDefaultOpenTelemetry.getInstance()) {
      logger.log(Level.FINE, "Initializing SfdcOpenTelemetry...");
      SfdcOpenTelemetry.builder().buildSingleton();
      logger.log(Level.FINE, "Initialized SfdcOpenTelemetry.");
    }

    return SfdcOpenTelemetry.INSTANCE.get();
  }

  @Override
  public TracerProvider getTracerProvider() {
    return this.tracerProvider;
  }

  @Override
  public MeterProvider getMeterProvider() {
    return this.meterProvider;
  }

  @Override
  public LoggerProvider getLogsBridge() {
    return this.loggerProvider;
  }

  @Override
  public ContextPropagators getPropagators() {
    return this.contextPropagators;
  }

  public static SfdcOpenTelemetryBuilder builder() {
    return SfdcOpenTelemetry.BUILDER.get();
  }

  public static void resetForTest() {
    SfdcOpenTelemetry.INSTANCE.set(SfdcDefaultOpenTelemetry.getInstance());
    SfdcOpenTelemetry.EMITTER.set(SfdcDefaultEventLogger.getInstance());
    SfdcOpenTelemetry.BUILDER.set(new SfdcOpenTelemetryBuilder());
  }

}
