package com.hihonor.iap.sdk.tasks;

import com.hihonor.iap.framework.data.ApiException;

/**
 * Called with the error when a task fails.
 */
public interface OnFailureListener {
    void onFailure(ApiException exception);
}
