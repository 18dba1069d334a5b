package com.dorbebex.updater.upsdk.api;

import unnamed.CallListener;

import androidx.annotation.Keep;

/**
 * 版本更新检查回调
 *
 */
@Keep
public interface Callback extends CallListener {
    /**
     * 版本信息回调
     *
     * @param info 版本信息
     */
    void onCall(AppResponseInfo info);
}
