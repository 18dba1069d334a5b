/*
 * Renders an ad whose response carries HTML. canHandle screens load results, createAd schedules
 * renderAd on the executor, and renderAd builds the web view and ad components and returns a
 * future for the loaded page. Inside renderAd the order matters: the web view is built first, and
 * an empty AdLoader2 is handed to the overlay launcher. The render factory then creates components
 * that are injected into that loader, and the HTML is loaded only after they are attached to the
 * web view. The useClientSettings flag is read once per instance, while the timing flag is read at
 * each log point.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzr;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.zzcko;
import com.google.android.gms.internal.ads.zzdxz;
import com.google.android.gms.internal.ads.zzejw;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class AdRendererCreator implements AdCreator {
    private final Context context;
    private final ConfigSource2 requestInfo;
    private final BaseConfigProvider renderFactory;
    private final Executor executor;
    private final VersionInfoParcel versionInfo;
    private final AdRequestFactory webViewFactory;
    private final PlaybackSettings clientSettings;
    private final boolean enabled;
    private final zzejw adSlotInfo;
    private final Environment2 timingLogger;
    private final Listener loaderParams;

    public AdRendererCreator(Context context, VersionInfoParcel appInfo, ConfigSource2 requestInfo, Executor executor, BaseConfigProvider renderFactory, AdRequestFactory webViewFactoryProxy, PlaybackSettings clientSettings, zzejw adInfo2, Environment2 timingLogger, Listener loaderParams) {
        this.context = context;
        this.requestInfo = requestInfo;
        this.renderFactory = renderFactory;
        this.executor = executor;
        this.versionInfo = appInfo;
        this.webViewFactory = webViewFactoryProxy;
        this.clientSettings = clientSettings;
        KeysEx keysEx = AdFlagKeys.useClientSettings;
        ConfigValuesEx settingsHolder = ServiceRegistry.getThirdStore();
        // Read only here, so a later change to the useClientSettings flag does not affect this
        // instance; it decides whether clientSettings reach the event bus.
        this.enabled = ((Boolean) settingsHolder.getValue(keysEx)).booleanValue();
        this.adSlotInfo = adInfo2;
        this.timingLogger = timingLogger;
        this.loaderParams = loaderParams;
    }

    /**
     * Requires loadResult.response to be non-null, as canHandle checks, since its html and baseUrl
     * are read without a null test.
     */
    final ListenableFuture renderAd(ConfigPair previousSession, AdConfig5 loadResult) throws zzcko {
        KeysEx keysEx = AdFlagKeys.logRenderingTimings;
        ConfigValuesEx registry = ServiceRegistry.getThirdStore();
        Environment2 timingLogger = this.timingLogger;
        if (((Boolean) registry.getValue(keysEx)).booleanValue()) {
            timingLogger.logTiming(zzdxz.RENDERING_WEBVIEW_CREATION_START.zza(), ServiceLocator4.getSettingsHolder().currentTimeMillis());
        }
        Metadata3 raw = previousSession.valueInfo.metadata;
        ConfigSource2 configSource2 = this.requestInfo;
        zzr config = configSource2.config;
        // The web view is built from the request config, the load result and the previous
        // session's metadata.
        AdWebView webView = this.webViewFactory.buildAdLoader(config, loadResult, raw);
        webView.setReady(loadResult.ready);
        ConfigValuesEx configValuesEx = ServiceRegistry.getThirdStore();
        // The flag is read again rather than reused from the start log, so each timing entry
        // follows the flag at that moment.
        if (((Boolean) configValuesEx.getValue(keysEx)).booleanValue()) {
            timingLogger.logTiming(zzdxz.RENDERING_WEBVIEW_CREATION_END.zza(), ServiceLocator4.getSettingsHolder().currentTimeMillis());
        }
        // Created empty and passed to the overlay launcher before any components exist;
        // setComponents fills it once createSession returns, so the launcher reaches the
        // components through it.
        AdLoader2 adLoader = new AdLoader2();
        AdRequestPair adRequestPair = new AdRequestPair(previousSession, loadResult, null);
        Listener listener = this.loaderParams;
        AdOverlayLauncherImpl adLoader2 = new AdOverlayLauncherImpl(this.context, this.webViewFactory, configSource2, this.versionInfo, loadResult, adLoader, webView, this.clientSettings, this.enabled, this.adSlotInfo, timingLogger, listener);
        AdComponentListener adComponentListener = new AdComponentListener(adLoader2, webView);
        BaseConfigProvider baseConfigProvider = this.renderFactory;
        AdServiceComponents adServiceComponents = baseConfigProvider.createSession(adRequestPair, adComponentListener);
        adLoader.setComponents(adServiceComponents);
        if (((Boolean) ServiceRegistry.getThirdStore().getValue(keysEx)).booleanValue()) {
            timingLogger.logTiming(zzdxz.RENDERING_AD_COMPONENT_CREATION_END.zza(), ServiceLocator4.getSettingsHolder().currentTimeMillis());
        }
        AdUtils.attach(webView, adServiceComponents.getAdConfig());
        adServiceComponents.getAdPipeline().subscribe(new WebViewBinder(webView), SignalRecorder.scheduler);
        AdEventBus eventPipeline = adServiceComponents.getAdInfo();
        // With enabled true the ternary yields clientSettings; with false the event bus gets null.
        eventPipeline.configure(webView, true, true != this.enabled ? null : clientSettings, timingLogger);
        AdResponse2 adResponse = loadResult.response;
        String str = adResponse.html;
        KeysEx keysEx2 = AdFlagKeys.wrapAdHtml;
        ConfigValuesEx settingsHolder = ServiceRegistry.getThirdStore();
        // The HTML is wrapped with reward data only when the wrapAdHtml flag is on and the event
        // logger reports enabled; otherwise the raw response HTML is loaded.
        if (((Boolean) settingsHolder.getValue(keysEx2)).booleanValue()) {
            AdServiceManager adServiceManager = adServiceComponents.getEventLogger();
            if (adServiceManager.isEnabled(true)) {
                RewardRequest rewardRequest = AdTextUtils.extract(loadResult);
                str = AdTextUtils.wrap(str, rewardRequest);
            }
        }
        adServiceComponents.getAdInfo();
        String text = str;
        // Loader3 loads the final text into the web view against the response's base URL, and a
        // PauseLifecycleFunction holding the web view, load result and components is passed with
        // it to rv.zzk on the executor.
        ListenableFuture result = com.google.android.gms.internal.ads.rv.zzk(Loader3.forAdType(webView, adResponse.baseUrl, text, timingLogger, baseConfigProvider.getFlags()), new PauseLifecycleFunction(webView, loadResult, adServiceComponents), executor);
        return result;
    }

    @Override
    public final boolean canHandle(ConfigPair previousSession, AdConfig5 loadResult) {
        // A missing response or a response without HTML rejects the load result; previousSession
        // plays no part.
        if (loadResult.response == null || loadResult.response.html == null) {
            return false;
        }
        return true;
    }

    @Override
    public final ListenableFuture createAd(ConfigPair previousSession, AdConfig5 loadResult) {
        AdSessionTracker tracker = new AdSessionTracker();
        ListenableFuture future = com.google.android.gms.internal.ads.rv.zza(null);
        // The same tracker goes to the render task and to the completion listener below.
        CreateAdTask createAdTask = new CreateAdTask(this, loadResult, previousSession, tracker);
        ListenableFuture result = com.google.android.gms.internal.ads.rv.zzj(future, createAdTask, this.executor);

        // Guava runs this listener on the executor once result completes, whether it succeeds,
        // fails or is cancelled.
        result.addListener(new TrackerCompletion(tracker), this.executor);
        return result;
    }
}
