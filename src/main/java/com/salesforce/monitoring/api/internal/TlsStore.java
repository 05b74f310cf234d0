/*
 * Supplies an SSLContext and X509TrustManager for TLS; isValid reports whether both can be
 * obtained, treating any exception from either getter as invalid and logging it at debug level.
 */
package com.salesforce.monitoring.api.internal;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface TlsStore {

  Logger logger = LoggerFactory.getLogger(TlsStore.class);

  SSLContext getSslContext();

  X509TrustManager getTrustManager();

  default boolean isValid() {
    try {
      getSslContext();
      getTrustManager();
      return true;
    } catch (Exception e) {
      logger.debug("Failed to validate Tls certificate", e);
      return false;
    }
  }
}
