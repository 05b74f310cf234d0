/*
 * Decides, for a given scope string, whether an event is sampled.
 */
package com.salesforce.monitoring.api.internal.event;

public interface EventSampler {
  boolean shouldSample(String scope);
}
