/*
 * Switches the four HnWidgetCustomProvider components on or off depending on whether the launcher
 * can access theme provider data, then broadcasts that result through WidgetUtil.
 * notifyWidgetSupportToLauncher checks access once and passes the same boolean to both steps, so
 * within one call the component state and the announced support always match. Each component
 * toggle has its own try/catch, so one failing toggle does not stop the others or the broadcast.
 */
package com.hihonor.android.thememanager.themeWidget.provider

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil

import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogUtil2

/**
 * Widget ProviderInfo设置开关组件帮助类。
 *
 * 通过 [notifyWidgetSupportToLauncher] 启用或停用主题 Widget 并通知 Launcher。
 */
object WidgetProviderHelper {

    private const val TAG = "WidgetProviderHelper"

    /**
     * 向 Launcher 通告 Widget 合规性情况。
     *
     * 1. 检测 Launcher 是否具备接收 Theme 数据的权限。
     * 2. 启用或停用主题 Widget
     * 3. 根据检测结果, 向 Launcher 发送对应的通告消息
     */
    fun notifyWidgetSupportToLauncher() {
        // Every step uses the application context from ThemeManagerApp, so callers pass no context
        // and the calls do not depend on any caller's lifetime.
        val hasAccess = WidgetUtil.isLauncherHasThemeProviderAccess(ThemeManagerApp.app)
        setAppWidgetProviderEnabled(ThemeManagerApp.app, hasAccess)
        WidgetUtil.sendWidgetSupportChangeBroadcast(ThemeManagerApp.app, hasAccess)
    }

    private fun setAppWidgetProviderEnabled(context: Context, value: Boolean) {
        // The same value goes to all four providers in order, so they are always enabled or
        // disabled together.
        setComponentEnabled(context, HnWidgetCustomProvider2x2::class.java, value)
        setComponentEnabled(context, HnWidgetCustomProvider4x2::class.java, value)
        setComponentEnabled(context, HnWidgetCustomProvider4x1::class.java, value)
        setComponentEnabled(context, HnWidgetCustomProvider4x4::class.java, value)
    }

    private fun setComponentEnabled(context: Context, target: Class<*>, value: Boolean) {
        try {
            val component = ComponentName(context, target)
            val pm = context.packageManager
            // True maps to the explicit ENABLED state, not DEFAULT, so the manifest default no
            // longer applies once this has run.
            val newState = if (value) {
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED
            } else {
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED
            }
            LogUtil2.info(TAG, "setAppWidgetProviderEnabled, newState: $newState, component: $component")
            // DONT_KILL_APP keeps this app's process running while its own component state
            // changes.
            pm.setComponentEnabledSetting(component, newState, PackageManager.DONT_KILL_APP)
        } catch (exception: Throwable) {
            // Catching Throwable means errors as well as exceptions from the package manager are
            // only logged, and the caller carries on.
            ErrorLogger.logError("setAppWidgetProviderEnabled error: ", LogUtil2.printException(exception), TAG)
        }
    }
}
