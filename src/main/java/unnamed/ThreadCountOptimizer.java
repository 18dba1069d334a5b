/*
 * Searches for a good core pool size by raising it one thread at a time and measuring transfer
 * throughput. Each round sets the core size, waits 1 s, reads the transfer size, waits 2 s more,
 * then turns the byte difference into MB/s and hands it to a callback. A new count is kept only if
 * it beats the best speed by more than 5%. The first count that falls short ends the search, which
 * then restores the best count and reports it. The search state lives in fields across these
 * delayed callbacks, so a second start is refused while one is running.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 优化器类，用于优化线程池中核心线程（核心线程数）的数量。
 * 该类通过测试不同的核心线程数来找到最佳性能值。
 */
public class ThreadCountOptimizer {
    private Executor executor;
    private ThreadPoolExecutor threadPool;
    private OptimizationListener listener;
    private DownloadInfo4 transferInfo;

    private int testThreadCount = 1; // 从单线程开始测试
    private float bestSpeed = 0;
    private int bestThreadCount = 1;
    /**
     * Set only after validation passes and cleared in finishOptimization, so a failed start leaves
     * it false.
     */
    private boolean optimizing = false;

    /**
     * 构造函数，需要传入线程池和下载信息对象。
     * @param executor 待优化的线程池。
     * @param transferInfo 用于获取下载进度数据的对象。
     */
    public ThreadCountOptimizer(Executor executor, DownloadInfo4 transferInfo) {
        this.executor = executor; // 赋值给 Executor 字段
        this.transferInfo = transferInfo;

        // 如果 executor 确实是 ThreadPoolExecutor，则进行强制类型转换
        if (executor instanceof ThreadPoolExecutor) {
            // Only a ThreadPoolExecutor has setCorePoolSize; any other executor leaves threadPool
            // null, which makes every search fail at once.
            this.threadPool = (ThreadPoolExecutor) executor;
        } else {
            // 处理非 ThreadPoolExecutor 的情况
            this.threadPool = null;
        }
    }

    /**
     * 供采样任务调用：定时采样下载大小。
     */
    public static void sampleTransfer(ThreadCountOptimizer optimizer, Handler handler, SpeedListener listener) {
        optimizer.scheduleTransferSample(handler, listener);
    }

    /**
     * 供测速任务调用：计算下载速度。
     */
    public static void reportSpeed(ThreadCountOptimizer optimizer, long transferSize, SpeedListener listener) {
        optimizer.computeSpeed(transferSize, listener);
    }

    /**
     * 开始查找最佳核心线程数的方法，结果通过 listener 回调返回。
     * @param listener 用于接收优化结果的回调接口。
     */
    public void startOptimalThreadCountSearch(OptimizationListener listener) {
        if (optimizing) {
            Log.d("ThreadOptimizer", "优化过程已在进行中，请勿重复启动。");
            return;
        }

        // 检查线程池和下载信息是否被初始化
        if (this.executor == null || this.threadPool == null || this.transferInfo == null) {
            Log.e("ThreadOptimizer", "ThreadPoolExecutor 或 DownloadInfo 未初始化。");
            if (listener != null) {
                listener.onOptimizationFailed("初始化失败：线程池或下载信息缺失。");
            }
            return;
        }

        this.listener = listener;
        this.optimizing = true;

        // Reset so that a later run starts again from one thread instead of from the last result.
        testThreadCount = 1;
        bestSpeed = 0;
        bestThreadCount = 1;

        Log.d("ThreadOptimizer", "开始线程池核心线程数优化。初始测试线程数: " + testThreadCount);
        performSpeedTestAndEvaluate();
    }

    /**
     * 执行测速并评估结果的递归方法。
     */
    private void performSpeedTestAndEvaluate() {
        // 重设核心线程数
        threadPool.setCorePoolSize(testThreadCount);
        Log.d("ThreadOptimizer", "正在测试线程数: " + testThreadCount);

        getNetSpeed(new SpeedListener() {
            @Override
            public void onSpeedMeasured(float currentSpeed) {
                Log.d("ThreadOptimizer", "线程数 " + testThreadCount + " 测速结果: " + currentSpeed + " MB/s");

                // The first measurement has no baseline, so it becomes the best without a
                // threshold check.
                if (testThreadCount == 1) {
                    // 第一次测速，记录
                    bestSpeed = currentSpeed;
                    bestThreadCount = testThreadCount;
                    testThreadCount++;
                    Log.d("ThreadOptimizer", "第一次测速完成。准备测试线程数: " + testThreadCount);
                    performSpeedTestAndEvaluate();
                } else {
                    // 速度提升超过 5%
                    float speedIncrement = 0.05f; // 定义提升阈值为 5%
                    // Example: with bestSpeed 2.0 MB/s the next count must beat 2.1 MB/s, so a
                    // result of 2.05 ends the search. No upper limit is applied; the count keeps
                    // growing while each step clears the threshold.
                    if (currentSpeed > bestSpeed * (1 + speedIncrement)) {
                        bestSpeed = currentSpeed;
                        bestThreadCount = testThreadCount;
                        testThreadCount++;
                        Log.d("ThreadOptimizer", "速度提升。当前最佳线程数: " + bestThreadCount + "。准备测试线程数: " + testThreadCount);
                        performSpeedTestAndEvaluate();
                    } else {
                        Log.d("ThreadOptimizer", "速度未显著提升。优化完成。");
                        finishOptimization();
                    }
                }
            }
        });
    }

    /**
     * 结束优化过程，并回调最终结果。
     */
    private void finishOptimization() {
        // The last count tested is always one above the best, so the pool is set back to the best
        // count.
        threadPool.setCorePoolSize(bestThreadCount);
        Log.d("ThreadOptimizer", "最终确定的最佳线程数: " + bestThreadCount + "，对应速度: " + bestSpeed + " MB/s");
        optimizing = false;
        // A null listener is allowed; the pool is still adjusted.
        if (listener != null) {
            listener.onOptimizationComplete(bestThreadCount, bestSpeed);
        }
    }

    /**
     * 获取当前网络带宽，并通过 SpeedListener 回调返回结果。
     * @param listener 用于接收测速结果的回调接口。
     */
    private void getNetSpeed(final SpeedListener listener) {
        // A main-looper Handler makes every delayed sample and callback, and so each later round
        // of the search, run on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable task = () -> sampleTransfer(this, handler, listener);
        Log.d("ThreadOptimizer", "增加 1 秒启动延迟以确保准确性。");
        // The 1 s pause lets the transfer run at the new core size before the starting size is
        // read.
        handler.postDelayed(task, 1000); // 延迟 1000 毫秒 (1 秒)，而不是立即执行
    }

    /**
     * 计算下载速度并通过回调返回。
     * @param transferSize 开始测量的下载大小。
     * @param listener 用于接收测速结果的回调接口。
     */
    private void computeSpeed(long transferSize, SpeedListener listener) {
        // Example: a difference of 4194304 bytes gives 4194304 / 1024 / 1024 / 2 = 2.0 MB/s.
        float curSize = (float) (transferInfo.getTransferSize() - transferSize);
        // 2 秒时间差
        curSize = curSize / 1024 / 1024 / 2;
        if (listener != null) {
            listener.onSpeedMeasured(curSize);
        }
    }

    /**
     * 定时采样下载大小
     * @param handler 用于执行定时任务的 Handler。
     * @param listener 用于接收测速结果的回调接口。
     */
    private void scheduleTransferSample(Handler handler,  SpeedListener listener) {
        // record start transfer size;
        long tStart = transferInfo.getTransferSize();
        // tStart is captured now, so the delayed task counts only the bytes moved after this
        // point.
        Runnable speedMeasureTask = () -> reportSpeed(this, tStart, listener);
        // This 2000 ms delay must stay matched to the divide by 2 in computeSpeed, or the reported
        // speed is scaled wrongly.
        handler.postDelayed(speedMeasureTask, 2000L);
    }

}
