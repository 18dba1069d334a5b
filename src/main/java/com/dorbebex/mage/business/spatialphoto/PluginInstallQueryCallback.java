package com.dorbebex.mage.business.spatialphoto;

import android.util.Log;

import com.hihonor.android.app.pluginmanager.AppPluginInfo;
import com.hihonor.android.app.pluginmanager.AppPluginQueryCallback;

import java.util.List;
import java.util.function.Consumer;

import unnamed.CommonUtils2;
import unnamed.CompositeCallbacks;

/**
 * Carries an install request forward once the available-plugin query answers. A non-empty list
 * starts installing its first plugin through the manager. A null or empty list reports
 * PLUGIN_NOT_FIND (-1001). A negative service status is passed on as the PluginResultInfo status.
 * All of these reach the same consumer that startInstallPlugin later hands to the install
 * listener.
 */
public final class PluginInstallQueryCallback extends AppPluginQueryCallback {
    public final MAGESpatialPhotoPluginManager manager;
    public final Consumer consumer;

    public PluginInstallQueryCallback(MAGESpatialPhotoPluginManager mAGESpatialPhotoPluginManager, Consumer consumer) {
        this.manager = mAGESpatialPhotoPluginManager;
        this.consumer = consumer;
    }

    @Override
    public final void onResult(int taskId, List plugins) {
        Log.i("MAGESpatialPhotoPluginManager", CommonUtils2.buildIntStrings(taskId, "AppPluginQueryCallback.onResult,id:", ",plugins:").append(plugins == null ? "null" : (Object) Integer.valueOf(plugins.size())).toString());
        if (plugins != null && !plugins.isEmpty()) {
            this.manager.startInstallPlugin((AppPluginInfo) plugins.get(0), this.consumer);
            return;
        }
        // PluginResultInfo is a non-static inner class, so it has to be created on the manager
        // instance with manager.new.
        this.consumer.accept(this.manager.new PluginResultInfo(MAGESpatialPhotoPluginManager.PLUGIN_INSTALL_STATUS_FAILED_PLUGIN_NOT_FIND));
    }

    @Override
    public final void onStatus(int taskId, int state, String message) {
        Log.i("MAGESpatialPhotoPluginManager", CompositeCallbacks.buildMixedString("onStatus,id:", taskId, ",status:", state, ",").append(message).toString());
        // The service's negative code becomes the status unchanged, with progress 0 and no
        // message; zero and positive states are only logged.
        if (state < 0) {
            this.consumer.accept(this.manager.new PluginResultInfo(state));
        }
    }
}
