/*
 * Puts a checked-exception front over a RemoteAdManager. Each method makes one delegate call and
 * wraps any Context argument with ObjectWrapper.wrap first. Any Throwable, including runtime
 * exceptions and errors, is rethrown as zzfkk with the original as its cause. Results pass through
 * unchanged, except getAdView, which unwraps the delegate's object into a View. Several method
 * names differ from the delegate method they call, so the call inside is the reliable description.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.client.zzr;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.zzbky;
import com.google.android.gms.internal.ads.zzbwv;
import com.google.android.gms.internal.ads.zzfkk;

import java.util.List;

public final class RemoteAdWrapper {
    /**
     * This is the only state. Every call goes straight to it, and nothing is cached or checked
     * between calls.
     */
    private final RemoteAdManager delegate;

    public RemoteAdWrapper(RemoteAdManager delegate) {
        this.delegate = delegate;
    }

    /**
     * Hands the wrapped context, the listener and the settings list to initializeAdapters as
     * given.
     */
    public final void initialize(Context context, ServiceCallback listener, List settings) throws zzfkk {
        try {
            delegate.initializeAdapters(ObjectWrapper.wrap(context), listener, settings);
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Returns whatever getNativeAdOptions yields, which may be null.
     */
    @Nullable
    public final zzbwv getMediationAdapter() throws zzfkk {
        try {
            return delegate.getNativeAdOptions();
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Returns getAdLoaderBuilder's result, which may be null.
     */
    @Nullable
    public final zzbwv getOverlayAdapter() throws zzfkk {
        try {
            return delegate.getAdLoaderBuilder();
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Forwards to the delegate's getSignalProvider.
     */
    public final NativeAdProxy getVideoController() throws zzfkk {
        try {
            return delegate.getSignalProvider();
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Forwards to the delegate's getInitializer.
     */
    public final RemoteAdProxy3 getSettingsManager() throws zzfkk {
        try {
            return delegate.getInitializer();
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * The unwrap result is cast to View inside the try, so a non-View object in the wrapper also
     * surfaces as zzfkk.
     */
    public final View getAdView() throws zzfkk {
        try {
            return ObjectWrapper.unwrap(delegate.getWrappedContext());
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Forwards all six arguments to loadBannerAdWithMetadata in the same order, with the context
     * wrapped.
     */
    public final void loadBannerAd(Context context, zzr snapshot, zzm callback, String adUnitId, String metadata, AdEventListener4 listener) throws zzfkk {
        try {
            delegate.loadBannerAdWithMetadata(ObjectWrapper.wrap(context), snapshot, callback, adUnitId, metadata, listener);
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Returns the delegate's getMediationFactory result.
     */
    public final ObjectWrapperProvider getAdapterInfo() throws zzfkk {
        try {
            return delegate.getMediationFactory();
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Calls the delegate's startAds.
     */
    public final void destroy() throws zzfkk {
        try {
            delegate.startAds();
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Calls resumeAd with the wrapped context.
     */
    public final void pause(Context context) throws zzfkk {
        try {
            delegate.resumeAd(ObjectWrapper.wrap(context));
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Calls the delegate's stopAds.
     */
    public final void resume() throws zzfkk {
        try {
            delegate.stopAds();
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Takes the same arguments as loadBannerAd but routes them to loadBannerAdCustom.
     */
    public final void loadInterstitialAd(Context context, zzr snapshot, zzm callback, String adUnitId, String metadata, AdEventListener4 listener) throws zzfkk {
        try {
            delegate.loadBannerAdCustom(ObjectWrapper.wrap(context), snapshot, callback, adUnitId, metadata, listener);
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Takes no snapshot parameter and forwards to the delegate's loadNativeAd.
     */
    public final void loadRewardedAd(Context context, zzm callback, String adUnitId, String metadata, AdEventListener4 listener) throws zzfkk {
        try {
            delegate.loadNativeAd(ObjectWrapper.wrap(context), callback, adUnitId, metadata, listener);
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Calls the delegate's resetAds.
     */
    public final void showInterstitial() throws zzfkk {
        try {
            delegate.resetAds();
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Calls the delegate's releaseAds.
     */
    public final void showRewardedAd() throws zzfkk {
        try {
            delegate.releaseAds();
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Forwards to showAdWithOptions; in this signature the listener comes before the metadata,
     * unlike the AdEventListener4 loaders.
     */
    public final void loadNativeAd(Context context, zzm callback, @Nullable String adUnitId, AdEventCallback listener, String metadata) throws zzfkk {
        try {
            delegate.showAdWithOptions(ObjectWrapper.wrap(context), callback, null, listener, metadata);
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Passes both arguments straight to setAdUnitId.
     */
    public final void setAdUnit(zzm callback, String adUnitId) throws zzfkk {
        try {
            delegate.setAdUnitId(callback, adUnitId);
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Calls the delegate's clearCache.
     */
    public final void clearListeners() throws zzfkk {
        try {
            delegate.clearCache();
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Answers from the delegate's isReady, while the wrapper's isReady below answers from
     * isInitialized.
     */
    public final boolean isInitialized() throws zzfkk {
        try {
            return delegate.isReady();
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Forwards all seven arguments; nativeOptions may be null and is passed on as is.
     */
    public final void loadNativeAdMapper(Context context, zzm callback, String adUnitId, String metadata, AdEventListener4 listener, @Nullable zzbky nativeOptions, List settings) throws zzfkk {
        try {
            delegate.loadAdWithCallbacks(ObjectWrapper.wrap(context), callback, adUnitId, metadata, listener, nativeOptions, settings);
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Calls showAd with the wrapped context.
     */
    public final void showBanner(Context context) throws zzfkk {
        try {
            delegate.showAd(ObjectWrapper.wrap(context));
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Answers from the delegate's isInitialized.
     */
    public final boolean isReady() throws zzfkk {
        try {
            return delegate.isInitialized();
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Forwards the wrapped context, callback and list to setTestDevices.
     */
    public final void setSnapshot(Context context, AdEventCallback callback, List settings) throws zzfkk {
        try {
            delegate.setTestDevices(ObjectWrapper.wrap(context), callback, settings);
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Passes the flag straight to the delegate's setMuted.
     */
    public final void setMuted(boolean enabled) throws zzfkk {
        try {
            delegate.setMuted(enabled);
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Returns the delegate's getVideoController result.
     */
    public final VideoController getAdListener() throws zzfkk {
        try {
            return delegate.getVideoController();
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Returns the delegate's getAdapterInfo result.
     */
    public final AdapterInfoRemote getAdMetadata() throws zzfkk {
        try {
            return delegate.getAdapterInfo();
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Routed to the delegate's loadInterstitialAd.
     */
    public final void loadAppOpenAd(Context context, zzm callback, String adUnitId, AdEventListener4 listener) throws zzfkk {
        try {
            delegate.loadInterstitialAd(ObjectWrapper.wrap(context), callback, adUnitId, listener);
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Calls pauseAd with the wrapped context.
     */
    public final void showAppOpenAd(Context context) throws zzfkk {
        try {
            delegate.pauseAd(ObjectWrapper.wrap(context));
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Routed to the delegate's loadRewardedAd.
     */
    public final void loadRewardedInterstitial(Context context, zzm callback, String adUnitId, AdEventListener4 listener) throws zzfkk {
        try {
            delegate.loadRewardedAd(ObjectWrapper.wrap(context), callback, adUnitId, listener);
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Routed to the delegate's loadAppOpenAd.
     */
    public final void loadInterstitial(Context context, zzm callback, String adUnitId, AdEventListener4 listener) throws zzfkk {
        try {
            delegate.loadAppOpenAd(ObjectWrapper.wrap(context), callback, adUnitId, listener);
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }

    /**
     * Calls destroyAd with the wrapped context.
     */
    public final void showNative(Context context) throws zzfkk {
        try {
            delegate.destroyAd(ObjectWrapper.wrap(context));
        } catch (Throwable t) {
            throw new zzfkk(t);
        }
    }
}
