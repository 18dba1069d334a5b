package com.hihonor.dataupdate.callback;

/**
 * A plain result of the update API (a path, or "true"/"false").
 */
public interface ApiResultCallback {
    void onResult(String result);
}
