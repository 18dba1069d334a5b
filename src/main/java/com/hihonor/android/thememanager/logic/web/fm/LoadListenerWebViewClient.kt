/*
 * Wraps an existing WebViewClient so a fragment's optional page-load listener learns of page
 * starts, finishes and errors. Request interception and URL overriding pass straight to the
 * wrapped client; the other callbacks hand the event to it, log it, then notify the listener. The
 * legacy error callback reads the activity-scoped WebModel entry at the given index to filter out
 * sub-resource failures, while request-based and SSL errors reach the listener whenever one is
 * set.
 */
package com.hihonor.android.thememanager.logic.web.fm

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.ViewModelProvider
import com.hihonor.android.thememanager.logic.web.model.WebModel

import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient

import unnamed.LogHelper
import unnamed.LogUtil2

/**
 * fm supplies the activity for the model lookup, and index picks this page's entry in the model's
 * mates.
 */
@NBSInstrumented
internal class LoadListenerWebViewClient(
    private val originalClient: WebViewClient,
    private val listener: WebFM.PageLoadListener?,
    private val fm: WebFM,
    private val index: Int
) : NBSWebViewClient() {

    /**
     * Returning the wrapped client's result unchanged keeps its interception; a null result lets
     * the WebView load the request itself.
     */
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        return originalClient.shouldInterceptRequest(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return originalClient.shouldOverrideUrlLoading(view, request)
    }

    @Suppress("OverridingDeprecatedMember")
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {
        originalClient.onReceivedError(view, errorCode, description, failingUrl)
        LogUtil2.info("WebFM", "onReceivedError errorCode:$errorCode, failingUrl:$failingUrl")
        // Only errors for the page's own URL count, with or without one trailing slash.
        // Sub-resource failures are only logged.
        // The fragment's model is the activity-scoped WebModel, so the activity's store hands out
        // the same instance.
        val model = ViewModelProvider(fm.requireActivity())[WebModel::class.java]
        // Example: a stored url X matches the failing URLs X and X/ only, so a failure at X// or
        // at X/style.css is logged but not reported.
        if (failingUrl == model.mates[index].url
            || failingUrl == "${model.mates[index].url}/") {
            listener?.onPageError(errorCode)
        }
    }

    /**
     * Unlike the legacy callback, this one reports every error code, including sub-resource
     * failures, with no URL check.
     */
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        originalClient.onReceivedError(view, request, error)
        LogUtil2.info("WebFM", "onReceivedError error:${error.errorCode}, requestUrl:${request.url}")
        listener?.onPageError(error.errorCode)
    }

    /**
     * Order: the base class runs first, then the wrapped client, then logging, and the listener is
     * told last.
     */
    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        originalClient.onPageFinished(view, url)
        LogUtil2.info("WebFM", "onPageFinished url:${url}")
        listener?.onPageFinished()
    }

    /**
     * Same order as page finish: base class, wrapped client, log, then the listener.
     */
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        originalClient.onPageStarted(view, url, favicon)
        LogHelper.appendAndLog(StringBuilder("onPageStarted url:"), url, "WebFM")
        listener?.onPageStarted()
    }

    /**
     * HTTP status errors are forwarded and logged only; the listener hears nothing about them.
     */
    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        originalClient.onReceivedHttpError(view, request, errorResponse)
        LogUtil2.info("WebFM", "onReceivedHttpError error:${errorResponse.statusCode}, requestUrl:${request.url}")
    }

    /**
     * The wrapped client decides whether to proceed or cancel on the handler; the listener then
     * gets the SSL primary error code through the same onPageError used for WebView error codes.
     */
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        originalClient.onReceivedSslError(view, handler, error)
        LogUtil2.info("WebFM", "onReceivedSslError error:${error.primaryError}, url:${error.url}")
        listener?.onPageError(error.primaryError)
    }
}
