package com.hihonor.adsdk.base.deeplink;

/**
 * Description: 唤端接口
 */
public interface DeepLinkLauncher {
    /**
     * 广告唤端方法
     *
     * @param callback 唤端返回结果的回调
     */
    void start(DeepLinkCallback callback);

    /**
     * 广告唤端URL
     *
     * @return 获取唤端URL
     */
    String getLoadUrl();
}
