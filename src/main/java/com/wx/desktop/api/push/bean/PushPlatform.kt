/*
 * Pairs a push platform name with a registration id.
 */
package com.wx.desktop.api.push.bean

data class PushPlatform(val platformName: String, val regId: String)
