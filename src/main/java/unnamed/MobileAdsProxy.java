/*
 * Client-side proxy whose methods each fill the parcel returned by g() with their arguments in a
 * fixed order. Each void method hands that parcel and a number to i(); each method with a result
 * passes them to h() and reads the value from the returned reply parcel. Replies are decoded with
 * ParcelUtil, zzbwv.CREATOR or zzdz.zzb, then recycled before the method returns. The constructor
 * passes its String and IBinder unchanged to the superclass.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdz;
import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.ads.internal.client.zzr;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzbky;
import com.google.android.gms.internal.ads.zzbwv;

public final class MobileAdsProxy extends com.google.android.gms.internal.ads.g4 implements RemoteFlagSnapshot {

  @Override
  public final void initialize(IObjectWrapper iObjectWrapper, String str, Bundle bundle, Bundle bundle2, zzr sizeParcel, AdServiceInterface adServiceInterface) throws RemoteException {
    // Parcel fields are read back in write order, so this sequence is the layout the receiving
    // side expects; reordering, adding or dropping a write breaks the call that uses the value 1.
    Parcel data = g();
    ParcelUtil.writeStrongInterface(data, iObjectWrapper);
    data.writeString(str);
    ParcelUtil.writeParcelable(data, bundle);
    ParcelUtil.writeParcelable(data, bundle2);
    ParcelUtil.writeParcelable(data, sizeParcel);
    ParcelUtil.writeStrongInterface(data, adServiceInterface);
    i(data, 1);
  }

  @Override
  public final zzbwv getVersionInfo() throws RemoteException {
    // No arguments are written. The result is decoded with zzbwv.CREATOR before the reply is
    // recycled, since a recycled parcel must not be read.
    Parcel reply = h(g(), 2);
    zzbwv info = (zzbwv) ParcelUtil.readParcelable(reply, zzbwv.CREATOR);
    reply.recycle();
    return info;
  }

  @Override
  public final zzbwv getSdkVersionInfo() throws RemoteException {
    // Same shape as getVersionInfo; only the value passed to h differs, 3 instead of 2.
    Parcel reply = h(g(), 3);
    zzbwv info = (zzbwv) ParcelUtil.readParcelable(reply, zzbwv.CREATOR);
    reply.recycle();
    return info;
  }

  @Override
  public final VideoController getAdapterCreator() throws RemoteException {
    Parcel reply = h(g(), 5);
    // The strong binder read from the reply is handed to zzdz.zzb, and its result is returned as
    // the VideoController.
    VideoController controller = zzdz.zzb(reply.readStrongBinder());
    reply.recycle();
    return controller;
  }

  @Override
  public final void loadBannerAd(String str, String str2, zzm requestParcel, IObjectWrapper iObjectWrapper, AdEventListener2 adEventListener2, AdEventListener4 adEventListener4, zzr sizeParcel) throws RemoteException {
    // The two strings come first, then the request parcel, the wrapper and two listeners, with
    // sizeParcel last; loadNativeAd writes exactly this layout but passes 21 instead of 13.
    Parcel data = g();
    data.writeString(str);
    data.writeString(str2);
    ParcelUtil.writeParcelable(data, requestParcel);
    ParcelUtil.writeStrongInterface(data, iObjectWrapper);
    ParcelUtil.writeStrongInterface(data, adEventListener2);
    ParcelUtil.writeStrongInterface(data, adEventListener4);
    ParcelUtil.writeParcelable(data, sizeParcel);
    i(data, 13);
  }

  @Override
  public final void loadInterstitialAd(String str, String str2, zzm requestParcel, IObjectWrapper iObjectWrapper, AdEventListener3 adEventListener3, AdEventListener4 adEventListener4) throws RemoteException {
    // Like loadBannerAd without sizeParcel. loadRewardedAd, loadAppOpenAd,
    // loadRewardedInterstitialAd and loadAdManagerInterstitial write this same six-field layout
    // and differ only in the listener type in the fifth slot and the value passed to i.
    Parcel data = g();
    data.writeString(str);
    data.writeString(str2);
    ParcelUtil.writeParcelable(data, requestParcel);
    ParcelUtil.writeStrongInterface(data, iObjectWrapper);
    ParcelUtil.writeStrongInterface(data, adEventListener3);
    ParcelUtil.writeStrongInterface(data, adEventListener4);
    i(data, 14);
  }

  @Override
  public final boolean canShowAd(IObjectWrapper iObjectWrapper) throws RemoteException {
    // canShowAd, canShowRewardedAd and canShowInterstitialAd each send only the wrapper and read
    // one boolean from the reply; they differ only in the value passed to h: 15, 17 or 24.
    Parcel data = g();
    ParcelUtil.writeStrongInterface(data, iObjectWrapper);
    Parcel reply = h(data, 15);
    boolean result = ParcelUtil.readBoolean(reply);
    reply.recycle();
    return result;
  }

  @Override
  public final void loadRewardedAd(String str, String str2, zzm requestParcel, IObjectWrapper iObjectWrapper, AdServiceCallback adServiceCallback, AdEventListener4 adEventListener4) throws RemoteException {
    Parcel data = g();
    data.writeString(str);
    data.writeString(str2);
    ParcelUtil.writeParcelable(data, requestParcel);
    ParcelUtil.writeStrongInterface(data, iObjectWrapper);
    ParcelUtil.writeStrongInterface(data, adServiceCallback);
    ParcelUtil.writeStrongInterface(data, adEventListener4);
    i(data, 16);
  }

  @Override
  public final boolean canShowRewardedAd(IObjectWrapper iObjectWrapper) throws RemoteException {
    Parcel data = g();
    ParcelUtil.writeStrongInterface(data, iObjectWrapper);
    Parcel reply = h(data, 17);
    boolean result = ParcelUtil.readBoolean(reply);
    reply.recycle();
    return result;
  }

  @Override
  public final void loadAppOpenAd(String str, String str2, zzm requestParcel, IObjectWrapper iObjectWrapper, AdEventListener13 adEventListener13, AdEventListener4 adEventListener4) throws RemoteException {
    Parcel data = g();
    data.writeString(str);
    data.writeString(str2);
    ParcelUtil.writeParcelable(data, requestParcel);
    ParcelUtil.writeStrongInterface(data, iObjectWrapper);
    ParcelUtil.writeStrongInterface(data, adEventListener13);
    ParcelUtil.writeStrongInterface(data, adEventListener4);
    i(data, 18);
  }

  @Override
  public final void setAppId(String str) throws RemoteException {
    // Sends only the string; Parcel.writeString also accepts null and writes it as a null string.
    Parcel data = g();
    data.writeString(str);
    i(data, 19);
  }

  @Override
  public final void loadRewardedInterstitialAd(String str, String str2, zzm requestParcel, IObjectWrapper iObjectWrapper, AdServiceCallback adServiceCallback, AdEventListener4 adEventListener4) throws RemoteException {
    Parcel data = g();
    data.writeString(str);
    data.writeString(str2);
    ParcelUtil.writeParcelable(data, requestParcel);
    ParcelUtil.writeStrongInterface(data, iObjectWrapper);
    ParcelUtil.writeStrongInterface(data, adServiceCallback);
    ParcelUtil.writeStrongInterface(data, adEventListener4);
    i(data, 20);
  }

  @Override
  public final void loadNativeAd(String str, String str2, zzm requestParcel, IObjectWrapper iObjectWrapper, AdEventListener2 adEventListener2, AdEventListener4 adEventListener4, zzr sizeParcel) throws RemoteException {
    Parcel data = g();
    data.writeString(str);
    data.writeString(str2);
    ParcelUtil.writeParcelable(data, requestParcel);
    ParcelUtil.writeStrongInterface(data, iObjectWrapper);
    ParcelUtil.writeStrongInterface(data, adEventListener2);
    ParcelUtil.writeStrongInterface(data, adEventListener4);
    ParcelUtil.writeParcelable(data, sizeParcel);
    i(data, 21);
  }

  @Override
  public final void loadNativeAdWithOptions(String str, String str2, zzm requestParcel, IObjectWrapper iObjectWrapper, AdEventListener13 adEventListener13, AdEventListener4 adEventListener4, zzbky optionsParcel) throws RemoteException {
    // Follows loadNativeAd's field order, except that the listener slot takes an AdEventListener13
    // and optionsParcel replaces sizeParcel as the last field.
    Parcel data = g();
    data.writeString(str);
    data.writeString(str2);
    ParcelUtil.writeParcelable(data, requestParcel);
    ParcelUtil.writeStrongInterface(data, iObjectWrapper);
    ParcelUtil.writeStrongInterface(data, adEventListener13);
    ParcelUtil.writeStrongInterface(data, adEventListener4);
    ParcelUtil.writeParcelable(data, optionsParcel);
    i(data, 22);
  }

  @Override
  public final void loadAdManagerInterstitial(String str, String str2, zzm requestParcel, IObjectWrapper iObjectWrapper, AdEventListener10 adEventListener10, AdEventListener4 adEventListener4) throws RemoteException {
    Parcel data = g();
    data.writeString(str);
    data.writeString(str2);
    ParcelUtil.writeParcelable(data, requestParcel);
    ParcelUtil.writeStrongInterface(data, iObjectWrapper);
    ParcelUtil.writeStrongInterface(data, adEventListener10);
    ParcelUtil.writeStrongInterface(data, adEventListener4);
    i(data, 23);
  }

  @Override
  public final boolean canShowInterstitialAd(IObjectWrapper iObjectWrapper) throws RemoteException {
    Parcel data = g();
    ParcelUtil.writeStrongInterface(data, iObjectWrapper);
    Parcel reply = h(data, 24);
    boolean result = ParcelUtil.readBoolean(reply);
    reply.recycle();
    return result;
  }

  public MobileAdsProxy(String str, IBinder iBinder) {
    super(str, iBinder);
  }
}
