/*
 * Reports whether hardware acceleration is on for a banner view or for the hosting activity, as a
 * HardwareAccelerationResult whose value is null when unknown. Each check is gated by a flag from
 * ServiceRegistry's flag store and by the allowedTypes set. getFuture submits a LoadCallable
 * wrapping this object to the TaskExecutor and returns the resulting future.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Set;

public final class HardwareAccelerationSignals implements FutureProvider {

    private final TaskExecutor executor;
    private final Set allowedTypes;
    @Nullable
    private final ViewGroup bannerView;
    private final Context context;

    public HardwareAccelerationSignals(TaskExecutor executor, @Nullable ViewGroup bannerView, Context context, Set allowedTypes) {
        this.executor = executor;
        this.allowedTypes = allowedTypes;
        this.bannerView = bannerView;
        this.context = context;
    }

    final HardwareAccelerationResult computeViewState() {
        // Banner: read the banner flag, null-check bannerView, contains("banner")
        ConfigKey bannerKey = ConfigKeys.HARDWARE_ACCELERATION_BANNER;
        // The flag value is unboxed, so the store must hold a non-null Boolean here or a
        // NullPointerException follows.
        boolean bannerEnabled = (Boolean)
                ServiceRegistry.getFlagStore().getValue(bannerKey);
        Set allowedTypes = this.allowedTypes;
        if (bannerEnabled) {
            ViewGroup view = this.bannerView;
            // A disabled flag, a null view or a missing "banner" entry falls through to the native
            // check rather than returning.
            if (view != null && allowedTypes.contains("banner")) {
                Boolean ha = view.isHardwareAccelerated();
                return new HardwareAccelerationResult(ha);
            }
        }
        // Native: read the native flag, contains("native"), instanceof Activity
        ConfigKey nativeKey = ConfigKeys.HARDWARE_ACCELERATION_NATIVE;
        boolean nativeEnabled = (Boolean)
                ServiceRegistry.getFlagStore().getValue(nativeKey);
        Boolean result = null;
        if (nativeEnabled && allowedTypes.contains("native")) {
            Context context = this.context;
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                Window window = activity.getWindow();
                // Window attributes are checked first. If the flag is absent there, the activity's
                // manifest declaration decides.
                if (window != null
                        && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) != 0) {
                    result = Boolean.TRUE;
                } else {
                    try {
                        ComponentName componentName = activity.getComponentName();
                        ActivityInfo info = activity.getPackageManager().getActivityInfo(componentName, 0);
                        result = (info.flags & ActivityInfo.FLAG_HARDWARE_ACCELERATED) != 0;
                    } catch (PackageManager.NameNotFoundException unused) {
                    }
                }
                // Any Activity context returns here, even when the result is still null.
                return new HardwareAccelerationResult(result);
            }
        }
        // Reached when the native flag is off, "native" is not allowed, or the context is not an
        // Activity.
        return new HardwareAccelerationResult(null);
    }

    @Override
    public final ListenableFuture getFuture() {
        LoadCallable work = new LoadCallable(this);
        return executor.submit(work);
    }

    @Override
    public final int getType() {
        return 22;
    }

}
