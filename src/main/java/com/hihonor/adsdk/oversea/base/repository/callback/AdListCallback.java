/*
 * Receives the list of ads produced once validity checking of cached ads finishes.
 */
package com.hihonor.adsdk.oversea.base.repository.callback;

import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;

import java.util.List;

public interface AdListCallback {
    /**
     * 广告有效性校验完成
     *
     * @param baseAdInfos 广告信息列表
     */
    void onResult(List<BaseAdInfo> baseAdInfos);
}
