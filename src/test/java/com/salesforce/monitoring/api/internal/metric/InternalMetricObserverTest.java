/*
 * Checks the default getReason of InternalMetricObserver with no implementing class, using a JDK
 * proxy whose handler sends every call to the interface's default method.
 */
package com.salesforce.monitoring.api.internal.metric;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

class InternalMetricObserverTest {

  @Test
  void reasonIsTheSimpleClassNameOrUnknown() {
    // InvocationHandler.invokeDefault runs the default body, so an abstract method called on this
    // proxy would throw instead.
    InternalMetricObserver observer = (InternalMetricObserver) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] {InternalMetricObserver.class},
        InvocationHandler::invokeDefault);

    assertEquals("IOException", observer.getReason(new IOException("closed")));
    // A null throwable must give the fallback text, not a NullPointerException.
    assertEquals("unknown", observer.getReason(null));
  }
}
