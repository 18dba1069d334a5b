/*
 * Shows the result of a widget apply on the activity. It always dismisses the progress dialog
 * first. On failure it shows a toast. On success it places the widget on the desktop at the
 * activity's limitWidgetId, marked time-limited for trial or incentive items. When that id is
 * positive, it returns RESULT_OK with finish_choose_widget and closes the activity.
 */
package com.hihonor.android.thememanager.themeWidget.activity

import android.app.Activity
import android.content.Intent
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.themeWidget.entity.WidgetInfoEntity
import com.hihonor.android.thememanager.themeWidget.utils.ThemeWidgetUtil
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import unnamed.LogUtil2

class PluginApplyItemUi(
    private val activity: WidgetDetailChooseActivity,
    private val applyRes: Boolean,
    private val curWidgetEntity: WidgetInfoEntity
) {
    /**
     * This must run on the main thread because it touches the dialog and the activity;
     * PluginApplyItemTask calls it from Dispatchers.Main.
     */
    fun update() {
        activity.dismissProgressDialog()
        if (!applyRes) {
            ThemeHelper.showToastNow(ThemeManagerApp.getApp().getString(R.string.toast_set_fail))
        } else {
            val widgetPath = ThemeWidgetUtil.buildWidgetReadPath(curWidgetEntity)
            LogUtil2.info(
                TAG,
                "add widget --- widgetPath is directory : " +
                        "${FileUtil2.isDirectory(widgetPath)}, widgetId: ${activity.limitWidgetId}"
            )
            val isTimeLimited: Boolean
            LogUtil2.info(
                TAG,
                "add widget --- isTrialItem : ${activity.mItemInfo?.isTrialItem()}, " +
                        "duringIncentive: ${activity.mItemInfo?.duringIncentive()}"
            )
            // Trial items and items obtained during an incentive are only valid for a limited time.
            if (activity.mItemInfo?.isTrialItem() == true ||
                activity.mItemInfo?.duringIncentive() == true
            ) {
                isTimeLimited = true
            } else {
                isTimeLimited = false
            }
            WidgetUtil.createWidgetToDesktop(
                ThemeManagerApp.getApp(),
                activity.limitWidgetId,
                widgetPath,
                curWidgetEntity.widgetSizeType,
                curWidgetEntity,
                isTimeLimited
            )
            // A limitWidgetId of zero or below leaves the activity open after the widget is
            // created.
            if (activity.limitWidgetId > 0) {
                LogUtil2.info(TAG, "add widget to ${activity.limitWidgetId} --- finish")
                // The result carries finish_choose_widget=true back to whichever activity started
                // this one.
                val data = Intent()
                data.putExtra("finish_choose_widget", true)
                activity.setResult(Activity.RESULT_OK, data)
                activity.finish()
            }
        }
    }

    private companion object {
        const val TAG = "WidgetDetailChooseActivity_TAG"
    }
}
