package com.hihonor.iap.sdk;

import android.content.Context;

/**
 * Entry of the payment SDK: a client for the app's payment id and CP id.
 */
public final class Iap {
    private Iap() {
    }

    public static IapClient getIapClient(Context context, String appId, String cpId) {
        return new IapClientImpl(context, appId, cpId);
    }
}
