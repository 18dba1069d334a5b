// Stand-in for the vendor plugin manager's query callback (com.hihonor.android.app.pluginmanager): the
// plugins found for a query task, or its status.
package com.hihonor.android.app.pluginmanager;

import java.util.List;

public abstract class AppPluginQueryCallback {
    public abstract void onResult(int taskId, List plugins);

    public void onStatus(int taskId, int status, String message) {
    }
}
