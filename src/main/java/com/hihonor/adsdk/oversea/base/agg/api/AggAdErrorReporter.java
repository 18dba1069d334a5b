package com.hihonor.adsdk.oversea.base.agg.api;

/**
 * This is separate from AggAdErrorCallback: it uses onFailure, not onError, so each must be
 * implemented on its own.
 */
public interface AggAdErrorReporter {

    /**
     * 加载失败回调
     *
     * @param code 加载失败错误码
     * @param msg  加载失败错误信息
     */
    void onFailure(int code, String msg);
}
