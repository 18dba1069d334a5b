package com.hihonor.iap.sdk.tasks;

/**
 * Called with the result when a task succeeds.
 */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
