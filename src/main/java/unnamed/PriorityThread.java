package unnamed;

import java.util.Objects;

/**
 * Custom thread which sets the priority BEFORE running the rest of the runnable.
 */
final class PriorityThread extends Thread {

    final AdWorkerThreadFactory priorityProvider;
    final Runnable runnable;

    PriorityThread(AdWorkerThreadFactory priorityProvider, Runnable r, String name, Runnable runnable) {
        super(r, name);
        this.runnable = runnable;
        this.priorityProvider = Objects.requireNonNull(priorityProvider);
    }

    @Override
    public final void run() {
        // Priority applies to the calling thread, so it is set here on the new thread before the
        // runnable starts.
        android.os.Process.setThreadPriority(this.priorityProvider.getPriority());
        runnable.run();
    }
}
