/*
 * Installs the chosen widget's files and then hands the outcome to PluginApplyItemUi on the main
 * thread. It first tries the plugin theme-apply path: initialise, write the source directory under
 * a provider path, then apply the resource with metadata from the entity and the activity's item
 * info. If initialisation fails, it copies the files straight to a destination built from the
 * entity. A failure at any step leaves the result false, which still reaches the UI step.
 */
package com.hihonor.android.thememanager.themeWidget.activity

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.theme.apply.PluginApplyInfo
import com.hihonor.android.thememanager.theme.apply.PluginThemeApply
import com.hihonor.android.thememanager.themeWidget.entity.WidgetInfoEntity
import com.hihonor.android.thememanager.themeWidget.utils.ThemeWidgetUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.StringFormatter

class PluginApplyItemTask(
    private val curWidgetEntity: WidgetInfoEntity,
    private val oriPath: String,
    private val activity: WidgetDetailChooseActivity
) {
    suspend fun run() {
        val themeApply = PluginThemeApply(ThemeManagerApp.getApp())
        val initSuccess = themeApply.init("theme-widget")
        var applyRes = false
        if (initSuccess) {
            // The provider path uses only the first dot-separated segment of the package name; for
            // example, package a.b.c, category clock and name x give a/clock/x.
            val providerPath = StringFormatter.concat(
                curWidgetEntity.widgetPackageName.split(".")[0], "/",
                curWidgetEntity.widgetCategory, "/", curWidgetEntity.widgetName
            )
            val writeCount = themeApply.writeDirectory(
                oriPath, providerPath, true, "theme-widget"
            )
            LogHelper.logValue(writeCount, "add widget --- provider writeCount: ", TAG)
            // Only a positive write count leads to applying; zero leaves applyRes false.
            if (writeCount > 0) {
                // A version that is null or not numeric is recorded as 0L.
                applyRes = themeApply.applyResource(
                    PluginApplyInfo.Builder()
                        .title(curWidgetEntity.title)
                        .designer(curWidgetEntity.designer)
                        .versionName(curWidgetEntity.version)
                        .version(curWidgetEntity.version?.toLongOrNull() ?: 0L)
                        .resourceId(activity.mItemInfo?.serviceId ?: 0)
                        .timeLimited(activity.mItemInfo?.duringIncentive() == true)
                        .build()
                )
            } else {
                LogUtil2.error(TAG, "add widget --- provider write failed, writeCount=0")
            }
        } else {
            // Without the plugin provider the widget files are copied directly.
            LogUtil2.error(TAG, "add widget --- provider init failed, fallback to direct copy")
            val dest = ThemeWidgetUtil.buildWidgetDestPath(curWidgetEntity)
            applyRes = ThemeWidgetUtil.applyThemeWidget(oriPath, dest)
        }
        // The UI step dismisses a dialog and may finish the activity, so it is switched to the
        // main dispatcher.
        withContext(Dispatchers.Main) {
            val uiHandler = PluginApplyItemUi(activity, applyRes, curWidgetEntity)
            uiHandler.update()
        }
    }

    private companion object {
        const val TAG = "WidgetDetailChooseActivity_TAG"
    }
}
