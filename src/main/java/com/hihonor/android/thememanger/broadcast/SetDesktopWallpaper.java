/*
 * Reacts to the gallery's set-wallpaper broadcast. It renames the gallery file to the home
 * wallpaper, removes old thumbnails and posts an AdLoadTask carrying the intent.
 * applyStaticWallpaper is the static entry that finishes applying a static wallpaper. It
 * regenerates thumbnails, handles the gallery wallpaper intent, binds the theme service, marks the
 * theme and wallpaper as user-changed, updates database values and sets permissions on the skin
 * preview path.
 */
package com.hihonor.android.thememanger.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics;
import com.hihonor.android.thememanager.app.ThemeManagerApp;
import com.hihonor.android.thememanager.common.CustomizedUtils;
import com.hihonor.android.thememanager.common.FileUtil2;
import com.hihonor.android.thememanager.common.ThemeConstants;
import com.hihonor.android.thememanager.common.ThemeHelper;
import com.hihonor.android.thememanager.service.ThemeService;
import com.hihonor.android.thememanager.wallpaper.thumb.ThumbnailGenerator;
import com.hihonor.android.thememanager.wallpaper.thumb.WallpaperGeneratorHelper;

import unnamed.AdLoadTask;
import unnamed.LogUtil2;
import unnamed.MainThreadPoster;
import unnamed.ThemeServiceHelper;
import unnamed.WallpaperUtils2;

public class SetDesktopWallpaper extends BroadcastReceiver {
    private static final String TAG = "SetDesktopWallpaper";

    public static void applyStaticWallpaper(final Intent intent) {
        doApplyStaticWallpaper(intent);
    }

    /**
     * All steps run in sequence on the calling thread. The home thumbnail is generated before the
     * gallery intent is handled, and the unlock thumbnails after the service is bound.
     */
    private static void doApplyStaticWallpaper(final Intent intent) {
        LogUtil2.info(TAG, "finish apply Static Wallpaper");
        WallpaperGeneratorHelper.INSTANCE.generateGalleryHomeThumbnail();
        WallpaperUtils2.handleGalleryWallpaper(intent);
        ThemeServiceHelper.bindService(ThemeManagerApp.getApp(), false);
        WallpaperGeneratorHelper.INSTANCE.generateUnlockAndUnlockDepthEffectThumbnail();
        ThemeHelper.setUserChangeTheme();
        ThemeHelper.setUserChangeWallpaper();
        ThemeService.changeDatabaseValues();
        // Permissions on the preview directory are set last, after every earlier step has run.
        FileUtil2.setPermissionForAllFile(ThemeConstants.PATH_DATA_SKIN_PREVIEW);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppStartupStatics.reportColdStartup(this);
        // Runs before the null check, so the module is marked active even for rejected broadcasts.
        ThemeManagerApp.getApp().touchActiveModule(getClass().getName());
        // A device with wallpaper application forbidden returns here as well, with the same log
        // message as null input.
        if (context == null || intent == null || CustomizedUtils.getForbidWpApply()) {
            LogUtil2.error(TAG, "onReceive --> null params or ecota device");
            return;
        }

        LogUtil2.info(TAG,
                "receiver action = " + intent.getAction());

        if ("com.hihonor.gallery.action.SET_WALLPAPER".equals(intent.getAction())) {
            // The rename and thumbnail cleanup run synchronously in the receiver, and only the
            // task is posted.
            WallpaperUtils2.renameGalleryToHomeWallpaper();
            ThumbnailGenerator.INSTANCE.removeAllOldThumbnail();
            MainThreadPoster.post(new AdLoadTask(intent, 1));
        }
    }
}
