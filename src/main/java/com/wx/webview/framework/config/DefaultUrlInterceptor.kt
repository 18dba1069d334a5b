/*
 * Handles a WebView navigation. URIs that NetworkUriChecker.isNetworkUri accepts are left alone by
 * returning false. Any other URI is started as a deep link through a new WebViewRouter on the
 * fragment's activity.
 */
package com.wx.webview.framework.config

import android.net.Uri
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.webview.framework.IJsApiFragment
import com.wx.webview.framework.core.WebViewRouter
import unnamed.NetworkUriChecker

internal class DefaultUrlInterceptor : IUrlInterceptor {

    private val TAG= "DefaultUrlInterceptor"

    override fun intercept(fragment: IJsApiFragment, oldUri: Uri, newUri: Uri): Boolean {
        if (NetworkUriChecker.isNetworkUri(newUri)) {
            return false
        } else {
            try {
                fragment.activity?.also {
                    WebViewRouter().setUri(newUri).startDeepLink(it)
                }?:also{
                    ModuleSharedComponents.logger.e(TAG,"mActivity为null")
                }
            }catch (e:Exception){
                ModuleSharedComponents.logger.e(TAG,"intercept startDeepLink failed! url=$newUri",e)
                return false
            }
            return true
        }
    }
}
