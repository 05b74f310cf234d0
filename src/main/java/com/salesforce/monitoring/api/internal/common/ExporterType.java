/*
 * Names the exporter kinds and turns configured strings into them, either as one value that must
 * be valid or as a set whose invalid entries are dropped.
 */
package com.salesforce.monitoring.api.internal.common;

import com.salesforce.monitoring.api.internal.ApmErrorCode;
import com.salesforce.monitoring.api.internal.ApmException;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The ExporterType enum represents the different types of exporters available in the Salesforce Open Telemetry library.
 */
public enum ExporterType {
  FUNNEL("funnel"),
  CONSOLE("console"),
  LOGGING("logging"),
  MEMORY_FUNNEL("memory_funnel"),
  NONE("none");

  private static final Logger logger = LoggerFactory.getLogger(ExporterType.class);

  public final String typeName;

  /**
   * Any exception from the lookup is rethrown as ApmException with INVALID_TRACES_EXPORTER_TYPE.
   */
  public static ExporterType fromString(String value) {
    try {
      return EnumUtils.valueOfIgnoreCase(ExporterType.class, value);
    } catch (Exception e) {
      throw new ApmException(ApmErrorCode.INVALID_TRACES_EXPORTER_TYPE,
          ApmErrorCode.INVALID_TRACES_EXPORTER_TYPE.getMessage(), e);
    }
  }

  public static Collection<ExporterType> fromSet(Set<String> listValue) {
    if (listValue == null || listValue.isEmpty()) {
      // The null or empty case returns the shared immutable empty set, whereas other input returns
      // a new mutable HashSet.
      return Collections.emptySet();
    }
    Set<ExporterType> exporterTypes = new HashSet<>();
    for (String exporterName : listValue) {
      try {
        ExporterType exporterType = EnumUtils.valueOfIgnoreCase(ExporterType.class, exporterName);
        exporterTypes.add(exporterType);
      } catch (Exception e) {
        // Bad entries are logged with their exception and skipped, so the result may be smaller
        // than the input or empty; entries that resolve to the same constant collapse into one.
        logger.warn("{} - Invalid value: {}", ApmErrorCode.INVALID_TRACES_EXPORTER_TYPE.getMessage(),
            exporterName, e);
      }
    }
    return exporterTypes;
  }

  ExporterType(String typeName) {
    this.typeName = typeName;
  }

  public String getTypeName() {
    return typeName;
  }

}
