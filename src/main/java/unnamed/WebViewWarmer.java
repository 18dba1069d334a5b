/*
 * Starts WebView preparation off the caller when the warmup setting is on, and records timing
 * around it. initializeAsync reads the warmup flag, chooses between the shared default executor
 * and a new pool sized from config, and submits a WebViewInitRunnable bound to this instance.
 * initWebView prepares the WebView through the event logger service, can send a latency event, and
 * can queue a StartupTimingRunnable on the follow-up executor. postStartupTiming stamps the time
 * and runs a StartupTimingCallback on the injected executor, and getEventLogger exposes the
 * listener within the package.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Initializes the WebView, optionally on a dedicated thread pool, and reports how long the startup
 * took when that is enabled.
 */
public final class WebViewWarmer {

  private final DefaultWorker executor;
  private final Listener eventLogger;

  WebViewWarmer(DefaultWorker executor, Listener eventLogger) {
    this.executor = executor;
    this.eventLogger = eventLogger;
  }

  /** Initializes the WebView and, when enabled, logs the time it took. */
  final void initWebView(Context context, VersionInfoParcel versionInfo) {
    // Read before prepareWebView so that the duration covers only the preparation call.
    long timestamp = ServiceLocator4.getSettingsHolder().elapsedRealtime();

    ServiceLocator4.getEventLogger().prepareWebView(context, versionInfo.afmaVersion);

    ConfigKey enabled = ConfigKeys.webviewStartupLatencyLogging;
    // Unboxing in the if throws NullPointerException if the config holds no value for this key;
    // the same holds for every flag and integer read below.
    Boolean configVal = (Boolean) ServiceRegistry.getConfig().get(enabled);
    if (configVal) {
      // The duration is the elapsedRealtime difference, sent as a decimal string; for example,
      // stamps of 1000 and 1250 send "250" under the key webview_startup_l.
      long duration = ServiceLocator4.getSettingsHolder().elapsedRealtime() - timestamp;

      LogEvent event = this.eventLogger.newEvent();
      event.put("action", "webview_startup_l");
      event.put("webview_startup_l", Long.toString(duration));

      event.send();
    }

    ConfigKey startupTimingEnabled = ConfigKeys.webviewStartupTiming;
    configVal = (Boolean) ServiceRegistry.getConfig().get(startupTimingEnabled);
    if (configVal) {
      // Controlled by its own flag, independent of the latency flag, and queued only after any
      // latency event has been sent.
      DirectExecutor.followUpExecutor.execute(new StartupTimingRunnable(this));
    }
  }

  final void postStartupTiming() {
    // The time is captured before submission and handed to the callback, so any queueing delay on
    // the executor comes after the stamp.
    long timestamp = ServiceLocator4.getSettingsHolder().elapsedRealtime();
    StartupTimingCallback callback = new StartupTimingCallback(this, timestamp);
    this.executor.execute(callback);
  }

  final Listener getEventLogger() {
    return this.eventLogger;
  }

  /**
   * Schedules the WebView initialization, if the setting is enabled.
   *
   * @param context the context used for the initialization.
   * @param versionInfo version information passed on to the initialization.
   */
  public final void initializeAsync(Context context, VersionInfoParcel versionInfo) {
    ConfigKey preCacheEnabled = ConfigKeys.webviewWarmupEnabled;
    Boolean shouldWarm = (Boolean) ServiceRegistry.getConfig().get(preCacheEnabled);
    // With warmup off, neither the pool nor the init runnable is created.
    if (!shouldWarm) {
      return;
    }

    Executor executor = DirectExecutor.defaultExecutor;

    ConfigKey configKey = ConfigKeys.webviewWarmupDedicatedPool;
    Boolean configVal = (Boolean) ServiceRegistry.getConfig().get(configKey);
    // Each call with this flag on creates a new pool. Core and maximum size are equal, and the
    // unbounded queue holds any extra tasks instead of growing the pool. A size of zero or less
    // makes the ThreadPoolExecutor constructor throw IllegalArgumentException.
    if (configVal) {
      ConfigKey configKeyInt = ConfigKeys.webviewWarmupThreadPriority;
      int threadPriority = (Integer) ServiceRegistry.getConfig().get(configKeyInt);
      AdWorkerThreadFactory threadFactory = new AdWorkerThreadFactory(threadPriority);
      configKeyInt = ConfigKeys.webviewWarmupPoolSize;
      int threadPoolSize = (Integer) ServiceRegistry.getConfig().get(configKeyInt);
      ThreadPoolExecutor pool =
          new ThreadPoolExecutor(
              threadPoolSize,
              threadPoolSize,
              10L,
              TimeUnit.SECONDS,
              new LinkedBlockingQueue<Runnable>(),
              threadFactory);
      // Lets even core threads end after 10 idle seconds, so the pool keeps no threads alive once
      // warmup work stops.
      pool.allowCoreThreadTimeOut(true);
      executor = pool;
    }

    // Runs on the default executor unless the dedicated pool replaced it above.
    executor.execute(
        new WebViewInitRunnable(this, context, versionInfo));
  }
}
