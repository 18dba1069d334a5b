package com.wx.webview.framework.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.wx.webview.framework.data.RouterData
import unnamed.WebViewInitializer

/**
 * Starts a web page: startUrl opens the URI in a web fragment inside its host activity, through
 * the registered router interceptors; startDeepLink hands a non-web URI to the app that views it.
 */
class WebViewRouter {
    private var uri: Uri? = null
    private var ext: Bundle? = null
    private var fragment: Class<*>? = null
    private var activity: Class<*> = WebViewActivity::class.java

    fun setUri(uri: Uri?): WebViewRouter = apply { this.uri = uri }

    fun addExt(ext: Bundle?): WebViewRouter = apply {
        if (ext != null) {
            this.ext = (this.ext ?: Bundle()).apply { putAll(ext) }
        }
    }

    fun setFragment(fragment: Class<*>?, activity: Class<*>?): WebViewRouter = apply {
        this.fragment = fragment
        if (activity != null) {
            this.activity = activity
        }
    }

    fun startUrl(context: Context): Boolean {
        // A context that is no activity has no task to start the page in.
        val flag = if (context is Activity) 0 else Intent.FLAG_ACTIVITY_NEW_TASK
        return WebViewInitializer.getRouterInterceptor()
            .intercept(context, RouterData(uri, fragment, activity, ext, flag))
    }

    /**
     * Throws ActivityNotFoundException when no app views the URI.
     */
    fun startDeepLink(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
