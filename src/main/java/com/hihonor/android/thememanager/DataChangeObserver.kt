/*
 * Refreshes the download section of SystemSettingThemeActivity_Deprecated when observed content
 * changes, logging each change and moving the refresh onto the UI thread.
 */
package com.hihonor.android.thememanager

import android.database.ContentObserver
import unnamed.ExceptionLogger2
import unnamed.LogUtil2

/**
 * With a null Handler, ContentObserver delivers onChange on a binder thread, which is why the work
 * is posted with runOnUiThread.
 */
class DataChangeObserver(private val activity: SystemSettingThemeActivity_Deprecated) : ContentObserver(null) {

    override fun onChange(isSelfChange: Boolean) {
        ExceptionLogger2.logWithFlag("ThemeInfo change isSelfChange=", "sysTheme: SystemSettingThemeActivity", isSelfChange)
        activity.runOnUiThread { runOnChangeLambda(activity) }
    }

    private companion object {
        private fun runOnChangeLambda(activity: SystemSettingThemeActivity_Deprecated) {
            // While isFirstIn is true the change is ignored, so the activity's first entry does
            // not trigger updateDownloadRes.
            if (!activity.isFirstIn) {
                LogUtil2.info(
                    "sysTheme: SystemSettingThemeActivity",
                    "scanThemeDataFinish start refreshMyDownloadSlot ${activity.isFirstIn}"
                )
                activity.updateDownloadRes()
            }
        }
    }
}
