/*
 * Builds an ad query for a given ad format and reports it through a QueryCallback, or wraps an
 * already built RequestMetadata for reading. Both static generate overloads go through
 * generateInternal, which initializes Flags with the context first. When two boolean flags are
 * both true, the work runs on AdExecutors.executor as an AdGenerationRunnable. Otherwise an
 * AdRequestTask is started directly with the callback. An instance only delegates its three
 * getters to the wrapped RequestMetadata.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.common.annotation.KeepForSdk;

public class AdRequestGenerator {
    private final RequestMetadata queryInfo;

    public static void generate(@NonNull Context context, @NonNull AdFormat adFormat, @Nullable com.google.android.gms.ads.c adController, @NonNull QueryCallback callback) {
        generateInternal(context, adFormat, adController, null, callback);
    }

    public static void generate(@NonNull Context context, @NonNull AdFormat adFormat, @Nullable com.google.android.gms.ads.c adController, @NonNull String adUnitId, @NonNull QueryCallback callback) {
        // Unlike the four-argument overload, which passes null, this form requires an ad unit id
        // and fails fast here when none is given.
        Preconditions3.checkNotNull(adUnitId, "AdUnitId cannot be null.");
        generateInternal(context, adFormat, adController, adUnitId, callback);
    }

    public AdRequestGenerator(RequestMetadata queryInfo) {
        this.queryInfo = queryInfo;
    }

    private static void generateInternal(Context context, AdFormat adFormat, @Nullable com.google.android.gms.ads.c adController, @Nullable String adUnitId, QueryCallback callback) {
        // Runs before the flag checks below, which read values through Flags.configKey and
        // QueryFlags.flag.
        Flags.initialize(context);
        if (((Boolean) QueryFlags.flag.getValue()).booleanValue() && ((Boolean) AdSettings.getInstance().getFlag(Flags.configKey)).booleanValue()) {
            AdExecutors.executor.execute(new AdGenerationRunnable(context, adFormat, adController, adUnitId, callback));
        } else {
            // The controller is optional, so a null controller passes null to the task instead of
            // calling zza().
            new AdRequestTask(context, adFormat, adController == null ? null : adController.zza(), adUnitId).start(callback);
        }
    }

    @NonNull
    public String getQuery() {
        return this.queryInfo.getToken();
    }

    @NonNull
    @KeepForSdk
    public Bundle getQueryBundle() {
        return this.queryInfo.getExtras();
    }

    @NonNull
    @KeepForSdk
    public String getRequestId() {
        return this.queryInfo.getRequestId();
    }
}
