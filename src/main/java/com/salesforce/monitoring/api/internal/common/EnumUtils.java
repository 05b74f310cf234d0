package com.salesforce.monitoring.api.internal.common;

public class EnumUtils {

  private EnumUtils() {
    throw new IllegalStateException("Utility class");
  }

  /**
   * Returns the constant whose name equals the value ignoring case, e.g. "memory_funnel" gives
   * MEMORY_FUNNEL. An unknown or null value throws IllegalArgumentException.
   */
  public static <T extends Enum<T>> T valueOfIgnoreCase(Class<T> enumType, String value) {
    for (T constant : enumType.getEnumConstants()) {
      if (constant.name().equalsIgnoreCase(value)) {
        return constant;
      }
    }
    throw new IllegalArgumentException("No " + enumType.getSimpleName() + " constant for " + value);
  }
}
