/*
 * Declares a file-private log tag that is only visible within this file.
 */
@file:JvmName("BootReceiverKt")

package com.wx.desktop.common.receiver

private const val TAG = "BootReceiver"
