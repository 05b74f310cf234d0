/*
 * Keeps a static lookup of known header keys by header name. Both stored and queried names are
 * lower-cased, so letter case does not matter. A null or empty name, or an unregistered one,
 * returns null.
 */
package com.salesforce.monitoring.api.internal.common.headers;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;

public class SfdcHeaderKeys {

    public static final String X_SFDC_MONC_METADATA = "x-sfdc-monc-metadata";

    private SfdcHeaderKeys() {
    }

    public static final HeaderKey<SfdcMoncMetadataHeader> SFDC_MONC_METADATA =
        new HeaderKey<>(X_SFDC_MONC_METADATA, SfdcMoncMetadataHeader.class);

    private static final Map<String, HeaderKey<?>> HEADER_KEYS = new HashMap<>();

    static {
        // This relies on SFDC_MONC_METADATA and HEADER_KEYS being initialised above, in textual
        // order. A new HeaderKey must be put here to be found by get.
        HEADER_KEYS.put(SFDC_MONC_METADATA.getName().toLowerCase(), SFDC_MONC_METADATA);
    }

    @Nullable
    public static HeaderKey<?> get(String headerName) {
        if (StringUtils.isEmpty(headerName)) {
            return null;
        }
        return HEADER_KEYS.get(headerName.toLowerCase());
    }
}
