/*
 * Holds one installed app's package name, version name and version code, set once by the
 * constructor and then only read; with no setters, a changed app needs a new instance.
 */
package com.hihonor.adsdk.oversea.base.bean;

/**
 * One app installed on the device, as the installed-apps report lists it.
 */
public class InstalledAppInfo {
    private String packageName;

    private String versionName;

    private long versionCode;

    public InstalledAppInfo(String packageName, String versionName, long versionCode) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVersionName() {
        return versionName;
    }

    public long getVersionCode() {
        return versionCode;
    }
}
