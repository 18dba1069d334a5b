/*
 * Callback contract for ad events: loading, opening, closing, clicks, impressions, video start and
 * end, rewards, app events and several failure paths. It extends IInterface and every method
 * declares RemoteException, so an implementation can be reached through Binder and any call may
 * fail when the remote side goes away.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.zzcbg;

public interface AdEventListener4 extends IInterface {
    void onAdClicked() throws RemoteException;

    void onAdClosed() throws RemoteException;

    /**
     * Failure callbacks differ in payload: this one and onRewardFailed take only an int, onAdError
     * takes an int plus a String, and onAdRequestFailed and onAdShowFailed take a zze object.
     */
    void onAdFailedToLoad(int i) throws RemoteException;

    void onAdImpression() throws RemoteException;

    void onAdLeftApplication() throws RemoteException;

    void onAdLoaded() throws RemoteException;

    void onAdOpened() throws RemoteException;

    void onAppEvent(String str, String str2) throws RemoteException;

    void onRewarded(AdServiceInterface3 adService, String str) throws RemoteException;

    void onVideoStart() throws RemoteException;

    void onVideoComplete() throws RemoteException;

    void onAdShowing(zzcbg item) throws RemoteException;

    void onAdOpenedFull() throws RemoteException;

    void onUserEarnedReward(ServiceInfo2 info) throws RemoteException;

    void onRewardFailed(int i) throws RemoteException;

    void onAdWillOpen() throws RemoteException;

    void onAdWillClose() throws RemoteException;

    void onAdTagged(String str) throws RemoteException;

    void onAdError(int i, String str) throws RemoteException;

    void onAdRequestFailed(zze error) throws RemoteException;

    void onAdShowFailed(zze error) throws RemoteException;

    void onAdDismissed() throws RemoteException;
}
