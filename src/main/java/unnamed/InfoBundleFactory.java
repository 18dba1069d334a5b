/*
 * Provider2 whose get() resolves twenty-five dependencies and passes them, in constructor order,
 * to a new SignalsResult2. Nothing is cached, so each get() call resolves every dependency again.
 * Most providers are read through get() and a cast, but several are first cast to a concrete
 * factory class and read through provide() or zza(), so those slots must hold exactly those
 * classes or get() throws ClassCastException. Field names do not describe what each slot yields;
 * go by the casts in get(), where for instance timeSource yields a ComponentC and buildInfo a
 * Clock3.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.zzejw;

import org.json.JSONObject;

public final class InfoBundleFactory implements Provider2 {
    /**
     * Each slot is a Provider4 and the constructor stores it unchanged; the type produced depends
     * only on what create was given for that position.
     */
    private final Provider4 contextProvider;
    private final Provider4 signalSource;
    private final Provider4 jsonSource;
    private final Provider4 deviceInfoSource;
    private final Provider4 appInfoSource;
    private final Provider4 requestParams;
    private final Provider4 adSettings;
    private final Provider4 timeSource;
    private final Provider4 networkInfo;
    private final Provider4 sessionSource;
    private final Provider4 versionInfo;
    private final Provider4 locationSource;
    private final Provider4 appState;
    private final Provider4 featureFlags;
    private final Provider4 buildInfo;
    private final Provider4 sdkConfig;
    private final Provider4 screenInfo;
    private final Provider4 displayInfo;
    private final Provider4 serviceInfo;
    private final Provider4 storageSource;
    private final Provider4 policySource;
    private final Provider4 cookieSource;
    private final Provider4 envSource;
    private final Provider4 userSource;
    private final Provider4 extrasSource;

    /**
     * Private, so create is the only way to build an instance; argument order must match the order
     * get() reads the fields.
     */
    private InfoBundleFactory(Provider4 contextProvider, Provider4 signalSource, Provider4 jsonSource, Provider4 deviceInfoSource, Provider4 appInfoSource, Provider4 requestParams, Provider4 adSettings, Provider4 timeSource, Provider4 networkInfo, Provider4 sessionSource, Provider4 versionInfo, Provider4 locationSource, Provider4 appState, Provider4 featureFlags, Provider4 buildInfo, Provider4 sdkConfig, Provider4 screenInfo, Provider4 displayInfo, Provider4 serviceInfo, Provider4 storageSource, Provider4 policySource, Provider4 cookieSource, Provider4 envSource, Provider4 userSource, Provider4 extrasSource) {
        this.contextProvider = contextProvider;
        this.signalSource = signalSource;
        this.jsonSource = jsonSource;
        this.deviceInfoSource = deviceInfoSource;
        this.appInfoSource = appInfoSource;
        this.requestParams = requestParams;
        this.adSettings = adSettings;
        this.timeSource = timeSource;
        this.networkInfo = networkInfo;
        this.sessionSource = sessionSource;
        this.versionInfo = versionInfo;
        this.locationSource = locationSource;
        this.appState = appState;
        this.featureFlags = featureFlags;
        this.buildInfo = buildInfo;
        this.sdkConfig = sdkConfig;
        this.screenInfo = screenInfo;
        this.displayInfo = displayInfo;
        this.serviceInfo = serviceInfo;
        this.storageSource = storageSource;
        this.policySource = policySource;
        this.cookieSource = cookieSource;
        this.envSource = envSource;
        this.userSource = userSource;
        this.extrasSource = extrasSource;
    }

    /**
     * Static factory that forwards its twenty-five arguments in the same order to the private
     * constructor.
     */
    public static InfoBundleFactory create(Provider4 contextProvider, Provider4 signalSource, Provider4 jsonSource, Provider4 deviceInfoSource, Provider4 appInfoSource, Provider4 requestParams, Provider4 adSettings, Provider4 timeSource, Provider4 networkInfo, Provider4 sessionSource, Provider4 versionInfo, Provider4 locationSource, Provider4 appState, Provider4 featureFlags, Provider4 buildInfo, Provider4 sdkConfig, Provider4 screenInfo, Provider4 displayInfo, Provider4 serviceInfo, Provider4 storageSource, Provider4 policySource, Provider4 cookieSource, Provider4 envSource, Provider4 userSource, Provider4 extrasSource) {
        return new InfoBundleFactory(contextProvider, signalSource, jsonSource, deviceInfoSource, appInfoSource, requestParams, adSettings, timeSource, networkInfo, sessionSource, versionInfo, locationSource, appState, featureFlags, buildInfo, sdkConfig, screenInfo, displayInfo, serviceInfo, storageSource, policySource, cookieSource, envSource, userSource, extrasSource);
    }

    @Override
    public final Object get() {
        // The Context comes from a plain get() and is not resolved through a factory.
        Context context = (Context) this.contextProvider.get();
        // Here the provider itself must be a ConfigSnapshotFactory, since it is cast and asked to
        // provide() directly rather than through get(); the same holds for the jsonSource,
        // deviceInfoSource, appInfoSource, sessionSource and locationSource slots.
        ConfigSnapshot configSnapshot = ((ConfigSnapshotFactory) this.signalSource).provide();
        JSONObject jsonObject = ((JsonObjectFactory) this.jsonSource).provide();
        DeviceInfo4 deviceInfo = ((DeviceInfoFactory) this.deviceInfoSource).provide();
        AdResponseProvider2 adResponse = ((AdResponseProviderFactory) this.appInfoSource).provide();
        RequestParams requestParams = (RequestParams) this.requestParams.get();
        AdSettings adSettings = (AdSettings) this.adSettings.get();
        ComponentC componentC = (ComponentC) this.timeSource.get();
        NetworkInfo2 networkInfo2 = (NetworkInfo2) this.networkInfo.get();
        AdConfig5 adConfig5 = ((AdConfigFactory) this.sessionSource).provide();
        // The versionInfo slot must be the oe class, whose zza() supplies the VersionInfoParcel.
        VersionInfoParcel versionInfoParcel = ((com.google.android.gms.internal.ads.oe) this.versionInfo).zza();
        ConfigSource2 configSource2 = ((ConfigSourceFactory) this.locationSource).provide();
        AppState2 appState2 = (AppState2) this.appState.get();
        FeatureFlags featureFlags = (FeatureFlags) this.featureFlags.get();
        Clock3 clock3 = (Clock3) this.buildInfo.get();
        ImpressionTracker impressionTracker = (ImpressionTracker) this.sdkConfig.get();
        AdRequestDispatcher adRequestDispatcher = (AdRequestDispatcher) this.screenInfo.get();
        DataResult dataResult = (DataResult) this.displayInfo.get();
        // The serviceInfo slot yields a zzejw through get().
        zzejw serviceInfo = (zzejw) this.serviceInfo.get();
        ProviderImpl locationProvider = (ProviderImpl) this.storageSource.get();
        PolicySource policySource = (PolicySource) this.policySource.get();
        CompositeProvider3 compositeProvider3 = (CompositeProvider3) this.cookieSource.get();
        EnvSource envSource = (EnvSource) this.envSource.get();
        AdViewBridge adViewBridge = (AdViewBridge) this.userSource.get();
        SequenceCounter sequenceCounter = (SequenceCounter) this.extrasSource.get();
        // Argument order here follows the field order above, so adding or moving a dependency
        // means changing the constructor, create and this call together.
        return new SignalsResult2(context, configSnapshot, jsonObject, deviceInfo, adResponse, requestParams, adSettings, componentC, networkInfo2, adConfig5, versionInfoParcel, configSource2, appState2, featureFlags, clock3, impressionTracker, adRequestDispatcher, dataResult, serviceInfo, locationProvider, policySource, compositeProvider3, envSource, adViewBridge, sequenceCounter);
    }
}
