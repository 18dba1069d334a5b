package com.hihonor.gamecenter.attributionsdk.base.download;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * 状态监听接口
 */
@Keep
public interface TaskStateObserver {
    /**
     * 预约结果
     *
     * @param resultCode    结果码
     * @param reserveResult 预约结果
     */
    @Deprecated
    default void onReserveResult(int resultCode, @NonNull String reserveResult) {}

    /**
     * @deprecated use {@link #onShutdown(String)}
     */
    @Deprecated
    default void onShutdown() {}

    /**
     * 连接断开回调，默认转发给 {@link #onShutdown()}
     */
    default void onShutdown(@NonNull String pkg) {
        // Forwards to the deprecated no-argument form, so implementations overriding only that one
        // are still called. Overriding this one bypasses it.
        onShutdown();
    }

    /**
     * 状态修改
     *
     * @param taskInfo 下载信息
     */
    void onTaskStatusChange(@NonNull TaskInfo taskInfo, @NonNull String pkg);

    /**
     * 通知用户在流量下继续下载
     */
    default void onTrafficDownload(int saveTraffic, @NonNull String resName) {}

    /**
     * Same forwarding pattern, but the package name is dropped on the way.
     */
    default void onReserveResult(int resultCode, @NonNull String reserveResult, @NonNull String pkg) {
        onReserveResult(resultCode, reserveResult);
    }
}
