/*
 * Caches one shared AppSet ID task and its client in static fields guarded by one lock.
 * getAppSetIdTask first calls refreshAppSetId, then returns whatever task is cached.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.tasks.Task;

public final class AppSetIdHelper {

    @Nullable
    @VisibleForTesting
    static Task appSetTask;

    @Nullable
    @VisibleForTesting
    public static AppSetClientHandle appSetClient;
    private static final Object lock = new Object();

    public static void refreshAppSetId(Context context, boolean isRetry) {
        synchronized (lock) {
            if (appSetClient == null) {
                appSetClient = AppSet.getClient(context);
            }
            Task task = appSetTask;
            // A new request is made when no task exists, when the last one finished
            // unsuccessfully, or on a retry once the last one has finished; a task still running
            // is never replaced.
            if (task == null || (task.isComplete() && !appSetTask.isSuccessful()) || (isRetry && appSetTask.isComplete())) {
                try {
                    appSetTask = Preconditions3.checkNotNull(appSetClient, "the appSetIdClient shouldn't be null").getAppSetIdInfo();
                } catch (ArrayIndexOutOfBoundsException e) {
                    String message = e.getMessage();
                    StringBuilder sb = new StringBuilder(String.valueOf(message).length() + 31);
                    sb.append("Failed to get app set ID info: ");
                    sb.append(message);
                    AdLog.log(sb.toString());
                    // Storing a failed task instead of null means the next call sees a complete,
                    // unsuccessful task and requests again.
                    appSetTask = TaskUtils.forException(e);
                }
            }
        }
    }

    @Nullable
    public static Task getAppSetIdTask(Context context) {
        refreshAppSetId(context, false);
        synchronized (lock) {
            return appSetTask;
        }
    }
}
