/*
 * Callback that hands the caller a ready mediation ad of type T.
 */
package com.hihonor.adsdk.oversea.base.api.feed;

import androidx.annotation.NonNull;

/**
 * 中介广告回调给业务方使用
 */
public interface MediationCallback<T extends IAdMediation>{
    /**
     * The ad argument is declared non-null.
     */
    public void onMediationReady(@NonNull T adMediation);
}
