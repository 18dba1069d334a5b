/*
 * Caller-side callback for aggregated load statuses; the boolean it returns travels back to the
 * adapter.
 */
package com.hihonor.adsdk.oversea.aggregation.access;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.agg.bean.AggAdLoadStatus;

public interface AggAdResultListener {
    boolean onResult(@NonNull AggAdLoadStatus adInfo);
}
