/*
 * Lists the two values, add and override, that the x-sfdc-monc-metadata key in SfdcHeaderKeys
 * converts to.
 */
package com.salesforce.monitoring.api.internal.common.headers;

public enum SfdcMoncMetadataHeader {

    ADD("add"),

    OVERRIDE("override");

    private final String name;

    SfdcMoncMetadataHeader(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
