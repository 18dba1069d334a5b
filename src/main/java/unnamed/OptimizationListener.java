package unnamed;

/**
 * 线程数优化回调: ThreadCountOptimizer reports the best thread count it found, or why the search
 * could not run.
 */
public interface OptimizationListener {
    void onOptimizationComplete(int optimalThreadCount, float speedMBps);

    void onOptimizationFailed(String errorMessage);
}
