package com.wx.desktop.common.network.http

/**
 * Private top-level, so the name is visible only in this file.
 */
private const val TAG = "HttpApiImpl"
