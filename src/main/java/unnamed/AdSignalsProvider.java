/*
 * Builds ad signal requests for SignalProvider through a builder taken from builderProvider:
 * query, view and click requests each set a context, extras from DeviceConfig, a policy and a
 * zzgdc request type, then return the future from the built request's collector. Click requests
 * also carry touch events that recordInputEvent passed to the object from clickRecorderProvider.
 * generateSignals takes a separate path and runs a SignalTask with the executor. warmUp
 * initializes the config and signal-store objects.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.internal.ads.zzgdc;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Map;
import java.util.concurrent.ExecutorService;

final class AdSignalsProvider implements SignalProvider {
    private final ExecutorService executor;
    /**
     * The Supplier2 fields return untyped objects that each use casts, so a supplier returning
     * another type fails with ClassCastException at that call.
     */
    private final Supplier2 signalStoreProvider;
    private final Supplier2 configProvider;
    private final DeviceConfig dataSource;
    private final Supplier2 clickRecorderProvider;
    private final SignalBuilderProvider builderProvider;
    private final com.google.android.gms.internal.ads.go viewabilityChecker;

    AdSignalsProvider(ExecutorService executor, Supplier2 signalStoreProvider, Supplier2 configProvider, DeviceConfig dataSource, Supplier2 clickRecorderProvider, SignalBuilderProvider builderProvider, com.google.android.gms.internal.ads.go viewabilityChecker) {
        this.executor = executor;
        this.signalStoreProvider = signalStoreProvider;
        this.configProvider = configProvider;
        this.dataSource = dataSource;
        this.clickRecorderProvider = clickRecorderProvider;
        this.builderProvider = builderProvider;
        this.viewabilityChecker = viewabilityChecker;
    }

    /**
     * Initializes the object from configProvider before the one from signalStoreProvider.
     */
    final void warmUp() {
        ((TokenEncryptor) configProvider.get()).initialize();
        ((ConfigEntry) signalStoreProvider.get()).initialize();
    }

    @Override // SignalProvider
    public final ListenableFuture generateSignals() {
        // The only method that uses the executor; the SignalTask is bound to this provider.
        return com.google.android.gms.internal.ads.rv.zzd(new SignalTask(AdSignalsProvider.this), executor);
    }

    @Override // SignalProvider
    public final String getVersion() {
        // Fixed version string, returned unchanged on every call.
        return "1.856415045";
    }

    @Override // SignalProvider
    public final ListenableFuture getQuerySignals(Context context) {
        AdRequestBuilder6 builder = ((AdRequestBuilder6) builderProvider.get()).setContext(context);
        builder.setExtras(dataSource.getExtras());
        builder.setPolicy(com.google.android.gms.internal.ads.q1.zzj());
        builder.setRequestConfig(zzgdc.QUERY);
        return builder.build().getCollector().collect();
    }

    @Override // SignalProvider
    public final ListenableFuture getViewSignals(Context context, String str, View view, Activity activity) {
        AdRequestBuilder6 builder = ((AdRequestBuilder6) builderProvider.get()).setContext(context);
        builder.setView(view);
        builder.setActivity(activity);
        // When zzh() returns false the ad unit id is the empty string; when it returns true the id
        // is null.
        builder.setAdUnitId(true != viewabilityChecker.zzh() ? "" : null);
        builder.setExtras(dataSource.getViewExtras(context, view));
        builder.setPolicy(com.google.android.gms.internal.ads.q1.zzj());
        builder.setRequestConfig(zzgdc.VIEW);
        return builder.build().getCollector().collect();
    }

    @Override // SignalProvider
    public final ListenableFuture getClickSignals(Context context, String str, View view, Activity activity) {
        // The recorded events are added to the map from getClickExtras before the builder receives
        // it, so they travel with the click request.
        Map map = dataSource.getClickExtras();
        ((TouchEventRecorder) clickRecorderProvider.get()).putEventsInto(map);
        AdRequestBuilder6 builder = ((AdRequestBuilder6) builderProvider.get()).setContext(context);
        builder.setView(view);
        // Unlike view requests, click requests send no activity and use the caller's str as the ad
        // unit id.
        builder.setActivity(null);
        builder.setAdUnitId(str);
        builder.setExtras(map);
        builder.setRequestConfig(zzgdc.CLICK);
        builder.setPolicy(com.google.android.gms.internal.ads.q1.zzj());
        return builder.build().getCollector().collect();
    }

    @Override
    public final int getFormatVersion() {
        return 2;
    }

    @Override // SignalProvider
    public final void recordInputEvent(InputEvent inputEvent) {
        // Only MotionEvent input is recorded; key events and other InputEvent types are ignored.
        if (inputEvent instanceof MotionEvent) {
            ((TouchEventRecorder) clickRecorderProvider.get()).addEvent((MotionEvent) inputEvent);
        }
    }
}
