package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.concurrent.Executor;

// Runs each task immediately on the calling thread.
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class DirectExecutor2 implements Executor {
    /**
     * Exceptions from the task propagate straight to the caller of execute.
     */
    @Override // java.util.concurrent.Executor
    public void execute(@NonNull Runnable runnable) {
        runnable.run();
    }
}
