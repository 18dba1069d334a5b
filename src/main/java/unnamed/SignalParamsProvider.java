/*
 * Provides signal type 35 as a future: getFuture hands a SignalTask built with this provider to
 * the TaskExecutor. buildParams gathers the values for a SignalParams: instant-app status, a
 * context check and a device check, the AFMA version string, and the app's target SDK. It also
 * includes the remote and local versions of the ads dynamite module and the optional session id.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.common.util.concurrent.ListenableFuture;

public final class SignalParamsProvider implements FutureProvider {
    private final TaskExecutor bridge;
    private final Context context;
    private final VersionInfoParcel versionInfo;
    @Nullable
    private final String sessionId;

    SignalParamsProvider(TaskExecutor bridge, Context context, VersionInfoParcel versionInfo, @Nullable String sessionId) {
        this.bridge = bridge;
        this.context = context;
        this.versionInfo = versionInfo;
        this.sessionId = sessionId;
    }

    final SignalParams buildParams() {
        Context context = this.context;
        boolean isCallerInstantApp = JobKey.packageManager(context).isCallerInstantApp();
        // The returned event logger is not used; the same call recurs before each later check.
        ServiceLocator4.getEventLogger();
        boolean contextCheck = DeviceInfo.checkContext(context);
        String str = this.versionInfo.afmaVersion;
        ServiceLocator4.getEventLogger();
        boolean deviceCheck = DeviceInfo.checkDevice();
        ServiceLocator4.getEventLogger();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // The target SDK stays 0 when the context has no ApplicationInfo.
        int i = 0;
        if (applicationInfo != null) {
            i = applicationInfo.targetSdkVersion;
        }
        // Arguments follow the SignalParams constructor order; the session id may be null.
        return new SignalParams(isCallerInstantApp, contextCheck, str, deviceCheck, i, DynamiteModule.getRemoteVersion(context, "com.google.android.gms.ads.dynamite"), DynamiteModule.getLocalVersion(context, "com.google.android.gms.ads.dynamite"), this.sessionId);
    }

    @Override // unnamed.FutureProvider
    public final ListenableFuture getFuture() {
        SignalTask signalTask = new SignalTask(this);
        return this.bridge.submit(signalTask);
    }

    @Override // unnamed.FutureProvider
    public final int getType() {
        // Constant type code reported to callers of getType.
        return 35;
    }
}
