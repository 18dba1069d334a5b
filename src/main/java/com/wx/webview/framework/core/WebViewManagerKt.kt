/*
 * Instance id meaning no page has started, set on create and destroy.
 */
package com.wx.webview.framework.core

internal const val INVALID_INSTANCE_ID = 0L
