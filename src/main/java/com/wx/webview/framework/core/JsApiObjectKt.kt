/*
 * Log tag shared within the package, used by JsApiObject.parse when it logs parse failures.
 */
package com.wx.webview.framework.core

internal val TAG = JsApiObject::class.java.simpleName
