/*
 * Builds a zzcai from signals gathered asynchronously plus the app, package and version data
 * captured at construction. prepareSignals fills a parameter Bundle, starts collectSignals, and
 * passes the signals future and the signalSource future to the scheduler under the REQUEST_PARCEL
 * stage, continuing with a BundleLoadTask that holds this builder, the signals future and the
 * params. buildResponse blocks on a signals future and the source future, then reads the
 * debug-mode flag to choose the debug value.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.zzcai;
import com.google.android.gms.internal.ads.zzfoj;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

public final class AdRequestBuilder7 {
    private final com.google.android.gms.internal.ads.im scheduler;
    private final VersionInfoParcel versionInfo;
    private final ApplicationInfo applicationInfo;
    private final String packageName;
    private final List adSlots;
    private final PackageInfo packageInfo;
    private final Supplier2 signalSource;
    private final String requestId;
    private final SignalBundleBuilder requestBuilder;
    private final SettingsStore signalsBuilder;
    private final ConfigSource2 adRequestConfig;
    private final ForwardingListener2 signalsCollector;

    AdRequestBuilder7(
            com.google.android.gms.internal.ads.im scheduler,
            VersionInfoParcel versionInfo,
            ApplicationInfo applicationInfo,
            String packageName,
            List adSlots,
            @Nullable PackageInfo packageInfo,
            Supplier2 signalSource,
            SettingsStore signalsBuilder,
            String requestId,
            SignalBundleBuilder requestBuilder,
            ConfigSource2 adRequestConfig,
            ForwardingListener2 signalsCollector) {
        this.scheduler = scheduler;
        this.versionInfo = versionInfo;
        this.applicationInfo = applicationInfo;
        this.packageName = packageName;
        this.adSlots = adSlots;
        this.packageInfo = packageInfo;
        this.signalSource = signalSource;
        this.requestId = requestId;
        this.requestBuilder = requestBuilder;
        this.signalsBuilder = signalsBuilder;
        this.adRequestConfig = adRequestConfig;
        this.signalsCollector = signalsCollector;
    }

    /**
     * Blocks on future and then on the future returned by signalSource.get(); a failed future
     * surfaces as ExecutionException and an interrupt surfaces as InterruptedException.
     */
    final zzcai buildResponse(ListenableFuture future, Bundle requestBundle) throws InterruptedException, ExecutionException {
        Bundle signals = (Bundle)future.get();
        ListenableFuture sourceFuture = (ListenableFuture)this.signalSource.get();
        String sourceValue = (String)sourceFuture.get();
        Boolean debugFlag = (Boolean)ServiceRegistry.getThirdStore().getValue(ConfigKeys.debugModeEnabled);
        // Debug mode is true only when the debugModeEnabled flag is set and
        // signalsBuilder.isDebugMode() also returns true; a null flag value throws
        // NullPointerException on unboxing.
        boolean debugMode = false;
        if (debugFlag) {
            debugMode = this.signalsBuilder.isDebugMode();
        }

        boolean configEnabled = this.adRequestConfig.isEnabled();
        VersionInfoParcel versionInfo = this.versionInfo;
        ApplicationInfo applicationInfo = this.applicationInfo;
        String packageName = this.packageName;
        List adSlots = this.adSlots;
        PackageInfo packageInfo = this.packageInfo;
        String requestId = this.requestId;
        return new zzcai(signals, versionInfo, applicationInfo, packageName, adSlots, packageInfo, sourceValue, requestId, null, null, debugMode, configEnabled, requestBundle);
    }

    public final ListenableFuture collectSignals(Bundle params) {
      // The collector is marked started before the request is built, so the start is recorded even
      // if build or wrap throws.
      this.signalsCollector.markStarted();
      zzfoj stage = zzfoj.SIGNALS;
      com.google.android.gms.internal.ads.im scheduler = this.scheduler;
      Objects.requireNonNull(scheduler);
      // requestBuilder.build receives a fresh empty Bundle alongside params; its result is wrapped
      // under the SIGNALS stage on the scheduler, and zzi's result is returned.
      Bundle signals = new Bundle();
      return FutureUtils.wrap(this.requestBuilder.build(signals, params), stage, scheduler).zzi();
   }

   public final ListenableFuture prepareSignals() {
      Bundle params = new Bundle();
      Boolean extrasFlag = (Boolean)ServiceRegistry.getThirdStore().getValue(ConfigKeys.extraParamsEnabled);
      // With extraParamsEnabled set, adRequestConfig.extras is copied in when non-null and then
      // "ls" is forced to false; because it is put last, it overrides any "ls" key copied from
      // extras. Example: extras {ls=true, a=1} yields params {ls=false, a=1}.
      if (extrasFlag) {
         Bundle extras = this.adRequestConfig.extras;
         if (extras != null) {
            params.putAll(extras);
         }

         params.putBoolean("ls", false);
      }

      // The same params Bundle object goes both to collectSignals and to the BundleLoadTask.
      ListenableFuture signalsFuture = this.collectSignals(params);
      zzfoj stage = zzfoj.REQUEST_PARCEL;
      ListenableFuture[] futures = new ListenableFuture[2];
      futures[0] = signalsFuture;
      // Both futures go to scheduler.zzb under REQUEST_PARCEL, while the BundleLoadTask also
      // receives signalsFuture directly.
      ListenableFuture sourceFuture = (ListenableFuture)this.signalSource.get();
      futures[1] = sourceFuture;
      ListenableFuture result = this.scheduler.zzb(stage, futures).zza(new BundleLoadTask(this, signalsFuture, params)).zzi();
      return result;
   }
}
