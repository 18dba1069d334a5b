/*
 * Routes web view navigation for an embedded H5 page and sizes its container to the page content.
 * Non-HTTP links go to ExternalHelper. HTTP links are rewritten by the activity-scoped WebModel
 * and loaded again with a Referer header. Page starts notify fm, and each finished page runs a
 * script whose result goes to ContentHeightCallback. The companion's applyContentHeight turns a
 * script result into pixels and keeps fm.maxWebContentHeightPx as the largest height seen, so a
 * shorter later page does not shrink the container.
 */
package com.hihonor.android.thememanager.logic.web.fm

import androidx.lifecycle.ViewModelProvider
import com.hihonor.android.thememanager.logic.web.model.WebModel
import android.graphics.Bitmap
import android.webkit.WebView

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.view.NestedScrollWebView
import com.hihonor.android.thememanager.logic.link.other.ExternalHelper
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient

import unnamed.ContentHeightCallback
import unnamed.LogUtil2
import unnamed.StringConcatHelper

@NBSInstrumented
class JoinH5WebViewClient(private val fm: WebFM, private val webView: NestedScrollWebView) : NBSWebViewClient() {

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        LogUtil2.info("WebFM", "joinH5WebViewClient shouldOverrideUrlLoading: $url")
        // URLs that Box.isNull flags return false, which leaves the load to the web view.
        return if (Box.isNull(url)) {
            false
        } else if (!url.startsWith("http") && !url.startsWith("HTTP") && !url.startsWith("Http")) {
            ExternalHelper.checkAndLink(view.context, url)
        } else {
            // The WebModel is scoped to the hosting activity, so other fragments of that activity
            // share it.
            val newUrl = ViewModelProvider(fm.requireActivity())[WebModel::class.java].onDisposeUrl(url)
            if (newUrl != null) {
                val extraHeaders = HashMap<String, String>()
                // The rewritten URL is also sent as its own Referer.
                extraHeaders["Referer"] = newUrl
                view.loadUrl(newUrl, extraHeaders)
            }
            // True is returned even when newUrl is null, so in that case nothing is loaded.
            true
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        fm.onJoinH5PageStarted()
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        val objectRef = webView
        // The script returns document.body.scrollHeight to the callback, which holds both fm and
        // the nested web view.
        view.evaluateJavascript(
            "(function(){return document.body.scrollHeight;})();",
            ContentHeightCallback(fm, objectRef)
        )
    }

    companion object {
        // The script reports the content height in CSS pixels; only a larger height replaces the stored maximum.
        private fun updateHeightFromScript(view: NestedScrollWebView, fm: WebFM, value: String?) {
            val heightDp = value?.toFloatOrNull()
            // A null or non-numeric script result changes nothing.
            if (heightDp != null) {
                // For example, "812.5" at density 2.75 gives 2234.375, which is truncated to 2234
                // px.
                val heightPx = (heightDp * view.resources.displayMetrics.density).toInt()
                if (heightPx > fm.maxWebContentHeightPx) {
                    fm.maxWebContentHeightPx = heightPx
                    fm.setContainerHeight(fm.maxWebContentHeightPx)
                    LogUtil2.info("WebFM", "joinH5WebViewClient onPageFinished heightPx: " + heightPx + " (update to max)")
                } else {
                    // The container is still set to the stored maximum, so it keeps the height of
                    // the tallest page seen.
                    fm.setContainerHeight(fm.maxWebContentHeightPx)
                    LogUtil2.info(
                        "WebFM",
                        StringConcatHelper.concatStringIntStringIntString(
                            "joinH5WebViewClient onPageFinished heightPx: ",
                            heightPx,
                            " (ignore, keep max ",
                            fm.maxWebContentHeightPx,
                            ")"
                        )
                    )
                }
            }
        }

        fun applyContentHeight(view: NestedScrollWebView, fm: WebFM, value: String?) {
            updateHeightFromScript(view, fm, value)
        }
    }
}
