/*
 * Keeps update state in preferences: the time of the last check for throttling, the server's
 * update info as JSON, and one shown flag per NotifyMethod.
 */
package com.wx.desktop.common.appupdate

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.core.httpapi.response.AppUpdateInfo
import unnamed.PreferenceUtil

/**
 * Shared log tag for every file in this package.
 */
const val TAG = "AppUpdateManager"

/**
 *  保存用户设置
 *  1、每六小时检测新版本更新
 *  2、保存服务端返回的更新数据；
 *  3、每种展示方式只弹出一次，Notification，DesktopDialog
 */

fun clearUpdateNotificationShowed() {
    // Both flags are reset together, so after a new version each method may show once more.
    NotifyMethod.Notification.setShowedState(false)
    NotifyMethod.DesktopDialog.setShowedState(false)
    ModuleSharedComponents.logger.d(TAG,"clear all previous notify method mark")
}

fun NotifyMethod.setShowedState(isShowed: Boolean = true) {
    PreferenceUtil.commitBoolean(tag, isShowed)
}

fun NotifyMethod.isShowed(): Boolean =
    PreferenceUtil.getBoolean(tag, false)


/**
 *  最后一次检测更新时间，用于判断是否需要检查更新，控制检测间隔
 */
const val CHECK_APP_UPDATE_TIME = "check_app_update_time"
/**
 * Checking also records the time, so the six-hour window starts at the check even if the request
 * then fails. For example, a last value of 0 gives true, and a call one hour later sees 3,600,000
 * ms and gives false.
 */
fun isNeedCheckUpdate(): Boolean {
    val current = System.currentTimeMillis()
    val last = PreferenceUtil.getLong(CHECK_APP_UPDATE_TIME, 0L)
    // 6 hours
    return if (current - last > 21600000L) {
        PreferenceUtil.commitLong(CHECK_APP_UPDATE_TIME, current)
        true
    } else false

}

/**
 *  服务器返回的更新数据保存
 */
private const val SAVED_UPDATE_INFO = "saved_update_info"
fun getSavedUpdateInfo(): AppUpdateInfo? {
    val info = PreferenceUtil.getString(SAVED_UPDATE_INFO, null)
    return AppUpdateInfo.of(info)
}

/**
 * A null value removes the key, so the next read returns no saved info.
 */
fun setSavedUpdateInfo(value: AppUpdateInfo?) {
    if (value != null) {
        PreferenceUtil.commitString(SAVED_UPDATE_INFO, value.json)
    } else {
        PreferenceUtil.removeKey(SAVED_UPDATE_INFO)
    }
}
