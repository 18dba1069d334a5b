/*
 * Declares the calls on a remote ad object reached through Android's Binder interface, so every
 * method may throw RemoteException when the cross-process call fails. Most members pair a setter
 * for an id, size, option or listener with a getter, alongside lifecycle calls such as loadAd,
 * show, pause, resume, dismiss and destroy. The interface holds no state or call order of its own;
 * any rules for them live in the implementation.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzee;
import com.google.android.gms.ads.internal.client.zzfw;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.client.zzr;
import com.google.android.gms.ads.internal.client.zzx;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface AdManager3 extends IInterface {
  boolean isInitialized() throws RemoteException;

  boolean isSuspended() throws RemoteException;

  void setCallback(@Nullable AdCallback callback) throws RemoteException;

  void setAdUnitId(String id) throws RemoteException;

  void setCustomData(String data) throws RemoteException;

  VideoController getVideoController() throws RemoteException;

  void setFullScreenCallback(@Nullable zzfw callback) throws RemoteException;

  void setAppEventListener(@Nullable zzee listener) throws RemoteException;

  /**
   * Takes a zzx, while getAdSize and setAdSizeOption use zzr, so these size calls are not
   * interchangeable.
   */
  void setAdSize(zzx size) throws RemoteException;

  void setOnPaidEventListener(AdResponseListener callback) throws RemoteException;

  void setManualImpressionsEnabled(boolean enabled) throws RemoteException;

  void setVideoOptions(AdServiceProxy3 options) throws RemoteException;

  /**
   * Takes the request together with its listener; checkRequest takes the same zzm request type and
   * answers with a boolean.
   */
  void loadAd(zzm request, AdListener3 listener) throws RemoteException;

  void attachView(IObjectWrapper viewWrapper) throws RemoteException;

  void setVideoCallback(AdCallbacks callbacks) throws RemoteException;

  void setCooldown(long millis) throws RemoteException;

  long getLastLoadTime() throws RemoteException;

  void setSettings(com.google.android.gms.ads.internal.client.n0 settings) throws RemoteException;

  IObjectWrapper getWrappedView() throws RemoteException;

  void destroy() throws RemoteException;

  boolean canShow() throws RemoteException;

  void setMediaCallback(@Nullable MediaContentCallback mediaCallback) throws RemoteException;

  boolean checkRequest(zzm request) throws RemoteException;

  void pause() throws RemoteException;

  void resume() throws RemoteException;

  void setAdListener(@Nullable RemoteEventListener callback) throws RemoteException;

  void setInterstitialListener(@Nullable RemoteCallback2 callback) throws RemoteException;

  Bundle getAdInfo() throws RemoteException;

  void show() throws RemoteException;

  void dismiss() throws RemoteException;

  zzr getAdSize() throws RemoteException;

  void setAdSizeOption(zzr size) throws RemoteException;

  void setOnCustomRenderListener(CustomRenderListener listener) throws RemoteException;

  void setNativeAdListener(BinderInterface binder, String id) throws RemoteException;

  String getMediationAdapterClassName() throws RemoteException;

  String getResponseInfo() throws RemoteException;

  AdResponse getAdResponse() throws RemoteException;

  String getAdUnitId() throws RemoteException;

  RemoteEventListener getAdListenerInstance() throws RemoteException;

  /**
   * Returns MediaContentCallback, the type setMediaCallback takes, not the AdResponseListener
   * passed to setOnPaidEventListener.
   */
  MediaContentCallback getPaidEventListener() throws RemoteException;

  void setOnPublisherEventListener(@Nullable RemoteListener callback) throws RemoteException;

  void setOnAdMetadataListener(@Nullable RemoteRequest callback) throws RemoteException;

  void setMuted(boolean isMuted) throws RemoteException;
}
