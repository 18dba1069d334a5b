/*
 * Routes the activity's queued work by message code: a confirmed delete, a delayed temp-file scan
 * and debounced list reloads. The delete case either hands the item back to the activity's
 * custom-wallpaper delete path or removes the preview file, download records and picture database
 * entry here, then reloads. Each message code comes from WallPaperSetDetailActivity, which posts
 * to this handler and removes pending messages in onDestroy.
 */
package com.hihonor.android.thememanager.wallpaper;

import android.os.Handler;
import android.os.Message;

import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.DiyDetailInfo;
import com.hihonor.android.thememanager.common.DownloadInfo;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.io.File;

import unnamed.StringLogHelper;
import unnamed.WallpaperUtils2;

/**
 * The no-argument Handler constructor binds to the creating thread's Looper; the activity builds
 * this in onCreate, so every message runs on the main thread.
 */
@NBSInstrumented
class ServiceHandler extends Handler {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    /**
     * Held strongly for the handler's life, which is why the activity clears all three message
     * codes when it is destroyed.
     */
    final WallPaperSetDetailActivity activity;

    ServiceHandler(WallPaperSetDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // Every exit must pair preRunMethod with sufRunMethod, so the early return below calls
        // sufRunMethod too.
        NBSRunnableInstrumentation.preRunMethod(this);
        DiyDetailInfo info;
        File file;
        switch (message.what) {
            case WallPaperSetDetailActivity.DELETE_TYPE:
                // A delete message whose obj is not a DiyDetailInfo is dropped and nothing is
                // deleted.
                info = message.obj instanceof DiyDetailInfo ?  (DiyDetailInfo) message.obj : null;
                if (info == null) {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                    return;
                }
                // When custom deletion is allowed for this item, the activity's background task
                // deletes it and may reset the home and unlock wallpapers.
                if (WallpaperUtils2.checkCustWallpaperCanDel(activity.isCustCanDel(), info)) {
                    activity.invokeDelCustWallpaper(info);
                } else {
                    // Otherwise the preview path is removed recursively if present, then the
                    // download and picture records keyed by the same paths.
                    file = new File(info.previewImgPath);
                    if (file.exists()) {
                        FileUtil2.deleteAll(file);
                    }
                    DownloadInfo.deleteFileAndData(new DownloadInfo(info));
                    DownloadInfo.deleteDownloadsData(info.packagePath);
                    WallpaperUtils2.deletePicDb(ThemeManagerApp.getApp(), info.previewImgPath);
                    StringLogHelper.appendAndLog(new StringBuilder(" deleted static Wallpaper : "), info.previewImgPath,
                        "WallPaperSetDetailActivity");
                    // Reloading rebuilds the list so the deleted item disappears.
                    activity.invokeStartLoaderData();
                }
                break;
            case WallPaperSetDetailActivity.SCAN_THEME_TEMP_FILES:
                ThemeHelper.startScanThemeTask();
                break;
            default:
                // MSG_WHAT has no case of its own; any other unknown code falls through and does
                // nothing.
                if (message.what == WallPaperSetDetailActivity.MSG_WHAT) {
                    activity.invokeStartLoaderData();
                }
                break;
        }
        // Handler's own handleMessage does nothing, so this adds no behavior.
        super.handleMessage(message);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
