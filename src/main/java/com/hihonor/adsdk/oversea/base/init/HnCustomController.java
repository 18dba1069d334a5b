package com.hihonor.adsdk.oversea.base.init;

/**
 * Permissions the host grants the SDK. Both default to false; a host grants one by overriding it.
 */
public abstract class HnCustomController {
    public boolean isCanUseLocation() {
        return false;
    }

    public boolean isCanGetAllPackages() {
        return false;
    }
}
