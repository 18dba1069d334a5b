package com.hihonor.adsdk.base.callback.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.BaseAdInfo;

/**
 * One check of FilterChain: returns why the ad is dropped, or null to keep it.
 */
public interface AdFilter {

    @Nullable
    FilterResult filter(@NonNull BaseAdInfo baseAdInfo);
}
