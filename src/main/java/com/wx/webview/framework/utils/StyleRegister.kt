/*
 * Maps @Style names to web fragment classes. A class without @Style is ignored, a later class with
 * the same name replaces the earlier one, and an unknown name looks up as null.
 */
package com.wx.webview.framework.utils

import com.wx.webview.framework.annotation.Style
import com.wx.webview.framework.core.WebViewFwFragment

/**
 * Web fragment classes by the name of their @Style.
 */
object StyleRegister {
    private val fragments = mutableMapOf<String, Class<out WebViewFwFragment>>()

    @JvmStatic
    fun register(fragmentClass: Class<out WebViewFwFragment>) {
        val style = fragmentClass.getAnnotation(Style::class.java) ?: return
        fragments[style.name] = fragmentClass
    }

    @JvmStatic
    fun getFragment(style: String): Class<out WebViewFwFragment>? = fragments[style]
}
