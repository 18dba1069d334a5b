/*
 * Holds the log tag that HeaderHelper passes to the shared logger.
 */
package com.wx.desktop.common.network.http.header

internal const val TAG = "HeaderHelper"
