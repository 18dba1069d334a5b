/*
 * Hosts one web page in a fragment that shares an activity-scoped WebModel and JsModel with other
 * WebFM instances, each instance using its own slot in model.mates chosen by index. onModel reads
 * the arguments and saved state, has the model prepare the slot, subscribes to the model's
 * LiveData and flows, and registers the account and network listeners. onView sets up the WebView,
 * picks its WebViewClient, stores it in the slot and starts the first load unless that load waits
 * for onResume. onLoad adds theme and language query parameters, installs JS permission rules and
 * loads through a WebViewWrapper. Because model events are shared, the companion handlers drop
 * events meant for another index or arriving while this fragment's activity is not the current
 * one; onDestroyView removes what the other steps registered.
 */
package com.hihonor.android.thememanager.logic.web.fm

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.hihonor.android.arch.mvvm.base.BaseFM
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.view.NestedScrollWebView
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.source.AmsManagerSource
import com.hihonor.android.thememanager.common.NetworkListener
import com.hihonor.android.thememanager.common.NetworkManager
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.FmWebBinding
import com.hihonor.android.thememanager.logic.link.LinkSecurityHelper
import com.hihonor.android.thememanager.logic.web.WebNavigator
import com.hihonor.android.thememanager.logic.web.ac.MorePrivacyJsInterface
import com.hihonor.android.thememanager.logic.web.ac.WebRingAC
import com.hihonor.android.thememanager.logic.web.model.JsModel
import com.hihonor.android.thememanager.logic.web.model.WebModel
import com.hihonor.android.thememanager.logic.web.tool.WebParamsUtil
import com.hihonor.android.thememanager.logic.web.tool.WebViewManager
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdH5Activity
import com.hihonor.android.thememanager.theme.goldcoins.GoldCoinAdJoinH5Activity
import com.hihonor.dataupdate.R
import com.hihonor.hm.h5.container.WebViewWrapper

import java.util.HashMap
import java.util.regex.Pattern

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import unnamed.H5PermissionChecker
import unnamed.LogUtil
import unnamed.MobileInfo
import unnamed.NetWorkUtil

open class WebFM : BaseFM<FmWebBinding>(R.layout.fm_web) {

    /**
     * Both models are scoped to the activity, so every WebFM in the same activity reads and writes
     * the same mates list, LiveData and receiver fields.
     */
    internal val model: WebModel by activityViewModels()
    private val jsModel: JsModel by activityViewModels()
    
    // 页面加载监听器接口
    interface PageLoadListener {
        fun onPageStarted()
        fun onPageFinished()
        fun onPageError(errorCode: Int)
    }
    
    /**
     * Only read when onView builds the WebViewClient; a listener set later does not reach a client
     * that is already installed.
     */
    private var pageLoadListener: PageLoadListener? = null
    
    fun setPageLoadListener(listener: PageLoadListener?) {
        this.pageLoadListener = listener
    }

    /**
     * Id of a view in the host activity whose height follows the page height; 0 means the fragment
     * is not embedded that way and the model's normal client is used.
     */
    private var containerViewId: Int = 0

    /**
     * Slot in model.mates owned by this fragment; model events carry an index and are ignored
     * unless it matches this value.
     */
    internal var index = 0

    private var inputTitle: String? = null

    protected var inputUrl: String? = null

    private var inputMode: Int = 0

    private var navigator: WebNavigator? = null

    private var type: String? = null

    /**
     * Largest page content height seen so far, in pixels; it only grows and is saved across
     * recreation so the container does not shrink back.
     */
    internal var maxWebContentHeightPx: Int = 0

    /**
     * When true, the first load is deferred from onView to the first onResume.
     */
    private var mIsFromRecommendFM = false

    /**
     * Guards the deferred load so it runs once per fragment instance; it is not saved in the
     * instance state.
     */
    private var mIsFirstLoaded = false
    private var networkChangeListener: NetworkListener? = null

    private fun buildDomainRegex(targetDomain: String): String {
        // As in LinkSecurityHelper.isHostMatched, an entry with a leading "." matches subdomains
        // only.
        val hostPrefix = if (targetDomain.startsWith(".")) "[^/?#@]*" else "([^/?#@]*\\.)?"
        return "^https?://" + hostPrefix + Pattern.quote(targetDomain) + "([:/?#].*)?$"
    }

    /**
     * runBlocking holds the calling thread until initAdSdk returns, so the ad SDK setup is
     * complete before onModel continues to the model setup.
     */
    private fun initAdSDK() {
        runBlocking {
            initAdSdk()
        }
    }

    /**
     * True when the host is a WebRingAC or is the activity that ActivityMgr reports as the last
     * one; the shared-event handlers use it so a WebFM in a background activity does not react.
     */
    internal fun isNowAc(): Boolean {
        return context is WebRingAC || ActivityMgr.getLastActivity() == context
    }

    override fun onModel(
        view: View,
        state: Bundle?
    ) {
        LogUtil.debug(TAG, "onModel(): view = $view, state = $state")
        // getInt on a missing key yields 0, so a fresh start and a saved height of 0 look the
        // same.
        maxWebContentHeightPx = state?.getInt("maxWebContentHeightPx") ?: 0
        arguments?.run {
            index = getInt(INDEX, 0)
            inputTitle = getString(INPUT_TITLE)
            inputUrl = getString(INPUT_URL)
            inputMode = getInt(INPUT_MODE, 0)
            type = getString(TYPE)
            containerViewId = getInt(CONTAINER_ID, 0)
        }
        initAdSDK()
        // A saved index replaces the argument index; getInt returns 0 when the key is missing.
        state?.run {
            index = getInt(WebFM::class.simpleName)
        }

        // Prepares the slot for this index from the arguments and the host activity's launch
        // intent; the slot lookups below depend on it.
        model.onModelTask(index, inputTitle, inputUrl, inputMode, (context as? Activity)?.intent)

        // forceDark is left null unless a subclass overrides forceDarkMode, and the call is
        // skipped when the slot is null.
        model.mates[index].let {
            it?.forceDark = forceDarkMode()
        }

        // A navigator only reaches the model if setNavigator was called before this point.
        navigator?.let {
            model.attachNavigator(it)
        }
        model.isWhiteListUrl(inputUrl, inputMode, index)

        registerNetworkChangeListener()

        // Each observer is passed the fragment so the static handlers below can filter by index
        // and by isNowAc.
        model.back.observe(viewLifecycleOwner) { onBackRequested(this, it) }
        model.reload.observe(viewLifecycleOwner) { onReloadRequested(this, it) }
        model.progress.observe(viewLifecycleOwner) { updateProgress(this, it) }
        model.state.observe(viewLifecycleOwner) { onStateChanged(this, it) }
        model.toast.observe(viewLifecycleOwner) { onToastRequested(this, view, it) }
        model.intent.observe(viewLifecycleOwner) { onIntentRequested(this, it) }

        // The flows are collected only while the view lifecycle is at least STARTED, and
        // collection stops with the view lifecycle.
        val owner = viewLifecycleOwner
        val started = Lifecycle.State.STARTED
        owner.lifecycleScope.launch { observeActivityResults(owner, started, model.acResult, this@WebFM) }
        owner.lifecycleScope.launch { observePermissionsResults(owner, started, model.permissionsResult, this@WebFM) }
        owner.lifecycleScope.launch { observeScrollEvents(owner, started, jsModel.scrollEvent, this@WebFM) }
        // Registers the account-removal receiver; onDestroyView calls the same method with false
        // to undo it.
        onReceiver(context as? Activity, true)
    }

    /**
     * Errors from goBack are logged and ignored, so a back request never crashes the page.
     */
    private fun onBack() {
        model.mates[index].web?.run {
            try {
                goBack()
            } catch (e: Exception) {
                LogUtil.error("Box", "packError Exception : ${LogUtil.printException(e)}")
            }
        }
    }

    /**
     * In OOBE the given URL is ignored and the local asset page is loaded instead. Without network
     * the page shows the no-network state (1) and nothing loads; with network but an empty URL it
     * shows the load-error state (2).
     */
    internal fun onLoad(inputUrl: String?) {
        LogUtil.debug(TAG, "onLoad(url: String?) url = ${inputUrl}")
        val url = if (ThemeHelper.isOobe(context)) ThemeHelper.getAssetPath(context) else inputUrl
        if (NetWorkUtil.isNetworkAvailable(context)) {
            if (Box.isNull(url)) {
                onState(2)
            } else {
                // AMS URLs get only themeName=dark, and only when power theme or WebView dark mode
                // is on; other URLs always get honorThemeLang and isHonorDarkMode. For example,
                // with forceDarkMode returning null and power theme on, isHonorDarkMode becomes
                // "true".
                val result = if (model.checkIsAmsUrl(index) && (PowerThemeHelper.isPowerThemeOn(
                        model.getApplication<android.app.Application>()
                    ) || WebViewManager.isDarkMode(model.mates[index].web))
                ) {
                    val params = HashMap<String, String>()
                    params["themeName"] = "dark"
                    val util = WebParamsUtil()
                    util.addParams(url!!, params)
                } else {
                    // A non-null forceDarkMode from a subclass wins over the detected dark state.
                    val isDarkMode = forceDarkMode() ?: (
                            PowerThemeHelper.isPowerThemeOn(model.getApplication<android.app.Application>()) || WebViewManager.isDarkMode(
                                model.mates[index].web
                            )
                            )
                    val lang = AmsManagerSource().getLanguageCode()
                    val params = HashMap<String, String>()
                    params["honorThemeLang"] = "$lang"
                    params["isHonorDarkMode"] = isDarkMode.toString()
                    val util = WebParamsUtil()
                    util.addParams(url!!, params)
                }
                LogUtil.info(TAG, "url: $result")
                // notDestroy comes from BaseFM; the load is skipped when it is false, so a late
                // call does not reach a view that is being torn down.
                if (notDestroy) {
                    // The JS rules are set before loadUrl so they are in place when the page
                    // starts.
                    setJsRuleManager(result)
                    val web = model.mates[index].web
                    // The WebView may sit inside a WebViewWrapper other than the one in this
                    // binding; in that case the load goes through its real parent.
                    if (web != null && web.parent is WebViewWrapper) {
                        val wrapper = web.parent as WebViewWrapper
                        wrapper.loadUrl(result)
                    } else {
                        binding.webViewWrapper.loadUrl(result)
                    }
                }
            }
        } else {
            onState(1)
        }
    }

    /**
     * Builds the JS permission config for a page: its path gets group HONOR if LinkSecurityHelper
     * accepts the URL and EXTERNAL otherwise, and every deep-link whitelist domain is added as a
     * regex with group HONOR.
     */
    private fun setJsRuleManager(inputUrl: String?) {
        val groupType = if (LinkSecurityHelper.isSafeWebUrl(inputUrl)) {
            "HONOR"
        } else {
            "EXTERNAL"
        }
        LogUtil.info(TAG, "setJsRuleManager, url: $inputUrl, groupType: $groupType")
        var path: String? = inputUrl
        val pattern = Pattern.compile("https?://[^/]+(/[^?]*)")
        val matcher = pattern.matcher(inputUrl)
        if (matcher.find()) {
            path = matcher.group(1)
        }

        path?.let {
            val withPath = H5PermissionChecker.PermissionConfigBuilder()
            withPath.addPathPermissionGroups(it, groupType)
            val urlRegexs = LinkSecurityHelper.getDeeplinkWhiteList()
            urlRegexs.forEach { regex ->
                val urlRegex = buildDomainRegex(regex)
                LogUtil.debug(TAG, "urlRegex: $urlRegex")
                withPath.addPathPermissionGroups(urlRegex, "HONOR")
            }
            val nc = withPath.build()
            binding.webViewWrapper.setJsRuleManager(nc)
        }

        LogUtil.debug(TAG, "path: $path")
    }

    /**
     * The receiver and its flag live in the shared model, so while hasReceiver is true no other
     * WebFM using that model registers a second one. Unbinding unregisters it, ignores the
     * exception if it was not registered with this activity, and clears both fields.
     */
    private fun onReceiver(
        ac: Activity?,
        bind: Boolean
    ) {
        if (bind) {
            if (!model.hasReceiver) {
                model.hasReceiver = true
                // A receiver kept from an earlier bind is unregistered before it is replaced.
                if (model.receiver != null && ac != null) {
                    ac.unregisterReceiver(model.receiver)
                }
                model.receiver = object : BroadcastReceiver() {
                    override fun onReceive(
                        context: Context,
                        intent: Intent
                    ) {
                        if (ACTION_REMOVE_ACCOUNT == intent.action) {
                            // On account removal the model disposes its account-related state.
                            model.onDisposeReceiver()
                        }
                    }
                }
                if (ac != null) {
                    val intentFilter = IntentFilter()
                    intentFilter.addAction(ACTION_REMOVE_ACCOUNT)
                    ac.registerReceiver(model.receiver, intentFilter, Context.RECEIVER_EXPORTED)
                }
            }
        } else if (model.hasReceiver) {
            model.receiver?.let {
                try {
                    ac?.unregisterReceiver(model.receiver)
                } catch (e: Exception) {
                    LogUtil.error("Box", "packError Exception : ${LogUtil.printException(e)}")
                }
                model.receiver = null
            }
            model.hasReceiver = false
        }
    }

    /**
     * Event codes from JsModel: 1 calls setEnable(false), 2 calls setJs(true), 3 calls
     * setJs(false), and any other value calls setEnable(true). Events that arrive after the view
     * is destroyed are dropped.
     */
    internal fun onScrollEvent(event: Int) {
        if (!notDestroy) {
            return
        }
        when (event) {
            1 -> {
                binding.webView.setEnable(false)
            }

            2 -> {
                binding.webView.setJs(true)
            }

            3 -> {
                binding.webView.setJs(false)
            }
            else -> {
                binding.webView.setEnable(true)
            }
        }
    }

    /**
     * Intents are started only while resumed; any failure to start one is turned into the
     * web_wrong toast, which comes back through model.toast.
     */
    private fun onIntent(intent: Intent) {
        if (!isResumed) {
            return
        }

        try {
            startActivity(intent)
        } catch (activityNotFoundException: ActivityNotFoundException) {
            model.onToast(R.string.web_wrong)
        } catch (throwable: Throwable) {
            LogUtil.error(TAG, "onIntent error: ${throwable.javaClass.simpleName}: ${throwable.message}")
            model.onToast(R.string.web_wrong)
        }
    }

    /**
     * An Int is read as a string resource id and a String is shown unless Box.isNull rejects it;
     * any other type and any call while not resumed is ignored.
     */
    private fun onToast(
        context: Context,
        toast: Any?
    ) {
        if (isResumed) {
            when (toast) {
                is Int -> {
                    ThemeHelper.showToastNow(context.getString(toast))
                }

                is String -> {
                    if (!Box.isNull(toast)) {
                        ThemeHelper.showToastNow(toast)
                    }
                }
            }
        }
    }

    // 1: no network, 2: load error, otherwise the web page is shown
    internal fun onState(state: Int) {
        val mate = model.mates[index]
        LogUtil.debug(TAG, "onState(state: Int) state = $state, mate = $mate")
        mate.state = state
        when (state) {
            // Load error: the image and text retry through onRetryClick, and the settings button
            // is hidden.
            2 -> {
                binding.run {
                    textView.text = getString(R.string.unusual_network)
                    imageView.setOnClickListener { onRetryClick(this@WebFM, it) }
                    textView.setOnClickListener { onRetryClick(this@WebFM, it) }
                    Box.visible(imageView)
                    Box.visible(textView)
                    Box.gone(button)
                    mate.web?.let { Box.gone(it) }
                }
            }
            // No network: the retry listeners are cleared and the network settings button is shown
            // instead.
            1 -> {
                binding.run {
                    textView.text = getString(R.string.no_network)
                    imageView.setOnClickListener(null)
                    textView.setOnClickListener(null)
                    Box.visible(imageView)
                    Box.visible(textView)
                    Box.visible(button)
                    mate.web?.let { Box.gone(it) }
                }
            }
            else -> {
                binding.run {
                    Box.gone(imageView)
                    Box.gone(textView)
                    Box.gone(button)
                    mate.web?.let { Box.visible(it) }
                }
            }
        }
    }

    /**
     * Returns early when the slot is missing or does not respond to network changes. The listener
     * is created and added once; later calls reuse it until unregisterNetworkChangeListener clears
     * it.
     */
    private fun registerNetworkChangeListener() {
        val webData = model.mates[index] ?: return

        // 检查是否需要响应网络变化
        if (!webData.respondToNetworkChange) return

        if (networkChangeListener == null) {
            networkChangeListener = object : NetworkListener {
                // The callbacks move into the view lifecycle scope before calling the page's
                // network handlers, so those handlers run inside the view's coroutine scope.
                override fun onAvailable() {
                    viewLifecycleOwner.lifecycleScope.launch {
                        onNetworkAvailable()
                    }
                }

                override fun onLost() {
                    viewLifecycleOwner.lifecycleScope.launch {
                        onNetworkLost()
                    }
                }
            }
            context?.let {
                NetworkManager.addListener(it, networkChangeListener!!)
            }
        }
    }

    private fun unregisterNetworkChangeListener() {
        networkChangeListener?.let {
            NetworkManager.removeListener(it)
        }
        networkChangeListener = null
    }

    /**
     * The JS interfaces added in onView are removed and the cache cleared before WebViewManager
     * destroys the view. Clearing mate.web afterwards makes later calls on this slot see no
     * WebView. super runs last so the view lifecycle owner is still usable for removing observers.
     */
    override fun onDestroyView() {
        jsModel.onDestroyViewTask(index)
        val mate = model.mates[index]
        mate.web?.run {
            removeJavascriptInterface(JS_NAME_CHECK_MORE)
            removeJavascriptInterface(JS_NAME_AGR_ATTR)
            clearCache(true)
            WebViewManager.applyForWrapperWebDestroy(this)
            mate.web = null
        }
        onReceiver(context as? Activity, false)

        model.back.removeObservers(viewLifecycleOwner)
        model.reload.removeObservers(viewLifecycleOwner)
        model.progress.removeObservers(viewLifecycleOwner)
        model.state.removeObservers(viewLifecycleOwner)
        model.toast.removeObservers(viewLifecycleOwner)
        model.intent.removeObservers(viewLifecycleOwner)
        unregisterNetworkChangeListener()
        super.onDestroyView()
    }

    override fun onPause() {
        jsModel.onPauseTask(index)
        super.onPause()
    }

    protected open fun onRecommendWebFM() {
    }

    /**
     * Reloads only when the WebView is visible. It reloads the current history entry if its URL is
     * non-empty and valid, and otherwise the slot's original URL; onLoad then rebuilds the query
     * parameters.
     */
    fun onReload() {
        LogUtil.debug(TAG, "onReload()")
        model.mates[index].web?.run {
            if (visibility == View.VISIBLE) {
                val currentItem = copyBackForwardList().currentItem
                if (currentItem != null && !Box.isNull(currentItem.url) && URLUtil.isValidUrl(currentItem.url)) {
                    onLoad(currentItem.url)
                } else {
                    onLoad(model.mates[index].url)
                }
            }
        }
        // The gold-coin host activity also reloads its own data on every reload request, even when
        // the WebView was not visible.
        if (activity is GoldCoinAdH5Activity) {
            (activity as GoldCoinAdH5Activity).onReloadData()
        }
    }

    override fun onResume() {
        super.onResume()
        // Deferred first load for fragments opened from the recommend screen; see mIsFirstLoaded.
        if (mIsFromRecommendFM) {
            if (!mIsFirstLoaded) {
                mIsFirstLoaded = true
                onLoad(model.mates[index].url)
            }
        }
        model.onResumeTask(index)
        jsModel.onResumeTask(index)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key is the class simple name, which is also the key onModel reads the index back
        // from.
        outState.putInt(WebFM::class.simpleName, index)
        outState.putInt("maxWebContentHeightPx", maxWebContentHeightPx)
    }

    override fun onStop() {
        // The progress bar is set to 100 on stop, so it does not keep a partial value while the
        // page is hidden.
        binding.progressView.setPercent(100)
        super.onStop()
    }

    val webViewWrapper: WebViewWrapper? get() = binding.webViewWrapper

    /**
     * Uses index and containerViewId, which onModel fills from the arguments. The index-0 page
     * gets zero padding, and other indices get the onRecommendWebFM hook.
     */
    override fun onView(view: View) {
        LogUtil.debug(TAG, "onView(): containerViewId = $containerViewId")
        arguments?.let {
            mIsFromRecommendFM = it.getBoolean(IS_FROM_RECOMMEND_FM, false)
        }
        if (index == 0) {
            binding.webView.setPadding(0, 0, 0, 0)
        } else {
            onRecommendWebFM()
        }
        binding.button.setOnClickListener { onNetworkSettingsClick(this, it) }
        binding.progressView.onLifecycleOwner(this)

        val nestedscrollwebview = binding.webView
        WebViewManager.apply(nestedscrollwebview)
        // The privacy JS interface is exposed only in OOBE or when the slot's URL passes
        // LinkSecurityHelper.isSafeWebUrl.
        if (ThemeHelper.isOobe(nestedscrollwebview.context) ||
            LinkSecurityHelper.isSafeWebUrl(model.mates[index].url)
        ) {
            nestedscrollwebview.addJavascriptInterface(MorePrivacyJsInterface(nestedscrollwebview.context),"hicareJsInterface")
        }

        // The model's client is fetched in every case but is only installed when the page is not
        // embedded in a container.
        val originalClient = model.onWebClient(index)
        // Embedded pages use their own client, which resizes the container, so the model's client
        // and pageLoadListener are not attached.
        if (containerViewId != 0) {
            joinH5WebViewClient(nestedscrollwebview)
        } else {
            // 如果有页面加载监听器，使用包装的WebViewClient
            val finalClient = if (pageLoadListener != null) {
                wrapClientWithLoadListener(originalClient, index)
            } else {
                originalClient
            }
            nestedscrollwebview.webViewClient = finalClient
        }

        nestedscrollwebview.setWebChromeClient(model.onChromeClient(index))
        // In this branch (China area 4 and OOBE) zoom is turned off, every long click is consumed,
        // a bottom margin is added when the layout params support margins, and the background gets
        // a solid color.
        if (MobileInfo.isChinaArea(4) &&
            ThemeHelper.isOobe(nestedscrollwebview.context)
        ) {
            val webSettings = nestedscrollwebview.settings
            webSettings.setSupportZoom(false)
            webSettings.setBuiltInZoomControls(false)
            nestedscrollwebview.isLongClickable = true
            nestedscrollwebview.setOnLongClickListener { consumeLongClick(it) }
            val layoutParams = nestedscrollwebview.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.bottomMargin =
                    nestedscrollwebview.resources.getDimensionPixelSize(
                        R.dimen.margin_l
                    )
            }
            nestedscrollwebview.setBackgroundColor(
                nestedscrollwebview.context.getColor(
                R.color.magic_color_bg
            ))
        }
        // Privacy pages always get the agrattr interface; checkMore is added only when area 3
        // applies and the device is not in OOBE. onDestroyView removes both names.
        if (model.checkIsPrivacyUrl(index)) {
            if (MobileInfo.isChinaArea(3)
                && !ThemeHelper.isOobe(nestedscrollwebview.context)
            ) {
                nestedscrollwebview.addJavascriptInterface(model.onJs(), JS_NAME_CHECK_MORE)
            }
            nestedscrollwebview.addJavascriptInterface(model.onJs(), JS_NAME_AGR_ATTR)
        }
        // The WebView is stored in the slot before onLoad because onLoad reads it for the
        // dark-mode check and to find its wrapper.
        model.mates[index].web = nestedscrollwebview
        addJavascriptInterface(nestedscrollwebview)

        if (!mIsFromRecommendFM) {
            onLoad(model.mates[index].url)
        }

    }

    /**
     * Hook for subclasses to add their own JS interfaces; it runs after the WebView is in the
     * slot.
     */
    protected open fun addJavascriptInterface(webView: WebView) {
    }

    /**
     * Subclasses return true or false to force a dark-mode value; null means detect it from power
     * theme and the WebView.
     */
    protected open fun forceDarkMode(): Boolean? {
        return null
    }

    private fun joinH5WebViewClient(webView: NestedScrollWebView) {
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                onJoinH5PageStarted()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // contentHeight is in CSS pixels, so it is scaled by display density; for example
                // 800 at density 2.75 gives 2200 px. The maximum is kept, so the container only
                // ever grows.
                val contentHeightPx = (webView.contentHeight * webView.resources.displayMetrics.density).toInt()
                if (contentHeightPx > maxWebContentHeightPx) {
                    maxWebContentHeightPx = contentHeightPx
                }
                setContainerHeight(maxWebContentHeightPx)
            }
        }
    }

    /**
     * Returns the model's cookie job, or null after logging if starting it throws.
     */
    fun injectCookie(): Job? {
        return try {
            model.injectCookie()
        } catch (e: Exception) {
            LogUtil.error(TAG, "injectCookie error", e)
            null
        }
    }

    internal fun onJoinH5PageStarted() {
        // Only embedded pages notify, and only when the host is a GoldCoinAdJoinH5Activity.
        if (containerViewId != 0) {
            val activity = this.activity as? GoldCoinAdJoinH5Activity
            activity?.runOnUiThread { notifyH5PageStarted(activity) }
        }
    }

    /**
     * Does nothing unless the page is embedded and the activity and container view exist. The
     * layout is changed and the activity notified only when the height actually differs, so
     * repeated finishes with the same height do not trigger onH5Loaded again.
     */
    internal fun setContainerHeight(heightPx: Int) {
        if (containerViewId != 0) {
            val act = activity
            if (act == null) return
            val view = act.findViewById<View>(containerViewId)
            if (view != null && view.layoutParams.height != heightPx) {
                val layoutParams = view.layoutParams
                layoutParams.height = heightPx
                view.layoutParams = layoutParams
                view.requestLayout()
                val joinActivity = activity as? GoldCoinAdJoinH5Activity
                joinActivity?.runOnUiThread { notifyH5Loaded(joinActivity) }
            }
        }
    }

    /**
     * Forwards the listed callbacks to the original client and then tells the listener captured at
     * wrap time. Any other callback the original client overrides is not reached through this
     * wrapper and falls back to WebViewClient's own behavior.
     */
    private fun wrapClientWithLoadListener(originalClient: WebViewClient, index: Int): WebViewClient {
        val pageLoadListener = this.pageLoadListener
        return object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                originalClient.onPageFinished(view, url)
                pageLoadListener?.onPageFinished()
            }
            
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                originalClient.onReceivedError(view, errorCode, description, failingUrl)
                pageLoadListener?.onPageError(errorCode)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                originalClient.onPageStarted(view, url, favicon)
                pageLoadListener?.onPageStarted()
            }
            
            // 委托给原始WebViewClient的其他关键方法
            override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
                originalClient.onScaleChanged(view, oldScale, newScale)
            }

            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                return originalClient.shouldInterceptRequest(view, request)
            }
            
            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                return originalClient.shouldInterceptRequest(view, url)
            }
            
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return originalClient.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    fun setNavigator(navigator: WebNavigator) {
        this.navigator = navigator
    }

    companion object {

        /**
         * Receiving this action makes the model dispose its account-related state through
         * onDisposeReceiver.
         */
        const val ACTION_REMOVE_ACCOUNT: String = "com.hihonor.id.ACTION_REMOVE_ACCOUNT"

        /**
         * Argument and saved-state keys read in onModel and onView.
         */
        const val INDEX: String = "index"

        const val INPUT_TITLE: String = "inputTitle"

        const val INPUT_URL: String = "inputUrl"

        const val INPUT_MODE: String = "inputMode"

        const val TYPE: String = "type"

        const val CONTAINER_ID: String = "container_id"

        const val TAG: String = "WebFM"

        /**
         * Extra added to the wireless settings intent opened from the no-network state.
         */
        const val USE_MAGIC_UI: String = "use_magic_ui"

        /**
         * JS interface names added for privacy pages in onView and removed in onDestroyView.
         */
        const val JS_NAME_AGR_ATTR : String = "agrattr"
        const val JS_NAME_CHECK_MORE : String = "checkMore"

        const val IS_FROM_RECOMMEND_FM: String = "is_from_recommend_fm"

        /**
         * The array holds index then percent; other indices and inactive hosts are ignored.
         */
        private fun updateProgress(fm: WebFM, progress: IntArray?) {
            if (!fm.isNowAc()) {
                return
            }
            progress?.let {
                if (it[0] == fm.index) {
                    fm.binding.progressView.setPercent(it[1])
                }
            }
        }

        private fun onBackRequested(fm: WebFM, integer: Int?) {
            if (!fm.isNowAc()) {
                return
            }
            // A back request moves this page back only when it targets this index.
            if (integer == fm.index) {
                fm.onBack()
            }
        }

        /**
         * Int.MAX_VALUE asks every WebFM to reload. Unlike the other handlers, this one does not
         * check isNowAc.
         */
        private fun onReloadRequested(fm: WebFM, integer: Int?) {
            if (integer == fm.index || integer == Int.MAX_VALUE) {
                fm.onReload()
            }
        }

        private fun onToastRequested(fm: WebFM, view: View, o: Any?) {
            if (fm.isNowAc()) {
                fm.onToast(view.context, o)
            }
        }

        /**
         * The array holds index then state code; see onState for the codes.
         */
        private fun onStateChanged(fm: WebFM, progress: IntArray?) {
            if (!fm.isNowAc()) {
                return
            }
            progress?.let {
                if (it[0] == fm.index) {
                    fm.onState(it[1])
                }
            }
        }

        private fun onIntentRequested(fm: WebFM, intent: Intent?) {
            if (!fm.isNowAc()) {
                return
            }
            intent?.let {
                fm.onIntent(it)
            }
        }

        private fun onNetworkSettingsClick(fm: WebFM, v: View?) {
            val intent = Intent()
            intent.setAction("android.settings.WIRELESS_SETTINGS");
            intent.putExtra(USE_MAGIC_UI, true)
            try {
                fm.startActivity(intent)
            } catch (e: Exception) {
                LogUtil.error("Box", "packError Exception : ${LogUtil.printException(e)}")
            }
        }

        /**
         * onState(0) runs first so the WebView becomes visible; onReload only loads a visible
         * WebView. Without network the page stays in the no-network state.
         */
        private fun onRetryClick(fm: WebFM, v: View?) {
            if (NetWorkUtil.isNetworkAvailable(fm.context)) {
                fm.onState(0)
                fm.onReload()
            } else {
                fm.onState(1)
            }
        }

        private fun notifyH5PageStarted(activity: GoldCoinAdJoinH5Activity) {
            LogUtil.info(TAG, "onJoinH5PageStarted")
            activity.onH5PageStarted()
        }

        private fun notifyH5Loaded(activity: GoldCoinAdJoinH5Activity) {
            activity.onH5Loaded()
            activity.waitWebContentThenShow()
        }

        /**
         * Returning true consumes the long click, so the WebView's own long-press handling does
         * not run.
         */
        private fun consumeLongClick(view: View): Boolean {
            return true
        }

    }
}
