/*
 * Decides whether the app's use is currently restricted by device parental controls, by reading a
 * secure setting and querying two external content providers. isHealthUsageLimit combines the
 * three checks, and the other functions each answer one question and can be called alone. Each
 * check logs and returns false when the provider is missing, the result is null or an exception is
 * thrown, so unavailable data always reads as "not restricted". No state is kept between calls.
 */
package com.wx.desktop.common.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import com.misadex.modulecomponent.ModuleSharedComponents

object ParentControlProviderUtil {

    private const val TAG = "ParentControlProviderUtil"
    private const val FORBID_AUTHORITY = "com.hihonor.parentcontrol.provider.RestrictedAppCheckProvider"
    private const val KEY_PACKAGE_NAME = "package_name"
    private const val KEY_IS_RESTRICTED = "is_restricted"
    private const val KEY_REASON = "reason"
    private const val METHOD_CHECK_APP_RESTRICTED = "check_app_restricted"
    private const val TIME_MANAGER_AUTHORITY = "com.hihonor.parentcontrol/switch_status"

    /**
     * 获取是否儿童模式
     */
    fun isChildMode(contentResolver: ContentResolver): Boolean {
        try {
            // A missing setting yields the default -1, so only an explicit value of 1 counts as
            // child mode.
            return Settings.Secure.getInt(contentResolver, "childmode_status", -1) == 1
        } catch (exception: Exception) {
            ModuleSharedComponents.logger.e(TAG, "get child mode failed: ${exception.message}")
        }
        return false
    }

    fun isForbidByParentControl(contentResolver: ContentResolver, packageName: String): Boolean {
        try {
            val authority = "content://$FORBID_AUTHORITY"
            val uri = Uri.parse(authority)
            val bundle = Bundle().apply {
                putString(KEY_PACKAGE_NAME, packageName)
            }

            // An unstable client keeps a crash of the provider's process from also killing this
            // process; null means no provider is registered for the authority.
            val client = contentResolver.acquireUnstableContentProviderClient(uri)
            if (client == null) {
                ModuleSharedComponents.logger.e(TAG, "get forbid By ParentControl failed: provider not found")
                return false
            }
            // use closes the client on every exit path, including the early return inside let; a
            // null result bundle falls through to the final false.
            client.use {
                client.call(FORBID_AUTHORITY, METHOD_CHECK_APP_RESTRICTED, null, bundle)?.let { resultBundle ->
                    val isForbid = resultBundle.getBoolean(KEY_IS_RESTRICTED, false)
                    // reason is only logged; a missing key shows as -1.
                    val reason = resultBundle.getInt(KEY_REASON, -1)
                    ModuleSharedComponents.logger.i(TAG, "isForbid: $isForbid, reason: $reason")
                    return isForbid
                }
            }
        } catch (exception: Exception) {
            ModuleSharedComponents.logger.e(TAG, "get forbid By ParentControl failed: ${exception.message}")
        }
        // 入参异常或者未查询到，默认为不禁止
        return false
    }

    fun isHealthUsageLimit(context: Context): Boolean {
        val contentResolver = context.contentResolver
        // All three queries run before they are combined, so each result is logged even when child
        // mode alone decides.
        val forbidByParentControl = isForbidByParentControl(contentResolver, context.packageName)
        val childMode = isChildMode(contentResolver)
        val isOpenTimeManagerSwitched = isOpenTimeManagerSwitched(contentResolver)
        ModuleSharedComponents.logger.i(TAG, "isOpenTimeManagerSwitch:$isOpenTimeManagerSwitched, isForbidByParentControl:" +
                "$forbidByParentControl, isChildMode:$childMode")
        // Child mode restricts on its own; otherwise both the screen-time switch and the
        // per-package restriction must hold, e.g. switch on but package not restricted gives
        // false.
        return childMode || (isOpenTimeManagerSwitched && forbidByParentControl)
    }

    /**
     * 获取屏幕时间管理开关是否开启
     */
    fun isOpenTimeManagerSwitched(contentResolver: ContentResolver): Boolean {
        try {
            val selection = "key=?"
            val whereArgs = arrayOf("screen_time_manager")
            val parseUri = Uri.parse("content://$TIME_MANAGER_AUTHORITY")

            val client = contentResolver.acquireUnstableContentProviderClient(parseUri)
            if (client == null) {
                ModuleSharedComponents.logger.e(TAG, "query time manager switch failed: provider not found")
                return false
            }
            client.use {
                // Asks for the row whose key equals the screen-time key; a null cursor goes to the
                // run branch, and an empty cursor skips the if and ends at the final false.
                client.query(parseUri, null, selection, whereArgs, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndex("value")
                        // A result without a value column counts as switched off rather than
                        // throwing.
                        if (columnIndex >= 0) {
                            val value = cursor.getInt(columnIndex)
                            return value == 1
                        }
                        return false
                    }
                } ?: run {
                    ModuleSharedComponents.logger.e(TAG, "query time manager switch failed: provider not found")
                }
            }
        } catch (exception: Exception) {
            ModuleSharedComponents.logger.e(TAG, "get time manager switch failed: ${exception.message}")
        }
        return false // 默认为关闭
    }
}
