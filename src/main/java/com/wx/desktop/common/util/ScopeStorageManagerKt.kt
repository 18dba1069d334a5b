/*
 * Holds only a file-private log tag; nothing else is declared here.
 */
package com.wx.desktop.common.util

private const val TAG = "ScopeStorageManager"
