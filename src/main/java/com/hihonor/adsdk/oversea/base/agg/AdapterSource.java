package com.hihonor.adsdk.oversea.base.agg;

import com.hihonor.adsdk.oversea.base.agg.api.AggAdErrorReporter;

/**
 * Implemented once per third-party platform and registered in AggAdapterFactory under that
 * platform's id.
 */
public interface AdapterSource {
    /**
     * 注册三方sdk上报信息
     * @param reporter 错误上报回调
     */
    void registerCallback(AggAdErrorReporter reporter);

    /**
     * 获取 Adapter 的 Provider
     * @param platformId 平台ID
     * @param adSpec 广告类型
     * @return 返回对应的 AdapterProvider 实例
     */
    AggAdapterFactory.AdapterProvider getAdapterProvider(String platformId, int adSpec);

    /**
     * 获取 Adapter 的版本信息
     * @return 版本号字符串
     */
    String getVersion();
}
