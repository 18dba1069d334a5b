/*
 * Reads the app's package name and versionCode on a background executor and serves the result,
 * falling back to a default from the cache provider until that load has succeeded. create starts
 * the load immediately, so instances are meant to come from create: the constructor alone leaves
 * loadTask null and getVersionInfo would then throw NullPointerException. Load failures are logged
 * through the CacheStore with code 2025 and the task simply stays unsuccessful.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final  class AppVersionLoader {
    private final Context context;
    private final Executor executor;
    private final CacheStore logger;
    private final ConfigProvider4 cacheProvider;
    /**
     * Set only by create; getVersionInfo reads it, so it must be non-null before that call.
     */
    private Task loadTask;
    @VisibleForTesting
    AppVersionLoader(Context context, Executor executor, CacheStore logger, ConfigProvider4 cacheProvider) {
        this.context = context;
        this.executor = executor;
        this.logger = logger;
        this.cacheProvider = cacheProvider;
    }

    public static AppVersionLoader create(@NonNull Context context, @NonNull Executor executor,
        @NonNull CacheStore logger, @NonNull VersionSettings versionSettings) {
        AppVersionLoader instance = new AppVersionLoader(context, executor, logger, new ConfigProvider4());
        // The callable is built around this instance and run on executor; the failure listener
        // also runs on executor, not on the caller's thread.
        instance.loadTask = TaskRunner.call(executor, new PackageInfoCallable(instance)).addOnFailureListener(executor, (e) -> {
            if (e instanceof InterruptedException) {
                // Restores the interrupt flag that catching the exception cleared, so later code
                // on this thread can still see the interruption.
                Thread.currentThread().interrupt();
            }
            logger.logException(2025, -1L, e);
        });
        return instance;
    }

    final com.google.android.gms.internal.ads.q1 loadVersionInfo() throws PackageManager.NameNotFoundException {
        Context context = this.context;
        // Flag 0 requests no optional package details; if the package is not found,
        // NameNotFoundException propagates to the caller.
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
        // versionCode is the int version code turned into a decimal string, e.g. 42 becomes "42".
        return VersionInfoBuilder.build(context, context.getPackageName(), Integer.toString(packageInfo.versionCode));
    }

    public final com.google.android.gms.internal.ads.q1 getVersionInfo() {
        ValueSupplier5 provider = this.cacheProvider;
        Task task = this.loadTask;
        // The default is fetched on every call, even when the task result ends up being used.
        com.google.android.gms.internal.ads.q1 defaultValue = provider.getValue();
        // isSuccessful is false both while the task is still running and after it fails, so
        // callers get the default in either case and never block.
        return !task.isSuccessful() ? (com.google.android.gms.internal.ads.q1)defaultValue : (com.google.android.gms.internal.ads.q1)task.getResult();
    }
}
