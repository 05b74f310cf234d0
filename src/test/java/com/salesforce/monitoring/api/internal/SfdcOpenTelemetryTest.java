/*
 * Checks how the SfdcOpenTelemetry singleton is built, shared, reset and falls back to the global
 * instance. It also checks that the event logger placeholder is swapped for a real logger once and
 * restored on reset. Further tests cover ApmException's message and text form, and when a TlsStore
 * counts as valid. Tear-down resets both the singleton and the global so each test starts with
 * neither set.
 */
package com.salesforce.monitoring.api.internal;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.opentelemetry.api.GlobalOpenTelemetry;
import io.opentelemetry.api.incubator.logs.ExtendedLogger;
import io.opentelemetry.sdk.OpenTelemetrySdk;
import io.opentelemetry.sdk.metrics.SdkMeterProvider;
import io.opentelemetry.sdk.trace.SdkTracerProvider;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SfdcOpenTelemetryTest {

  @AfterEach
  void tearDown() {
    TestTelemetry.reset();
  }

  @Test
  void buildSingletonUsesHandedProvidersAndFallsBackToGlobal() {
    // The global instance has only a meter provider, so a meter provider taken from it can be told
    // apart from one the builder made.
    OpenTelemetrySdk global = OpenTelemetrySdk.builder().setMeterProvider(SdkMeterProvider.builder().build()).build();
    GlobalOpenTelemetry.set(global);
    SdkTracerProvider tracers = SdkTracerProvider.builder().build();

    // The tracer provider comes from the builder, while the meter provider, not handed in, is
    // taken from the global.
    SfdcOpenTelemetry first = SfdcOpenTelemetry.builder().setTracerProvider(tracers).buildSingleton();
    // A second buildSingleton returns the first instance and ignores its own providers.
    SfdcOpenTelemetry second =
        SfdcOpenTelemetry.builder().setTracerProvider(SdkTracerProvider.builder().build()).buildSingleton();

    assertSame(tracers, first.getTracerProvider());
    assertSame(global.getMeterProvider(), first.getMeterProvider());
    assertSame(first, second);
    assertSame(first, SfdcOpenTelemetry.get());
  }

  @Test
  void handingInEveryProviderLeavesTheGlobalFreeToBeSet() {
    OpenTelemetrySdk sdk = OpenTelemetrySdk.builder().build();
    SfdcOpenTelemetry.builder().setTracerProvider(sdk.getTracerProvider()).setMeterProvider(sdk.getMeterProvider())
        .setLoggerProvider(sdk.getLogsBridge()).setPropagators(sdk.getPropagators()).buildSingleton();

    // GlobalOpenTelemetry.set throws once the global has been set or read, so passing here shows
    // that handing in all four providers left it untouched.
    assertDoesNotThrow(() -> GlobalOpenTelemetry.set(sdk));
  }

  @Test
  void getBuildsLazilyAndResetForTestStartsOver() {
    // With nothing handed in, get builds a new instance instead of returning the default one.
    SfdcOpenTelemetry built = SfdcOpenTelemetry.get();
    assertNotSame(SfdcDefaultOpenTelemetry.getInstance(), built);
    assertSame(built, SfdcOpenTelemetry.get());

    SfdcOpenTelemetry.resetForTest();
    assertNotSame(built, SfdcOpenTelemetry.get());
  }

  @Test
  void eventLoggerIsBuiltOnceAndTheDefaultRecordsNothing() {
    TestTelemetry telemetry = new TestTelemetry();
    ExtendedLogger placeholder = SfdcDefaultEventLogger.getInstance();
    // A record emitted through the placeholder is discarded, so nothing reaches the in-memory
    // exporter.
    placeholder.logRecordBuilder().setEventName("Ignored").emit();

    // The first call builds the real logger and puts it in place of the placeholder; later calls
    // return the same object.
    ExtendedLogger emitter = SfdcOpenTelemetry.eventLogger();

    assertNotSame(placeholder, emitter);
    assertSame(emitter, SfdcOpenTelemetry.eventLogger());
    assertTrue(telemetry.records().isEmpty());
    SfdcOpenTelemetry.resetForTest();
    // After a reset the placeholder is back in EMITTER, so the next eventLogger call builds a new
    // logger.
    assertSame(placeholder, SfdcOpenTelemetry.EMITTER.get());
  }

  @Test
  void apmExceptionTakesItsMessageFromTheCode() {
    ApmException e = new ApmException(ApmErrorCode.INVALID_TRACES_EXPORTER_TYPE);

    assertEquals(ApmErrorCode.INVALID_TRACES_EXPORTER_TYPE.getMessage(), e.getMessage());
    // The string form names only the error code, not the message.
    assertEquals("ApmException{apmErrorCode=INVALID_TRACES_EXPORTER_TYPE}", e.toString());
  }

  @Test
  void tlsStoreIsValidUnlessAGetterThrows() {
    // Getters that return null still count as valid; only a getter that throws makes the store
    // invalid.
    assertTrue(tlsStore(false).isValid());
    assertFalse(tlsStore(true).isValid());
  }

  private static TlsStore tlsStore(boolean failing) {
    return new TlsStore() {
      @Override
      public SSLContext getSslContext() {
        return null;
      }

      @Override
      public X509TrustManager getTrustManager() {
        if (failing) {
          throw new IllegalStateException("no trust manager");
        }
        return null;
      }
    };
  }
}
