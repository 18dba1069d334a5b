package com.hihonor.adsdk.common.video;

/**
 * 视频网络回调接口
 * <p>
 * 该接口定义了视频加载过程中的一系列事件回调方法
 */
public interface VideoNetCallback {
    /**
     * 发起请求时绑定的URL。
     * 如果回调URL与请求URL不一致，则不进行回调
     */
    String getUrl();

    /**
     * 获取到URL的contentLength与请求range
     */
    default void onUrlInfo(String cl) {
    }

    /**
     * 连接获取成功
     */
    void onConnectionAcquired();

    /**
     * 增加连接耗时观测点
     */
    void onConnectLatency(long time);

    /**
     * 增加Headers耗时观测点
     */
    void onHeadersLatency(long time);

    /**
     * 增加response耗时观测点
     */
    void onResponseLatency(long time);
}
