/*
 * Listener that is told about a list of ads together with a preload status: idle (0), loading (1)
 * or loaded (2).
 */
package com.hihonor.adsdk.oversea.base.cache;

import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public interface PreloadListener2 {

    /**
     * This marker for the status parameter has source retention and is dropped at compile time, so
     * any int can still be passed at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PreloadStatus{}

    int STATUS_IDLE = 0;

    int STATUS_LOADING = 1;

    int STATUS_LOADED = 2;


    void onPreload(List<BaseAdInfo> baseAdInfoList, @PreloadStatus int status);
}
