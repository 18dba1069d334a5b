/*
 * Reserved key used in place of a null method name during executor lookup.
 */
package com.wx.webview.framework.core

internal val UNSUPPORTED_OPERATION_METHOD_NAME = String()
