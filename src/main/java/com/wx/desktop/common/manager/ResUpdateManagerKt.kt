/*
 * Declares a private log tag and the public DOWNLOAD_IDS constant.
 */
@file:JvmName("ResUpdateManagerKt")

package com.wx.desktop.common.manager

private const val TAG = "ResUpdateManager"

const val DOWNLOAD_IDS = "DOWNLOAD_IDS"
