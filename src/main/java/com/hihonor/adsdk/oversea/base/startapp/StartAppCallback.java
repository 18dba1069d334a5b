/*
 * Receives the RemoteConfig that an app-start attempt produces as its result.
 */
package com.hihonor.adsdk.oversea.base.startapp;

import com.hihonor.adsdk.oversea.base.startapp.remote.RemoteConfig;

public interface StartAppCallback {
    void onResult(RemoteConfig remoteConfig);
}
