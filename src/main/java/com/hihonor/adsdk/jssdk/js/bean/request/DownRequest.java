package com.hihonor.adsdk.jssdk.js.bean.request;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

/**
 * 下载广告js传递数据
 */
@Keep
public class DownRequest {
    /**
     * 广告信息对象
     */
    BaseAdInfo baseAdInfo;

    /**
     * 下载状态，默认 -1
     */
    int downStatus = -1;

    /**
     * 下载类型，默认 0
     */
    int downloadType = 0;

    /**
     * 获取广告信息对象
     *
     * @return 返回广告信息对象
     */
    public BaseAdInfo getBaseAdInfo() {
        return baseAdInfo;
    }

    /**
     * 获取 下载状态
     *
     * @return 下载状态
     */
    public int getDownStatus() {
        // There are no setters, so this stays -1 and downloadType stays 0 unless the fields are
        // filled reflectively.
        return downStatus;
    }

    /**
     * 获取 下载类型
     *
     * @return 下载类型
     */
    public int getDownloadType() {
        return downloadType;
    }
}
