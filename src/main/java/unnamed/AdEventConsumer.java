/*
 * Success callback that binds an AdWebView2 to the stored slot and source. When flags in
 * ServiceRegistry's third store allow, it also has the view's listener load with callbacks and
 * video params and take the slot as its video listener.
 */
package unnamed;

import java.util.Objects;

final class AdEventConsumer implements ResultCallback20 {

   final AdConfig5 adSlot;
   final Metadata3 adSource;
   final AdRequest adSink;
   final DeviceInfo4 adConfig;

   AdEventConsumer(DeviceInfo4 config, AdConfig5 slot, Metadata3 source, AdRequest sink) {
      this.adSlot = slot;
      this.adSource = source;
      this.adSink = sink;
      // Only the config is null-checked; the other three fields may hold null.
      Objects.requireNonNull(config);
      this.adConfig = config;
   }

   @Override
   public final void onFailure(Throwable error) {
   }

   @Override
   public final void onSuccess(Object result) {
      // The result must be an AdWebView2, or this cast throws ClassCastException.
      AdWebView2 webView = (AdWebView2) result;
      AdConfig5 slot = this.adSlot;
      webView.setAdListeners(slot, this.adSource);
      AdInteractionListener listener = webView.getAdRequestInfo();
      ConfigFlag loadFlag = ConfigKeys.loadWithCallbacks;
      // Each flag check also requires a non-null listener, so a web view without one only gets its
      // slot and source listeners.
      if((Boolean) ServiceRegistry.getThirdStore().get(loadFlag) && listener != null) {
         DeviceInfo4 config = this.adConfig;
         com.google.android.gms.internal.ads.qk params = config.getParams();
         AdRequestDispatcher dispatcher = config.getDispatcher();
         AdRequest sink = this.adSink;
         listener.loadAdWithCallbacks(sink, params, dispatcher);
         listener.loadAdForVideo(sink, config.getParams(), config.getVideoParams());
      }

      ConfigFlag videoFlag = ConfigKeys.videoListener;
      if((Boolean) ServiceRegistry.getThirdStore().get(videoFlag) && listener != null) {
         listener.setVideoListener(slot);
      }
   }
}
