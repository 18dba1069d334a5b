// Stand-in for the vendor system plugin manager (com.hihonor.android.app.pluginmanager.PluginUpdateManager).
// The system plugin service is not on this host: queries find no plugins and installs fail with
// STATUS_FAILED (plain stand-in).
package com.hihonor.android.app.pluginmanager;

import android.content.Context;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PluginUpdateManager {
    public static final int STATUS_FAILED = -1;
    private static PluginUpdateManager sInstance;
    private final AtomicInteger taskIds = new AtomicInteger();
    private boolean autoUpdate;

    private PluginUpdateManager() {
    }

    public static synchronized PluginUpdateManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PluginUpdateManager();
        }
        return sInstance;
    }

    public int queryAllAvailablePluginInfos(AppPluginQueryCallback callback) {
        int id = taskIds.incrementAndGet();
        if (callback != null) {
            callback.onResult(id, Collections.emptyList());
        }
        return id;
    }

    public int queryUpdatablePluginInfos(List<String> pluginNames, AppPluginQueryCallback callback) {
        return queryAllAvailablePluginInfos(callback);
    }

    public void registerAutoUpdate(boolean auto) {
        autoUpdate = auto;
    }

    public boolean isAutoUpdate() {
        return autoUpdate;
    }

    public int startInstall(List<String> pluginNames, int flags, PluginUpdateStateListener listener) {
        int id = taskIds.incrementAndGet();
        if (listener != null) {
            listener.onStatus(id, STATUS_FAILED, "no plugin service on this device");
        }
        return id;
    }
}
