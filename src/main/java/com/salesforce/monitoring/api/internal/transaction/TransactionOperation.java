/*
 * Enumerates the kinds of operation a transaction can contain, each with a type name and the names
 * of its count, error-count and duration metrics. getName returns the type name, not the enum
 * constant name, so HTTP_CLIENT.getName() gives "external_call". The fields are public and final,
 * so they can be read directly as well as through the getters.
 */
package com.salesforce.monitoring.api.internal.transaction;

public enum TransactionOperation {
    INGRESS("ingress", "request_count", "error_count", "duration"),
    INSIGHT_POINT("insight", "insight_count", "insight_error_count", "insight_duration"),
    MESSAGING("messaging", "messaging_count", "messaging_error_count", "messaging_duration"),
    DATABASE("database", "db_count", "db_error_count", "db_duration"),
    HTTP_CLIENT("external_call", "external_count", "external_error_count", "external_duration");

    public final String typeName;
    public final String metricName;
    public final String errorMetricName;
    public final String durationMetricName;

    TransactionOperation(String name, String metricName, String errorMetricName, String durationMetricName) {
        this.typeName = name;
        this.metricName = metricName;
        this.errorMetricName = errorMetricName;
        this.durationMetricName = durationMetricName;
    }

    public String getName() {
        return typeName;
    }

    public String getMetricName() {
        return metricName;
    }

    public String getErrorMetricName() {
        return errorMetricName;
    }

    public String getDurationMetricName() {
        return durationMetricName;
    }
}
