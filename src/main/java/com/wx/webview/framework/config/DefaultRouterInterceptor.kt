/*
 * Opens the activity named by a RouterData. The uri, fragment and extra bundle go in as intent
 * extras, and the router's flags are added to the intent.
 */
package com.wx.webview.framework.config

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import com.wx.webview.framework.data.RouterData
import com.wx.webview.framework.group.IRouterInterceptor

private const val TAG = "DefaultRouterInterceptor"

internal class DefaultRouterInterceptor : IRouterInterceptor {
    override fun intercept(context: Context, router: RouterData): Boolean {
        Intent(context, router.activity)
            .putExtra("\$webext_fragment_uri", router.uri)
            .putExtra("\$webext_fragment", router.fragment)
            .putExtra("\$webext_ext_bundle", router.extBundle)
            .addFlags(router.flag).also {
                try {
                    context.startActivity(it)
                } catch (e: ActivityNotFoundException) {
                    // A missing target activity is only logged, so the method still returns true.
                    // Other exceptions from startActivity are not caught here.
                    Log.e(TAG, "intercept: ", e)
                }

            }
        return true
    }

}
