/*
 * Watches one preload load and decides its outcome. Main-frame errors are gathered into one
 * H5Exception. onPageFinished then reports success or failure and calls manager.loadUrl to
 * continue the queue. A main-looper timer set at construction reports a timeout instead, and the
 * two flags let only the first of these outcomes report and continue. Requests for other pages get
 * an empty body.
 */
package com.hihonor.hm.h5.container.preload

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.MessageQueue.IdleHandler
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.annotation.RequiresApi
import com.hihonor.hm.h5.container.H5Exception
import com.hihonor.hm.h5.container.preload.PreloadManager.Companion.PRELOAD_TIMEOUT_MILLIS
import com.hihonor.hm.h5.container.preload.PreloadManager.Companion.TAG
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient
import unnamed.H5LogFacade
import unnamed.TrackingHelper
import java.io.ByteArrayInputStream
import java.util.HashMap

@NBSInstrumented
internal class PreloadWebViewClient(
    private val loadUrl: String,
    private val manager: PreloadManager,
    private val listener: PreloadListener?
) : NBSWebViewClient() {
    /**
     * Set by the first finish or by the timeout, so later finish callbacks neither report again
     * nor advance the queue.
     */
    var isPageFinished = false

    /**
     * Once set, onPageFinished ignores the load completely.
     */
    var isTimeOut = false
    /**
     * Null means no main-frame error has arrived yet; the first error creates the exception and
     * later errors are appended to it.
     */
    var h5Exception: H5Exception? = null

    val startTime = System.currentTimeMillis()
    /**
     * Uses the main looper, so onTimeout runs on the same thread as the WebView's page callbacks.
     */
    val timeoutHandler: Handler = Handler(Looper.getMainLooper())

    init {
        H5LogFacade.debug(
            TAG,
            "create webViewClient at $startTime: $loadUrl"
        )
        // onPageFinished cancels this via removeCallbacksAndMessages; otherwise onTimeout fires
        // after 20000 ms.
        timeoutHandler.postDelayed(
            {
                onTimeout(this@PreloadWebViewClient, loadUrl, manager, listener)
            },
            PRELOAD_TIMEOUT_MILLIS,
        )
    }

    /**
     * This callback has no frame information, so every error that reaches it is recorded against
     * the page.
     */
    @Deprecated("Deprecated in Java")
    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?,
    ) {
        val errorMsg = "onReceivedError: failingUrl=$failingUrl errorCode=$errorCode description=$description"
        H5LogFacade.error(TAG, errorMsg)
        if (null == h5Exception) {
            h5Exception = H5Exception(
                H5Exception.PRELOAD_URL_ERROR,
                errorMsg
            )
        } else {
            h5Exception?.appendErrorInfo(errorMsg)
        }
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        H5LogFacade.debug(TAG, "shouldOverrideUrlLoading Loading URL: $url")
        return super.shouldOverrideUrlLoading(view, url)
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?,
    ): Boolean {
        H5LogFacade.debug(
            TAG,
            "shouldOverrideUrlLoading Loading URL: ${request?.url}"
        )
        return super.shouldOverrideUrlLoading(view, request)
    }

    /**
     * Errors from subresources (isForMainFrame false) are only logged. A null request is recorded
     * as a page error, because null does not equal false.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?,
    ) {
        val errorMsg =
            "onReceivedError: failingUrl: ${request?.url}, errorCode: ${error?.errorCode} description: ${error?.description}"
        H5LogFacade.error(TAG, errorMsg)
        if (request?.isForMainFrame == false) {
            super.onReceivedError(view, request, error)
            return
        }
        if (null == h5Exception) {
            h5Exception = H5Exception(
                H5Exception.PRELOAD_URL_ERROR,
                errorMsg
            )
        } else {
            h5Exception?.appendErrorInfo(errorMsg)
        }
        super.onReceivedError(view, request, error)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        H5LogFacade.debug(TAG, "onPageFinished: $url")
        if (isTimeOut) {
            H5LogFacade.debug(TAG, "onPageFinished already time out: $url")
            return
        }

        if (isPageFinished) {
            H5LogFacade.debug(TAG, "already finished: $url")
            super.onPageFinished(view, url)
            return
        }
        isPageFinished = true
        val endTime = System.currentTimeMillis()
        H5LogFacade.debug(
            TAG,
            "end preLoadUrl, start time:$startTime end time:$endTime totally cost time: ${endTime - startTime} ms:$loadUrl"
        )
        // Cancels the pending timeout so that it cannot report after this result.
        timeoutHandler.removeCallbacksAndMessages(null)

        // The preference key is the URL this callback receives, which can differ from loadUrl.
        if (null == h5Exception) {
            manager.preferences.putBoolean(url, true)
            H5LogFacade.debug(TAG, "preload success: $url")
            listener?.onSuccess(url)
        } else {
            // 预下载失败，埋点上报
            val eventMap: MutableMap<String, Any?> = HashMap()
            eventMap["url"] = url
            eventMap["exception_msg"] = h5Exception.toString()
            TrackingHelper.onEvent("885601011014", "PRELOAD_FAIL", eventMap)
            H5LogFacade.debug(TAG, "preload failed: $url $h5Exception")
            listener?.onFail(url, h5Exception!!)
        }
        super.onPageFinished(view, url)
        // Continues the queue: loadUrl replaces this WebView for the next URL, or destroys it if
        // the queue is empty.
        manager.loadUrl(listener)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        H5LogFacade.debug(TAG, "onPageStarted: $url")
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        H5LogFacade.debug(
            TAG,
            "onReceivedHttpError: ${request?.url} ${errorResponse?.statusCode} ${errorResponse?.reasonPhrase}"
        )
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        H5LogFacade.error(
            TAG,
            "onReceivedSslError: ${error?.url} ${error?.primaryError}"
        )
        super.onReceivedSslError(view, handler, error)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?,
    ): WebResourceResponse? {
        val url = request?.url?.toString() ?: return null
        // A request counts as the target if it equals loadUrl exactly or after normalization. Any
        // other request is either a resource, which loads normally, or another page, which gets an
        // empty text/html body and so shows nothing.
        if (url != loadUrl && !manager.compareUrlsWithoutProtocol(
                url,
                loadUrl
            )
        ) {
            if (ResourceInterceptHelper.isResourceUrl(url)) {
                H5LogFacade.debug(TAG, "preload not intercept res: $url")
                return super.shouldInterceptRequest(view, request)
            }

            H5LogFacade.debug(TAG, "preload intercept success: $url")
            // 终止加载，以避免其他entry Url (不包含一些image资源请求）的继续加载
            return WebResourceResponse(
                "text/html",
                "utf-8",
                ByteArrayInputStream(ByteArray(0))
            )
        } else {
            H5LogFacade.debug(TAG, "preload not intercept itself: $url")
        }

        return super.shouldInterceptRequest(view, request)
    }

    companion object {
        /**
         * Reports a PRELOAD_URL_TIMEOUT failure with the elapsed time. It then marks the client so
         * that a late finish is ignored, swaps in a new WebView, and continues the queue on the
         * next idle pass. If the swap fails, the flag is cleared and the chain stops.
         */
        @JvmStatic
        fun onTimeout(
            pluginClient: PreloadWebViewClient,
            url: String,
            manager: PreloadManager,
            listener: PreloadListener?,
        ) {
            val endTime = System.currentTimeMillis()
            val exception = H5Exception(
                H5Exception.PRELOAD_URL_TIMEOUT,
                "preload time out, cost time: ${endTime - pluginClient.startTime} ms: $url"
            )
            H5LogFacade.debug(TAG, exception.toString())
            listener?.onFail(url, exception)
            pluginClient.isTimeOut = true
            pluginClient.isPageFinished = true
            try {
                manager.webView = manager.recreateWebView()
            } catch (e: H5Exception) {
                H5LogFacade.error(
                    TAG,
                    "Failed to recreate WebView in timeout handler: ${e.message}"
                )
                manager.isProcessing.set(false)
                return
            }

            // loadUrlIfIdle returns false, so this idle handler runs only once.
            Looper.getMainLooper().queue.addIdleHandler(
                IdleHandler {
                    loadUrlIfIdle(manager, listener)
                }
            )
        }

        private fun loadUrlIfIdle(manager: PreloadManager, listener: PreloadListener?): Boolean {
            manager.loadUrl(listener)
            return false
        }
    }
}
