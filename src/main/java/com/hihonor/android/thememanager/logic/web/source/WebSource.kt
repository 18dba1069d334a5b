/*
 * Builds the WebViewClient and WebChromeClient for a page slot indexed by type in model.mates, and
 * holds the state those clients share. URL loads pass through handleUrl first; http(s) loads are
 * then rewritten by model.onDisposeUrl and reloaded, while other schemes go to ExternalHelper.
 * Titles from onReceivedTitle are cached per URL in titleMap and reapplied in onPageFinished, and
 * redirect hops recorded in redirectPages let countCanGoBack skip them. Errors on the slot's main
 * URL put the slot into an error state, and some static resources are served from files fetched
 * through the image loader.
 */
package com.hihonor.android.thememanager.logic.web.source

import android.Manifest
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.net.http.SslError
import android.text.TextUtils
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.MimeTypeMap
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.hihonor.android.magicui.box.BitmapBox
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.analytics.helper.H5LoadFailReportEvent
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.logic.link.other.ExternalHelper
import com.hihonor.android.thememanager.logic.web.WebNavigator
import com.hihonor.android.thememanager.logic.web.model.WebModel
import com.hihonor.themes.imageloader.util.ImageLoadUtil
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient

import java.io.ByteArrayInputStream
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.Locale
import java.util.regex.Pattern

import unnamed.BitmapUtils3
import unnamed.LogUtil
import unnamed.NetWorkUtil
import unnamed.PermissionHelper
import unnamed.TingYunSdkManager

class WebSource(val model: WebModel) {
    /**
     * The activity used for the camera permission request in onShowFileChooser; it stays null
     * until setActivityContext is called.
     */
    private var myCtx: Activity? = null
    /**
     * Set by attachNavigator. While it is null, handleUrl returns false for marketing URLs and
     * skips openNewWeb.
     */
    private var navigator: WebNavigator? = null
    /**
     * Page titles keyed by URL, written in onReceivedTitle and read first in onPageFinished;
     * insertion-ordered, and cleared when countCanGoBack finds no history.
     */
    val titleMap: MutableMap<String, String> = LinkedHashMap()
    /**
     * URLs reached through redirects without a user gesture, recorded in shouldOverrideUrlLoading
     * so that countCanGoBack steps past them; cleared together with titleMap.
     */
    val redirectPages: MutableList<String> = ArrayList()

    /**
     * Answers a request from the file the image loader returns for its URL. If the size-limited
     * bitmap options give inSampleSize 1, the file bytes are used unchanged; otherwise the file is
     * decoded with those options and flattened. In both cases the bytes then pass through
     * scaleBitmapToLimit. A null return, for a missing file or any exception, lets WebView load
     * the URL itself.
     */
    private fun remoteResource(request: WebResourceRequest): WebResourceResponse? {
        try {
            val file = ImageLoadUtil.getFileByUrlRunBlock(model.getApplication<android.app.Application>() as Context,
                request.url.toString())
            if (file != null && file.exists() && file.isFile) {
                val opts = BitmapUtils3.getBitmapOptionsByFileAndLimit(null, file, null, 10)
                var bytes: ByteArray = if (opts.inSampleSize == 1) {
                    FileUtil2.fileToBytes(file)
                } else {
                    BitmapUtils3.flattenBitmap(BitmapUtils3.getBitmap(file, opts))
                }
                bytes = BitmapBox.scaleBitmapToLimit(bytes, 10)
                val type = countMimeType(request.url.toString())
                val response = WebResourceResponse(type, "UTF-8", ByteArrayInputStream(bytes))
                // Without this header, page script on another origin could not read the locally
                // served response under the browser's CORS check.
                response.responseHeaders = mapOf("access-control-allow-origin" to "*")
                return response
            }
        } catch (e: Exception) {
            LogUtil.error("Box", "packError Exception : ${LogUtil.printException(e)}")
        }
        return null
    }

    /**
     * True when the URL ends with a run of word characters plus one of the listed extensions,
     * compared case-insensitively. Example: a path ending in style.CSS yields the match style.CSS
     * and ends with it, so true; a.js?v=1 yields a.js, but the URL ends with the query, so false.
     */
    private fun countCanCacheResource(request: WebResourceRequest): Boolean {
        val canvasCacheRegex = "[\\w]+[.](css|json|js|avi|mpeg|3gp|mp3|wav)"
        val lowerCaseUrl = request.url.toString()
        val canvasCachePattern = Pattern.compile(canvasCacheRegex, Pattern.CASE_INSENSITIVE)
        val canvasCacheMather = canvasCachePattern.matcher(lowerCaseUrl)
        // Each match is tested in turn, so an extension-like segment earlier in the path does not
        // decide the result; only a match at the very end counts.
        while (canvasCacheMather.find()) {
            val fileType: String = canvasCacheMather.group()
            if (lowerCaseUrl.lowercase(Locale.ROOT)
                    .endsWith(fileType.lowercase(Locale.ROOT))) {
                return true
            }
        }
        return false
    }

    /**
     * The extension is lowercased before lookup because MimeTypeMap keys are lowercase; an
     * extension it does not know also yields null.
     */
    private fun countMimeType(url: String): String? {
        val fileExtension = MimeTypeMap.getFileExtensionFromUrl(url)
        return if (Box.isNull(fileExtension)) null else MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(fileExtension.lowercase(Locale.ROOT))
    }

    /**
     * 获取不带协议的URL名称
     *
     * @param url 原URL
     * @return 不带协议的URL
     */
    private fun getUrlName(url: String): String {
        val lowUrl = url.lowercase(Locale.ROOT)
        return if (lowUrl.startsWith("http://")) {
            url.substring("http://".length)
        } else if (lowUrl.startsWith("https://")) {
            url.substring("https://".length)
        } else {
            url
        }
    }

    private fun titleIsUrl(title: String): Boolean {
        return title.startsWith("https://")
            || title.startsWith("HTTPS://")
            || title.startsWith("http://")
            || title.startsWith("HTTP://")
    }

    fun attachNavigator(navigator: WebNavigator) {
        this.navigator = navigator
    }

    fun setActivityContext(ctx: Activity) {
        myCtx = ctx
    }

    /**
     * This is not a pure query. When the current entry is a recorded redirect, or the previous
     * entry has no host, it calls goBack and re-evaluates recursively, so one call can move the
     * WebView back more than one step. At index 1 it returns true unless the first entry lacks a
     * host. When WebView cannot go back, it clears redirectPages and titleMap and returns false.
     */
    fun countCanGoBack(currentWeb: WebView): Boolean {
        LogUtil.info(TAG, "countCanGoBack: $redirectPages")
        if (currentWeb.canGoBack()) {
            val history = currentWeb.copyBackForwardList()
            val index = history.currentIndex
            if (index <= 0) return false
            if (index != 1) {
                var currentPage = history.getItemAtIndex(history.currentIndex - 1)
                val currentUrl = history.getItemAtIndex(index).url
                if (redirectPages.contains(currentUrl) || (currentPage != null && Uri.parse(
                        Box.getSafeHostString(currentPage.url)
                    ).host.isNullOrBlank())
                ) { // 当前页是重定向页面，或上一页没有host时，继续回退跳过该页面
                    try {
                        currentWeb.goBack()
                    } catch (e: Exception) {
                        LogUtil.error("Box", "packError Exception : ${LogUtil.printException(e)}")
                    }
                    // The recursive call reads the back-forward list again to judge the next
                    // entry.
                    return countCanGoBack(currentWeb)
                }
                return true
            } else {
                var firstPage = history.getItemAtIndex(0)
                // With a single entry behind, the only test is whether that entry has a host; a
                // hostless first page gives false.
                return !(firstPage != null && Uri.parse(
                    Box.getSafeHostString(firstPage.url)
                ).host.isNullOrBlank())
            }
        } else {
            // 不能回退时，清除重定向页面
            redirectPages.clear()
            titleMap.clear()
        }
        return false
    }

    /**
     * Reads the single digit right after the first occurrence of the key; the key's 14 characters
     * are skipped. Example: key=2&x gives 2, key=12 gives 1, and a non-digit, the end of the
     * string or a missing key gives 0.
     */
    fun countUrlBarParam(url: String?): Int {
        if (!Box.isNull(url) && url!!.contains("honorThemeBar=")) {
            val param = url.substring(url.indexOf("honorThemeBar=") + 14)
            if (param.isNotEmpty()) {
                val intValue = param[0].digitToIntOrNull()
                if (intValue != null) {
                    return intValue
                }
            }
        }
        return 0
    }

    fun countUrl(url: String?): String? {
        return if (Box.isNull(url) || url!!.contains("://")) url else "http://$url"
    }

    /**
     * Returns true when the load is handled here and WebView must not load the URL. Marketing URLs
     * depend only on the navigator's tokenInvalid result and skip the full-screen test. Otherwise
     * an isfullscreen query value of 1 sends the URL to openNewWeb with 2 and consumes it.
     */
    fun handleUrl(url: String): Boolean {
        if (url.contains(WebAccountSource.MARKETING_INTERCEPT)) {
            return if (navigator != null && navigator!!.tokenInvalid()) {
                true
            } else {
                false
            }
        }

        val uri = Uri.parse(url)
        var pathSegments: String? = null
        // getQueryParameter throws for non-hierarchical URIs such as mailto: links; the value then
        // stays null and the URL is not consumed.
        try {
            pathSegments = uri.getQueryParameter("isfullscreen")
        } catch (e: Exception) {
            LogUtil.e("WebSource ", "handleUrl:  getQueryParameter: ${e.message}")
        }
        LogUtil.info(
            TAG,
            "handleUrl:  isFullScreen: $pathSegments, isFullScreen == \"1\": ${pathSegments == "1"}, url:  $url"
        )
        if (pathSegments == "1") {
            LogUtil.w(TAG, "handleUrl:  url:  $url")
            navigator?.openNewWeb(url, 2)
            return true
        }
        return false
    }

    /**
     * type indexes model.mates and picks the slot whose main URL, state and progress this client
     * drives.
     */
    fun provideWebClient(type: Int): WebViewClient {
        return object : NBSWebViewClient() {
            /**
             * Returning true stops WebView's own navigation. Every http-prefixed URL is consumed,
             * and it is reloaded through loadUrl only when model.onDisposeUrl returns a non-null
             * URL. Other schemes return whatever ExternalHelper.checkAndLink returns.
             */
            override fun shouldOverrideUrlLoading(webView: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                LogUtil.info(
                    TAG,
                    "shouldOverrideUrlLoading: " + url
                        + " 用户点击触发：" + request.hasGesture()
                        + " -- 是否重定向：" + request.isRedirect()
                        + "\""
                )
                if (handleUrl(url)) {
                    return true
                }
                // Only the prefix is compared, so these checks also accept https URLs.
                return if (Box.isNull(url)) {
                    false
                } else if (url.startsWith("http")
                    || url.startsWith("HTTP")
                    || url.startsWith("Http")
                ) {
                    if (!request.hasGesture() && request.isRedirect
                        && !redirectPages.contains(url)) { // 如果是重定向过程中的页面，记录下来，返回时跳过该界面
                        redirectPages.add(url)
                    }
                    val countedUrl = model.onDisposeUrl(url)
                    if (countedUrl != null) {
                        // The reload is sent with a Referer header equal to its own URL.
                        webView.loadUrl(countedUrl,
                            hashMapOf("Referer" to countedUrl))
                    }
                    true
                } else {
                    ExternalHelper.checkAndLink(webView.context, url)
                }
            }

            /**
             * Host lookup, timeout and connection failures fail the slot for any failing URL.
             * Other codes fail it only when the failing URL is the slot's main URL, with or
             * without a trailing slash. Every error is reported either way.
             */
            override fun onReceivedError(webView: WebView, errorCode: Int, description: String, failingUrl: String) {
                when (errorCode) {
                    ERROR_HOST_LOOKUP -> onError(webView)
                    ERROR_TIMEOUT -> onError(webView)
                    ERROR_CONNECT -> onError(webView)
                    else -> if (failingUrl == model.mates[type].url) {
                        onError(webView)
                    } else if (failingUrl == model.mates[type].url + "/") {
                        onError(webView)
                    }
                }
                reportFailedEvent(errorCode.toString(), description, failingUrl)
            }

            /**
             * Every certificate error cancels the load; no case proceeds.
             */
            override fun onReceivedSslError(webView: WebView, handler: SslErrorHandler, error: SslError) {
                handler.cancel()
            }

            /**
             * Only 404, 500 and 502 are logged through Box.dot, and they fail the slot only for a
             * non-POST request to its main URL, with or without a trailing slash. Every status is
             * reported.
             */
            override fun onReceivedHttpError(webView: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
                super.onReceivedHttpError(webView, request, errorResponse)
                when (errorResponse.statusCode) {
                    404,
                    500,
                    502,
                    -> {
                        Box.dot("WebFM " + errorResponse.statusCode)
                        if (request.url.toString() == model.mates[type].url && request.method != "POST")
                            onError(webView)
                        else if (request.url.toString() == model.mates[type].url + "/" && request.method != "POST")
                            onError(webView)
                    }
                }
                reportFailedEvent(errorResponse.statusCode.toString(), errorResponse.reasonPhrase, request.url.toString())
            }

            /**
             * Cacheable static URLs go to remoteResource; a null result from it lets WebView fetch
             * the resource normally.
             */
            override fun shouldInterceptRequest(webView: WebView, request: WebResourceRequest): WebResourceResponse? {
                return if (countCanCacheResource(request)) {
                    remoteResource(request)
                } else super.shouldInterceptRequest(webView, request)
            }

            /**
             * The bar title is taken from the cached title if there is one, and an empty title is
             * used when webView.title is only the URL without its scheme or looks like a URL.
             */
            override fun onPageFinished(webView: WebView, url: String) {
                super.onPageFinished(webView, url)
                val title = titleMap[url]
                LogUtil.info(TAG, "onPageFinished: $url, title: $title")
                if (!TextUtils.isEmpty(title)) {  // 先用缓存的title
                    model.onBarTitle(title)
                } else if (getUrlName(url) != webView.title && !titleIsUrl(webView.title ?: "")) {  // 再用系统记录的title
                    model.onBarTitle(webView.title)
                } else {
                    model.onBarTitle("")
                    LogUtil.info(TAG, webView.title.toString())
                }

                // 页面进度 == 100 且 当前地址 == 对应的url
                if (webView.progress == 100 && (url == model.mates[type].url || url == model.mates[type].url + "/")) {
                    // Completion of the main URL is reported as 99, which matches
                    // onProgressChanged, where 100 never passes through.
                    model.onProgress(type, 99)
                    val web = model.mates[type].web
                    if (web != null && ThemeHelper.isOobe(web.context)) {
                        // Injects a script that replaces each link with a bold span showing its
                        // text followed by its href in parentheses, with a leading space when the
                        // address contains /ug/ or /en_us/. getElementsByTagName returns a live
                        // collection, so replacing links while indexing skips some; the trailing
                        // recursive call repeats the pass until no links remain.
                        val js = "javascript: " +
                            "function convertLink() {" +
                            "var isUG = window.location.href.indexOf(\"/ug/\") > -1 ? true : false; " +
                            "var isEN = window.location.href.indexOf(\"/en_us/\") > -1 ? true : false;" +
                            "var eleAList = document.getElementsByTagName(\"a\"); " +
                            "for (var i = 0; i < eleAList.length; i++) {" +
                            "var eleA; var nodeLeft; var nodeRight; var nodeUrl; var eleAchildNode;" +
                            "eleAchildNode = document.createTextNode(eleAList[i].innerText);" +
                            "nodeLeft = (isUG||isEN)?document.createTextNode(\" (\"):document.createTextNode(\"(\");" +
                            "nodeUrl = document.createTextNode((eleAList[i].getAttribute(\"href\")));" +
                            "nodeRight = document.createTextNode(\")\"); eleA = document.createElement('span');" +
                            "eleA.appendChild(eleAchildNode); eleA.appendChild(nodeLeft); eleA.appendChild(nodeLeft);" +
                            "eleA.appendChild(nodeUrl); eleA.appendChild(nodeRight);" +
                            "eleA.setAttribute('style', \"color:#000;word-break:break-all;font-weight:bold;\");" +
                            "eleAList[i].parentElement.replaceChild(eleA, eleAList[i]);}; " +
                            "if (eleAList.length > 0) {convertLink();}}"
                        // This first load only defines convertLink; the second call runs it.
                        web.loadUrl(js)
                        web.loadUrl("javascript:convertLink()")
                    }
                }
            }

            /**
             * The state is 2 when the network is available and 1 when it is not. It is stored on
             * the slot, passed to model.onState, and progress is set to 80.
             */
            private fun onError(webView: View) {
                val state = if (NetWorkUtil.isNetworkAvailable(webView.context)) {
                    2
                } else {
                    1
                }
                model.mates[type].state = state
                model.onState(type, state)
                model.onProgress(type, 80)
            }

            private fun reportFailedEvent(errorCode: String, resultMsg: String, url: String) {
                H5LoadFailReportEvent.reportFailedEvent(errorCode, resultMsg, url)
            }
        }
    }

    fun provideChromeClient(type: Int): WebChromeClient {
        return object : WebChromeClient() {
            /**
             * A title that is only the URL without its scheme, or that looks like a URL, is
             * neither cached nor shown, and a null webView.url skips caching.
             */
            override fun onReceivedTitle(webView: WebView, titile: String) {
                LogUtil.info(TAG, "onReceivedTitle: $titile")
                val url = webView.url
                if (url != null && (getUrlName(url) != titile && !titleIsUrl(titile))) {
                    // 先将title保存，在onPageFinished中再使用
                    titleMap[url] = titile
                    model.onBarTitle(titile)
                }
            }

            /**
             * Keeps the callback on the model and requests the camera permission with request code
             * CAMERA. Returning true means the app takes over the callback and must invoke it. If
             * setActivityContext was never called, myCtx!! throws here.
             */
            override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: WebChromeClient.FileChooserParams?): Boolean {
                model.filePathCallback = filePathCallback
                PermissionHelper.requestPermissions(myCtx!!, arrayOf<String>(
                    Manifest.permission.CAMERA), CAMERA)
                return true
            }

            /**
             * A progress of 100 is passed on as 99, so this callback never reports a finished load
             * as complete.
             */
            override fun onProgressChanged(webView: WebView, progrpess: Int) {
                TingYunSdkManager.initJSMonitor(webView, progrpess)
                model.onProgress(type, if (progrpess == 100) 99 else progrpess)
            }

            /**
             * Returning true marks console messages as handled, so WebView does not log them
             * itself.
             */
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                return true
            }
        }
    }

    companion object {
        private const val TAG = "WebSource"
        /**
         * Request code sent with the camera permission request in onShowFileChooser.
         */
        private const val CAMERA = 3
    }
}
