package com.hihonor.adsdk.oversea.common.utils;

/**
 * 带数据结果的回调
 *
 * @param <T> 数据类型
 */
public interface ValueCallback2<T> {
    /**
     * 执行回调动作，提供处理结果
     *
     * @param t 回调的数据
     */
    void onValue(T t);
}
