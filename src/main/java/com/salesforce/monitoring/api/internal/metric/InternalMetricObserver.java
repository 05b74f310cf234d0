/*
 * Reports the agent's own export activity per telemetry type. It covers dropped items, exported
 * items and exporting requests, and the last two have overloads that take either a duration in
 * nanoseconds or a Throwable. Each report carries a reason string. It can also register a supplier
 * that reports a queue's size.
 */
package com.salesforce.monitoring.api.internal.metric;

import com.salesforce.monitoring.api.internal.common.TelemetryType;

import java.util.function.LongSupplier;

public interface InternalMetricObserver {

  void recordDroppedTelemetry(TelemetryType telemetryType, Long count, String reason);

  void recordExportedTelemetry(
      TelemetryType telemetryType, int count, long durationNanos, String reason);

  void recordExportedTelemetry(
      TelemetryType telemetryType, int count, Throwable error, String reason);

  void recordExportingRequest(
      TelemetryType telemetryType, long count, long durationNanos, String reason);

  void recordExportingRequest(
      TelemetryType telemetryType, long count, Throwable error, String reason);

  void registerQueueSizeCallback(
      TelemetryType telemetryType, String name, LongSupplier sizeSupplier);

  /**
   * Maps an error to its simple class name, e.g. an IOException gives "IOException", and maps null
   * to "unknown".
   */
  default String getReason(Throwable exception) {
    if (exception == null) {
      return "unknown";
    }
    return exception.getClass().getSimpleName();
  }
}
