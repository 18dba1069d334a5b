package com.hihonor.adsdk.base.deeplink;

import com.hihonor.adsdk.base.startapp.remote.RemoteConfig;

/**
 * Description:唤端回调接口
 */
public interface DeepLinkCallback {
    /**
     * 唤端返回结果
     *
     * @param result 包含唤端结果详细信息
     */
    void onResult(RemoteConfig result);
}
