/*
 * Checks how SfdcOtelNormalizedAttrKeys resolves each HTTP, network and database value from span
 * attributes. The current key is tried first, then the deprecated keys in a fixed order. Two
 * values are derived: the target is built from path and query, and the path is cut from an old
 * target. Each test builds Attributes holding conflicting or partial keys and asserts which one
 * wins.
 */
package com.salesforce.monitoring.api.internal.common;

import static io.opentelemetry.api.common.AttributeKey.longKey;
import static io.opentelemetry.api.common.AttributeKey.stringKey;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import io.opentelemetry.api.common.Attributes;

import java.util.Map;

import org.junit.jupiter.api.Test;

class SfdcOtelNormalizedAttrKeysTest {

  @Test
  void currentKeyWinsOverDeprecatedOnes() {
    // Each current key is paired with a deprecated key holding a different value, so the result
    // shows which one was read.
    Attributes both = Attributes.builder()
        .put("http.request.method", "GET").put("http.method", "POST")
        .put("url.scheme", "https").put("http.scheme", "http")
        .put("http.response.status_code", 200L).put("http.status_code", 500L)
        .put("url.full", "https://a/b").put("http.url", "http://old")
        .put("client.address", "client").put("server.address", "server").put("net.peer.name", "peer")
        .put("http.host", "host").put("net.host.name", "netHost")
        .put("http.request.body.size", 1L).put("http.request_content_length", 2L)
        .put("http.response.body.size", 3L).put("http.response_content_length", 4L)
        .put("db.system.name", "postgresql").put("db.system", "mysql")
        .build();

    assertEquals("GET", SfdcOtelNormalizedAttrKeys.getHttpMethod(both));
    assertEquals("https", SfdcOtelNormalizedAttrKeys.getHttpScheme(both));
    assertEquals(200L, SfdcOtelNormalizedAttrKeys.getHttpStatusCode(both));
    assertEquals("https://a/b", SfdcOtelNormalizedAttrKeys.getHttpUrl(both));
    // client.address is preferred over both server.address and net.peer.name for the peer name.
    assertEquals("client", SfdcOtelNormalizedAttrKeys.getNetPeerName(both));
    // For the host, server.address is preferred over http.host and net.host.name.
    assertEquals("server", SfdcOtelNormalizedAttrKeys.getHttpHost(both));
    assertEquals(1L, SfdcOtelNormalizedAttrKeys.getHttpRequestContentLength(both));
    assertEquals(3L, SfdcOtelNormalizedAttrKeys.getHttpResponseContentLength(both));
    assertEquals("postgresql", SfdcOtelNormalizedAttrKeys.getDbSystem(both));
  }

  @Test
  void deprecatedKeysAreReadInOrder() {
    Attributes old = Attributes.builder()
        .put("http.status_code", 500L).put("server.address", "server").put("net.peer.name", "peer")
        .put("net.host.name", "netHost")
        .put("http.request_content_length", 2L).put("http.request_content_length_uncompressed", 9L)
        .put("http.response.body.size", 3L)
        .build();

    assertEquals(500L, SfdcOtelNormalizedAttrKeys.getHttpStatusCode(old));
    // Without client.address, server.address is read before net.peer.name.
    assertEquals("server", SfdcOtelNormalizedAttrKeys.getNetPeerName(old));
    assertEquals("peer", SfdcOtelNormalizedAttrKeys.getNetPeerName(Attributes.of(stringKey("net.peer.name"), "peer")));
    assertEquals("netHost", SfdcOtelNormalizedAttrKeys.getHttpHost(
        Attributes.of(stringKey("net.host.name"), "netHost")));
    // http.request_content_length is read before the uncompressed length; the uncompressed key is
    // used only when it is alone.
    assertEquals(2L, SfdcOtelNormalizedAttrKeys.getHttpRequestContentLength(old));
    assertEquals(7L, SfdcOtelNormalizedAttrKeys.getHttpRequestContentLength(
        Attributes.of(longKey("http.request_content_length_uncompressed"), 7L)));
    // http.response.body.size is unrelated to the method, so the result is null; empty and null
    // attributes also give null.
    assertNull(SfdcOtelNormalizedAttrKeys.getHttpMethod(old));
    assertNull(SfdcOtelNormalizedAttrKeys.getHttpMethod(Attributes.empty()));
    assertNull(SfdcOtelNormalizedAttrKeys.getHttpMethod(null));
  }

  @Test
  void eachMappedMethodReadsItsDeprecatedKey() {
    // Exactly five deprecated names are mapped. Each entry's method must return a string stored
    // under its deprecated name, and the key is passed as the failure message.
    assertEquals(5, SfdcOtelNormalizedAttrKeys.DepToCurrentMapping.size());
    for (Map.Entry<String, SfdcOtelNormalizedAttrKeys.Methods> entry
        : SfdcOtelNormalizedAttrKeys.DepToCurrentMapping.entrySet()) {
      assertEquals("old", entry.getValue().get(Attributes.of(stringKey(entry.getKey()), "old")), entry.getKey());
    }
    // Called through the enum, the method still prefers the current key.
    assertEquals("GET", SfdcOtelNormalizedAttrKeys.Methods.HTTP_METHOD.get(
        Attributes.builder().put("http.request.method", "GET").put("http.method", "POST").build()));
  }

  @Test
  void httpTargetJoinsPathAndQueryUnlessTheOldKeyIsSet() {
    // An old http.target is returned unchanged, even when url.path is present.
    assertEquals("/old?x", SfdcOtelNormalizedAttrKeys.getHttpTarget(
        Attributes.builder().put("http.target", "/old?x").put("url.path", "/a").build()));
    // Path and query are joined with "?"; an empty query gives the path alone, and a query without
    // a path gives null.
    assertEquals("/a?x=1", SfdcOtelNormalizedAttrKeys.getHttpTarget(
        Attributes.builder().put("url.path", "/a").put("url.query", "x=1").build()));
    assertEquals("/a", SfdcOtelNormalizedAttrKeys.getHttpTarget(
        Attributes.builder().put("url.path", "/a").put("url.query", "").build()));
    assertNull(SfdcOtelNormalizedAttrKeys.getHttpTarget(Attributes.of(stringKey("url.query"), "x=1")));
  }

  @Test
  void urlPathFallsBackToTheTargetCutAtQueryOrFragment() {
    assertEquals("/a", SfdcOtelNormalizedAttrKeys.getUrlPath(
        Attributes.builder().put("url.path", "/a").put("http.target", "/b").build()));
    // The target is cut at whichever of "?" or "#" comes first.
    assertEquals("/b", path("/b?x=1#f"));
    assertEquals("/b", path("/b#f?x=1"));
    assertEquals("/b", path("/b"));
    // A target that starts with "?" leaves an empty path, which gives null.
    assertNull(path("?x=1"));
    assertNull(SfdcOtelNormalizedAttrKeys.getUrlPath(Attributes.empty()));
  }

  private static String path(String target) {
    return SfdcOtelNormalizedAttrKeys.getUrlPath(Attributes.of(stringKey("http.target"), target));
  }
}
