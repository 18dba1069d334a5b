package com.hihonor.adsdk.oversea.base.callback.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;

/**
 * The interface Ad filter.
 *
 */
public interface AdFilter {

    /**
     * Same tag as FilterChain uses, so filter logs and chain logs appear under one tag.
     */
    String LOG_TAG = "AdFilteringLog";

    /**
     * Filter.
     *
     * @param baseAdInfo the base ad info
     * @return the filter result
     */
    @Nullable
    FilterResult filter(@NonNull BaseAdInfo baseAdInfo);
}
