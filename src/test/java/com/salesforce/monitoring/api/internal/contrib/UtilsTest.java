/*
 * Checks how Utils.getBoolean reads a flag from a system property and an environment variable. The
 * environment lookup is replaced by a map the test fills, and both lookups are restored after each
 * test.
 */
package com.salesforce.monitoring.api.internal.contrib;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UtilsTest {
  private final Map<String, String> env = new HashMap<>();

  @BeforeEach
  void setUp() {
    // The environment cannot be changed from a test, so lookups are sent to this map.
    Utils.envLookup = env::get;
  }

  @AfterEach
  void tearDown() {
    Utils.envLookup = System::getenv;
    // Both lookups are restored, since one test replaces the property lookup as well.
    Utils.propLookup = System::getProperty;
    System.clearProperty("test.flag");
  }

  @Test
  void propertyWinsOverEnvironment() {
    env.put("TEST_FLAG", "true");
    assertTrue(Utils.getBoolean("TEST_FLAG", "test.flag", false));

    // The property wins over the environment, and "FALSE" counts, so case is ignored.
    System.setProperty("test.flag", "FALSE");
    assertFalse(Utils.getBoolean("TEST_FLAG", "test.flag", true));
  }

  @Test
  void onlyTrueOrFalseCountElseTheDefault() {
    assertTrue(Utils.getBoolean("TEST_FLAG", "test.flag", true));
    // "yes" is neither true nor false, so the default is returned whatever it is.
    System.setProperty("test.flag", "yes");
    assertTrue(Utils.getBoolean(null, "test.flag", true));
    assertFalse(Utils.getBoolean(null, "test.flag", false));
  }

  @Test
  void aFailingLookupKeepsTheValueReadBeforeIt() {
    env.put("TEST_FLAG", "true");
    // The property lookup throws, yet the value already read from the environment is returned.
    Utils.propLookup = key -> {
      throw new SecurityException("denied");
    };

    assertTrue(Utils.getBoolean("TEST_FLAG", "test.flag", false));
  }
}
