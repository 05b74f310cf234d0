/*
 * Contract for turning spans into transactions. Implementations are told when a span starts and
 * ends. From a span's SpanData they then give its transaction name, its ingress data if there is
 * any, the operation types it covers and each type's name, and they can add fields to a zipkin2
 * span builder.
 */
package com.salesforce.monitoring.api.internal.transaction;

import io.opentelemetry.context.Context;
import io.opentelemetry.sdk.trace.ReadWriteSpan;
import io.opentelemetry.sdk.trace.data.SpanData;

import java.util.Collection;

import javax.annotation.Nullable;

import zipkin2.Span;

public interface TransactionManager {
    boolean recordOnStart(@SuppressWarnings("unused") Context parentContext, ReadWriteSpan span);

    boolean recordOnEnd(@SuppressWarnings("unused") String agentSpanId, SpanData spanData);

    String getTransactionName(SpanData spanData);

    @Nullable
    IngressSpanTransactionData getTransactionData(SpanData spanData);

    Collection<TransactionOperation> getTransactionOperationTypes(SpanData spanData);

    @Nullable
    String getTransactionOperationName(SpanData spanData, TransactionOperation transactionOperation);

    void enrichSpan(Span.Builder spanBuilder, SpanData spanData);
}
