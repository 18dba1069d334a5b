/*
 * Hosts a WebView page whose target URL comes from fragment arguments, and closes the page with a
 * toast if a translucent page does not finish loading in time. When the view is created or a load
 * is triggered on a translucent page, a delayed REQUEST_TIME_OUT message is posted. A page finish,
 * a load error or an SSL error removes that message. If it fires first, handleMessage shows a
 * toast and removes the fragment. Load timestamps go into a WebTrackData monitor, and a
 * DesktopJsObserver joins the lifecycle unless the arguments turn it off.
 */
package com.wx.desktop.bathmos.ui.fragment

import android.content.Context
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebSettings

import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver

import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.bathmos.interfaces.UserService
import com.wx.desktop.bathmos.interfaces.impl.UserServiceImpl
import com.wx.desktop.bathmos.logic.observer.DesktopJsObserver
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.web.R

import kotlin.Pair

import org.greenrobot.eventbus.Subscribe
import org.json.JSONException

import unnamed.AppExecutors
import unnamed.ErrorLogger
import unnamed.ErrorLogger4
import unnamed.LayoutHolder
import unnamed.LogHelper
import unnamed.ToastUtil
import unnamed.ValueLogger
import unnamed.WebLoadMonitor

@Keep
open class DesktopWebExtFragment : CommonBathTaskwallFragment() {
    companion object {
        const val TAG = "DesktopWebExtFragment"
        const val REQUEST_TIME_OUT = 1
        /**
         * Delay in milliseconds passed to sendMessageDelayed, so the timeout fires 3 seconds after
         * it is posted.
         */
        const val DELAY_TIME = 3000

        /**
         * Only logs the URL with a prefix; the context is not used.
         */
        fun jumpWebPage(context: Context?, url: String?) {
            LogHelper.logConcat("jumpWebPage 跳转链接为：", url, ModuleSharedComponents.logger, TAG)
        }
    }

    /**
     * Delay used for every timeout message this fragment posts.
     */
    private val mDelayTime = DELAY_TIME
    /**
     * Per-load tracking data: pageStartTimestamp is set in onPageStarted, while
     * loadingStartTimestamp and isTry are set by dealTimeOut and triggerPageLoad.
     */
    private val monitorEvent = WebLoadMonitor.WebTrackData()

    /**
     * Only REQUEST_TIME_OUT is acted on; other message codes are ignored.
     */
    override fun handleMessage(msg: Message, instance: CommonBathTaskwallFragment?) {
        if (msg.what == REQUEST_TIME_OUT) {
            // Loading timed out: tell the user and close this page
            AppExecutors.main().execute {
                // The fragment may be detached between posting and running, so nothing happens
                // unless it still has an activity and is added.
                if (instance != null && instance.activity != null && instance.isAdded) {
                    val context = instance.context
                    if (context != null) {
                        ToastUtil.showShort(context, context.getString(R.string.web_request_time_out))
                    }
                    // Removal still happens when the context is null, as long as the attachment
                    // checks passed.
                    removeFragment()
                }
            }
        }
    }

    override fun fragment(): Fragment {
        return this
    }

    override fun getUserService(): UserService {
        return UserServiceImpl()
    }

    override fun uaList(): MutableList<Pair<String, String>> {
        // Returns a new empty list on each call.
        return mutableListOf()
    }

    //web 相关逻辑
    override fun createJsObserver(): DefaultLifecycleObserver? {
        ModuleSharedComponents.logger.d(TAG, "createJsObserver init")
        // Returns null only when arguments exist and hold "isNeedDesktopJsObserver" set to false.
        // Arguments that are missing, or that lack the key, fall through to creating the observer
        // because the default is true.
        if (arguments != null && arguments?.getBoolean(
                "isNeedDesktopJsObserver",
                true
            ) != true
        ) {
            return null
        }
        return DesktopJsObserver(this)
    }

    override fun addObserver() {
        //no need to implements
    }


    override fun h5InvokeBindFragmentMethod(params: String, method: String) {

    }

    override fun url(): String? {
        return mUrlString
    }

    private fun setAcceptCookie() {
        // Enables cookies globally and enables third-party cookies for mWebView.
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true)
    }

    override fun setWebViewSettings(webSettings: WebSettings) {
        // Base settings are applied first, then file and content access are turned off and text
        // zoom is fixed at 100 percent.
        super.setWebViewSettings(webSettings)
        webSettings.allowContentAccess = false
        webSettings.allowFileAccess = false
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webSettings.textZoom = 100
        webSettings.domStorageEnabled = true

        if (arguments != null) {
            // This overwrites mUrlString whenever arguments exist, even with null if "url" is
            // absent.
            mUrlString = arguments?.getString("url")
            mUriOrginal = arguments?.getParcelable<Uri>("\$webext_fragment_uri")
        }
        // The "url" argument wins; the parcelable Uri is used only when it is null or empty.
        // Example: url "" plus a Uri gives mUrlString = uri.toString().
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

    override fun onPageFinished() {
        ModuleSharedComponents.logger.i(TAG, "onPageLoadEnd ")
        webLoadFail
        // A finished page cancels the pending timeout, so the toast-and-close path does not run.
        removeTimeoutMessages()
    }

    override fun onPageStarted() {
        ModuleSharedComponents.logger.i(TAG, "onPageLoadStart ")
        webLoadFail = false
        // Records when the WebView began this page, separate from the loading start time.
        monitorEvent.pageStartTimestamp = System.currentTimeMillis()
    }

    override fun onReceivedError(errorCode: Int, description: String?) {
        super.onReceivedError(errorCode, description)
        dealOnReceivedErrorTrace(errorCode, description)
    }

    /**
     * Logs the error code, the description and mUrlString as the failing URL, then cancels the
     * timeout, so a page that failed is not auto-closed.
     */
    override fun dealOnReceivedErrorTrace(errorCode: Int, description: String?) {
        ErrorLogger4.logMessage(
            ErrorLogger.buildErrorMessage(
                errorCode,
                "dealOnReceivedErrorTrace errorCode = ",
                ", des = ",
                description,
                ", failingUrl = "
            ),
            mUrlString,
            ModuleSharedComponents.logger,
            TAG
        )
        removeTimeoutMessages()
    }

    override fun onReceivedSslError(handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(handler, error)
        dealOnReceivedSslErrorTrace(handler, error)
    }

    override fun dealOnReceivedSslErrorTrace(handler: SslErrorHandler?, error: SslError?) {
        LogHelper.logConcat(
            "dealOnReceivedSslErrorTrace error = ",
            error?.toString() ?: "error",
            ModuleSharedComponents.logger,
            TAG
        )
        removeTimeoutMessages()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer is added to this fragment's lifecycle only when createJsObserver returns
        // one.
        val observer = createJsObserver()
        if (observer != null) {
            lifecycle.addObserver(observer)
        }
    }

    override fun handleCreateView(
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?,
        viewHolder: LayoutHolder
    ) {
        super.handleCreateView(viewGroup, savedInstanceState, viewHolder)
        // The timeout is armed after the base view setup completes.
        dealTimeOut()
    }

    protected open fun dealTimeOut() {
        ModuleSharedComponents.logger
            .i(TAG, "onCreateView(viewGroup, bundle, viewReceiver)")
        monitorEvent.loadingStartTimestamp = System.currentTimeMillis()

        // The timeout is armed only for translucent pages; other pages are never auto-closed by
        // this path. Here the message is posted without checking for one already pending.
        if (mIsTranslucent) {
            val msg = Message()
            msg.what = REQUEST_TIME_OUT
            mHandler!!.sendMessageDelayed(msg, (mDelayTime).toLong())
        }
    }

    override fun triggerPageLoad(isTry: Boolean) {
        // Calls the base startLoad, then stamps the loading start and the retry flag.
        super.startLoad(isTry)
        monitorEvent.loadingStartTimestamp = System.currentTimeMillis()
        monitorEvent.isTry = isTry
        if (mIsTranslucent) {
            //增加超时机制
            if (!mHandler!!.hasMessages(REQUEST_TIME_OUT)) {
                val msg = Message()
                msg.what = REQUEST_TIME_OUT
                mHandler!!.sendMessageDelayed(msg, (mDelayTime).toLong())
            }
        }
    }

    private fun removeTimeoutMessages() {
        // Removes every pending REQUEST_TIME_OUT message at once.
        if (mHandler!!.hasMessages(REQUEST_TIME_OUT)) {
            mHandler!!.removeMessages(REQUEST_TIME_OUT)
        }
    }


    override fun onChanged(value: Any?) {

    }

    override fun onDestroy() {
        super.onDestroy()
        ModuleSharedComponents.logger.i(TAG, "onDestroy ")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ModuleSharedComponents.logger.i(TAG, "onDestroyView")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    @Subscribe
    @Throws(JSONException::class)
    override fun onEvent(event: EventActionBean?) {
        // The base handler sees the event first, even a null one; here a null event is only logged
        // as a warning.
        super.onEvent(event)
        if (event == null) {
            ModuleSharedComponents.logger.w(TAG, "onEvent event is null")
            return
        }
        ModuleSharedComponents.logger.i(TAG, "onEvent event = $event")
    }

}
