/*
 * Only logs the thread-count optimizer's outcome and feeds nothing back to tasks or config. On
 * success the speed is formatted to two decimals with the default locale, so 3.456f logs as
 * "3.46". A failure message is logged at error level.
 */
package com.hihonor.hm.filedownload;

import unnamed.DownloadFileLog;
import unnamed.OptimizationListener;

/** 线程数优化回调 */
final class OptimizationCallback implements OptimizationListener {
    /**
     * 优化完成回调
     *
     * @param optimalThreadCount 最佳线程数
     * @param speedMBps 最佳速度（MB/s）
     */
    @Override
    public void onOptimizationComplete(int optimalThreadCount, float speedMBps) {
        DownloadFileLog.d(
            "ThreadOptimizer",
            "优化完成！最佳线程数: "
                + optimalThreadCount
                + ", 最佳速度: "
                + String.format("%.2f", speedMBps)
                + " MB/s");
    }

    /**
     * 优化失败回调
     *
     * @param errorMessage 错误信息
     */
    @Override
    public void onOptimizationFailed(String errorMessage) {
        DownloadFileLog.e("ThreadOptimizer", "优化失败: " + errorMessage);
    }
}
