/*
 * Adapts CustomExecutor onto the shared ArchTaskExecutor singleton. Disk-IO work goes to its
 * disk-IO executor and main-thread posts go to its main-thread execution, so callers of
 * CustomExecutor share the same executors as the rest of the arch components.
 */
package androidx.arch.core.executor;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import unnamed.CustomExecutor;

@Keep
@SuppressLint({"RestrictedApi"})
public final class DefaultCustomExecutor implements CustomExecutor {
    @Override
    public void executeOnDiskIO(@NonNull Runnable runnable) {
        ArchTaskExecutor.getInstance().executeOnDiskIO(runnable);
    }

    @Override
    public void postToMainThread(@NonNull Runnable runnable) {
        ArchTaskExecutor.getInstance().executeOnMainThread(runnable);
    }
}
