/*
 * Receives plugin update callbacks and turns each one into a PluginResultInfo for the stored
 * consumer, while keeping the manager's progress notification in step. Progress events send the
 * percentage to both the consumer and the notification. Status events branch on the code: a
 * negative code ends in a failure result, the success code ends at 100, status 5 unpacks the
 * downloaded package in two steps before reporting, and status 2 resets the notification to zero.
 */
package com.dorbebex.mage.business.spatialphoto;

import android.util.Log;

import com.hihonor.android.app.pluginmanager.AppPluginInfo;
import com.hihonor.android.app.pluginmanager.PluginUpdateStateListener;

import java.io.File;
import java.util.function.Consumer;

/**
 * Keeps the manager, consumer and plugin info it was built with; the plugin's versionCode picks
 * both the download path and the install directory.
 */
public final class SpatialPhotoUpdateListener extends PluginUpdateStateListener {
    public final MAGESpatialPhotoPluginManager pluginManager;
    public final Consumer resultConsumer;
    public final AppPluginInfo pluginInfo;

    public SpatialPhotoUpdateListener(MAGESpatialPhotoPluginManager manager, Consumer consumer, AppPluginInfo info) {
        pluginManager = manager;
        resultConsumer = consumer;
        pluginInfo = info;
    }

    @Override
    public final void onProgress(int id, int percent) {
        // Progress results use code 3 and carry the raw percent, and the notification is then
        // updated with that same percent.
        resultConsumer.accept(pluginManager.new PluginResultInfo(3, percent));
        Log.i("MAGESpatialPhotoPluginManager", "PluginUpdateStateListener.onProgress,id:" + id + ",percent:" + percent);
        pluginManager.updateNotificationForProgress(percent);
    }

    @Override
    public final void onStatus(int id, int status, String message) {
        Log.i("MAGESpatialPhotoPluginManager",
                "PluginUpdateStateListener.onStatus,id:" + id + ",status:" + status + "," + message);
        // Negative statuses are checked first, so they cancel the notification and report failure
        // with progress 0 and the listener's message.
        if (status < 0) {
            pluginManager.cancelNotification();
            resultConsumer.accept(pluginManager.new PluginResultInfo(status, 0, message));
            return;
        }

        int successStatus = MAGESpatialPhotoPluginManager.PLUGIN_INSTALL_STATUS_SUCCESS;
        if (status == successStatus) {
            pluginManager.cancelNotification();
            resultConsumer.accept(pluginManager.new PluginResultInfo(successStatus, 100, message));
        } else if (status == 5) {
            // Unpack the downloaded update package, then the .so files from the plugin apk
            MAGESpatialPhotoPluginManager.PluginResultInfo pluginResultInfo;
            pluginManager.cancelNotification();
            // For versionCode 12 this gives
            // /data/update/HnOUC/plugin/com.hihonor.mageruntime_spatialphoto_12/update_plugin.zip.
            String updatePluginZipPath = "/data/update/HnOUC/plugin/com.hihonor.mageruntime_spatialphoto_"
                    + this.pluginInfo.versionCode + File.separator + "update_plugin.zip";
            if (pluginManager.extractZipFiles(updatePluginZipPath, pluginManager.mDataPluginDirPath, null, ".apk")) {
                String pluginInstallDirPath = pluginManager.mDataPluginDirPath + File.separator + pluginInfo.versionCode;
                // The second step reads spatialphoto.apk from the directory the first step wrote
                // into, so it runs only once the first succeeds; its output goes to a per-version
                // subdirectory such as mDataPluginDirPath/12.
                if (pluginManager.extractZipFiles(
                        pluginManager.mDataPluginDirPath + File.separator + "spatialphoto.apk", pluginInstallDirPath,
                        "assets", ".so")) {
                    pluginResultInfo = pluginManager.new PluginResultInfo(
                            MAGESpatialPhotoPluginManager.PLUGIN_INSTALL_STATUS_SUCCESS, 100,
                            "apk extract files success");
                } else {
                    pluginResultInfo = pluginManager.new PluginResultInfo(
                            MAGESpatialPhotoPluginManager.PLUGIN_INSTALL_STATUS_FAILED_PLUGIN_EXTRACT_APK_ERROR, 0,
                            "apk extract files failed");
                }
            } else {
                pluginResultInfo = pluginManager.new PluginResultInfo(
                        MAGESpatialPhotoPluginManager.PLUGIN_INSTALL_STATUS_FAILED_PLUGIN_EXTRACT_ZIP_ERROR, 0,
                        "update_plugin.zip extract files failed");
            }
            // Status 5 sends exactly one result, whichever extraction step decided it.
            resultConsumer.accept(pluginResultInfo);
        } else if (status == 2) {
            // Status 2 reports progress 0 and restarts the notification at 0; any other
            // non-negative status not matched above is only logged.
            resultConsumer.accept(pluginManager.new PluginResultInfo(status, 0, message));
            pluginManager.updateNotificationForProgress(0);
        }
    }
}
