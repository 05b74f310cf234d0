/*
 * Declares two emitters, one for a transaction event and one for an exception event. Each is built
 * from span data, non-null ingress transaction data and a transaction name.
 */
package com.salesforce.monitoring.api.internal.event;

import com.salesforce.monitoring.api.internal.transaction.IngressSpanTransactionData;

import io.opentelemetry.sdk.trace.data.SpanData;

import javax.annotation.Nonnull;

public interface EventGenerator {

  void emitTransactionEvent(SpanData span, @Nonnull IngressSpanTransactionData transactionData, String transactionName);

  void emitExceptionEvent(SpanData span, @Nonnull IngressSpanTransactionData transactionData, String transactionName);
}
