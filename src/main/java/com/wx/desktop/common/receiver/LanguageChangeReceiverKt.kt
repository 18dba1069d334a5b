/*
 * Declares a file-private log tag that is only visible within this file.
 */
@file:JvmName("LanguageChangeReceiverKt")

package com.wx.desktop.common.receiver

private const val TAG = "LanguageChangeReceiver"
