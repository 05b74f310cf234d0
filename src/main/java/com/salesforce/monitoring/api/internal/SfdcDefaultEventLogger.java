package com.salesforce.monitoring.api.internal;

import io.opentelemetry.api.incubator.logs.ExtendedLogRecordBuilder;
import io.opentelemetry.api.incubator.logs.ExtendedLogger;
import io.opentelemetry.api.logs.LoggerProvider;

/**
 * Placeholder held by SfdcOpenTelemetry.EMITTER until the real event logger is built. It is an
 * object of its own, so no provider ever returns it, and every record it builds is discarded.
 */
final class SfdcDefaultEventLogger implements ExtendedLogger {
  private static final ExtendedLogger NOOP =
      (ExtendedLogger) LoggerProvider.noop().get(SfdcDefaultEventLogger.class.getName());

  private static final SfdcDefaultEventLogger INSTANCE = new SfdcDefaultEventLogger();

  static ExtendedLogger getInstance() {
    return INSTANCE;
  }

  private SfdcDefaultEventLogger() {
  }

  @Override
  public ExtendedLogRecordBuilder logRecordBuilder() {
    return NOOP.logRecordBuilder();
  }
}
