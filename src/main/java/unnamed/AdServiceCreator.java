/*
 * Declares a Binder interface of factory calls, each taking a wrapped context as its first
 * argument and returning a handle to one remote ad component. Most calls also take an
 * IRemoteConfigService and an int configId. Every call declares RemoteException because it goes
 * through Binder and can fail when the remote process dies or the transaction fails. Four calls
 * share the AdManager3 return type and differ only in method and, for search, in parameters, so
 * the caller's choice of method decides which kind of ad manager it gets.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzr;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface AdServiceCreator extends IInterface {

    /**
     * Takes an ad unit id but no size, unlike the AdManager3 factories.
     */
    AdManagerServiceStub createNativeAdBuilder(
            IObjectWrapper context,
            String adUnitId,
            IRemoteConfigService configService,
            int configId) throws RemoteException;

    /**
     * The interstitial, banner and in-app factories have identical parameter lists and return
     * types.
     */
    AdManager3 createInterstitialAdManager(
            IObjectWrapper context,
            zzr size,
            String adUnitId,
            IRemoteConfigService configService,
            int configId) throws RemoteException;

    /**
     * Takes three wrapped objects and neither a config service nor an id.
     */
    ConsentFormCallback2 createNativeAdOverlay(
            IObjectWrapper context, IObjectWrapper delegate, IObjectWrapper callback) throws RemoteException;

    /**
     * Takes an int interfaceId in place of a config service.
     */
    AdOverlayHandle createAdOverlay(IObjectWrapper context, int interfaceId) throws RemoteException;

    AdServiceInterface2 createAdLoaderBuilder(
            IObjectWrapper context,
            IRemoteConfigService configService,
            int configId) throws RemoteException;

    VideoAdManagerHandle createVideoAdManager(
            IObjectWrapper context,
            IRemoteConfigService configService,
            int configId) throws RemoteException;

    AdManager3 createBannerAdManager(
            IObjectWrapper context,
            zzr size,
            String adUnitId,
            IRemoteConfigService configService,
            int configId) throws RemoteException;

    /**
     * Needs nothing beyond the wrapped context.
     */
    VersionInfoHandle createVersionInfo(IObjectWrapper context) throws RemoteException;

    /**
     * Unlike the other AdManager3 factories, it takes no IRemoteConfigService, and its trailing
     * int is named id.
     */
    AdManager3 createSearchAdManager(
            IObjectWrapper context,
            zzr size,
            String adUnitId,
            int id) throws RemoteException;

    RewardedAdHandle createRewardedAd(IObjectWrapper context, IObjectWrapper rewardSpec) throws RemoteException;

    /**
     * The only factory that also takes a RemoteStringCallback, passed alongside the config service
     * and id.
     */
    AdConfiguratorHandle createAdConfigurator(
            IObjectWrapper context,
            IRemoteConfigService configService,
            int configId,
            RemoteStringCallback callback) throws RemoteException;

    OfflineBufferingInterface createAdInspector(
            IObjectWrapper context,
            IRemoteConfigService configService,
            int configId) throws RemoteException;

    AdManager3 createInAppAdManager(
            IObjectWrapper context,
            zzr size,
            String adUnitId,
            IRemoteConfigService configService,
            int configId) throws RemoteException;

    ImmersiveRewardedAd createMediationAdapter(
            IObjectWrapper context,
            String adUnitId,
            IRemoteConfigService configService,
            int configId) throws RemoteException;

    RemoteAdCallback createAdSettings(
            IObjectWrapper context, IRemoteConfigService configService, int configId) throws RemoteException;

    AppOpenAdHandle createAppOpenAd(
            IObjectWrapper context,
            IRemoteConfigService configService,
            int configId) throws RemoteException;

}
