/*
 * Declares a key prefix constant that is private to this file.
 */
package com.wx.desktop.core.app.data.model

private const val ROLE_INFO_LIST_KEY_PREFIX = "role_info"
