/*
 * Unchecked exception that carries an ApmErrorCode alongside the usual message and cause; the
 * one-argument constructor takes its message from the code.
 */
package com.salesforce.monitoring.api.internal;

/**
 * Wrapper for keeping semantics for message and error code with the exception.
 */
public class ApmException extends RuntimeException {
  private static final long serialVersionUID = 1L;
  private final ApmErrorCode apmErrorCode;

  public ApmException(ApmErrorCode apmErrorCode) {
    super(apmErrorCode.getMessage());
    this.apmErrorCode = apmErrorCode;
  }

  public ApmException(ApmErrorCode apmErrorCode, String message, Throwable cause) {
    super(message, cause);
    this.apmErrorCode = apmErrorCode;
  }

  /**
   * Prints only the error code, leaving out message and cause.
   */
  @Override
  public String toString() {
    return "ApmException{" +
        "apmErrorCode=" + apmErrorCode +
        '}';
  }
}
