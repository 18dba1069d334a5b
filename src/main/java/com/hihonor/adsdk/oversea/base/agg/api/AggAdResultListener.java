/*
 * Adds to the error callback a boolean-returning onResult that receives a non-null result.
 */
package com.hihonor.adsdk.oversea.base.agg.api;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.agg.bean.AggAdResult;

/**
 * 内部使用的广告结果监听
 */
public interface AggAdResultListener extends AggAdErrorCallback{
    boolean onResult(@NonNull AggAdResult result);
}
