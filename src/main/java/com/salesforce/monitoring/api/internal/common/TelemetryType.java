package com.salesforce.monitoring.api.internal.common;

/**
 * The TelemetryType enum represents the different types of telemetry available in the Salesforce Open Telemetry library.
 */
public enum TelemetryType {
  METRIC("metric"),
  EVENT("event"),
  /**
   * The type name is "span", not "trace".
   */
  TRACE("span"),
  UNDEFINED("undefined");

  public final String typeName;

  TelemetryType(String typeName) {
    this.typeName = typeName;
  }

  public String getName() {
    return typeName;
  }
}
