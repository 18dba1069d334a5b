package unnamed;

import java.util.concurrent.Executor;

/**
 * Listener for network round trip time (RTT) observations.
 */
public abstract class RttObservationCallback {

    private final Executor executor;

    public RttObservationCallback(Executor executor) {
        // The executor is final and checked here: null fails at construction with
        // IllegalStateException, so getExecutor never returns null.
        if (executor == null) {
            throw new IllegalStateException("Executor must not be null");
        }
        this.executor = executor;
    }

    /**
     * Returns the executor for dispatching callbacks.
     */
    public Executor getExecutor() {
        return executor;
    }

    /** Receives one RTT observation. */
    public abstract void onRttObservation(int rtts, long sinceBoot, int targetId);
}
