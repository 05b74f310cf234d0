package com.salesforce.monitoring.api.internal;

/**
 * Error codes carried by ApmException; each code holds the message the exception reports.
 */
public enum ApmErrorCode {
  INVALID_TRACES_EXPORTER_TYPE("Invalid traces exporter type");

  private final String message;

  ApmErrorCode(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
