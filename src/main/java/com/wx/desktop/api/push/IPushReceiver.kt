/*
 * Callbacks from a push channel for messages that arrive or are clicked, for receiver and
 * registration errors, and for a successful registration.
 */
package com.wx.desktop.api.push

import com.wx.desktop.api.push.bean.PushMessage
import com.wx.desktop.api.push.bean.PushPlatform

interface IPushReceiver {
    fun onPassThroughMessageArrived(message: PushMessage)

    fun onNotificationMessageArrived(message: PushMessage)

    fun onNotificationMessageClicked(message: PushMessage)

    fun onReceiverError(errorMessage: String?)

    fun onRegisterFail(errorMessage: String?)

    fun onRegisterSucceed(platform: PushPlatform)
}
