/*
 * Pairs an executor with whether it must run on the main thread.
 */
package com.wx.webview.framework.core

data class ExecutorInfo(val executor: IJsApiExecutor, val uiThread: Boolean)
