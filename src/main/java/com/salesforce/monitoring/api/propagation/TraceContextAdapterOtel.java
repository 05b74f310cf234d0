/*
 * Implements the trace-context adapter on OpenTelemetry by storing a formatted context in baggage
 * under a traceparent key that depends on the scenario. Reads try that baggage entry first, then
 * the trace id of the current span, then the default context. The setter,
 * getContextWithUpdatedBaggageFrom and makeCurrent each build a copy of the current baggage with
 * that key put in. They differ in how long the new baggage stays current: the setter leaves it
 * current, the update method keeps it only while it reads the value back, and makeCurrent keeps it
 * until the caller closes the returned scope. Span events go to the agent's static custom-event
 * recorder.
 */
package com.salesforce.monitoring.api.propagation;

import com.salesforce.monitoring.api.SalesforceAgent;

import io.opentelemetry.api.baggage.Baggage;
import io.opentelemetry.api.trace.Span;
import io.opentelemetry.api.trace.SpanContext;
import io.opentelemetry.context.Scope;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class TraceContextAdapterOtel implements TraceContextAdapter {
    private static final Logger logger = Logger.getLogger(TraceContextAdapterOtel.class.getName());
    private final TraceContextAdapter.Scenario scenario;

    public TraceContextAdapterOtel(TraceContextAdapter.Scenario scenario) {
        this.scenario = scenario;
        logger.log(Level.FINE, () -> "Initialized Salesforce adapter for scenario " + scenario);
    }

    /**
     * A baggage entry that exists but fails to parse does not stop the search; the method then
     * falls through to the current span.
     */
    @Override
    public CustomerTraceContext getTraceContext() {
        // First try to get from baggage
        CustomerTraceContext baggageContext = getContextFromBaggage();
        if (baggageContext != null) {
            logger.log(Level.FINE, () -> "Using trace context from baggage: " + baggageContext.format());
            return baggageContext;
        }

        // Then try to get from current opentelemetry span
        CustomerTraceContext spanContext = getContextFromSpan();
        if (spanContext != null) {
            logger.log(Level.FINE, () -> "Using trace context from span: " + spanContext.format());
            return spanContext;
        }

        // Fall back to default
        logger.log(Level.FINE, "No valid trace context found, returning default");
        return CustomerTraceContext.getDefault();
    }

    private CustomerTraceContext getContextFromBaggage() {
        return getContextFromBaggage(Baggage.current());
    }

    private CustomerTraceContext getContextFromBaggage(Baggage baggage) {
        // The key is the scenario prefix plus ".traceparent", for example "monc.uob.traceparent"
        // for UOB; a missing entry gives null.
        String traceparent = baggage.getEntryValue(scenario.getTraceparentKey());
        if (traceparent == null) {
            return null;
        }

        CustomerTraceContext context = CustomerTraceContext.parse(traceparent);
        if (context == null) {
            logger.log(Level.FINE, () -> "Failed to parse traceparent: " + traceparent);
        }
        return context;
    }

    private CustomerTraceContext getContextFromSpan() {
        Span currentSpan = Span.current();
        if (currentSpan != null) {
            SpanContext spanContext = currentSpan.getSpanContext();
            // With no active span, Span.current() returns an invalid span, so this branch logs and
            // the method returns null.
            if (spanContext.isValid()) {
                // Only the trace id is taken from the span; span id and flag are defaults
                CustomerTraceContext defaultContext = CustomerTraceContext.getDefault();
                return new CustomerTraceContext(spanContext.getTraceId(),
                        defaultContext.getSpanId(),
                        defaultContext.getTraceFlag());
            } else {
                logger.log(Level.FINE, () -> "Invalid span context: " + spanContext);
            }
        }
        return null;
    }

    @Deprecated
    @Override
    public void setTraceContext(CustomerTraceContext context) {
        String formattedContext = context.format();
        logger.log(Level.FINE, () -> "Setting trace context: " + formattedContext);
        Baggage.current()
                .toBuilder()
                .put(scenario.getTraceparentKey(), formattedContext)
                .build()
                .makeCurrent();
    }

    @Override
    public CustomerTraceContext getContextWithUpdatedBaggageFrom(CustomerTraceContext context) {
        String formattedContext = context.format();
        logger.log(Level.FINE, () -> "getContextWithUpdatedBaggageFrom: " + formattedContext);
        // The new baggage is current only inside the try block, and closing the scope restores the
        // previous baggage before the method returns. Reading it back passes the value through
        // parse and the constructor's checks, and the input is returned if parsing fails.
        Baggage newBaggage = Baggage.current()
                .toBuilder()
                .put(scenario.getTraceparentKey(), formattedContext)
                .build();

        try (Scope s = newBaggage.makeCurrent()) {
            CustomerTraceContext fromBaggage = getContextFromBaggage(newBaggage);
            return fromBaggage != null ? fromBaggage : context;
        }
    }

    @Override
    public CustomerScope makeCurrent(CustomerTraceContext context) {
        String formattedContext = context.format();
        logger.log(Level.FINE, () -> "Making trace context current: " + formattedContext);
        // The caller must close the returned scope to restore the previous baggage; under
        // OpenTelemetry rules, scopes are closed on the same thread in reverse order of opening.
        final Scope otelScope =
                Baggage.current()
                        .toBuilder()
                        .put(scenario.getTraceparentKey(), formattedContext)
                        .build()
                        .makeCurrent();

        return () -> {
            try {
                // A failure while closing is logged at FINE and swallowed, so close() never throws
                // to the caller.
                otelScope.close();
            } catch (Exception e) {
                logger.log(Level.FINE, e, () -> "Failed to close scope");
            }
        };
    }

    @Override
    public Scenario getScenario() {
        return scenario;
    }

    @Override
    public void emitSpanEvent(String eventType, Map<String, Object> attributes) {
        SalesforceAgent.recordCustomEvent(eventType, attributes);
    }
}
