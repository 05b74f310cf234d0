/*
 * Shared constants: a prefix and a delimiter for custom metric names, and string attribute keys
 * for a transaction name and an error type; the private constructor blocks instantiation.
 */
package com.salesforce.monitoring.api.internal.transaction;

import io.opentelemetry.api.common.AttributeKey;

public final class TransactionConstants {
    private TransactionConstants() {}

    // Metric constants
    public static final String CUSTOM_METRIC_DELIMITER = ".";
    public static final String CUSTOM_METRIC_PREFIX = "sfdc.metric";

    public static final AttributeKey<String> TRANSACTION_NAME_ATTRIBUTE = AttributeKey.stringKey("name");
    public static final AttributeKey<String> ERROR_TYPE = AttributeKey.stringKey("errorType");

}
