/*
 * Collects data for the span that starts a transaction: an optional custom name, custom events,
 * and running counts and summed durations of database and external calls. The counters are atomic,
 * so concurrent increments are not lost, and the volatile name is seen by other threads once it is
 * set. Events are found by matching a SpanEvent's name against each stored event's name.
 */
package com.salesforce.monitoring.api.internal.transaction;

import io.opentelemetry.sdk.trace.data.EventData;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * transactionName: The span initiating the transaction has a custom name
 * events: The span initiating the transaction has custom events
 */
public class IngressSpanTransactionData {
    private volatile String transactionName;
    private final List<EventData> events = new ArrayList<>();

    private final AtomicInteger dbCallCount = new AtomicInteger();
    private final AtomicLong dbCallDurationTotal = new AtomicLong();
    private final AtomicInteger externalCallCount = new AtomicInteger();
    private final AtomicLong externalCallDurationTotal = new AtomicLong();

    public String getTransactionName() {
        return transactionName;
    }
    
    // Names are capped at 256 characters
    public void setTransactionName(String name) {
        // A null argument clears the name, and a 300-character name keeps only its first 256
        // characters.
        transactionName = name == null ? null : name.substring(0, Math.min(name.length(), 256));
    }

    public void incrementDbCallCount() {
        dbCallCount.incrementAndGet();
    }
    public void addToDbCallDurationTotal(long duration) {
        dbCallDurationTotal.addAndGet(duration);
    }
    public void incrementExternalCallCount() {
        externalCallCount.incrementAndGet();
    }
    public void addToExternalCallDurationTotal(long duration) {
        externalCallDurationTotal.addAndGet(duration);
    }
    public int getDbCallCount() {
        return dbCallCount.get();
    }
    public long getDbCallDurationTotal() {
        return dbCallDurationTotal.get();
    }
    public int getExternalCallCount() {
        return externalCallCount.get();
    }
    public long getExternalCallDurationTotal() {
        return externalCallDurationTotal.get();
    }

    public void addSpanEvent(EventData eventData) {
        events.add(eventData);
    }

    /**
     * Returns the backing list itself, so callers see later additions, and any change they make
     * affects this object.
     */
    public List<EventData> getEvents() {
        return events;
    }

    /**
     * If several events share the name, findAny may return any one of them; an empty Optional
     * means none matched.
     */
    public Optional<EventData> getEvent(SpanEvent spanEvent) {
        return events.stream()
                .filter(e -> spanEvent.getName().equals(e.getName())).findAny();
    }
}
