/*
 * Contract for launching an app from a load URL, with the outcome delivered through
 * StartAppCallback.
 */
package com.hihonor.adsdk.oversea.base.startapp;

public interface StartAppLauncher {
    String getLoadUrl();

    void start(StartAppCallback startAppCallback);
}
