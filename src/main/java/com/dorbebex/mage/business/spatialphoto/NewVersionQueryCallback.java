package com.dorbebex.mage.business.spatialphoto;

import android.util.Log;

import com.hihonor.android.app.pluginmanager.AppPluginInfo;
import com.hihonor.android.app.pluginmanager.AppPluginQueryCallback;

import java.util.List;
import java.util.function.Consumer;

/**
 * Reports the result of an updatable-plugin query to the consumer. The consumer gets the first
 * plugin of a non-empty list, or null when the list is null or empty or when the service reports a
 * negative status. Null is therefore the consumer's only failure signal.
 */
public final class NewVersionQueryCallback extends AppPluginQueryCallback {
    public final Consumer consumer;

    public NewVersionQueryCallback(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void onResult(int errorCode, List plugins) {
        // Only the first entry is used, since the query named just one plugin.
        if (plugins != null && !plugins.isEmpty()) {
            Log.i("MAGESpatialPhotoPluginManager", "queryNewVersionPlugin plugins:" + ((AppPluginInfo) plugins.get(0)).toString());
            this.consumer.accept((AppPluginInfo) plugins.get(0));
            return;
        }
        Log.w("MAGESpatialPhotoPluginManager", "queryNewVersionPlugin failed, plugins not exist!!!");
        this.consumer.accept(null);
    }

    @Override
    public final void onStatus(int errorCode, int status, String msg) {
        super.onStatus(errorCode, status, msg);
        Log.i("MAGESpatialPhotoPluginManager", "queryNewVersionPlugin onStatus:" + status + " and message:" + msg);
        if (status < 0) {
            Log.w("MAGESpatialPhotoPluginManager", "queryNewVersionPlugin failed, onStatus is  " + status + ":" + msg);
            this.consumer.accept(null);
        }
    }
}
