/*
 * Preloads H5 pages one at a time in a single hidden WebView, and passes plugin pre-download
 * requests on to the plugin service. init must run before getInstance. preLoadUrl adds URLs to a
 * concurrent queue and, if no run is active, starts loadUrl. loadUrl takes one URL, builds a fresh
 * WebView and loads the URL on the main thread's next idle pass. Each URL's PreloadWebViewClient
 * calls loadUrl again when its page finishes or times out, so the queue is drained by this
 * callback chain, and isProcessing keeps that chain to one at a time.
 */
package com.hihonor.hm.h5.container.preload

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import android.webkit.WebView
import com.hihonor.hm.h5.container.H5Container
import com.hihonor.hm.h5.container.H5Exception
import com.hihonor.hm.plugin.service.PluginService
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument
import unnamed.AppInfo2
import unnamed.H5LogFacade
import unnamed.SharedPrefsHelper
import java.net.URL
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 预加载管理类
 * 用于处理URL预加载和H5插件预下载
 */
@NBSInstrumented
@SuppressLint("StaticFieldLeak", "SetJavaScriptEnabled")
internal class PreloadManager private constructor(context: Context) {

    /**
     * Opened lazily; PreloadWebViewClient writes a true flag keyed by the finished URL after a
     * load with no error, and isPreLoadedUrl reads that flag back.
     */
    internal val preferences by lazy { SharedPrefsHelper(context, SP_PRELOAD_FILE) }
    /**
     * A concurrent queue, so callers can add URLs while the callback chain polls them without
     * extra locking.
     */
    private val queue by lazy { ConcurrentLinkedQueue<String>() }
    /**
     * True while a chain runs; only a caller whose compareAndSet(false, true) succeeds starts
     * loadUrl.
     */
    internal val isProcessing = AtomicBoolean(false)
    private val mContext = context

    companion object {
        internal const val TAG = "PreloadManager"
        private const val PRELOAD_USER_AGENT = "H5ContainerPreload"
        internal const val PRELOAD_TIMEOUT_MILLIS = 20_000L
        private const val SP_PRELOAD_FILE = "PreLoadUrlFile"

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: PreloadManager? = null

        @JvmStatic
        fun getInstance(): PreloadManager {
            // Throws rather than creating the instance itself, because construction needs a
            // Context that only init receives.
            return instance ?: throw IllegalArgumentException("PreloadManager has not been initialized. Call init() first!")
        }

        @JvmStatic
        fun init(context: Context) {
            // Double-checked locking on the volatile field; only the application context is kept
            // by the singleton.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = PreloadManager(context.applicationContext)
                    }
                }
            }
        }
    }

    /**
     * The current preload WebView; loadUrl and the client's timeout handler replace it.
     */
    internal var webView: WebView? = null

    /**
     * 比较忽略协议头后的两个 url 是否相同
     */
    internal fun compareUrlsWithoutProtocol(url1: String, url2: String): Boolean {
        // Both URLs go through the same normalization, so a scheme, host-case or trailing-slash
        // difference still compares as equal.
        val normalizedUrl1 = normalizeUrl(url1)
        val normalizedUrl2 = normalizeUrl(url2)
        return normalizedUrl1 == normalizedUrl2
    }

    private fun normalizeUrl(urlString: String): String {
        return try {
            val url = URL(urlString)
            val host = url.host.lowercase()
            val path = url.path.trimEnd('/')
            val query = url.query ?: ""
            val ref = url.ref ?: ""
            "$host$path$query$ref"
        } catch (e: Exception) {
            // Input that java.net.URL rejects, such as text with no scheme, is logged here and not
            // rethrown.
            e.printStackTrace()
            Log.d(TAG, "normalizeUrl error: ${e.message}")
            ""
        }
    }

    /**
     * 重新创建 webView
     */
    @Throws(H5Exception::class)
    internal fun recreateWebView(): WebView {
        // The previous instance is torn down first, so only one preload WebView exists at a time.
        destoryWebView()
        try {
            // Built on the application context with JavaScript on, file access and geolocation
            // off, and the user agent replaced by PRELOAD_USER_AGENT.
            return WebView(mContext).apply {
                settings.apply {
                    allowFileAccess = false
                    setGeolocationEnabled(false)
                    javaScriptEnabled = true
                    userAgentString = PRELOAD_USER_AGENT
                }
            }
        } catch (e: Exception) {
            H5LogFacade.error(TAG, e.message)
            // Any construction failure is rethrown as H5Exception, which is the type that loadUrl
            // and onTimeout catch.
            throw H5Exception(
                H5Exception.PRELOAD_CREATE_WEBVIEW_ERROR,
                "Failed to create WebView: ${e.message}"
            )
        }
    }

    /**
     * The field is not cleared here; it keeps the destroyed WebView until a caller assigns a new
     * one.
     */
    private fun destoryWebView() {
        webView?.apply {
            stopLoading()
            clearHistory()
            removeAllViews()
            destroy()
            (this.parent as? ViewGroup)?.removeView(this)
        }
    }

    /**
     * 预加载指定URL列表
     */
    fun preLoadUrl(urls: List<String>, listener: PreloadListener?) {
        // Empty lists are ignored. URLs are queued before the flag check, so a chain that is
        // already running picks them up too.
        if (urls.isNotEmpty()) {
            queue.addAll(urls)
            if (isProcessing.compareAndSet(false, true)) {
                loadUrl(listener)
            }
        }
    }

    internal fun loadUrl(listener: PreloadListener?) {
        val loadUrl = queue.poll()
        if (null == loadUrl) {
            // End of the chain. After the flag is cleared the queue is checked again, because
            // preLoadUrl may have added URLs after the poll while the flag was still true and so
            // not started a chain.
            destoryWebView()
            isProcessing.set(false)
            if (queue.isNotEmpty() && isProcessing.compareAndSet(false, true)) {
                loadUrl(listener)
            }
            return
        }

        // url 追加主题信息
        var url = loadUrl
        // With the container option on, the listener receives this changed URL, and the client
        // compares requests against it.
        if (H5Container.getInstance().appendThemeForUrl) {
            url = AppInfo2.urlAppendTheme(mContext, loadUrl)
        }
        try {
            // If the WebView cannot be created, the listener gets onFail and the flag is cleared,
            // which stops the chain.
            webView = recreateWebView()
        } catch (e: H5Exception) {
            H5LogFacade.error(TAG, "Failed to recreate WebView: ${e.message}")
            listener?.onFail(url, e)
            isProcessing.set(false)
            return
        }
        // The client starts its timeout in its constructor, so the limit counts from here, before
        // the load actually starts.
        val webViewClient = PreloadWebViewClient(url, this, listener)

        // Setup and loading wait for the main thread's next idle moment; returning false removes
        // this idle handler after it runs once.
        Looper.getMainLooper().queue.addIdleHandler {
            webView?.let { NBSWebLoadInstrument.setWebViewClient(it, webViewClient) }
            webView?.loadUrl(url)
            false
        }
    }

    /**
     * 预加载H5插件
     */
    @Suppress("DEPRECATION")
    fun preLoadH5Plugin(
        pluginIds: MutableList<String>,
        downLoadListener: PreloadListener?,
    ) {
        PluginService.downloadPluginByIdList(pluginIds, PreloadPluginListener(downLoadListener))
    }

    /**
     * 是否预加载过当前 url
     */
    @Deprecated(message = "历史功能，缓存在磁盘的预加载标识只具备一次性判断，因此如有需要请提需求，以增加内存维度跟踪")
    fun isPreLoadedUrl(url: String?): Boolean {
        return preferences.getBoolean(url, false)
    }
}
