/*
 * Names the two ways an update is announced, each with a preference key built from a shared prefix
 * and its name.
 */
package com.wx.desktop.common.appupdate

import unnamed.StringUtils

/**
 *  通知是否展示
 */
private const val UPDATED_NOTIFY_IS_SHOWED = "updated_notify_is_showed_"

sealed class NotifyMethod(val name: String) {
    object Notification : NotifyMethod("Notification")
    object DesktopDialog : NotifyMethod("DesktopDialog")

    val tag: String = StringUtils.concat(UPDATED_NOTIFY_IS_SHOWED, name)
}
