/*
 * Copies a chosen widget into place and, back on the main thread, either reports the failure or
 * puts the widget on the desktop. The copy runs first on the caller's coroutine context. Only
 * after it returns does the code switch to Main for all dialog, toast, result and finish calls.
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

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.ApplyMetricsHelper
import unnamed.LogUtil

internal suspend fun WidgetDetailChooseActivity.applyWidgetItem(curWidgetEntity: WidgetInfoEntity) {
    val widgetPath = curWidgetEntity.widgetPath
    val destPath = ThemeWidgetUtil.buildWidgetDestPath(curWidgetEntity)
    // The copy result decides everything that follows. The progress dialog stays up until this
    // call returns.
    val applyRes = ThemeWidgetUtil.applyThemeWidget(widgetPath, destPath)
    // Dismissing the dialog, showing the toast, setResult and finish all touch the activity's UI,
    // so they run on the main dispatcher.
    withContext(Dispatchers.Main) {
        // The dialog is dismissed on both the failure path and the success path.
        dismissProgressDialog()
        if (!applyRes) {
            // On failure the code reports a failed-apply event and shows a toast. Nothing is added
            // to the desktop.
            ApplyMetricsHelper.reportApplyFailedEvent("421", "widget copy failed")
            ThemeHelper.showToastNow(ThemeManagerApp.app.getString(R.string.widget_copy_failed))
        } else {
            val readPath = ThemeWidgetUtil.buildWidgetReadPath(curWidgetEntity)
            LogUtil.info(
                "WidgetDetailChooseActivity_TAG", "add widget --- widgetPath is directoty : " +
                    "${FileUtil2.isDirectory(readPath)}, widgetId: $limitWidgetId"
            )
            // These are nullable Booleans, so they log as null when mItemInfo is null.
            val isTrialItem = mItemInfo?.isTrialItem()
            val duringIncentive = mItemInfo?.duringIncentive()
            LogUtil.info(
                "WidgetDetailChooseActivity_TAG",
                "add widget --- isTrialItem : $isTrialItem, duringIncentive: $duringIncentive"
            )
            // The last argument is true when either check returns true. A null mItemInfo makes
            // both comparisons false, so it passes false.
            WidgetUtil.createWidgetToDesktop(
                ThemeManagerApp.app, limitWidgetId, readPath, curWidgetEntity.widgetSizeType,
                curWidgetEntity, (mItemInfo?.isTrialItem() == true || mItemInfo?.duringIncentive() == true)
            )
            // When limitWidgetId is zero or negative, the widget is still created, but no result
            // is set and the activity stays open.
            if (limitWidgetId > 0) {
                LogUtil.info("WidgetDetailChooseActivity_TAG", "add widget to $limitWidgetId --- finish")
                val resultIntent = Intent()
                resultIntent.putExtra("finish_choose_widget", true)
                setResult(Activity.RESULT_OK, resultIntent)
                finish()
            }
        }
    }
}
