/*
 * Opens an ad overlay activity for the ad's web view. launchOverlay may first swap in a newly
 * built web view. It then gathers video and context values into a zzl, wraps them with the config,
 * the web view and the callbacks in an AdOverlayInfoParcel, and hands that to
 * AdOverlayActivityLauncher. All collaborators arrive through the constructor and stay in final
 * fields, so one instance launches overlays for one ad configuration.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.zzl;
import com.google.android.gms.internal.ads.rv;
import com.google.android.gms.internal.ads.zzcko;
import com.google.android.gms.internal.ads.zzejw;

final class AdOverlayLauncherImpl implements AdOverlayLauncher {

  private final AdConfig5 adConfig;
  private final AdLoader2 adLoader;
  private final AdWebView2 adWebView;
  private final PlaybackSettings videoController;
  private final boolean videoEnabled;
  private final Context context;
  private final ConfigSource2 adRequestHolder;
  private final VersionInfoParcel versionInfo;
  private final zzejw overlayCallback;
  private final Environment2 overlayListener;
  private final Listener overlayPolicy;
  private final AdRequestFactory adWebViewFactory;

  AdOverlayLauncherImpl(
      final Context context,
      final AdRequestFactory adWebViewFactory,
      final ConfigSource2 adRequestHolder,
      final VersionInfoParcel versionInfo,
      final AdConfig5 adConfig,
      final AdLoader2 adLoader,
      final AdWebView2 adWebView,
      final PlaybackSettings videoController,
      final boolean videoEnabled,
      final zzejw overlayCallback,
      final Environment2 overlayListener,
      final Listener overlayPolicy) {
    this.context = context;
    this.adWebViewFactory = adWebViewFactory;
    this.adRequestHolder = adRequestHolder;
    this.versionInfo = versionInfo;
    this.adConfig = adConfig;
    this.adLoader = adLoader;
    this.adWebView = adWebView;
    this.videoController = videoController;
    this.videoEnabled = videoEnabled;
    this.overlayCallback = overlayCallback;
    this.overlayListener = overlayListener;
    this.overlayPolicy = overlayPolicy;
  }

  @Override
  public final void launchOverlay(
      final boolean clickedFromTheOverlay,
      final Context requestActivityContext,
      final AdEvent adEvent) {
    // Resolved before the try block, so a failure here is not caught by the zzcko handler below.
    AdServiceComponents loaderHost = (AdServiceComponents) rv.zzt(adLoader);

    try {
      boolean useCustomClose = this.adWebView.isExpanded();
      // Starts as the stored web view and is replaced only on the rebuild path; every step after
      // the if uses whichever view results.
      AdWebView2 adWebView = this.adWebView;
      if (useCustomClose) {
        ConfigFlag cacheKey = ConfigKeys.EXPANDED_WEBVIEW;
        if ((Boolean) ServiceRegistry.getThirdStore().getValue(
            cacheKey)) {
          // The new view is built from the request holder's spec and gets the loader host's ad
          // config. It is attached with the video controller only when video is enabled, and null
          // otherwise.
          adWebView = adWebViewFactory.buildAdLoader(adRequestHolder.webViewSpec, null, null);
          AdUtils.applyConfig(adWebView, loaderHost.getAdConfig());
          new AdSessionTracker();
          loaderHost.getAdInfo().attach(adWebView, true, this.videoEnabled ? this.videoController : null, overlayListener);
          adWebView.getAdRequestInfo().setEventListener(new ConnectionEventListener(adWebView));
          // the lambda needs an effectively final reference to the rebuilt web view
          final AdWebView2 reloadTarget = adWebView;
          adWebView.getAdRequestInfo()
              .setCallback(() -> {
                reloadTarget.reload();
              });
          AdResponse2 baseAdResponse = adConfig.response;
          // Fills the rebuilt view with the configured response's base URL and HTML.
          adWebView.loadBaseContent(baseAdResponse.baseUrl, baseAdResponse.html, null);
        }
      }
      adWebView.setCanGoBack(true);
      // With video disabled, these three values become false, false and 0.0f without the video
      // controller being called; the context check does not depend on video.
      boolean mute = videoEnabled ? videoController.getFlag(false) : false;
      ServiceLocator4.getEventLogger();
      boolean contextFlag = ContextChecks.check(this.context);
      boolean muteOnStart = videoEnabled && videoController.isEnabled();
      float muteVolume = videoEnabled ? videoController.getVolume() : 0.0f;
      zzl adOverlayParams =
          new zzl(mute,
              contextFlag,
              muteOnStart,
              muteVolume,
              -1,
              clickedFromTheOverlay,
              this.adConfig.overlayFlag,
              this.adConfig.secondOverlayFlag);
      // A null event is skipped here and passed on as null in the parcel.
      if (adEvent != null) {
        adEvent.record();
      }
      ServiceLocator4.getNetworkExecutor();
      Object creator = AdOverlayInfoParcel.CREATOR;
      // The overlay callback goes into the parcel only when the ad config reports that it uses
      // one; otherwise null is passed.
      AdOverlayInfoParcel adOverlayInfoParcel = new AdOverlayInfoParcel(
          null, loaderHost.getAdSlot(), null, adWebView, this.adConfig.overlayMode, this.versionInfo, this.adConfig.overlayText,
          adOverlayParams, this.adConfig.response.baseUrl,
          this.adConfig.response.html,
          this.adRequestHolder.requestLabel,
          adEvent,
          this.adConfig.usesOverlayCallback()
              ? this.overlayCallback
              : null,
          adWebView.getOriginalUrl());
      AdOverlayActivityLauncher.launch(requestActivityContext, adOverlayInfoParcel, true, overlayPolicy);
    } catch (final zzcko exception) {
      int logLevel = LogConfig.LEVEL;
      // A zzcko thrown while rebuilding, building or launching is logged and swallowed, so the
      // caller gets no signal that the overlay did not open.
      Log2.error("", exception);
    }
  }

  @Override
  @Nullable
  public final AdConfig5 getAdConfig() {
    return this.adConfig;
  }
}
