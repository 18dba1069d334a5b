/*
 * Declares the calls an ad service can receive through a Binder-style interface. These cover
 * starting, pausing, resuming and destroying ads, setting up adapters, loading banner,
 * interstitial, rewarded, native and app-open ads, and reading state back as Bundles or typed
 * objects. Many calls take an IObjectWrapper for the context and a zzm request, and the load calls
 * report back through an fw7 listener. Every method declares RemoteException, so callers must
 * handle a failed cross-process call.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.client.zzr;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzbky;
import com.google.android.gms.internal.ads.zzbwv;

import java.util.List;

/**
 * Extending IInterface means each implementation must provide asBinder(), which links it to the
 * Binder that carries these calls.
 */
public interface RemoteAdManager extends IInterface {

  /**
   * IObjectWrapper is the Play services dynamic wrapper. It lets an object such as a Context pass
   * through this interface without being parcelled.
   */
  IObjectWrapper getWrappedContext() throws RemoteException;

  void destroyAd(IObjectWrapper wrappedContext) throws RemoteException;

  void pauseAd(IObjectWrapper wrappedContext) throws RemoteException;

  void resumeAd(IObjectWrapper wrappedContext) throws RemoteException;

  void startAds() throws RemoteException;

  /**
   * Takes the wrapped context, a ts7 and a raw List of adapters, and returns nothing, so any
   * outcome comes back by other means.
   */
  void initializeAdapters(IObjectWrapper wrappedContext, ts7 remoteExecutor,
      List adapters) throws RemoteException;

  void stopAds() throws RemoteException;

  void resetAds() throws RemoteException;

  boolean isInitialized() throws RemoteException;

  boolean isReady() throws RemoteException;

  void showAd(IObjectWrapper wrappedContext) throws RemoteException;

  void showAdWithOptions(IObjectWrapper wrappedContext, zzm request, @Nullable String debugConfig,
      g18 debugCallback, String adIdentityKey)
      throws RemoteException;

  gw7 getInitializer() throws RemoteException;

  void clearCache() throws RemoteException;

  void checkAdCompatibility(zzm request, String adUnitId, String callingPackage) throws RemoteException;

  /**
   * adOptionsParcel may be null. The list of strings and the fw7 listener are passed together with
   * the request and the ad unit id.
   */
  void loadAdWithCallbacks(IObjectWrapper wrappedContext, zzm request, String adUnitId, String resetOrShowString,
      fw7 listener, @Nullable zzbky adOptionsParcel, List nachosString)
      throws RemoteException;

  void setTestDevices(IObjectWrapper wrappedContext, g18 debugCallback,
      List testDevices) throws RemoteException;

  void setAdUnitId(zzm request, String adUnitId) throws RemoteException;

  /**
   * The three banner loads share the context, zzr size, request and fw7 listener. This one takes
   * only an adUnitId, the next adds one extra string, and the third replaces adUnitId with two
   * other strings.
   */
  void loadBannerAd(IObjectWrapper wrappedContext, zzr adSize, zzm request, String adUnitId,
      fw7 listener) throws RemoteException;

  void loadBannerAdCustom(IObjectWrapper wrappedContext, zzr adSize, zzm request, String adUnitId,
      String additionalParam, fw7 listener) throws RemoteException;

  void loadBannerAdWithMetadata(IObjectWrapper wrappedContext, zzr adSize, zzm request, String additionalParam,
      String adMobMarker, fw7 listener) throws RemoteException;

  void loadInterstitialAd(IObjectWrapper wrappedContext, zzm request, String adUnitId,
      fw7 listener) throws RemoteException;

  void loadInterstitialAdWithMetadata(IObjectWrapper wrappedContext, zzm request, String adUnitId,
      fw7 listener) throws RemoteException;

  void loadRewardedAd(IObjectWrapper wrappedContext, zzm request, String adUnitId,
      fw7 listener) throws RemoteException;

  void loadNativeAd(IObjectWrapper wrappedContext, zzm request, String adUnitId,
      String adMarkerOrLocationUrl, fw7 listener) throws RemoteException;

  /**
   * Both this method and getNativeAdOptions return a zzbwv.
   */
  zzbwv getAdapterInfoStore() throws RemoteException;

  zzbwv getNativeAdOptions() throws RemoteException;

  void loadAppOpenAd(IObjectWrapper wrappedContext, zzm request, String adUnitId,
      fw7 listener) throws RemoteException;

  /**
   * Takes a plain boolean, so the muted flag is set directly, without a wrapped context.
   */
  void setMuted(boolean isMuted) throws RemoteException;

  kw7 getAdapterInfo() throws RemoteException;

  rc9 getVideoController() throws RemoteException;

  /**
   * The three Bundle getters return their data as key-value bundles rather than typed objects.
   */
  Bundle getDebugInfo() throws RemoteException;

  Bundle getAdMetadata() throws RemoteException;

  Bundle getAdInfo() throws RemoteException;

  iw7 getMediationFactory() throws RemoteException;

  jw7 getSignalProvider() throws RemoteException;

  void reloadAds() throws RemoteException;

  xo7 getMediationInfo() throws RemoteException;
}
