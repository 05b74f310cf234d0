/*
 * Checks that SfdcHeaderKeys looks up the monc metadata header by name and converts its values,
 * both ignoring case, and that anything unknown gives null.
 */
package com.salesforce.monitoring.api.internal.common.headers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class SfdcHeaderKeysTest {

  @Test
  void headerNamesAndValuesIgnoreCase() {
    // The lookup returns the shared constant itself, which the next line checks by identity.
    HeaderKey<?> key = SfdcHeaderKeys.get("X-SFDC-Monc-Metadata");

    assertSame(SfdcHeaderKeys.SFDC_MONC_METADATA, key);
    assertEquals(SfdcMoncMetadataHeader.ADD, key.fromValue("Add"));
    assertEquals(SfdcMoncMetadataHeader.OVERRIDE, key.fromValue("OVERRIDE"));
  }

  @Test
  void unknownNamesAndValuesGiveNull() {
    assertNull(SfdcHeaderKeys.get("x-other"));
    assertNull(SfdcHeaderKeys.get(""));
    assertNull(SfdcHeaderKeys.get(null));
    // An unknown value or null gives null rather than throwing.
    assertNull(SfdcHeaderKeys.SFDC_MONC_METADATA.fromValue("replace"));
    assertNull(SfdcHeaderKeys.SFDC_MONC_METADATA.fromValue(null));
  }
}
