// Stand-in for the vendor plugin manager's install listener (com.hihonor.android.app.pluginmanager).
package com.hihonor.android.app.pluginmanager;

public abstract class PluginUpdateStateListener {
    public void onProgress(int taskId, int percent) {
    }

    public abstract void onStatus(int taskId, int status, String message);
}
