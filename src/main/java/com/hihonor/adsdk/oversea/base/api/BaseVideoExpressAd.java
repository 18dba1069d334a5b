/*
 * Marker interface for video ads whose video cache can be cancelled.
 */
package com.hihonor.adsdk.oversea.base.api;

import androidx.annotation.Keep;

@Keep
public interface BaseVideoExpressAd {

    /**
     * 取消视频缓存
     */
    void cancelVideoCache();

}
