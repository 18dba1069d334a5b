package unnamed;

/**
 * Like Runnable, but run may throw checked exceptions to its caller.
 */
public interface ThrowingRunnable {
    /** Executes this task. */
    void run() throws Exception;
}
