package com.salesforce.monitoring.api.propagation;

/**
 * W3C-compliant trace flags.
 */
public enum TraceFlag {
    /** Trace flag indicating no flags are set */
    DEFAULT("00"),
    /** Trace flag indicating the trace is sampled */
    SAMPLED("01");

    private final String value;

    TraceFlag(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public static boolean isValid(String value) {
        // Values that are not exactly two characters are rejected before any lookup.
        if (value == null || value.length() != 2) {
            return false;
        }
        return findMatchingFlag(value) != null;
    }

    /**
     * Only "00" and "01" map to a flag. Any other value, such as "03" or one in uppercase, becomes
     * DEFAULT.
     */
    public static TraceFlag fromValue(String value) {
        if (isValid(value)) {
            return findMatchingFlag(value);
        }
        // Default to DEFAULT for invalid values
        return DEFAULT;
    }

    /**
     * A null result here means no flag matched, and isValid relies on it.
     */
    private static TraceFlag findMatchingFlag(String value) {
        for (TraceFlag flag : values()) {
            if (flag.value.equals(value)) {
                return flag;
            }
        }
        return null;
    }
}
