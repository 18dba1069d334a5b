/*
 * Declares the contract for an ad view controller that also receives click and ad-event callbacks.
 * It combines listener wiring, size and video settings, ad loading and lifecycle control in one
 * interface. Implementations receive their collaborators through initialize, where every one may
 * be null. Ads are then loaded through one of three loadAd variants, which differ only in the
 * extra objects passed with the request. The app event listener setter and getter use the same
 * SequenceCounter type, so what one stores is the kind the other returns.
 */
package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

public interface AdInteractionListener extends AdClickListener, AdEventCallback {
    /**
     * Re-declared from a parent interface so the click callback is part of this interface's own
     * contract; onAdImpression and onAdOpened below are re-declared the same way.
     */
    @Override
    void onAdClicked();

    void setAdEventListener(ResultListener4 adEventListener);

    void setAdMetadataListener(Executable adMetadataListener);

    Listener getVideoController();

    void setAppEventListener(SequenceCounter appEventListener);

    SequenceCounter getAppEventListener();

    void destroy();

    void setPreferredSize(int width, int height);

    void setLogoUri(Uri uri);

    void setManualImpressionsEnabled(boolean enabled);

    void setVideoMuted(boolean muted);

    void setAutoPlay(boolean autoPlay);

    void setAdSizeInternal(int width, int height, boolean flag);

    void initialize(@Nullable AdClickListener clickListener, @Nullable EventListener4 eventListener,
        @Nullable AdEventListener6 adEventListener, @Nullable EventListener5 secondaryEventListener,
        @Nullable OverlayListener overlayListener, boolean enabled, @Nullable PlaybackSettings playbackSettings,
        @Nullable EnvSource envSource, @Nullable SizeChangeListener sizeChangeListener,
        @Nullable AdViewBridge viewBridge, @Nullable com.google.android.gms.internal.ads.qk adData,
        @Nullable AdRequestDispatcher requestDispatcher, @Nullable Listener videoListener,
        @Nullable ResourceHandler resourceHandler, @Nullable AdEventCallback eventCallback,
        @Nullable MessageHandler messageHandler, @Nullable ActionHandler actionHandler,
        @Nullable PersistentDataHandler dataHandler, @Nullable AdRequestData request,
        @Nullable ImpressionReporter impressionReporter, @Nullable TrackingHandler trackingHandler,
        @Nullable SequenceCounter sequenceCounter);

    void setVideoListener(AdConfig5 listener);

    void loadAd(AdRequestData request);

    /**
     * Unlike plain loadAd, this variant passes the ad data and the request dispatcher along with
     * the request, and either may be null.
     */
    void loadAdWithCallbacks(AdRequestData request, @Nullable com.google.android.gms.internal.ads.qk adData,
        @Nullable AdRequestDispatcher requestDispatcher);

    @Override
    void onAdImpression();

    @Override
    void onAdOpened();

    /**
     * Same shape as loadAdWithCallbacks, but the third argument is a video Listener, the same type
     * that getVideoController returns.
     */
    void loadAdForVideo(AdRequestData request, @Nullable com.google.android.gms.internal.ads.qk adData,
        @Nullable Listener videoListener);

    EnvSource getAdListener();

    void setSecondaryAdListener(@Nullable EnvSource listener);

    void setOnPaidEventListener(@Nullable AdViewBridge bridge);

    boolean isLoading();

    void pause();

    void resume();

    void startVideo();

    void stopVideo();
}
