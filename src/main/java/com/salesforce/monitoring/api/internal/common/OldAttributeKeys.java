/*
 * Declares typed attribute keys under the older HTTP and network names, string keys for text and
 * long keys for numbers, so readers can fall back to them when the newer names are absent.
 */
package com.salesforce.monitoring.api.internal.common;

import static io.opentelemetry.api.common.AttributeKey.longKey;
import static io.opentelemetry.api.common.AttributeKey.stringKey;

import io.opentelemetry.api.common.AttributeKey;

/**
 * Deprecated OpenTelemetry attribute keys, read by SfdcOtelNormalizedAttrKeys after the current
 * ones.
 */
public class OldAttributeKeys {

  /**
   * Throwing here also stops instantiation through reflection, not only through ordinary calls.
   */
  private OldAttributeKeys() {
    throw new IllegalStateException("Utility class");
  }

  public static final AttributeKey<String> HTTP_METHOD = stringKey("http.method");
  public static final AttributeKey<String> HTTP_SCHEME = stringKey("http.scheme");
  /**
   * An attribute's type is part of its key, so a status code stored under this name as a string is
   * not found through this long key.
   */
  public static final AttributeKey<Long> HTTP_STATUS_CODE = longKey("http.status_code");
  public static final AttributeKey<Long> HTTP_REQUEST_CONTENT_LENGTH = longKey("http.request_content_length");
  public static final AttributeKey<Long> HTTP_RESPONSE_CONTENT_LENGTH = longKey("http.response_content_length");
  public static final AttributeKey<String> HTTP_URL = stringKey("http.url");
  public static final AttributeKey<String> NET_PEER_NAME = stringKey("net.peer.name");
  public static final AttributeKey<String> HTTP_HOST = stringKey("http.host");
  public static final AttributeKey<String> NET_HOST_NAME = stringKey("net.host.name");
  public static final AttributeKey<String> HTTP_TARGET = stringKey("http.target");
}
