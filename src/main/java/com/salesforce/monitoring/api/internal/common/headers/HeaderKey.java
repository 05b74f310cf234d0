/*
 * Pairs a header name with an enum type so that a raw header value can be turned into a constant
 * of that enum. fromValue hands the match to EnumUtils.valueOfIgnoreCase and turns any failure
 * into null.
 */
package com.salesforce.monitoring.api.internal.common.headers;

import com.salesforce.monitoring.api.internal.common.EnumUtils;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HeaderKey<T extends Enum<T>> {

    private static final Logger logger = LoggerFactory.getLogger(HeaderKey.class);

    private final String name;
    private final Class<T> valueType;

    public HeaderKey(String name, Class<T> valueType) {
        this.name = name;
        this.valueType = valueType;
    }

    public String getName() {
        return name;
    }

    @Nullable
    public T fromValue(String value) {
        // Every exception from the conversion is logged at debug level and swallowed, so an
        // unknown value yields null and callers must handle null.
        try {
            return EnumUtils.valueOfIgnoreCase(valueType, value);
        } catch (Exception e) {
            logger.debug("Unable to convert enum from value", e);
            return null;
        }
    }

    @Override
    public String toString() {
        return "HeaderKey{" +
                "name='" + name + '\'' +
                ", valueType=" + valueType +
                '}';
    }
}
