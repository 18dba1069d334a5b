package unnamed;

import java.util.concurrent.Executor;

/** Indicates an {@link java.util.concurrent.Executor} that has pending tasks. */
public interface PendingTaskExecutor extends Executor {

  /**
   * Determines whether there are pending tasks in this {@code Executor}.
   *
   * @return {@code true} if there are pending tasks.
   */
  boolean hasPendingTasks();
}
