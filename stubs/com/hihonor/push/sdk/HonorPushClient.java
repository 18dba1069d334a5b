// Stand-in for the push SDK's public client (com.hihonor.push.sdk.HonorPushClient; no registry serves
// it). A plain stand-in: no push service exists here, so checkSupportHonorPush answers false and each
// request fails through its callback (unnamed.AdRequest3, the SDK's result callback): not initialized
// before init, else an internal error. The tree's unnamed.PushClient is the SDK's internal client.
package com.hihonor.push.sdk;

import android.content.Context;

import com.hihonor.push.sdk.internal.HonorPushErrorEnum;

import unnamed.AdRequest3;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();

    private volatile boolean initialized;

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInitToken) {
        initialized = context != null;
    }

    public boolean checkSupportHonorPush(Context context) {
        return false;
    }

    public void getPushToken(AdRequest3<String> callback) {
        fail(callback);
    }

    public void deletePushToken(AdRequest3<Void> callback) {
        fail(callback);
    }

    public void getNotificationCenterStatus(AdRequest3<Boolean> callback) {
        fail(callback);
    }

    public void turnOnNotificationCenter(AdRequest3<Void> callback) {
        fail(callback);
    }

    public void turnOffNotificationCenter(AdRequest3<Void> callback) {
        fail(callback);
    }

    private void fail(AdRequest3<?> callback) {
        if (callback == null) {
            return;
        }
        HonorPushErrorEnum error = initialized
                ? HonorPushErrorEnum.ERROR_INTERNAL_ERROR : HonorPushErrorEnum.ERROR_NOT_INITIALIZED;
        callback.onFailure(error.getErrorCode(), error.getMessage());
    }
}
