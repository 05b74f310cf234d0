package com.salesforce.monitoring.api.internal;

import com.google.gson.Gson;
import com.salesforce.monitoring.api.internal.semconv.IncubatingSfdcAgentSetting;

import io.opentelemetry.api.common.AttributesBuilder;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.StringUtils;

/**
 * Turns loosely typed values into OpenTelemetry attributes. Anything it cannot convert is dropped
 * and logged, never thrown.
 */
public class ApiUtils {

  private static final Logger logger = Logger.getLogger(ApiUtils.class.getName());

  private static final Gson gson = new Gson();

  /**
   * Default maximum number of entries allowed in a Map attribute.
   * This can be configured via the system property named by
   * {@code IncubatingSfdcAgentSetting.SFDC_ATTRIBUTE_MAP_SIZE_LIMIT}.
   */
  private static final int DEFAULT_MAP_SIZE_LIMIT = 100;

  private static final String SUPPORTED_TYPES_MESSAGE = "Attribute must be of these types: String, Double, Float, Long, Integer, Boolean, or Map";

  private ApiUtils() {
    // utility class
    throw new IllegalStateException("Utility class");
  }

  /**
   * Adds the key-value pair to the builder. Values of unsupported types are skipped.
   *
   * For Map values, the Map is serialized to JSON format. The Map must contain only primitive values
   * (String, Number, Boolean, Character) to ensure JSON serialization is safe and predictable.
   *
   * @param builder (required) attribute builder. never <code>null</code>.
   * @param key (required) attribute key. never <code>null</code> or empty.
   * @param value (required) attribute value.  can be String, Double, Float, Long, Integer, Boolean, or Map. never <code>null</code>.
   */
  public static void putAttribute(AttributesBuilder builder, String key, Object value) {
    // Skipping instead of throwing lets the remaining entries of a caller's map still be added.
    if (builder == null || value == null || StringUtils.isEmpty(key)) {
      logger.log(Level.FINE, "Skipping attribute due to null/empty builder, key, or value");
      return;
    }

    if (value instanceof String) {
      builder.put(key, (String) value);
    } else if (value instanceof Integer) {
      // An Integer is unboxed and widened to a long attribute, and a Float below to a double,
      // because the builder has no int or float overloads.
      builder.put(key, (Integer) value);
    } else if (value instanceof Long) {
      builder.put(key, (Long) value);
    } else if (value instanceof Float) {
      builder.put(key, (Float) value);
    } else if (value instanceof Double) {
      builder.put(key, (Double) value);
    } else if (value instanceof Boolean) {
      builder.put(key, (Boolean) value);
    } else if (value instanceof Map) {
      handleMapAttribute(builder, key, (Map<?, ?>) value);
    } else {
      logger.log(Level.FINE, SUPPORTED_TYPES_MESSAGE);
      return;
    }
    logger.log(Level.FINE, () -> "Added attribute " + key + "=" + value);
  }

  /**
   * Adds a Map as a JSON attribute to the builder if it meets the size limits.
   * Only Maps containing exclusively primitive values (String, Number, Boolean, Character) are serialized to JSON.
   *
   * @param builder the attribute builder
   * @param key the attribute key
   * @param map the Map to process
   */
  private static void handleMapAttribute(final AttributesBuilder builder, final String key, final Map<?, ?> map) {
    final int mapSizeLimit = getMapSizeLimit();
    
    // An oversized map is dropped whole, not truncated. With the default of 100, a map of 101
    // entries is skipped.
    if (map.size() > mapSizeLimit) {
      logger.log(Level.FINE, () -> "Map size (" + map.size() + ") exceeds configured limit (" + mapSizeLimit 
          + "), skipping attribute ''" + key + "''");
      return;
    }
    
    // Keys are checked too. One nested map, list or other object anywhere rejects the whole map.
    if (!isMapOfPrimitives(map)) {
      logger.log(Level.FINE, () -> "Map contains non-primitive values, skipping attribute ''" + key + "''");
      return;
    }
    
    try {
      // The whole map becomes a single string attribute; for example {a=1} is stored as {"a":1}.
      final String jsonValue = gson.toJson(map);
      builder.put(key, jsonValue);
    } catch (Exception e) {
      logger.log(Level.SEVERE, e, () -> "Failed to serialize Map to JSON for attribute ''" + key + "'': " + e.getMessage());
    }
  }

  /**
   * Checks if a Map contains only primitive values that are safe for JSON serialization.
   * Primitives include: String, Number, Boolean, Character, and null values.
   *
   * @param map the Map to check
   * @return true if the Map contains only primitive values, false otherwise
   */
  private static boolean isMapOfPrimitives(final Map<?, ?> map) {
    return map.entrySet().stream()
        .allMatch(entry -> isPrimitiveOrNull(entry.getKey()) && isPrimitiveOrNull(entry.getValue()));
  }

  /**
   * Checks if an object is a primitive type or null.
   *
   * @param obj the object to check
   * @return true if the object is null or a primitive type
   */
  private static boolean isPrimitiveOrNull(final Object obj) {
    return obj == null || isPrimitive(obj);
  }

  /**
   * Checks if an object is a primitive type (String, Number, Boolean, Character).
   *
   * @param obj the object to check
   * @return true if the object is a primitive type
   */
  private static boolean isPrimitive(final Object obj) {
    return obj instanceof String ||
           obj instanceof Number ||
           obj instanceof Boolean ||
           obj instanceof Character;
  }

  /**
   * Gets the Map size limit for span attributes from system properties or returns the default.
   *
   * @return the map size limit
   */
  private static int getMapSizeLimit() {
    final String propertyName = IncubatingSfdcAgentSetting.SFDC_ATTRIBUTE_MAP_SIZE_LIMIT.getName();
    // The property is read on every map value, so a change at runtime applies from the next call.
    final String mapSizeLimitStr = System.getProperty(propertyName);
    
    if (mapSizeLimitStr == null) {
      return DEFAULT_MAP_SIZE_LIMIT;
    }

    try {
      // There is no range check. A limit of 0 rejects every non-empty map, and a negative limit
      // rejects even empty maps.
      return Integer.parseInt(mapSizeLimitStr);
    } catch (NumberFormatException e) {
      logger.log(Level.FINE, () -> "Invalid map size limit configuration ''" + mapSizeLimitStr 
          + "'', using default: " + DEFAULT_MAP_SIZE_LIMIT);
      return DEFAULT_MAP_SIZE_LIMIT;
    }
  }

}
