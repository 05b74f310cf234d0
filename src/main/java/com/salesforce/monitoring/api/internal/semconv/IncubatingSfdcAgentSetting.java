/*
 * Enumerates agent settings, each a property name with a default value held as text, whether it
 * stands for a flag, a number or a list. toMap turns the full set into a name-to-default map. The
 * public fields and the getters expose the same pair.
 */
package com.salesforce.monitoring.api.internal.semconv;

import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum IncubatingSfdcAgentSetting {

  /**
   * An empty default, as here and for classes.include, yields an empty string rather than null.
   */
  OTEL_JMX_TARGET_SYSTEM("otel.jmx.target.system", ""),
  OTEL_INSTRUMENTATION_RUNTIME_TELEMETRY_ENABLED("otel.instrumentation.runtime-telemetry.enabled", "false"),
  OTEL_INSTRUMENTATION_RUNTIME_TELEMETRY_JAVA17_ENABLE_ALL("otel.instrumentation.runtime-telemetry-java17.enable-all", "false"),
  OTEL_INSTRUMENTATION_RUNTIME_TELEMETRY_JAVA17_ENABLED("otel.instrumentation.runtime-telemetry-java17.enabled", "false"),
  OTEL_INSTRUMENTATION_RUNTIME_TELEMETRY_EXPERIMENTAL_PREFER_JFR("otel.instrumentation.runtime-telemetry.experimental.prefer-jfr", "false"),
  OTEL_INSTRUMENTATION_RUNTIME_TELEMETRY_EMIT_EXPERIMENTAL_METRICS("otel.instrumentation.runtime-telemetry.emit-experimental-metrics", "false"),
  OTEL_INSTRUMENTATION_RUNTIME_TELEMETRY_EXPERIMENTAL_PACKAGE_EMITTER_ENABLED("otel.instrumentation.runtime-telemetry.experimental.package-emitter.enabled", "false"),
  OTEL_INSTRUMENTATION_COMMON_DEFAULT_ENABLED("otel.instrumentation.common.default-enabled", "true"),
  OTEL_INSTRUMENTATION_OPENTELEMETRY_API_ENABLED("otel.instrumentation.opentelemetry-api.enabled", "true"),
  OTEL_EXPERIMENTAL_SDK_JVM_STACKTRACE("otel.experimental.sdk.jvm_stacktrace", "true"),
  SFDC_INSTRUMENTATION_CLASSES_INCLUDE("sfdc.instrumentation.classes.include", ""),
  SFDC_INSTRUMENTATION_RHINO_ENABLED("sfdc.instrumentation.rhino.enabled", "false"),
  /**
   * Sizes, periods and delays are stored as decimal strings, e.g. "2000" and "600", and are never
   * parsed in this enum.
   */
  SFDC_RED_INSTRUMENT_CACHE_SIZE("sfdc.red.instrument.cache.size", "2000"),
  SFDC_RED_INSTRUMENT_EXPIRE_PERIOD_SEC("sfdc.red.instrument.expire.period.sec", "600"),
  SFDC_ATTRIBUTE_MAP_SIZE_LIMIT("sfdc.attribute.map.size.limit", "128"),
  SFDC_METRICS_SCHEDULE_DELAY("sfdc.metrics.schedule.delay", "60000"),
  /**
   * The histogram default is 19 ascending bounds from 1.0 to 60000000.0. OpenTelemetry explicit
   * bucket boundaries must be strictly increasing, so edits must keep that order.
   */
  SFDC_APP_DURATION_HIST_BOUNDS("sfdc.app.duration.hist.bounds", "1.0,10.0,100.0,1000.0,2000.0,5000.0,10000.0,20000.0,50000.0,100000.0,200000.0,500000.0,1000000.0,2000000.0,5000000.0,10000000.0,20000000.0,30000000.0,60000000.0"),
  SFDC_ENABLE_V2_RUNTIME_METRICS_FLAG("sfdc.enable.v2.runtime.metrics.flag", "true"),
  SFDC_ENABLE_V1_RUNTIME_METRICS_FLAG("sfdc.enable.v1.runtime.metrics.flag", "true"),
  SFDC_ENABLE_EXEMPLAR_FLAG("sfdc.enable.exemplar.flag", "false"),
  SFDC_EXEMPLAR_CACHE_SIZE("sfdc.exemplar.cache.size", "500"),
  SFDC_EXEMPLAR_CACHE_TTL_SECONDS("sfdc.exemplar.cache.ttl.seconds", "10"),
  SFDC_EXEMPLAR_QUEUE_SIZE("sfdc.exemplar.queue.size", "1024"),
  SFDC_EXEMPLAR_TRACE_SEGMENT_MAX_SIZE("sfdc.exemplar.trace.segment.max.size", "32"),
  SFDC_EXEMPLAR_HIGH_LATENCY_THRESHOLD_MILLIS("sfdc.exemplar.high.latency.threshold.millis", "5000"),
  SFDC_RECORDED_SPAN_SCHEDULE_DELAY("sfdc.recorded.span.schedule.delay", "5000"),
  SFDC_RECORDED_SPAN_MAX_QUEUE_SIZE("sfdc.recorded.span.max.queue.size", "2048"),
  SFDC_RECORDED_SPAN_MAX_BATCH_SIZE("sfdc.recorded.span.max.batch.size", "512"),
  SFDC_PROMETHEUS_HTTP_SERVER_ENABLED("sfdc.prometheus.http.server.enabled", "false"),
  SFDC_PROMETHEUS_HTTP_SERVER_HOST("sfdc.prometheus.http.server.host", "localhost"),
  SFDC_PROMETHEUS_HTTP_SERVER_PORT("sfdc.prometheus.http.server.port", "9464"),
  /**
   * List values such as server,producer,internal stay one comma-separated string; nothing here
   * splits them.
   */
  SFDC_TXN_EVENTS_ENABLED_TYPES("sfdc.txn.events.enabled.types", "server,producer,internal"),
  SFDC_TRACES_SCHEDULE_DELAY("sfdc.traces.schedule.delay", "5000"),
  SFDC_EVENTS_SCHEDULE_DELAY("sfdc.events.schedule.delay", "1000"),
  SFDC_TRACES_EXPORTER_TIMEOUT("sfdc.traces.exporter.timeout", "30000"),
  SFDC_EVENTS_EXPORTER_TIMEOUT("sfdc.events.exporter.timeout", "30000"),
  SFDC_METRICS_EXPORTER_TIMEOUT("sfdc.metrics.exporter.timeout", "30000"),
  SFDC_ENABLE_EVENT_TYPE_INTERNAL_METRICS_FLAG("sfdc.enable.event.type.internal.metrics.flag", "false"),
  SFDC_INTERNAL_METRICS_ENABLED_EVENT_TYPES("sfdc.internal.metrics.enabled.event.types", "transaction,exception,apm_exemplars"),
  SFDC_TRACES_SAMPLER_ADAPTIVE_BUDGET("sfdc.traces.sampler.adaptive.budget", "500"),
  SFDC_TRACES_SAMPLER_ADAPTIVE_PERIOD("sfdc.traces.sampler.adaptive.period", "60"),
  /**
   * The ratio default 0.01 is text like the others and must parse as a decimal wherever it is
   * read.
   */
  SFDC_TRACES_SAMPLER_ADAPTIVE_MIN_SAMPLE_RATIO("sfdc.traces.sampler.adaptive.min.sample.ratio", "0.01"),
  SFDC_TRACES_SAMPLER_ADAPTIVE_MAX_UNIQUE_FINGERPRINTS("sfdc.traces.sampler.adaptive.max.unique.fingerprints", "250");

  /**
   * Public and final, so readable directly or through getName and getValue with the same result.
   */
  public final String varName;
  public final String varValue;

  IncubatingSfdcAgentSetting(String name, String value) {
    varName = name;
    varValue = value;
  }

  public String getName() {
    return varName;
  }

  public String getValue() {
    return varValue;
  }

  /**
   * Collectors.toMap throws IllegalStateException on a duplicate key, so every constant needs a
   * distinct name. It also rejects null values, which none of the current defaults are. A new map
   * is built on each call.
   */
  public static Map<String, String> toMap() {
    return Stream.of(IncubatingSfdcAgentSetting.values())
        .collect(Collectors.toMap(IncubatingSfdcAgentSetting::getName, IncubatingSfdcAgentSetting::getValue));
  }
}
