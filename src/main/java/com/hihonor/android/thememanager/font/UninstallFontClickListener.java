/*
 * Handles the uninstall dialog's positive button: it reads the activity's fontInfo at click time,
 * starts UninstallFontAsyncTask on it, and registers the activity to hear completion.
 */
package com.hihonor.android.thememanager.font;

import android.content.DialogInterface;

import com.hihonor.android.thememanager.common.FontInfo;

final class UninstallFontClickListener implements DialogInterface.OnClickListener {
    final LocalFontPreviewActivity activity;

    UninstallFontClickListener(LocalFontPreviewActivity localFontPreviewActivity) {
        activity = localFontPreviewActivity;
    }

   @Override
   public void onClick(DialogInterface dialog, int which) {
        UninstallFontAsyncTask uninstallFontAsyncTask = new UninstallFontAsyncTask(activity);
        uninstallFontAsyncTask.setUninstallFontListener(activity);
        uninstallFontAsyncTask.execute(new FontInfo[] { activity.fontInfo });
    }
}
