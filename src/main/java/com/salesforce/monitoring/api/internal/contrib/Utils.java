package com.salesforce.monitoring.api.internal.contrib;

import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Utils {

  private static final Logger logger = Logger.getLogger(Utils.class.getName());

  /**
   * These are non-final and package-visible, so code in this package can replace the lookups.
   * resolve reads them on every call.
   */
  static Function<String, String> envLookup = System::getenv;
  static Function<String, String> propLookup = System::getProperty;

  private Utils() {}

  /**
   * Resolve a boolean value from an environment variable or system property. System properties take
   * precedence over environment variables. If neither is set, the default value is returned.
   *
   * @param envKey environment variable name
   * @param systemPropertyKey system property name
   * @param defaultValue fallback value if nothing is found
   * @return the resolved boolean value
   */
  public static boolean getBoolean(String envKey, String systemPropertyKey, boolean defaultValue) {
    String value = resolve(envKey, systemPropertyKey);
    if (value == null) {
      return defaultValue;
    }
    return toBoolean(value, defaultValue);
  }

  /**
   * Returns the system property if it is set, else the environment variable, else null. Either key
   * may be null to skip that source.
   */
  static String resolve(String envKey, String systemPropertyKey) {
    String value = null;
    // If a lookup throws, the value read before it is kept. For example, if only the property read
    // fails, the environment value is returned.
    try {
      // Environment variable has lowest precedence, then system property.
      if (envKey != null) {
        value = envLookup.apply(envKey);
      }
      if (systemPropertyKey != null) {
        String sysProp = propLookup.apply(systemPropertyKey);
        if (sysProp != null) {
          value = sysProp;
        }
      }
    } catch (SecurityException e) {
      logger.log(Level.WARNING, "Unable to read environment variable or system property", e);
    } catch (Exception e) {
      logger.log(Level.WARNING, "Failed to read environment variable or system property", e);
    }
    return value;
  }

  /**
   * Only "true" or "false", in any case, count. Text such as "1", "yes" or " true" logs a warning
   * and returns the default.
   */
  static boolean toBoolean(String value, boolean defaultValue) {
    if ("true".equalsIgnoreCase(value)) {
      return true;
    }
    if ("false".equalsIgnoreCase(value)) {
      return false;
    }
    logger.log(
        Level.WARNING, () -> "Invalid boolean value " + value + ", falling back to default: " + defaultValue);
    return defaultValue;
  }
}
