package com.salesforce.monitoring.api.propagation;

import java.util.Map;

/**
 * Interface for customer library integration with trace contexts.
 * 
 * Provides methods for managing distributed tracing contexts and span events
 * across different scenarios.
 * 
 */
public interface TraceContextAdapter {
    
    /**
     * A scope for making trace context current. This abstracts away the underlying
     * tracing library's scope implementation, so if caller has to make a context
     * current they call close() to revert to the previous context.
     */
    interface CustomerScope extends AutoCloseable {
        /**
         * Narrows AutoCloseable.close so it throws no checked exception, and try-with-resources
         * needs no catch.
         */
        @Override
        void close();
    }

    /**
     * Represents different tracing scenarios with their specific configurations.
     */
    enum Scenario {
        UOB("monc.uob"),
        PLATFORM_TRACING("platform");
        
        private final String baggageKeyPrefix;
        private static final String TRACEPARENT_SUFFIX = ".traceparent";
        
        Scenario(String baggageKeyPrefix) {
            this.baggageKeyPrefix = baggageKeyPrefix;
        }

        public String getBaggageKeyPrefix() {
            return baggageKeyPrefix;
        }

        /**
         * For example, UOB gives the key "monc.uob.traceparent".
         */
        public String getTraceparentKey() {
            return getBaggageKeyPrefix() + TRACEPARENT_SUFFIX;
        }
    }

    enum TracingSystem {
        OTEL,
        BRAVE
    }

    /**
     * Gets the current trace context.
     * 
     * The trace context is determined by the following priority order:
     * 1. Trace context stored in baggage, if set (Highest Priority)
     * 2. Otherwise, the trace id of the current otel span, if it exists
     * 3. Default: "00000000000000000000000000000000-0000000000000000-00", if no valid context is found (Lowest/Last Priority)
     * 
     * @return The current CustomerTraceContext or a default context if none is found
     */
    default CustomerTraceContext getTraceContext() {
        // Without an override, this always returns the default context and ignores baggage and the
        // current span.
        return CustomerTraceContext.getDefault();
    }

    /**
     * Registers a trace context with the tracing system.
     * 
     * If trace context is explicitly set, it is inserted into baggage as the provided 
     * trace context will be different from the trace context associated with the current span.
     * 
     * Deprecated; use makeCurrent instead.
     * 
     * @param context The CustomerTraceContext to set
     */
    @Deprecated
    default void setTraceContext(CustomerTraceContext context) {}

    /**
     * Puts the given context into baggage and reads the resulting context back from
     * that updated baggage.
     * 
     * @param context The CustomerTraceContext to put into baggage
     * @return An object of CustomerTraceContext from updated baggage
     */
    default CustomerTraceContext getContextWithUpdatedBaggageFrom(CustomerTraceContext context) {
        // Without an override, the input is returned unchanged and baggage is not touched.
        return context;
    }

    /**
     * Makes the given context current by putting it into baggage.
     * 
     * @param context The CustomerTraceContext whose OTEL baggage value to be made current
     * @return CustomerScope object that can be closed by caller when done with the context to return to previous context
     */
    default CustomerScope makeCurrent(CustomerTraceContext context) {
        // Closing this scope does nothing, because nothing was made current.
        return () -> {
            // To make sure this return does not do anything when not overridden
        };
    }

    /**
     * Gets the current tracing scenario.
     * 
     * @return The current tracing scenario
     */
    default Scenario getScenario() {
        // Without an override, the scenario is always UOB.
        return Scenario.UOB;
    }

    /**
     * Emits a custom span event with the given event type and attributes.
     * 
     * @param eventType The type of event to emit
     * @param attributes Key-value pairs of attributes to include with the event
     */
    default void emitSpanEvent(String eventType, Map<String, Object> attributes) {}
}
