/*
 * Issues ad requests and routes their results. With request options, loadAd sends the id through a
 * RetryingRequester built from the shared service, executor, logger and clock. Without them, a
 * LoaderCallable bound to this dispatcher runs on responseCollector. Either way, the future, an
 * optional tracker and the caller's sinks are joined in an AdResponseCallback, which is handed to
 * rv.zzr with requestHandler. fetchAdResponse does a direct fetch and adds a header named by
 * config for some strings.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.util.client.zzt;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.List;

public final class AdRequestDispatcher {
  private final Context context;
  private final TaskExecutor requestHandler;
  private final FutureExecutor responseCollector;
  private final AdServiceClient adService;
  private final EventLogger configStore;
  private final AdConfig4 signalHandler;
  private final ClockSource clock;

  AdRequestDispatcher(Context context, TaskExecutor requestHandler, FutureExecutor responseCollector,
      AdServiceClient adService, EventLogger configStore,
      AdConfig4 signalHandler, ClockSource clock) {
    this.context = context;
    this.requestHandler = requestHandler;
    this.responseCollector = responseCollector;
    this.adService = adService;
    this.configStore = configStore;
    this.signalHandler = signalHandler;
    this.clock = clock;
  }

  /**
   * The header map is used only when REQUEST_HEADER_ENABLED is true and the event logger matches
   * str exactly or by prefix; otherwise fetch gets null. When clock yields null, the map stays
   * empty, so fetch receives an empty map rather than null.
   */
  final zzt fetchAdResponse(String str) {
    ConfigKey configKey = ConfigKeys.REQUEST_HEADER_ENABLED;
    boolean enabled = (Boolean) ServiceRegistry.getThirdStore().getValue(configKey);
    AdServiceClient service = this.adService;
    zzt response;
    if (enabled && (ServiceLocator4.getEventLogger().matchesExact(str) || ServiceLocator4.getEventLogger().matchesPrefix(str))) {
      String headerValue = this.clock.getValue();
      HashMap map = new HashMap<>();
      if (headerValue != null) {
        ConfigKey nameKey = ConfigKeys.REQUEST_HEADER_NAME;
        map.put((String) ServiceRegistry.getThirdStore().getValue(nameKey), headerValue);
      }
      response = service.fetch(str, map);
    } else {
      response = service.fetch(str, null);
    }
    return response;
  }

  final AdServiceClient getAdService() {
    return this.adService;
  }

  final AdConfig4 getSignalHandler() {
    return this.signalHandler;
  }
  
  public final void loadAds( List list, @Nullable RequestOptions options) {
    for (String str : (List<String>) list) {
      loadAd(str, options, null, null);
    }
  }
  
  public final void loadAd(String adId, @Nullable RequestOptions options, @Nullable DataResult dataResult, @Nullable CompositeProvider3 compositeProvider3) {
    // The tracker exists only when AdConfig4.isSupported() and TRACKING_ENABLED both hold. It is
    // started before the request is made, and a null tracker is passed to the callback as is.
    Callback7 tracker = AdConfig4.isSupported() && (Boolean) Flags.TRACKING_ENABLED.get() ? 
        Callback7.create(context, 14) : null;
    if (tracker != null) {
      tracker.start();
    }
    ListenableFuture future;
    if (options != null) {
      future = new RetryingRequester(options.getConfig(), adService, responseCollector, configStore, clock)
          .enqueue(adId);
    } else {
      future = responseCollector.submit(
          new LoaderCallable(this, adId));
    }
    com.google.android.gms.internal.ads.rv.zzr(future, new AdResponseCallback(this, tracker, dataResult, compositeProvider3), requestHandler);
  }
}
