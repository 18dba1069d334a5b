/*
 * Contract for creating n workers, which are handed back with their index through WorkerCallback.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface WorkerCreator {
    void createWorkers(int n, @NonNull WorkerCallback callback);

    interface WorkerCallback {
        void onWorker(int i, @NonNull TaskScheduler.TaskWorker w);
    }
}
