/*
 * Holds a trace id, a span id and a trace flag, each normalized in the constructor, so every
 * instance carries well-formed values instead of rejecting bad input. A part that fails its checks
 * is replaced by its default constant, separately from the other parts. parse splits a
 * hyphen-joined string into three parts and format joins them the same way, so the output of
 * format parses back to the same values.
 */
package com.salesforce.monitoring.api.propagation;

import java.util.regex.Pattern;

/**
 * A specialized context type that strictly validates TraceContext properties to ensure the values are valid.
 * 
 * It provides formatting via {@link #format()} and parsing via {@link #parse(String)},
 * falling back to default values for anything invalid.
 * 
 */
public final class CustomerTraceContext {
    private static final String DEFAULT_TRACE_ID = "00000000000000000000000000000000";
    private static final String DEFAULT_SPAN_ID = "0000000000000000";
    /**
     * Only lowercase hex is accepted, so an id written in uppercase falls back to the default.
     */
    private static final Pattern HEX_PATTERN = Pattern.compile("^[0-9a-f]+$");
    private static final int SHORT_TRACE_ID_LENGTH = 16;
    private static final int LONG_TRACE_ID_LENGTH = 32;

    private final String traceId;
    private final String spanId;
    private final String traceFlag;

    public CustomerTraceContext(String traceId, String spanId, String traceFlag) {
        this.traceId = getValidTraceId(traceId);
        this.spanId = getValidSpanId(spanId);
        this.traceFlag = TraceFlag.fromValue(traceFlag).getValue();
    }

    public String getTraceId() {
        return traceId;
    }

    public String getSpanId() {
        return spanId;
    }

    public String getTraceFlag() {
        return traceFlag;
    }

    public static CustomerTraceContext getDefault() {
        return new CustomerTraceContext(DEFAULT_TRACE_ID, DEFAULT_SPAN_ID, TraceFlag.DEFAULT.getValue());
    }

    public String format() {
        return String.format("%s-%s-%s", traceId, spanId, traceFlag);
    }

    /**
     * Returns null only for null or empty input, or for input that does not split into exactly
     * three parts. Three parts with bad values still yield a context, with defaults in place of
     * the bad parts.
     */
    public static CustomerTraceContext parse(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        String[] parts = value.split("-");
        if (parts.length != 3) {
            return null;
        }
        return new CustomerTraceContext(parts[0], parts[1], parts[2]);
    }

    /**
     * The checks run in order: hex format first, then a length of 16 or 32 characters, then the
     * all-zero test, and last the high half of a 32-character id.
     */
    private static String getValidTraceId(String traceId) {
        if (isNullOrEmpty(traceId) || !isValidHex(traceId)) {
            return DEFAULT_TRACE_ID;
        }
        int length = traceId.length();
        if (!isValidLength(length)) {
            return DEFAULT_TRACE_ID;
        }
        if (isAllZeros(traceId)) {
            return DEFAULT_TRACE_ID;
        }
        // A 32-character id whose first 16 characters are all '0' keeps only its last 16, so
        // "0000000000000000abcdef0123456789" becomes "abcdef0123456789".
        if (shouldTruncateToLowBits(traceId, length)) {
            return traceId.substring(SHORT_TRACE_ID_LENGTH);
        }
        return traceId;
    }

    private static boolean shouldTruncateToLowBits(String traceId, int length) {
        return length == LONG_TRACE_ID_LENGTH && hasHighBitsAllZeros(traceId);
    }

    private static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static boolean isValidHex(String value) {
        return HEX_PATTERN.matcher(value).matches();
    }

    private static boolean isValidLength(int length) {
        return length == SHORT_TRACE_ID_LENGTH || length == LONG_TRACE_ID_LENGTH;
    }

    private static boolean isAllZeros(String value) {
        int zeros = 0;
        while (zeros < value.length() && value.charAt(zeros) == '0') {
            zeros++;
        }
        return zeros == value.length();
    }

    private static boolean hasHighBitsAllZeros(String traceId) {
        for (int i = 0; i < SHORT_TRACE_ID_LENGTH; i++) {
            if (traceId.charAt(i) != '0') {
                return false;
            }
        }
        return true;
    }

    /**
     * A span id must be exactly 16 lowercase hex characters; unlike trace ids, it gets no zero
     * check and no truncation.
     */
    private static String getValidSpanId(String spanId) {
        return spanId != null && !spanId.isEmpty() && isValidHex(spanId) &&
                spanId.length() == SHORT_TRACE_ID_LENGTH
                ? spanId : DEFAULT_SPAN_ID;
    }
}
