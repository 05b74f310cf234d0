package com.salesforce.monitoring.api.internal.transaction;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Enum consisting of names of span data custom events and the corresponding SpanEvent Instance.
 */
public enum SpanEvent {
  SET_TRANSACTION_NAME("set.transaction.name"),
  ADD_CUSTOM_PARAM("add.custom.param"),
  SET_ERROR_TYPE("set.error.type"),
  ADD_METRICS_CUSTOM_TAGS("add.metrics.custom.tags");

  String name;

  SpanEvent(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  private static final Map<String, SpanEvent> ENUM_MAP;

  static {
    Map<String, SpanEvent> map = new HashMap<>();
    for (SpanEvent e : SpanEvent.values()) {
      // Keys are lower-cased with Locale.ROOT, so lookup ignores case the same way under any
      // default locale.
      map.put(e.name.toLowerCase(Locale.ROOT), e);
    }
    ENUM_MAP = map;
  }

  /**
   * Method to return the SpanEvent instance
   * for the given span event name, ignoring case.
   *
   * @param name string input.
   * @return the SpanEvent Instance if name is valid,
   * null otherwise.
   */
  @Nullable
  public static SpanEvent fromName(String name) {
    // Unknown names give null; a null name throws NullPointerException.
    return ENUM_MAP.get(name.toLowerCase(Locale.ROOT));
  }
}
