/*
 * Exposes the agent version as a compile-time constant, inlined into callers.
 */
package com.salesforce.monitoring.api;

public final class AgentVersion {

  private AgentVersion() {
    // utility class
  }

  public static final String VERSION = "2.12.0";
}
