/*
 * Base class for work run on the default task executor; submit hands the executor a runnable
 * created once per instance and returns a Guava ListenableFuture.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public abstract class ListenableTask {

    /**
     * Created once, so every submit call reuses the same runnable.
     */
    private final Runnable worker = new TaskRunnable(this);

    public abstract void doWork();

    public ListenableFuture submit() {
        return TaskExecutors.DEFAULT.submit(worker);
    }
}
