/*
 * Contract for a host that holds web-view fragments as a stack: push one, pop one or all, and peek
 * at the top.
 */
package com.wx.webview.framework.core

interface IFragmentHost {

    fun push(fragment: WebViewFwFragment)

    fun pop(fragment: WebViewFwFragment)

    @Deprecated("don't use", ReplaceWith("pop(fragment: WebViewFwFragment)"))
    fun popBack()

    fun popAll()

    fun top(): WebViewFwFragment?
}
