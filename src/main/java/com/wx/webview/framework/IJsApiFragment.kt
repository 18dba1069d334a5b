/*
 * Describes what a JS API can ask of its host: an optional product id and activity, a typed
 * WebView lookup, permission requests answered through LiveData, activity results sent to an
 * observer, and adding or removing lifecycle observers.
 */
package com.wx.webview.framework

import android.content.Intent
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import org.json.JSONObject
import unnamed.Result3

interface IJsApiFragment {

    val productId: String?
    val activity: FragmentActivity?

    fun <T : WebView> getWebView(clazz: Class<T>): T

    fun requestPermission(permissions: Array<String>): LiveData<Result3<JSONObject>>

    fun startActivityForResult(intent: Intent, requestCode: Int, observer: IWaitForResultObserver)

    fun removeLifecycleObserver(observer: LifecycleObserver)

    fun addLifecycleObserver(observer: LifecycleObserver)
}
