package com.wx.desktop.bathmos.interfaces

import androidx.fragment.app.Fragment
import com.wx.webview.framework.IJsApiFragment

/**
 * A web page fragment of the character home as its JS interfaces see it: the page's loading,
 * its view states and the methods the page asks the fragment to run.
 */
interface IJsFragment : IJsApiFragment {
    fun fragment(): Fragment

    fun triggerPageLoad(isErrorView: Boolean)

    fun h5InvokeBindFragmentMethod(params: String, method: String)

    fun callJsAndroidViewState(viewId: String, visible: Boolean)

    /**
     * A page without guide views has no location to report.
     */
    fun getViewLocation(viewType: String): String = ""

    /**
     * Debug reload of the page; nothing to do unless the fragment holds a connection.
     */
    fun debugOnlyForH5Load() {
    }
}
