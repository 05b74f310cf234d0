/*
 * Holds the instrumentation scope named by Constants.APM_EVENT_SCOPE_NAME, whose name
 * SfdcOpenTelemetry.eventLogger uses for its event logger.
 */
package com.salesforce.monitoring.api.internal.common;

import com.salesforce.monitoring.api.internal.Constants;

import io.opentelemetry.sdk.common.InstrumentationScopeInfo;

public class ApmScopeInfo {

  private ApmScopeInfo() {
    throw new IllegalStateException("Utility class");
  }

  public static final InstrumentationScopeInfo APM_EVENT_SCOPE =
      InstrumentationScopeInfo.create(Constants.APM_EVENT_SCOPE_NAME);

}
