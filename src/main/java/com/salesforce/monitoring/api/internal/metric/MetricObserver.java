/*
 * Single callback that receives a transaction operation, span data, a cache key and ingress
 * transaction data, from which implementations derive metrics.
 */
package com.salesforce.monitoring.api.internal.metric;

import com.salesforce.monitoring.api.internal.transaction.IngressSpanTransactionData;
import com.salesforce.monitoring.api.internal.transaction.TransactionOperation;

import io.opentelemetry.sdk.trace.data.SpanData;

public interface MetricObserver {

  void seen(
      TransactionOperation operation,
      SpanData span,
      String cacheKey,
      IngressSpanTransactionData transactionData);
}
