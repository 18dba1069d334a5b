/*
 * Moves a running work item into foreground mode on a task thread. It loads the work's spec,
 * refuses if the spec is missing or finished, then tells the foreground processor to start
 * foreground for that id. Next it sends a notify intent to the foreground service. The returned
 * future completes with null on success or with the thrown error. If the caller cancelled it
 * before the task ran, the steps are skipped.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.foreground.SystemForegroundDispatcher;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecDao;
import androidx.work.impl.model.WorkSpecKt;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class WorkForegroundUpdater implements ForegroundUpdater {
    static {
        WorkLogger.tagWithPrefix("WMFgUpdater");
    }

    final ForegroundStarter foregroundProcessor;
    final WorkSpecDao workSpecDao;
    private final TaskExecutor taskExecutor;

    @SuppressLint("LambdaLast")
    public WorkForegroundUpdater(
            @NonNull WorkDatabase workDatabase,
            @NonNull ForegroundStarter foregroundProcessor,
            @NonNull TaskExecutor taskExecutor) {

        this.foregroundProcessor = foregroundProcessor;
        this.taskExecutor = taskExecutor;
        // The DAO is fetched once here and reused by every later call.
        this.workSpecDao = workDatabase.workSpecDao();
    }

    @NonNull
    @Override
    public ListenableFuture<Void> setForegroundAsync(
            @NonNull Context context,
            @NonNull final UUID id,
            @NonNull final ForegroundInfo foregroundInfo) {
        // Returned at once to the caller and completed later on the task thread, so the caller
        // never blocks on the database lookup.
        final SettableFuture<Void> future = SettableFuture.create();

        taskExecutor.executeOnTaskThread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A cancelled future skips all the work, and the later set(null) then
                            // has no effect on it.
                            if (!future.isCancelled()) {
                                String workSpecId = id.toString();
                                WorkSpec workSpec = workSpecDao.getWorkSpec(workSpecId);
                                // A finished state means the worker has already returned its
                                // Result, so moving it to the foreground is an error reported
                                // through the future.
                                if (workSpec == null || workSpec.state.isFinished()) {
                                    throw new IllegalStateException(
                                            "Calls to setForegroundAsync() must complete before a "
                                                    + "ListenableWorker signals completion of work by "
                                                    + "returning an instance of Result.");
                                }
                                // Send information about the current foreground service
                                // over to the foreground processor.
                                foregroundProcessor.startForeground(workSpecId, foregroundInfo);

                                // The intent carries the spec's generational id and the foreground
                                // info, so the service learns which work and which notification to
                                // show.
                                Intent intent =
                                        SystemForegroundDispatcher.createNotifyIntent(
                                                context, WorkSpecKt.generationalId(workSpec), foregroundInfo);
                                // Send information about the current foreground service to
                                // the foreground service.
                                context.startService(intent);
                            }
                            // Complete the future so callers know the update finished.
                            future.set(null);
                        } catch (Throwable throwable) {
                            // Any failure, including one from the DAO or startService, is
                            // delivered through the future instead of escaping on the task thread.
                            future.setException(throwable);
                        }
                    }
                });

        return future;
    }
}
