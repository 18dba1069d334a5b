/*
 * FutureProvider that produces a ScheduledTaskResult on the supplied TaskExecutor and reports the
 * fixed type 9. The settings value and the environment state are read when the submitted task
 * runs, not when getFuture is called.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

public final class ScheduledTask2 implements FutureProvider {
    private final TaskExecutor executor;
    private final EnvironmentSource environment;
    private final ConfigSource2 settings;

    public ScheduledTask2(TaskExecutor taskExecutor, ConfigSource2 settings, EnvironmentSource environment) {
        this.executor = taskExecutor;
        this.settings = settings;
        this.environment = environment;
    }

    final ScheduledTaskResult buildResult() {
        return new ScheduledTaskResult(this.settings.value, this.environment.getState());
    }

    @Override
    public final ListenableFuture getFuture() {
        // The method reference defers both reads until the executor invokes buildResult, so each
        // returned future carries the values current at that time.
        Callable callable = this::buildResult;
        return this.executor.submit(callable);
    }

    @Override
    public final int getType() {
        return 9;
    }
}
