/*
 * Callback for counting exemplar pipeline problems: queue drops, cache misses and evictions, and
 * truncated segments. It also reports queue lag in microseconds.
 */
package com.salesforce.monitoring.api.internal.metric;

public interface ExemplarInternalMetricObserver {

  void recordExemplarQueueDropped(long count);

  void recordExemplarCacheMiss(long count);

  void recordExemplarCacheEviction(long count);

  void recordExemplarSegmentTruncated(long count);

  void recordExemplarQueueLag(long micros);

  /**
   * NOOP discards every call, so callers can hold a non-null observer when nothing should be
   * recorded.
   */
  ExemplarInternalMetricObserver NOOP = new ExemplarInternalMetricObserver() {
    @Override
    public void recordExemplarQueueDropped(long count) {}

    @Override
    public void recordExemplarCacheMiss(long count) {}

    @Override
    public void recordExemplarCacheEviction(long count) {}

    @Override
    public void recordExemplarSegmentTruncated(long count) {}

    @Override
    public void recordExemplarQueueLag(long micros) {}
  };
}
