package com.hihonor.adsdk.oversea.common.threadpool;

import androidx.annotation.Nullable;

/**
 * 线程池事件监听
 */
public interface ThreadPoolListener {

    /**
     * Handler/任务 监控到耗时超过限制时调用。
     *
     * @param taskName     任务名称
     * @param waitTime     等待的耗时时长
     * @param executeTime  执行的耗时时长
     * @param waitLimit    等待的限制
     * @param executeLimit 执行的耗时限制
     * @param threadName   线程名
     */
    void onSlowTask(String taskName, long waitTime, long executeTime, long waitLimit,
                    long executeLimit, String threadName);


    /**
     * 运行出现异常
     *
     * @param exception 运行异常
     * @param taskName  调用的名称
     */
    void onException(@Nullable Exception exception, @Nullable String taskName);
}
