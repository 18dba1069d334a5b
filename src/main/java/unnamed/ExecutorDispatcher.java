/*
 * Executor whose target is fixed by kind: 0 hands commands to TaskRunner, 1 to the architecture
 * components' IO thread executor, and any other value runs them at once on the calling thread.
 */
package unnamed;

import androidx.arch.core.executor.ArchTaskExecutor;

import java.util.concurrent.Executor;

public final class ExecutorDispatcher implements Executor {

    public final int kind;

    public ExecutorDispatcher(int kind) {
        this.kind = kind;
    }

    public final void execute(Runnable command) {
        switch (kind) {
            default: {
                command.run();
                break;
            }
            case 0: {
                TaskRunner.execute(command);
                break;
            }
            case 1: {
                ArchTaskExecutor.getIOThreadExecutor().execute(command);
            }
        }
    }
}
