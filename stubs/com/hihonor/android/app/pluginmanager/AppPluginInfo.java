// Stand-in for the vendor plugin manager's plugin record (com.hihonor.android.app.pluginmanager).
package com.hihonor.android.app.pluginmanager;

public class AppPluginInfo {
    public String pluginName;
    public long versionCode;

    public AppPluginInfo(String pluginName, long versionCode) {
        this.pluginName = pluginName;
        this.versionCode = versionCode;
    }

    @Override
    public String toString() {
        return "AppPluginInfo{" + pluginName + ", " + versionCode + "}";
    }
}
