/*
 * Contract given the fragment and the old and new URI of a navigation, returning a Boolean
 * decision.
 */
package com.wx.webview.framework.config

import android.net.Uri
import com.wx.webview.framework.IJsApiFragment

interface IUrlInterceptor {

    fun intercept(fragment: IJsApiFragment, oldUri: Uri, newUri: Uri): Boolean

}
