/*
 * A base fragment for a WebView page: it sets up a local resource cache, limits WebView file
 * access, installs a JavaScript bridge object and passes messages between the page and the app
 * event bus. It registers on the event bus in onAttach and leaves it in onDestroy. onCreate builds
 * the cache and, unless the arguments turn it off, attaches a lifecycle JS observer.
 * setWebViewSettings takes the page URL from the arguments, and setJsInterface swaps in a new
 * bridge. Calls into the page go through callJSCallBack or callJsApi, and both run the script on
 * the WebView's UI thread.
 */
package com.wx.desktop.bathmos.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebSettings

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver

import com.misadex.download.IDownloadApi
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.data.cache.CacheExtensionConfig
import com.wx.desktop.bathmos.interfaces.IJsFragment
import com.wx.desktop.bathmos.interfaces.IObserver
import com.wx.desktop.bathmos.interfaces.UserService
import com.wx.desktop.bathmos.interfaces.impl.UserServiceImpl
import com.wx.desktop.bathmos.js.BathInterfaceWrapper
import com.wx.desktop.bathmos.js.BathJsInterfaceFacade
import com.wx.desktop.bathmos.js.UserWebInterface
import com.wx.desktop.bathmos.logic.BathMosWebViewClient
import com.wx.desktop.bathmos.logic.observer.DesktopJsObserver
import com.wx.desktop.bathmos.logic.observer.IBathJsApi
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.web.innerCallJs
import com.wx.desktop.web.view.WebPlusWebExtFragment
import com.wx.webview.framework.core.BaseWebViewClient

import java.lang.ref.WeakReference

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject

import unnamed.AppEventBus
import unnamed.ConfigKeys2
import unnamed.ErrorLogHelper
import unnamed.LogHelper
import unnamed.SendEventHelper
import unnamed.WeakHandler
import unnamed.WebCache
import unnamed.WebCacheManager

/**
 * Subclasses must implement handleMessage and the two error-trace hooks. The JS bridge and message
 * wiring come from this class.
 */
@Keep
abstract class CommonBathTaskwallFragment : WebPlusWebExtFragment(), IObserver, IBathJsApi,
    IJsFragment {

    companion object {
        const val TAG = "CommonBathTaskwallFragment"
    }

    /**
     * The bridge currently registered under ConfigKeys2.JS_NAME. At most one is held at a time,
     * because it is destroyed before it is replaced and again on view and fragment teardown.
     */
    private var mJsInterface: BathJsInterfaceFacade? = null
    /**
     * Held weakly, so storing the attached context here does not keep it alive after detach.
     */
    protected var mReference: WeakReference<Context>? = null
    protected var webLoadFail: Boolean = false
    /**
     * When this is true at onDestroy, all paused downloads are resumed. handleWebviewFinished
     * clears it.
     */
    private var mIsPauseDownload: Boolean = false

    /**
     * Runs on every onCreate and re-initialises the shared WebCacheManager singleton. The size
     * limit is 512 * 1024 * 1024 = 536,870,912 bytes, and bundled files are looked up under the
     * "web" assets folder.
     */
    private fun initWebCacheConfig() {
        val webCache = WebCache.Builder(ContextUtil.getContext())
        webCache.setCacheSize(512L * 1024 * 1024) // 512M
        webCache.setDebug(true)
        webCache.setAssetsDir("web")
        // Only the listed resource types are served from the cache. "html" is dropped from this
        // config, and "html" and "js" are also dropped from the global list, so page markup and
        // scripts are not cached by extension.
        val cfg = CacheExtensionConfig()
            .addExtension("mp3")
            .addExtension("wav")
            .addExtension("json")
            .addExtension("lua")
            .addExtension("atlas")
            .addExtension("lh")
            .addExtension("lm")
            .addExtension("lmat")
            .addExtension("sk")
            .addExtension("atlas")
            .addExtension("zip")
            .removeExtension("html")
        CacheExtensionConfig.removeGlobalExtension("html")
        CacheExtensionConfig.removeGlobalExtension("js")
        webCache.setCacheExtensionConfig(cfg)
        // The manager must be initialised with the builder before enableForce is applied to it.
        WebCacheManager.getInstance().init(webCache)
        WebCacheManager.getInstance().enableForce(true)
    }

    /**
     * Cookie acceptance is switched on for the whole process through the singleton, while
     * third-party cookies are allowed only for mWebView.
     */
    private fun setAcceptCookie() {
        // 获取cookie管理对象
        val cookieManager: CookieManager = CookieManager.getInstance()
        // 允许接受 Cookies
        cookieManager.setAcceptCookie(true)
        // 设置允许跨域 Cookie
        cookieManager.setAcceptThirdPartyCookies(mWebView, true)
    }

    override fun fragment(): Fragment {
        return this
    }

    /**
     * Does nothing; lifecycle observers are attached in onCreate through createJsObserver.
     */
    override fun addObserver() {

    }

    override fun onPageStarted() {
        ModuleSharedComponents.logger.i(TAG, "onPageLoadStart ")
        // Cleared at the start of every load, so a failure mark from a previous page does not
        // carry over.
        webLoadFail = false
    }

    override fun onPageFinished() {
        ModuleSharedComponents.logger.i(TAG, "onPageLoadEnd ")
    }

    /**
     * The handler holds the fragment only weakly and hands each message to the abstract
     * handleMessage if the fragment still exists. onDestroy clears any pending messages.
     */
    @SuppressLint("HandlerLeak")
    protected var mHandler: WeakHandler<CommonBathTaskwallFragment?> =
        object : WeakHandler<CommonBathTaskwallFragment?>(this) {

            override fun handleMessage(msg: Message, outer: CommonBathTaskwallFragment?) {
                outer?.handleMessage(msg, outer)
            }

        }

    /**
     * Returns early if there is no WebView. The old facade is destroyed before the new one is
     * made, and registering the new one under the same name replaces the old object in the
     * WebView. A fresh UserService comes from getUserService on each call.
     */
    fun setJsInterface() {
        val webView = mWebView ?: return

        mJsInterface?.let {
            LogHelper.logConcat(
                "setJsInterface: 销毁旧的 mJsInterface, hashCode=", it.hashCode(), ModuleSharedComponents.logger, TAG
            )
            it.destroy()
            mJsInterface = null
        }

        val interfaceWrapper: BathInterfaceWrapper = UserWebInterface(
            ContextUtil.getApp(),
            this,
            this,
            getUserService()
        )
        ModuleSharedComponents.logger.i(
            TAG,
            "setJsInterface: 创建新的 UserWebInterface, hashCode=${interfaceWrapper.hashCode()}"
        )
        val securitygetWebInterface = interfaceWrapper.securityWebInterface()
        mJsInterface = BathJsInterfaceFacade(securitygetWebInterface)
        webView.addJavascriptInterface(
            mJsInterface!!,
            ConfigKeys2.JS_NAME
        )
        ModuleSharedComponents.logger.d(TAG, "onViewCreated() called with: view = [$view]")
    }

    abstract fun handleMessage(msg: Message, outer: CommonBathTaskwallFragment?)

    /**
     * File and content access are turned off, and text zoom is fixed at 100% so font scaling
     * cannot change the layout. If arguments exist, mUrlString is overwritten with "url", or with
     * null if that key is absent.
     */
    override fun setWebViewSettings(webSettings: WebSettings) {
        super.setWebViewSettings(webSettings)
        webSettings.allowContentAccess = false
        webSettings.allowFileAccess = false
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.textZoom = 100 // 防止用户手动缩放或系统缩放
        webSettings.domStorageEnabled = true
        if (arguments != null) {
            mUrlString = arguments?.getString("url")
            mUriOrginal = arguments?.getParcelable<Uri>("\$webext_fragment_uri")
        }
        // isEmpty is true for both null and "". So with no "url" argument but a Uri argument
        // present, mUrlString becomes that Uri's string form.
        if (TextUtils.isEmpty(mUrlString) && mUriOrginal != null) {
            mUrlString = mUriOrginal.toString()
        }
        setAcceptCookie()
        LogHelper.logConcat(
            "setWebViewSettings userAgentString = ",
            webSettings.userAgentString,
            ModuleSharedComponents.logger,
            TAG
        )
    }

    @Throws(JSONException::class)
    override fun getViewLocation(viewType: String): String {
        // The explicit qualifier selects IJsFragment's implementation of this member.
        return super<IJsFragment>.getViewLocation(viewType)
    }

    /**
     * The cache is configured before the observer is added, so it is ready before the observer
     * receives any lifecycle callbacks.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWebCacheConfig()
        createJsObserver()?.let {
            lifecycle.addObserver(it)
        }
    }

    protected open fun createJsObserver(): DefaultLifecycleObserver? {
        ModuleSharedComponents.logger.d(TAG, "createJsObserver init")
        // The flag defaults to true, and a missing Bundle gives null, which also passes "!=
        // false". Only an explicit false returns null, and then no observer is attached.
        if (arguments?.getBoolean("isNeedDesktopJsObserver", true) != false) {
            return DesktopJsObserver(this)
        } else {
            return null
        }
    }

    /**
     * Returns a new instance each time it is called; override to supply a different service to the
     * bridge.
     */
    protected open fun getUserService(): UserService {
        return UserServiceImpl()
    }

    abstract fun dealOnReceivedSslErrorTrace(handler: SslErrorHandler?, error: SslError?)

    abstract fun dealOnReceivedErrorTrace(errorCode: Int, description: String?)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * By default no extra user-agent pairs are supplied.
     */
    protected open fun uaList(): MutableList<Pair<String, String>> {
        return mutableListOf()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mReference = WeakReference<Context>(context)
        // This registration lasts until onDestroy unregisters it.
        AppEventBus.getDefault().register(this)
    }

    /**
     * Acts only on EVENT_POST_LOCAL_WEBVIEW_MESSAGE and ignores other flags. The payload must
     * parse as a JSON object; for example, {"a":1} is delivered to onWebviewMessage. Invalid JSON
     * is logged, not thrown, and the call is posted so it runs on the WebView's thread whichever
     * thread the bus used.
     */
    @Subscribe
    @Throws(JSONException::class)
    open fun onEvent(event: EventActionBean?) {
        if (event == null) {
            ModuleSharedComponents.logger.w(TAG, "onEvent event is null")
            return
        }
        ModuleSharedComponents.logger.i(TAG, "onEvent event = $event")
        if (TextUtils.equals(event.eventFlag, "EVENT_POST_LOCAL_WEBVIEW_MESSAGE")) {
            if (event.jsonData == null) {
                ModuleSharedComponents.logger.w(TAG, "onEvent event.jsonData is null")
                return
            }
            val currentWebView = mWebView
            if (currentWebView == null) {
                ModuleSharedComponents.logger.w(TAG, "onEvent event mWebView is null")
                return
            }
            try {
                val data = JSONObject(event.jsonData!!)
                currentWebView.post { callJsFunction("onWebviewMessage", data) }
            } catch (e: JSONException) {
                ErrorLogHelper.logError("onEvent error = ", e.message, ModuleSharedComponents.logger, TAG)
            }
        }
    }

    /**
     * Sends the page's message outward with a different flag, EVENT_POST_WEBEXT_MESSAGE, so this
     * fragment's own onEvent does not handle it again. The params are passed on unparsed and may
     * be null.
     */
    override fun postWebviewMessage(params: String?) {
        ModuleSharedComponents.logger.i(TAG, "postWebviewMessage params = $params")
        val actionEventBean = EventActionBean()
        actionEventBean.eventFlag = "EVENT_POST_WEBEXT_MESSAGE"
        actionEventBean.jsonData = params
        SendEventHelper.sendEventData(actionEventBean)
    }

    /**
     * Sends the page a string such as {"AndroidViewID":"x","state":true}.
     */
    override fun callJsAndroidViewState(viewId: String, visible: Boolean) {
        ModuleSharedComponents.logger.i(TAG, "callJsAndroidViewState: $viewId $visible")
        val jsonObject = JSONObject()
        jsonObject.put("AndroidViewID", viewId)
        jsonObject.put("state", visible)
        callJS("AndroidViewState", jsonObject.toString())
    }

    /**
     * The bridge is released with the view. The later check in onDestroy then finds it null and
     * does nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        ModuleSharedComponents.logger.i(TAG, "onDestroyView")

        mJsInterface?.let {
            it.destroy()
            mJsInterface = null
        }
    }

    /**
     * Pending handler messages and the JS interface name are removed first. The download resume is
     * launched asynchronously on the IO scope, so its failure is only logged and does not hold up
     * destruction. Unregistering from the bus is the last step.
     */
    override fun onDestroy() {
        super.onDestroy()
        ModuleSharedComponents.logger.i(TAG, "onDestroy ")
        mHandler?.removeCallbacksAndMessages(null)
        mWebView?.removeJavascriptInterface(ConfigKeys2.JS_NAME)

        mJsInterface?.let {
            it.destroy()
            mJsInterface = null
        }

        if (mIsPauseDownload) {
            ModuleSharedComponents.logger.i(TAG, "页面关闭,恢复资源下载")
            ContextUtil.getApp().ioScope.launch {
                try {
                    IDownloadApi.get().resumeAll()
                } catch (t: Throwable) {
                    ModuleSharedComponents.logger.e(
                        TAG,
                        "onDestroy() #DesktopWebExtFragment resumeAll err",
                        t
                    )
                }
            }
        }

        AppEventBus.getDefault().unregister(this)
    }

    override fun url(): String? {
        return mUrlString
    }

    /**
     * Clearing the flag means onDestroy will not resume downloads.
     */
    override fun handleWebviewFinished() {
        mIsPauseDownload = false
    }

    override fun debugOnlyForH5Load() {
        super<IJsFragment>.debugOnlyForH5Load()
    }

    override fun onCreateWebViewClient(): BaseWebViewClient? {
        return BathMosWebViewClient(this)
    }

    /**
     * Same as callJSCallBack, but without a result callback.
     */
    override fun callJS(jsMethod: String, params: String?, isShowConsole: Boolean) {
        callJSCallBack(jsMethod, params, isShowConsole, null)
    }

    override fun callJSCallBack(
        jsMethod: String,
        params: String?,
        isShowConsole: Boolean,
        resultCallback: ValueCallback<String>?
    ) {
        val webView = mWebView ?: return

        // Off the main thread, the call is posted and mWebView is read again when it runs, so if
        // the WebView has been cleared by then, the call is dropped. On the main thread it runs at
        // once.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            webView.post {
                mWebView?.let { innerCallJs(it, jsMethod, params, resultCallback) }
            }
        } else {
            innerCallJs(webView, jsMethod, params, resultCallback)
        }
    }

    /**
     * Unlike callJSCallBack, this always posts, even on the main thread, so the call runs later.
     * The try covers only the post call; errors thrown inside the posted block are not caught
     * here.
     */
    override fun callJsApi(method: String?, jsonObject: JSONObject) {
        ModuleSharedComponents.logger.d(TAG, "callJsApi method = $method,jsonObject = $jsonObject")
        val webView = mWebView
        if (webView == null) {
            ModuleSharedComponents.logger.w(TAG, "callJsApi mWebView is null")
            return
        }
        try {
            webView.post { callJsFunction(method, jsonObject) }
        } catch (e: Exception) {
            ErrorLogHelper.logError("callJsApi error = ", e.message, ModuleSharedComponents.logger, TAG)
        }
    }

}
