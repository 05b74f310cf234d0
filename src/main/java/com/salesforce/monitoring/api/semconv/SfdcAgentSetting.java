/*
 * Lists each agent setting as an enum constant that pairs a dotted property name with its default
 * value. Defaults are kept as Strings even for numbers, booleans, ranges and lists, so whoever
 * reads a setting must parse it. toMap turns the whole list into a name-to-default map, giving one
 * place to look up defaults by property name. Constants carry no other state, and their order does
 * not affect toMap.
 */
package com.salesforce.monitoring.api.semconv;

import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum SfdcAgentSetting {
  /**
   * An empty default is still a non-null string, so these settings appear in toMap with an empty
   * value rather than being absent. The redaction regex default matches a whole name that contains
   * pass, cert, key or token and does not end in path, location or type. For example,
   * pkisvc.client.certificate.key matches, pkisvc.client.certificate.key.path fails the lookahead
   * because it ends in path, and sfdc.env contains none of the words.
   */
  SFDC_ENV("sfdc.env", ""), SFDC_SCOPE1("sfdc.scope1", ""), SFDC_SCOPE2("sfdc.scope2", ""), SFDC_SCOPE3("sfdc.scope3",
      ""), SFDC_SERVICE_NAME(
          "sfdc.service.name", ""), PKISVC_CACERTS("pkisvc.cacerts", ""), PKISVC_CACERTS_PATH(
              "pkisvc.cacerts.path",
              "")
 , PKISVC_CLIENT_CERTIFICATE("pkisvc.client.certificate", "")
 , PKISVC_CLIENT_CERTIFICATE_KEY("pkisvc.client.certificate.key", "")
 , PKISVC_CLIENT_CERTIFICATE_KEY_PATH("pkisvc.client.certificate.key.path", "")
 , PKISVC_CLIENT_CERTIFICATE_PATH("pkisvc.client.certificate.path", "")
 , SFDC_ACCOUNT("sfdc.account", "")
 , SFDC_AGENT_ENABLED("sfdc.agent.enabled", "true")
 , SFDC_CELL("sfdc.cell", "")
 , SFDC_COLLECT_EVENTS("sfdc.collect.events", "true")
 , SFDC_COLLECT_METRICS("sfdc.collect.metrics", "true")
 , SFDC_COLLECT_SPANS("sfdc.collect.spans", "true")
 , SFDC_CONFIG_REDACTION_REGEX("sfdc.config.redaction.regex",
     "^(?!.*(?:path|location|type)$)(?=.*(?:pass|cert|key|token)).*$")
 , SFDC_CUSTOM_EVENTS_SAMPLE_RATIO("sfdc.custom.events.sample.ratio", "1.0")
 , SFDC_DURATION_METRICS("sfdc.duration.metrics", "AVG,SUM,MIN,MAX,MEDIAN,P95")
 , SFDC_ERROR_EXTERNAL_HTTP_STATUS_CODES("sfdc.error.external.http.status.codes", "400-599")
 , SFDC_ERROR_HTTP_STATUS_CODES("sfdc.error.http.status.codes", "400-599")
 , SFDC_ERROR_IGNORE_HTTP_STATUS_CODES("sfdc.error.ignore.http.status.codes", "")
 , SFDC_EVENTS_ENDPOINT("sfdc.events.endpoint",
     "https://events.collector.example/v1/events/v1")
 , SFDC_EVENTS_EXPORT_TIMEOUT("sfdc.events.export.timeout", "30000")
 , SFDC_EVENTS_EXPORTER("sfdc.events.exporter", "funnel")
 , SFDC_EVENTS_MAX_EXPORT_BATCH_SIZE("sfdc.events.max.export.batch.size", "512")
 , SFDC_EVENTS_MAX_QUEUE_SIZE("sfdc.events.max.queue.size", "2048")
 , SFDC_EVENTS_PUBLISH_BATCH_SIZE("sfdc.events.publish.batch.size", "100")
 , SFDC_EXC_EVENTS_SAMPLE_RATIO("sfdc.exc.events.sample.ratio", "1.0")
 , SFDC_EXCEPTION_EVENTS_STACKTRACE_CHAR_LIMIT("sfdc.exception.events.stacktrace.char.limit",
     "3000")
 , SFDC_EXTRACT_B3_CONTEXT("sfdc.extract.b3.context", "false")
 , SFDC_FALCON_INSTANCE("sfdc.falcon.instance", "")
 , SFDC_FUNCTIONAL_DOMAIN("sfdc.functional.domain", "")
 , SFDC_FUNCTIONAL_DOMAIN_INSTANCE("sfdc.functional.domain.instance", "")
 , SFDC_IKS_CACERTS_PATH("sfdc.iks.cacerts.path", "/etc/identity/ca/cacerts.pem")
 , SFDC_IKS_MONITORED_DIR_PATH("sfdc.iks.monitored.dir.path", "/etc/identity/client")
 , SFDC_INJECT_B3_CONTEXT_SINGLE_HEADER("sfdc.inject.b3.context.single.header", "false")
 , SFDC_INSIGHT_SPANS("sfdc.insight.spans", "")
 , SFDC_INSTRUMENTATION_METHODPARAMS_CONFIGFILE(
     "sfdc.instrumentation.methodparams.configfile", "")
 , SFDC_K8S_CLUSTER("sfdc.k8s.cluster", "")
 , SFDC_K8S_CONTAINER_NAME("sfdc.k8s.container.name", "")
 , SFDC_K8S_NAMESPACE("sfdc.k8s.namespace", "")
 , SFDC_K8S_POD_NAME("sfdc.k8s.pod.name", "")
 , SFDC_LOG_LEVEL("sfdc.log.level", "info")
 , SFDC_METRICS_ENDPOINT("sfdc.metrics.endpoint",
     "https://collector.example/v1/metrics/v3")
 , SFDC_METRICS_EXPORT_TIMEOUT("sfdc.metrics.export.timeout", "30000")
 , SFDC_METRICS_EXPORTER("sfdc.metrics.exporter", "funnel")
 , SFDC_METRICS_MAX_EXPORT_BATCH_SIZE("sfdc.metrics.max.export.batch.size", "512")
 , SFDC_METRICS_MAX_QUEUE_SIZE("sfdc.metrics.max.queue.size", "2048")
 , SFDC_METRICS_PUBLISH_BATCH_SIZE("sfdc.metrics.publish.batch.size", "100")
 , SFDC_METRICS_TEMPORALITY_PREFERENCE("sfdc.metrics.temporality.preference",
     "sfdc_cumulative_preferred")
 , SFDC_MTLS_AUTH("sfdc.mtls.auth", "true")
 , SFDC_NAMESPACE("sfdc.namespace", "")
 , SFDC_PKI("sfdc.pki", "true")
 , SFDC_PKI_CA_DIR_PATH("sfdc.pki.ca.dir.path", "/etc/identity/ca")
 , SFDC_PKI_MONITORED_DIR_PATH("sfdc.pki.monitored.dir.path", "/etc/identity/client")
 , SFDC_ROLE("sfdc.role", "")
 , SFDC_SAMPLE_RULE_CONFIG_FILE_PATH("sfdc.sample.rule.config.file.path", "")
 , SFDC_SERVICE_GROUP("sfdc.service.group", "")
 , SFDC_SERVICE_INSTANCE("sfdc.service.instance", "")
 , SFDC_SERVICE_VERSION("sfdc.service.version", "")
 , SFDC_SPANS_PUBLISH_BATCH_SIZE("sfdc.spans.publish.batch.size", "250")
 , SFDC_SUBSERVICE_NAME("sfdc.subservice.name", "")
 , SFDC_SUBSTRATE("sfdc.substrate", "")
 , SFDC_TRACE_EVENTS_CACHE_SIZE("sfdc.trace.events.cache.size", "10000")
 , SFDC_TRACE_EVENTS_EXPIRE_PERIOD_SEC("sfdc.trace.events.expire.period.sec", "60")
 , SFDC_TRACES_ENDPOINT("sfdc.traces.endpoint",
     "https://collector.example/v1/traces/v2")
 , SFDC_TRACES_EXPORT_TIMEOUT("sfdc.traces.export.timeout", "30000")
 , SFDC_TRACES_EXPORTER("sfdc.traces.exporter", "funnel")
 , SFDC_TRACES_MAX_EXPORT_BATCH_SIZE("sfdc.traces.max.export.batch.size", "512")
 , SFDC_TRACES_MAX_QUEUE_SIZE("sfdc.traces.max.queue.size", "2048")
 , SFDC_TRACES_SAMPLE_RATIO("sfdc.traces.sample.ratio", "0.01")
 , SFDC_TRACES_SAMPLER("sfdc.traces.sampler", "monc_parentbased_traceidratio")
 , SFDC_TXN_EVENTS_EXPIRATION_TIMEOUT("sfdc.txn.events.expiration.timeout", "60000")
 , SFDC_TXN_EVENTS_SAMPLE_RATIO("sfdc.txn.events.sample.ratio", "1.0")
 , SFDC_ZONE("sfdc.zone", "")

// OpenTelemetry Configuration
 , OTEL_ATTRIBUTE_COUNT_LIMIT("otel.attribute.count.limit", "128")
 , OTEL_ATTRIBUTE_VALUE_LENGTH_LIMIT("otel.attribute.value.length.limit", "3000")
 , OTEL_EXPORTER_OTLP_HEADERS("otel.exporter.otlp.headers", "")
 , OTEL_INSTRUMENTATION_HTTP_CAPTURE_HEADERS_CLIENT_REQUEST(
     "otel.instrumentation.http.capture.headers.client.request", "X-Queue-Start,X-Request-Start")
 , OTEL_INSTRUMENTATION_HTTP_CAPTURE_HEADERS_SERVER_REQUEST(
     "otel.instrumentation.http.capture.headers.server.request", "X-Queue-Start,X-Request-Start")
 , OTEL_INSTRUMENTATION_HTTP_CLIENT_EMIT_EXPERIMENTAL_TELEMETRY(
     "otel.instrumentation.http.client.emit-experimental-telemetry", "true")
 , OTEL_INSTRUMENTATION_HTTP_SERVER_EMIT_EXPERIMENTAL_TELEMETRY(
     "otel.instrumentation.http.server.emit-experimental-telemetry", "true")
 , OTEL_INSTRUMENTATION_METHODS_INCLUDE("otel.instrumentation.methods.include", "")
 , OTEL_JAVAAGENT_ENABLED("otel.javaagent.enabled", "true")
 , OTEL_PROPAGATORS("otel.propagators", "tracecontext,b3multi")
 , OTEL_TRACES_SAMPLER_ARG("otel.traces.sampler.arg", "0.01");

  /**
   * Public and final, so the property name can be read directly or through getName; both give the
   * same string.
   */
  public final String varName;
  /**
   * The default exactly as written in the constant list. It is non-null for every constant
   * declared here, which toMap relies on because Collectors.toMap rejects null values.
   */
  public final String varValue;

  /**
   * Enum constructors run once per constant when the enum class initializes, so each name and
   * default is fixed for the life of the class.
   */
  SfdcAgentSetting(String theName, String theValue) {
    this.varName = theName;
    this.varValue = theValue;
  }

  /**
   * Returns varName, the dotted property key such as sfdc.env.
   */
  public String getName() {
    return varName;
  }

  /**
   * Returns the default string unparsed; for SFDC_TRACES_SAMPLE_RATIO this is "0.01", which a
   * reader must convert to a number itself.
   */
  public String getValue() {
    return varValue;
  }

  /**
   * Builds a new map on each call by streaming values() and keying each constant by getName, with
   * getValue as the value; for example, sfdc.log.level maps to info. Collectors.toMap throws
   * IllegalStateException if two constants share a name, so any new constant needs a unique name.
   * It also makes no promise about the map's type, order or mutability.
   */
  public static Map<String, String> toMap() {
    return Stream.of(SfdcAgentSetting.values())
        .collect(Collectors.toMap(SfdcAgentSetting::getName, SfdcAgentSetting::getValue));
  }
}
