/*
 * Declares a remote interface, extending Android's IInterface, for a rewarded ad that can be
 * loaded, shown, queried and configured. Every method throws RemoteException, so any call can fail
 * when the remote binder dies or a transaction fails. Callers must be ready for that on each call.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzm;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzccb;

public interface ImmersiveRewardedAd extends IInterface {
    void show(IObjectWrapper IObjectWrapper) throws RemoteException;

    /**
     * Takes the same request and callback types as loadAdSecondary below.
     */
    void loadAd(zzm request, AdCallbackListener AdCallbackListener) throws RemoteException;

    void loadAdSecondary(zzm request, AdCallbackListener AdCallbackListener) throws RemoteException;

    void setAdListener(AdManager AdManager) throws RemoteException;

    void setAppEventListener(RemoteService RemoteService) throws RemoteException;

    Bundle getAdMetadata() throws RemoteException;

    void setDownloadListener(zzccb listener) throws RemoteException;

    boolean isLoaded() throws RemoteException;

    String getResponseId() throws RemoteException;

    void setImmersiveMode(IObjectWrapper IObjectWrapper, boolean enabled) throws RemoteException;

    ServiceInfo2 getRewardedAdInternal() throws RemoteException;

    AdResponse getVideoController() throws RemoteException;

    /**
     * The result may be null, so callers must check it before use.
     */
    @Nullable
    String getMediationAdapterClassName() throws RemoteException;

    void setVideoOptions(AdServiceProxy3 AdServiceProxy3) throws RemoteException;

    void setManualImpressionsEnabled(boolean enabled) throws RemoteException;

    /**
     * Duration and offset are both carried as long values.
     */
    long getDuration() throws RemoteException;

    void setOffset(long offset) throws RemoteException;

    void setFullScreenContentCallback(AdsServiceProxy2 AdsServiceProxy2) throws RemoteException;
}
