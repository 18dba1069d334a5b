package com.hihonor.adsdk.oversea.base.callback.filter;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;

/**
 * Receives each ad the chain drops, together with the result of the first filter that rejected it.
 */
public interface FilterResultListener {

    /**
     * Called when an ad is filtered out
     *
     * @param baseAdInfo The base ad information
     * @param filterResult The result of the filter operation
     */
    void onFilterResult(@NonNull BaseAdInfo baseAdInfo, @NonNull FilterResult filterResult);
}
