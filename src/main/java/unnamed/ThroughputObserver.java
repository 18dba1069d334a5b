package unnamed;

import java.util.concurrent.Executor;

/**
 * Receives throughput observations.
 */
public abstract class ThroughputObserver {

  private final Executor executor;

  public ThroughputObserver(Executor executor) {
    // A null executor is rejected here, so getExecutor never returns null.
    if (executor == null) {
      throw new IllegalStateException("Executor must not be null");
    }

    this.executor = executor;
  }

  /** Returns the executor given to the constructor. */
  public Executor getExecutor() {
    return executor;
  }

  /** Called with a throughput observation. */
  public abstract void onThroughputObservation(int sequentialLimit, long totalTimecount, int totalOperations);
}
