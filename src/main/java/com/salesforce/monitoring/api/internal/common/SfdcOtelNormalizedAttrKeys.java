/*
 * Reads HTTP, database and messaging values from span attributes, accepting both current
 * semantic-convention keys and older ones. Most getters pass an ordered key list to getValue,
 * which returns the first non-null value, so key order sets precedence. getHttpTarget and
 * getUrlPath instead join or trim URL parts. The Methods enum plus DepToCurrentMapping let a
 * caller holding a deprecated HTTP key name find the getter that resolves it.
 */
package com.salesforce.monitoring.api.internal.common;

import io.opentelemetry.api.common.AttributeKey;
import io.opentelemetry.api.common.Attributes;
import io.opentelemetry.semconv.ClientAttributes;
import io.opentelemetry.semconv.DbAttributes;
import io.opentelemetry.semconv.HttpAttributes;
import io.opentelemetry.semconv.ServerAttributes;
import io.opentelemetry.semconv.UrlAttributes;
import io.opentelemetry.semconv.incubating.DbIncubatingAttributes;
import io.opentelemetry.semconv.incubating.HttpIncubatingAttributes;
import io.opentelemetry.semconv.incubating.MessagingIncubatingAttributes;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;

public class SfdcOtelNormalizedAttrKeys {
  /**
   * Each constant forwards to the static getter of the same meaning, so a lookup result can be
   * called without a switch.
   */
  public enum Methods {
    HTTP_METHOD {
      public String get(Attributes attributes) {
        return getHttpMethod(attributes);
      }
    },
    HTTP_HOST {
      public String get(Attributes attributes) {
        return getHttpHost(attributes);
      }
    },
    HTTP_SCHEME {
      public String get(Attributes attributes) {
        return getHttpScheme(attributes);
      }
    },
    HTTP_URL {
      public String get(Attributes attributes) {
        return getHttpUrl(attributes);
      }
    },
    HTTP_TARGET {
      public String get(Attributes attributes) {
        return getHttpTarget(attributes);
      }
    };

    public abstract String get(Attributes attributes);
  }

  /**
   * Maps the deprecated incubating HTTP key strings to Methods. It is a mutable HashMap filled
   * once in the static block below, and a key name absent from it gives null on lookup.
   */
  public static final Map<String, Methods> DepToCurrentMapping = new HashMap<>();

  static {
    DepToCurrentMapping.put(HttpIncubatingAttributes.HTTP_METHOD.getKey(), Methods.HTTP_METHOD);
    DepToCurrentMapping.put(HttpIncubatingAttributes.HTTP_HOST.getKey(), Methods.HTTP_HOST);
    DepToCurrentMapping.put(HttpIncubatingAttributes.HTTP_SCHEME.getKey(), Methods.HTTP_SCHEME);
    DepToCurrentMapping.put(HttpIncubatingAttributes.HTTP_URL.getKey(), Methods.HTTP_URL);
    DepToCurrentMapping.put(HttpIncubatingAttributes.HTTP_TARGET.getKey(), Methods.HTTP_TARGET);
  }

  @Nullable
  public static String getHttpMethod(Attributes attributes) {
    return getValue(attributes,
        HttpAttributes.HTTP_REQUEST_METHOD,
        OldAttributeKeys.HTTP_METHOD // Deprecated in favor of HTTP_REQUEST_METHOD.
    );
  }

  public static String getHttpScheme(Attributes attributes) {
    return getValue(attributes,
        UrlAttributes.URL_SCHEME,
        OldAttributeKeys.HTTP_SCHEME // Deprecated in favor of URL_SCHEME
    );
  }

  public static Long getHttpStatusCode(Attributes attributes) {
    return getValue(attributes,
        HttpAttributes.HTTP_RESPONSE_STATUS_CODE,
        OldAttributeKeys.HTTP_STATUS_CODE // Deprecated in favor of HTTP_RESPONSE_STATUS_CODE
    );
  }

  public static Long getHttpRequestContentLength(Attributes attributes) {
    return getValue(attributes,
        // The first present size key wins.
        HttpIncubatingAttributes.HTTP_REQUEST_BODY_SIZE,
        OldAttributeKeys.HTTP_REQUEST_CONTENT_LENGTH, // Deprecated in favor of HTTP_REQUEST_BODY_SIZE
        HttpIncubatingAttributes.HTTP_REQUEST_CONTENT_LENGTH_UNCOMPRESSED
    );
  }

  public static Long getHttpResponseContentLength(Attributes attributes) {
    return getValue(attributes,
        // The first present size key wins.
        HttpIncubatingAttributes.HTTP_RESPONSE_BODY_SIZE,
        OldAttributeKeys.HTTP_RESPONSE_CONTENT_LENGTH, // Deprecated in favor of HTTP_RESPONSE_BODY_SIZE
        HttpIncubatingAttributes.HTTP_RESPONSE_CONTENT_LENGTH_UNCOMPRESSED
    );
  }

  public static String getHttpUrl(Attributes attributes) {
    return getValue(attributes,
        // url.full
        UrlAttributes.URL_FULL,
        OldAttributeKeys.HTTP_URL // Deprecated in favor of url.full
    );
  }

  /**
   * Client address is tried before server address, so when both are set the client side is
   * returned.
   */
  public static String getNetPeerName(Attributes attributes) {
    return getValue(attributes,
        ClientAttributes.CLIENT_ADDRESS,
        ServerAttributes.SERVER_ADDRESS,
        OldAttributeKeys.NET_PEER_NAME // Deprecated in favor of SERVER_ADDRESS.
    );
  }

  /**
   * Unlike getNetPeerName, server address comes first here, and the legacy host keys are only
   * tried after it.
   */
  public static String getHttpHost(Attributes attributes) {
    return getValue(attributes,
        ServerAttributes.SERVER_ADDRESS,
        OldAttributeKeys.HTTP_HOST, // Deprecated in favor of SERVER_ADDRESS
        OldAttributeKeys.NET_HOST_NAME
    );
  }

  /**
   * With both DB keys set, the newer DB_SYSTEM_NAME value wins.
   */
  public static String getDbSystem(Attributes attributes) {
    return getValue(attributes,
        DbIncubatingAttributes.DB_SYSTEM_NAME,
        DbIncubatingAttributes.DB_SYSTEM // Deprecated in favor of DB_SYSTEM_NAME
    );
  }

  /**
   * A one-key call still goes through getValue for its null and empty checks.
   */
  public static String getDbCollectionName(Attributes attributes) {
    return getValue(attributes,
        DbAttributes.DB_COLLECTION_NAME
    );
  }

  public static String getDbOperationName(Attributes attributes) {
    return getValue(attributes,
        DbAttributes.DB_OPERATION_NAME
    );
  }

  public static String getDbQuerySummary(Attributes attributes) {
    return getValue(attributes,
        DbAttributes.DB_QUERY_SUMMARY
    );
  }

  public static String getMessagingSystem(Attributes attributes) {
    return getValue(attributes, MessagingIncubatingAttributes.MESSAGING_SYSTEM);
  }

  public static String getMessagingOperationName(Attributes attributes) {
    return getValue(attributes, MessagingIncubatingAttributes.MESSAGING_OPERATION_NAME);
  }

  public static String getMessagingDestinationName(Attributes attributes) {
    return getValue(attributes, MessagingIncubatingAttributes.MESSAGING_DESTINATION_NAME);
  }

  public static String getMessagingDestinationTemplate(Attributes attributes) {
    return getValue(attributes, MessagingIncubatingAttributes.MESSAGING_DESTINATION_TEMPLATE);
  }
  /**
   * Gets the value for the first non-null attribute key, returning null when attributes are empty or no key matches.
   */
  @Nullable
  static <T> T getValue(Attributes attributes, AttributeKey<T>... keys) {
    // Null or empty attributes give null before any key is read; with no keys passed, the loop is
    // skipped and null is returned too.
    if (attributes == null || attributes.isEmpty()) {
      return null;
    }

    for (AttributeKey<T> key : keys) {
      // A key whose value is null counts as absent, so the search moves on to the next key.
      if (isKeyPresent(attributes, key)) {
        return attributes.get(key);
      }
    }
    return null;
  }

  static boolean isKeyPresent(Attributes attributes, AttributeKey<?> key) {
    return attributes.get(key) != null;
  }

  /** http.target = path + query but redacts fragment */
  public static String getHttpTarget(Attributes attributes) {
    // The legacy target is returned as stored when set, without splitting; only otherwise are the
    // current URL parts joined. Attributes must be non-null here, since they are read directly
    // without getValue's check.
    if (isKeyPresent(attributes, OldAttributeKeys.HTTP_TARGET)) {
      return attributes.get(OldAttributeKeys.HTTP_TARGET);
    }

    String path = attributes.get(UrlAttributes.URL_PATH);
    String query = attributes.get(UrlAttributes.URL_QUERY);
    // An empty or missing path gives null even when a query exists, since a query alone is never
    // returned.
    if (StringUtils.isEmpty(path)) {
      return null;
    } else if (StringUtils.isEmpty(query)) {
      return path;
    }
    // For example, path /a and query b=1 give /a?b=1.
    return String.format("%s?%s", path, query);
  }

  /** Returns the path, redacting any query parameters or fragment. */
  public static String getUrlPath(Attributes attributes) {
    // The current path key wins whenever it is non-empty; attributes must not be null.
    String path = attributes.get(UrlAttributes.URL_PATH);
    if (!StringUtils.isEmpty(path)) {
      return path;
    }

    // Otherwise, attempt to read from the deprecated "http.target"
    String target = attributes.get(OldAttributeKeys.HTTP_TARGET);
    if (StringUtils.isEmpty(target)) {
      return null;
    }
    // Cutting at whichever of ? or # comes first drops the query and fragment: /a/b?x=1#f becomes
    // /a/b.
    int cut = indexOfEarliest(target, '?', '#');
    String stripped = cut < 0 ? target : target.substring(0, cut);
    // A target starting with ? or #, such as ?x=1, leaves an empty string, which is reported as
    // null.
    return StringUtils.isEmpty(stripped) ? null : stripped;
  }

  /** Returns {@link String#indexOf(int)} of either {@code a} or {@code b}, whichever is first. */
  private static int indexOfEarliest(String text, char a, char b) {
    // For /a#f?q the ? is at 4 and the # at 2, so 2 is returned; -1 is returned only when neither
    // character occurs.
    int indexA = text.indexOf(a), indexB = text.indexOf(b);
    if (indexA < 0) return indexB;
    if (indexB < 0) return indexA;
    return Math.min(indexA, indexB);
  }
}
