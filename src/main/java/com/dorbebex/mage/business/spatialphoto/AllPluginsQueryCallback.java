package com.dorbebex.mage.business.spatialphoto;

import android.util.Log;

import com.hihonor.android.app.pluginmanager.AppPluginQueryCallback;

import java.util.List;
import java.util.function.Consumer;

/**
 * Receives the plugin update service's answer to a query for all available plugins. Any returned
 * plugins go into the manager's shared mPlugins list, and the consumer learns the outcome as a
 * Boolean. A negative status also reports false. Because both onStatus and onResult can report,
 * one query can reach the consumer twice if the service delivers both.
 */
public final class AllPluginsQueryCallback extends AppPluginQueryCallback {
    public final MAGESpatialPhotoPluginManager manager;
    public final Consumer consumer;

    public AllPluginsQueryCallback(MAGESpatialPhotoPluginManager mAGESpatialPhotoPluginManager, Consumer consumer) {
        this.manager = mAGESpatialPhotoPluginManager;
        this.consumer = consumer;
    }

    @Override
    public final void onResult(int errorCode, List plugins) {
        if (plugins != null && !plugins.isEmpty()) {
            // Appends rather than replaces; the manager clears mPlugins before it starts this
            // query, so the list holds only this query's plugins.
            this.manager.mPlugins.addAll(plugins);
            this.consumer.accept(Boolean.TRUE);
            return;
        }
        Log.w("MAGESpatialPhotoPluginManager", "queryAllAvailablePluginInfos failed, plugins not exist!!!");
        this.consumer.accept(Boolean.FALSE);
    }

    @Override
    public final void onStatus(int errorCode, int status, String msg) {
        super.onStatus(errorCode, status, msg);
        Log.i("MAGESpatialPhotoPluginManager", "queryAllAvailablePluginInfos onStatus:" + status + " and message:" + msg);
        // Only negative statuses count as failure; zero and positive statuses are just logged.
        if (status < 0) {
            Log.w("MAGESpatialPhotoPluginManager", "queryAllAvailablePluginInfos failed, onStatus is  " + status + ":" + msg);
            this.consumer.accept(Boolean.FALSE);
        }
    }
}
