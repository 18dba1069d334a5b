/*
 * Declares how to hand out a weakly held JS API fragment.
 */
package com.wx.desktop.bathmos.operator.download

import com.wx.webview.framework.IJsApiFragment
import java.lang.ref.WeakReference

interface JsFragmentHolder {
    fun getJsApiFragment(): WeakReference<IJsApiFragment>
}
