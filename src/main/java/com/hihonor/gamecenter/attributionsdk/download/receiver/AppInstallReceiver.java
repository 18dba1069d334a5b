/*
 * Watches package broadcasts. When the game-center package is truly removed, and not replaced as
 * part of an update, it notifies the listeners held by DownloadCallbackRegistry. Other actions
 * pass through with no effect.
 */
package com.hihonor.gamecenter.attributionsdk.download.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import unnamed.AppLog;
import unnamed.CommonHelper;
import unnamed.DownloadCallbackRegistry;

public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            String packageName = intent.getDataString();
            // Broadcasts with no action or data are ignored. The data string is expected to start
            // with the 8-character "package:" prefix, so "package:com.hihonor.gamecenter" becomes
            // "com.hihonor.gamecenter". A shorter string makes substring throw, and the catch
            // below handles that.
            if (packageName == null || TextUtils.isEmpty(packageName) || action == null) {
                return;
            }
            // strip the "package:" scheme prefix
            packageName = packageName.substring(8);
            if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
                AppLog.i("AppInstallReceiver", "remove -> " + packageName);
                // EXTRA_REPLACING is true when the removal is one step of an update, so only a
                // final uninstall notifies the listeners.
                if ("com.hihonor.gamecenter".equals(packageName)
                        && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                    DownloadCallbackRegistry.getInstance().notifyTaskListeners();
                }
            }
        } catch (Exception e) {
            // Any exception while reading the intent is logged, and the broadcast is dropped.
            AppLog.e("AppInstallReceiver", CommonHelper.appendExceptionMessage(e, new StringBuilder("Failed to read the intent: ")));
        }
    }
}
