/*
 * Hosts the immersive task-wall web page in a WebView and ties it to the activity-scoped
 * SessionViewModel. Page start, finish and error callbacks update the view model's load state,
 * show or hide the WebView and turn error bundles into toasts through setFailMsg. Fragment-result
 * listeners registered in onViewCreated handle H5 loading finished, failed, timed out and back
 * requests, while a connectivity receiver feeds delayed messages into handleMessage. Page loads go
 * through triggerPageLoad and loadUrl, which may rewrite the referer token in the user agent
 * before loading. bathMosJsObserver is assigned in createJsObserver and must exist before
 * onCreate, callOnResume or the reload observer use it.
 */
package com.wx.desktop.bathmos.ui.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import androidx.activity.OnBackPressedCallback
import androidx.annotation.Keep
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.misadex.download.IDownloadApi
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.IEnvConfigProvider
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.callback.BathMosCoordinator
import com.wx.desktop.bathmos.interfaces.IJsFragment
import com.wx.desktop.bathmos.interfaces.UserService
import com.wx.desktop.bathmos.logic.BathMosWebChromeClient
import com.wx.desktop.bathmos.logic.observer.BathMosCheckOutTimeObserver
import com.wx.desktop.bathmos.logic.observer.BathMosEventObserver
import com.wx.desktop.bathmos.logic.observer.BathMosJsObserver
import com.wx.desktop.bathmos.logic.observer.pairData
import com.wx.desktop.bathmos.ui.BathMosHomeActivity
import com.wx.desktop.bathmos.ui.model.NativeDataModel
import com.wx.desktop.bathmos.vm.LoadState
import com.wx.desktop.bathmos.vm.ProgressBean
import com.wx.desktop.bathmos.vm.SessionViewModel
import com.wx.desktop.common.delay.DelayLoader
import com.wx.desktop.common.web.WebViewUrlWhiteListManager
import com.wx.desktop.core.app.IApp
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.utils.LocalPersistUtils
import com.wx.webview.framework.core.WebProChromeClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AppEventBus
import unnamed.AppExecutors
import unnamed.ByteCodecUtils
import unnamed.ConfigKeys2
import unnamed.IntentDataUtil
import unnamed.NetworkUtils
import unnamed.LogUtils
import unnamed.ToastUtil
import java.lang.ref.WeakReference

/**
 * 沉浸任务墙首页Fragment
 */
@Keep
abstract class AbsBathMosMainFragment : CommonBathTaskwallFragment(),
    IJsFragment,
    BathMosCoordinator,
    View.OnClickListener {

    /**
     * Keys and codes shared by the handler messages, the fragment-result listeners and the error
     * bundles read in setFailMsg.
     */
    companion object {
        const val TAG = "AbsBathMosMainFragment"
        const val RELOAD = "reload"
        /**
         * Used as Message.what for connectivity changes; being negative keeps it apart from the
         * small positive what values a handler usually carries.
         */
        const val NETWORK_CHANGE_TYPE = -1000

        const val REFERER = "referer"
        const val MSG = "msg"
        const val CODE = "code"
        const val CODE_TYPE = "type"
        const val ENV = "env"

        // FragmentResult
        const val WEB_VIEW_LOADING_OUT = "web_view_loading_out"
    }

    private val app: IApp by lazy {
        ContextUtil.getApp()
    }

    /**
     * 是否是冷启动
     */
    protected var isColdStart = true

    protected var isLoadFinish = false

    /** 用户是否主动取消过 H5 加载，用于忽略后续收到的 H5_LOAD_FINISH */
    var isManualCanceled: Boolean = false

    /**
     * Set in onCreate so the receiver can drop the first connectivity broadcast after
     * registration, which Android delivers at once because CONNECTIVITY_ACTION is sticky.
     */
    private var isOnCreateToast: Boolean = false

    /**
     * Both models are activity-scoped, so other fragments of the same activity share the load
     * state, referer and JS call cache.
     */
    private val sessionViewModel: SessionViewModel by activityViewModels()
    private val nativeDataModel: NativeDataModel by activityViewModels()

    /**
     * Non-null once registerReceiver has run; this guards against registering twice and tells
     * onDestroy whether to unregister.
     */
    private var mNetworkReceiver: NetworkChangeReceiver? = null

    protected var delayLoader: DelayLoader? = null


    /**
     * Becomes true only when an h5_load_finish result carries this fragment's hash code; until
     * then the back key finishes the activity instead of going to JS.
     */
    private var isShowPage = false
    protected var isBackFromBackIcon = false

    /**
     * Assigned by createJsObserver; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var bathMosJsObserver: BathMosJsObserver

    private lateinit var bathMosCheckOutTimeObserver: BathMosCheckOutTimeObserver

    /**
     * Source of both url() and triggerPageLoad; when it is null the page is never loaded.
     */
    var realUrl: String? = null

    /** 当前任务墙的状态  */
    var taskPageVisibility = false
        set(value) {
            // The setter stores the value and logs it; there is no other side effect.
            field = value
            ModuleSharedComponents.logger.i(
                "AbsBathMosMainFragment",
                "设置此时任务墙的状态 $value"
            )
        }

    // 协程作用域（子类也可使用）
    val mainScope = MainScope()
    protected var enterActivityTime = -1L

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with this fragment as lifecycle owner, so the callback is only active while
        // the fragment is at least STARTED, and it is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // A subclass that returns true from handleOnBackPressed fully consumes the key,
                // and isBackFromBackIcon is then left unchanged.
                if (this@AbsBathMosMainFragment.handleOnBackPressed()) return
                when {
                    !isShowPage -> {
                        requireActivity().finish()
                    }
                    else -> {
                        // Once the page has loaded, the web content decides what back means.
                        this@AbsBathMosMainFragment.callJS("backPressed")
                    }
                }
                // Set after either branch, so it stays true after any back press that was not
                // consumed by the subclass hook.
                isBackFromBackIcon = true
            }
        })
    }

    /**
     * A new empty list on each call, so this class adds no extra user-agent pairs.
     */
    override fun uaList(): MutableList<Pair<String, String>> {
        val ua = arrayListOf<Pair<String, String>>()
        return ua
    }

    override fun fragment(): Fragment {
        return this@AbsBathMosMainFragment
    }

    /**
     * The session view model doubles as the UserService that JS bridge code asks for.
     */
    override fun getUserService(): UserService = sessionViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isOnCreateToast = true
        val refer = sessionViewModel.referer
        ModuleSharedComponents.logger.i(TAG, "onCreate referer: $refer")
        bathMosCheckOutTimeObserver = BathMosCheckOutTimeObserver(this)
        lifecycle.addObserver(bathMosCheckOutTimeObserver)
        // Relies on createJsObserver having assigned bathMosJsObserver before this point; if it
        // has not, this line throws.
        lifecycle.addObserver(bathMosJsObserver)
        // The observer gets the fragment both directly and through a WeakReference.
        lifecycle.addObserver(BathMosEventObserver(this, WeakReference(this), sessionViewModel))
        // 延时逻辑Loader
        delayLoader = getDelayLoader(ConfigKeys2.referer)
    }

    override fun createJsObserver(): DefaultLifecycleObserver {
        ModuleSharedComponents.logger.d(TAG, "createJsObserver init")
        // Saved in the lateinit field as well as returned, because onCreate, callOnResume and the
        // reload observer call it directly.
        bathMosJsObserver = BathMosJsObserver(sessionViewModel, this)
        return bathMosJsObserver
    }


    override fun getContentView(): View? {
        // Inflated with a null root, so the layout's root layout parameters are not applied here.
        return LayoutInflater.from(requireContext()).inflate(R.layout.fragment_desk_webview, null)
    }


    override fun onCreateWebChromeClient(): WebProChromeClient? {
        return BathMosWebChromeClient(this)
    }

    override fun handleMessage(msg: Message, reference: CommonBathTaskwallFragment?) {
        when (msg.what) {
            NETWORK_CHANGE_TYPE -> {
                // arg1 holds the type from NetworkUtils.getPhoneNetworkType, set in
                // NetworkChangeReceiver; -1 shows the no-network notice and stops.
                val type = msg.arg1
                if (type == -1) {
                    ModuleSharedComponents.logger.i(TAG, "网络变化后没有连上网络")
                    ToastUtil.showCenter(ContextUtil.getContext(), getString(R.string.no_network_notice), 1)
                    return
                }
                try {
                    // The download API lookup is wrapped in try/catch, so a failure only logs a
                    // warning and no toast is shown.
                    val hasDownloadTask = IDownloadApi.get().hasDownloadTasks()
                    ModuleSharedComponents.logger.i(TAG, "网络变化后类型: $type, hasDownloadTasks=$hasDownloadTask")
                    // The not_user_wifi notice is shown only for type 0 while download tasks
                    // exist.
                    if (hasDownloadTask && type == 0) {
                        ToastUtil.showCenter(ContextUtil.getContext(), getString(R.string.not_user_wifi), 1)
                    }
                } catch (e: Throwable) {
                    ModuleSharedComponents.logger.w(TAG, "handleMessage() #AbsBathMosMainFragment hasDownloadTasks err", e)
                }
            }
        }
    }

    override fun isTop(): Boolean {
        val fragmentManager = (activity as FragmentActivity?)?.supportFragmentManager
        // With an empty or missing back stack this fragment is treated as top; otherwise the base
        // class decides.
        return if ((fragmentManager?.backStackEntryCount ?: 0) > 0) {
            super.isTop()
        } else {
            true
        }
    }

    /**
     * Hook that runs first on every back press; return true to consume it before the default
     * finish or JS handling.
     */
    open fun handleOnBackPressed(): Boolean {
        return false
    }

    override fun url(): String? {
        return realUrl
    }

    /**
     * 页面加载流程：开始
     */
    override fun onPageStarted() {
        ModuleSharedComponents.logger.i(TAG, "AbsBathMosMainFragment onPageStarted realUrl=$realUrl")
        // bathLoadTracker may be null, and then no timestamp is recorded.
        sessionViewModel.bathLoadTracker?.loadUrlPageStart = System.currentTimeMillis()
        // 页面加载状态
        sessionViewModel.setLoadStateLiveData(LoadState.STATE_START)
    }

    /**
     * 页面加载流程：结束
     */
    override fun onPageFinished() {
        ModuleSharedComponents.logger.i(TAG, "AbsBathMosMainFragment onPageFinished --H5_getLoadStateLiveData=value=${sessionViewModel.loadStateLiveData};isConnected=${sessionViewModel.isConnected()}")
        sessionViewModel.bathLoadTracker?.loadUrlPageEnd = System.currentTimeMillis()
        // A disconnected device forces STATE_NET_ERROR even when the WebView reports the page as
        // finished.
        if (!NetworkUtils.isNetworkConnected(context)) {
            sessionViewModel.setLoadStateLiveData(LoadState.STATE_NET_ERROR)
        }
        // Success, WebView visibility and the cached JS replay all happen only when the state is
        // not NET_ERROR, whether it was just set or set earlier by an error callback.
        if (sessionViewModel.loadStateLiveData != LoadState.STATE_NET_ERROR) {
            sessionViewModel.setLoadStateLiveData(LoadState.STATE_SUCCESS)
            mWebView?.visibility = View.VISIBLE
            // 检查1：是否 cache 里有 JS 任务，有则允许执行
            if (sessionViewModel.jsCallCache.length > 0) {
                if (sessionViewModel.isConnected()) {
                    // Queued JS calls are replayed 500 ms after the page finishes, and only while
                    // the socket is connected; otherwise they stay cached.
                    mHandler.postDelayed({
                        sessionViewModel.executeJsCallCache()
                    }, 500)
                }
            }
        }
    }

    override fun dealOnReceivedSslErrorTrace(handler: SslErrorHandler?, error: SslError?) {
        ModuleSharedComponents.logger.i(TAG, "AbsBathMosMainFragment dealOnReceivedSslErrorTrace")
        // Both branches build the error bundle from the same two numbers and differ only in the
        // message text.
        var pairs: Array<Pair<String, Any>>
        if (error != null) {
            pairs = pairData(14, 3, "onReceivedSslError $error")
        } else {
            pairs = pairData(14, 3, "onReceivedSslError error == null")
        }
        // dealH5Error may toast the failure or skip it if offline, but the load state and
        // visibility below are set either way.
        dealH5Error(bundleOf(*pairs))
        sessionViewModel.setLoadStateLiveData(LoadState.STATE_NET_ERROR)
        mWebView?.visibility = View.GONE
    }

    override fun dealOnReceivedErrorTrace(errorCode: Int, description: String?) {
        ModuleSharedComponents.logger.i(TAG, "AbsBathMosMainFragment onPageErrorTrace dealOnReceivedErrorTrace")
        dealH5Error(
            bundleOf(
                *pairData(14, 3, "$errorCode, msg $description")
            )
        )

        sessionViewModel.setLoadStateLiveData(LoadState.STATE_NET_ERROR)
        mWebView?.visibility = View.GONE

        // Only a BathMosHomeActivity host receives the h5_fail event; posting goes through the
        // main executor so subscribers get it on the main thread.
        if (activity is BathMosHomeActivity) {
            AppExecutors.main().execute {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "WebView加载失败，触发H5_FAIL事件，errorCode=$errorCode, description=$description"
                )
                // 通知 H5 加载失败
                val bean = EventActionBean()
                bean.eventFlag = "h5_fail"
                bean.eventData = bundleOf(
                    CODE_TYPE to 15,
                    CODE to errorCode,
                    MSG to (description ?: "webview load failed")
                )
                AppEventBus.getDefault().post(bean)
            }
        }
    }

    override fun setBackGroundColor() {
        mWebView?.setBackgroundResource(R.color.transparent)
    }

    override fun setWebViewSettings(webSettings: WebSettings) {
        // 实际加载的URL
        val arguments = arguments
        // The fragment arguments are changed so that "url" holds realUrl before the base settings
        // run.
        ModuleSharedComponents.logger.i(TAG, "setWebViewSettings arguments#EXTRA_URL 传入realUrl，值为:$realUrl")
        arguments?.putString("url", realUrl)
        // 全局配置
        webSettings.mediaPlaybackRequiresUserGesture = false
        super.setWebViewSettings(webSettings)
    }

    override fun triggerPageLoad(isErrorView: Boolean) {
        // Clears any earlier cancelLoadH5 so a later h5_load_finish is handled again.
        isManualCanceled = false
        ModuleSharedComponents.logger.i(TAG, "完全重载不调super triggerPageLoad:$isErrorView. realUrl 变量为 = $realUrl")
        val finalUrl = realUrl
        if (finalUrl != null) {
            // Loading from the error view passes reload = false and keeps the user agent as it is;
            // any other trigger rewrites the referer in the user agent.
            loadUrl(finalUrl, !isErrorView)
        } else {
            ModuleSharedComponents.logger.e(TAG, "realUrl为空，跳过加载")
        }
    }

    /**
     * 加载页面；reload 时重写 UA 中的 referer，去掉其中的 jumpType
     */
    private fun loadUrl(realUrl: String, reload: Boolean) {
        // WebView calls must run on the main thread, so calls from other threads repost themselves
        // there and return.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            AppExecutors.main().execute { loadUrl(realUrl, reload) }
            return
        }
        val oldUa = mWebView?.settings?.userAgentString
        ModuleSharedComponents.logger.i(TAG, "reload:$reload...oldUa:$oldUa")
        // Rebuilds the UA as the text before "referer", then "referer/", then the base64 of the
        // decoded referer after IntentDataUtil.clearJumpType. Example: "A B referer/X C" becomes
        // "A B referer/" plus the re-encoded X, so the tokens after the referer token are not
        // carried over.
        if (reload) {
            val newUa = StringBuilder()
            if (oldUa != null) {
                val refererIndex = oldUa.indexOf("referer")
                if (refererIndex != -1) {
                    val uaPrefix = oldUa.substring(0, refererIndex)
                    newUa.append(uaPrefix)
                    newUa.append("referer/")
                    ModuleSharedComponents.logger.i(TAG, "loadUrl substring  newUa.append: $uaPrefix")
                }
            }
            val uaParts = oldUa?.split(" ")
            if (uaParts != null) {
                for (uaPart in uaParts) {
                    if (!TextUtils.isEmpty(uaPart)) {
                        val keyValue = uaPart.split("/").toMutableList()
                        // Only a token that splits into exactly two parts, "referer" and a value,
                        // is rewritten; other tokens are skipped here.
                        if (keyValue.size == 2 && keyValue[0] == "referer") {
                            val oldUaDecode = ByteCodecUtils.base64DecodeSafe(keyValue[1])
                            ModuleSharedComponents.logger.i(
                                TAG,
                                "loadUrl referer oldUaDecode: $oldUaDecode newUa:${IntentDataUtil.clearJumpType(oldUaDecode)}"
                            )
                            newUa.append(ByteCodecUtils.base64EncodeSafe(IntentDataUtil.clearJumpType(oldUaDecode)))
                        }
                    }
                }
            }
            ModuleSharedComponents.logger.i(TAG, "loadUrl  newUa = $newUa")
            // The rewritten UA applies to this load and all later requests from this WebView.
            mWebView?.settings?.userAgentString = newUa.toString()
        }
        // URLs that WebViewUrlWhiteListManager rejects are never loaded, though the UA rewrite
        // above has already been applied.
        if (WebViewUrlWhiteListManager.isInWhiteList(realUrl)) {
            mWebView?.loadUrl(realUrl)
        }
    }

    /**
     * 用新的 referer 替换 Intent data 中的 referer 参数
     */
    private fun removeJumpFromIntent(referer: String?) {
        val currentActivity: Activity? = activity
        val data: Uri? = currentActivity?.intent?.data
        if (data != null) {
            val builder = data.buildUpon()
            // Replaces the first query parameter starting with "referer=" in the encoded query
            // text and leaves the others unchanged.
            var encodedQuery = data.encodedQuery
            val queryParams = encodedQuery?.split("&")
            if (queryParams != null) {
                for (queryParam in queryParams) {
                    if (queryParam.startsWith("referer=")) {
                        encodedQuery = encodedQuery?.replace(queryParam, "referer=$referer")
                        break
                    }
                }
            }
            builder.encodedQuery(encodedQuery)
            activity?.intent?.data = builder.build()
        }
    }

    open fun checkSendWebSocket() {
    }

    override fun callOnResume() {
        ModuleSharedComponents.logger.i(TAG, "callOnResume")
        // Forwards the resume to the JS observer with this fragment as the lifecycle owner.
        bathMosJsObserver.onResume(this)
    }

    /**
     * 取消H5页面加载
     */
    fun cancelLoadH5() {
        ModuleSharedComponents.logger.i(TAG, "cancelLoadH5")
        // From now on h5_load_finish results are ignored until triggerPageLoad resets the flag.
        isManualCanceled = true
        mWebView?.stopLoading()
    }

    override fun onResume() {
        super.onResume()
        // Stores the time of every resume, not just the first.
        LocalPersistUtils.setIntoBathmosTime(System.currentTimeMillis())
    }

    override fun onDestroy() {
        if (mNetworkReceiver != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; that case is caught and logged.
            try {
                activity?.unregisterReceiver(mNetworkReceiver)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "反注册广播失败")
            }
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a BathMosHomeActivity host has its loading view hidden.
        activity?.let { (it as? BathMosHomeActivity)?.hideLoadingView() }
        ModuleSharedComponents.logger.i(TAG, "onViewCreated")
        val reloadLiveData = sessionViewModel.mViewReloadLiveData
        // Observed with viewLifecycleOwner, so the observer stops when the view is destroyed even
        // if the fragment itself lives on.
        reloadLiveData.observe(viewLifecycleOwner, Observer { notifyReload: Boolean ->
                if (notifyReload) {
                    val currentRefer = sessionViewModel.referer
                    ModuleSharedComponents.logger.i(TAG, "mViewReloadLiveData referer = $currentRefer")
                    // Computed from the current referer; the observer stops when
                    // LogUtils.logIfEmpty returns false for it.
                    val dealUrl = IntentDataUtil.dealReloadUrlAndSaveRoleId(currentRefer)
                    if (!LogUtils.logIfEmpty(
                            ModuleSharedComponents.logger,
                            "mViewReloadLiveData reloadUrl = ",
                            dealUrl,
                            TAG,
                            dealUrl
                        )
                    ) return@Observer
                    // 优先判断 socket 连接状态，未连接时缓存，等连接成功后执行
                    if (sessionViewModel.isConnected()) {
                        // While the socket is connected any pending deeplink is cleared and the
                        // referer goes straight to the JS observer; otherwise it is cached and a
                        // network-fluctuation toast is shown.
                        sessionViewModel.clearPendingDeeplinkAction()
                        bathMosJsObserver.onExternalMessage(currentRefer)
                    } else {
                        ModuleSharedComponents.logger.w(TAG, "mViewReloadLiveData socket未连接，先缓存deeplink")
                        sessionViewModel.cachePendingDeeplinkAction(currentRefer)
                        ToastUtil.show(context, getString(R.string.network_fluctuation_hint), 0)
                    }
                }
        })
        // 页面加载超时通知停止加载&并处理
        setFragmentResultListener(WEB_VIEW_LOADING_OUT) { _: String, bundle: Bundle ->
            mWebView?.stopLoading()
            // The timeout bundle goes through setFailMsg directly, with no connectivity check,
            // unlike dealH5Error.
            setFailMsg(bundle)
            sessionViewModel.mProgressLiveData.setValue(ProgressBean(getString(R.string.loading), false, false))
            // Finishes the whole host activity, not only this fragment.
            requireActivity().finish()
        }
        setFragmentResultListener("h5_load_finish") { _: String, bundle: Bundle ->
            if (isManualCanceled) {
                ModuleSharedComponents.logger.i(TAG, "H5_LOAD_FINISH 手动取消，不处理")
                return@setFragmentResultListener
            }
            ModuleSharedComponents.logger.i(TAG, "H5_LOAD_FINISH")
            // The H5 finish result is shared at activity level, so it carries the hash code of the
            // fragment it belongs to; a mismatch is only logged.
            val currentBundleHashCode = bundle.getString("hash_code")
            val currentFragmentHashCode = fragment().hashCode().toString()

            if (currentFragmentHashCode == currentBundleHashCode) {
                sessionViewModel.mProgressLiveData.setValue(ProgressBean(getString(R.string.loading), false, false))
                // Only a matching result hides progress, switches back handling to JS and ends the
                // error view's loading.
                isShowPage = true
                if (isShowErrorView) {
                    errorViewAndCreate?.endLoading(true, -1)
                }
                checkSendWebSocket()
            } else {
                ModuleSharedComponents.logger.i(
                    TAG,
                    String.format(
                        "currentFragmentHashCode与currentBundleHashCode不一致，currentBundleHashCode：%s,currentFragmentHashCode:%s",
                        currentBundleHashCode,
                        currentFragmentHashCode
                    )
                )
            }
            // Cold start ends and success is reported to the view model even when the hash codes
            // do not match.
            isColdStart = false
            sessionViewModel.notifyH5LoadStatus(true)
        }
        setFragmentResultListener("h5_fail") { _: String, bundle: Bundle ->
            sessionViewModel.mProgressLiveData.setValue(ProgressBean(getString(R.string.loading), false, false))
            setFailMsg(bundle)
            // Failure is reported to the view model after the toast; the activity is not finished
            // here.
            sessionViewModel.notifyH5LoadStatus(false)
            isColdStart = false
        }
        setFragmentResultListener("h5_back_finish") { _, _ ->
            // h5挂件返回时，优先由平台处理
            if ((activity as? BathMosHomeActivity)?.handlePendantBackIfNeeded() == true) {
                ModuleSharedComponents.logger.i(TAG, "h5挂件返回 处理返回键")
                return@setFragmentResultListener
            }
            // Outside SDK mode, when this activity is the task root, the task goes to the
            // background instead of finishing, and the checkout timer starts.
            if (!ModuleSharedComponents.isSdkMode && requireActivity().isTaskRoot) {
                requireActivity().moveTaskToBack(false)
                bathMosCheckOutTimeObserver.startBackTiming()
                ModuleSharedComponents.logger.i(TAG, "start 3min timing")
                return@setFragmentResultListener
            }
            ModuleSharedComponents.logger.i(TAG, "back_finish. refer:" + sessionViewModel.referer)
            requireActivity().finish()
            // 来源为 immersion_model 时，将任务栈移到后台
            val referer = sessionViewModel.referer
            if (!TextUtils.isEmpty(referer)) {
                try {
                    // The referer is expected to be JSON; any parse failure is swallowed and the
                    // task then stays in the foreground.
                    val refererObj = JSONObject(referer!!)
                    val source = refererObj.optString("source")
                    if ("immersion_model" == source) {
                        // Runs after finish(), so the task is also sent to the background when the
                        // source is immersion_model.
                        requireActivity().moveTaskToBack(true)
                    }
                } catch (_: Throwable) {
                }
            }
        }
        // 注册网络广播
        registerReceiver()
    }


    /**
     * 注册网络广播
     */
    private fun registerReceiver() {
        // Registration runs once per fragment instance on the main dispatcher, so it completes
        // before onViewCreated returns and cannot follow onDestroy.
        if (mNetworkReceiver != null) return
        // Launched in lifecycleScope, so registration is tied to the fragment lifecycle and uses
        // the activity as the receiving context.
        lifecycleScope.launch {
            mNetworkReceiver = NetworkChangeReceiver()
            val intentFilter = IntentFilter()
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            activity?.registerReceiver(mNetworkReceiver, intentFilter)
        }
    }

    inner class NetworkChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Ignores any intent other than the connectivity action, including a null intent.
            if (intent?.action != ConnectivityManager.CONNECTIVITY_ACTION) {
                return
            }
            if (isOnCreateToast) {
                isOnCreateToast = false
                return
            }
            val currentNetType = NetworkUtils.getPhoneNetworkType(ContextUtil.getContext())
            // Removing pending messages first keeps only the newest change, so a burst of
            // broadcasts yields one notice.
            mHandler.removeMessages(NETWORK_CHANGE_TYPE)
            val message = mHandler.obtainMessage()
            message.what = NETWORK_CHANGE_TYPE
            message.arg1 = currentNetType
            // Type 0 is dispatched at once; any other type waits 3000 ms and is dropped if another
            // change comes in first.
            if (currentNetType == 0) {
                mHandler.sendMessage(message)
            } else {
                mHandler.sendMessageDelayed(message, 3000L)
            }
        }
    }

    /**
     * 配置延时逻辑流
     */
    private fun getDelayLoader(referer: String?): DelayLoader? {
        if (TextUtils.isEmpty(referer)) {
            return null
        }
        runCatching {
            JSONObject(referer!!).optString("jumpType")
        }.getOrNull()
        return null
    }

    /**
     * @description web页加载失败的处理
     * @param webErrorMsg web页加载失败的信息
     */
    private fun dealH5Error(webErrorMsg: Bundle) {
        // When offline, a generic load_fail toast with an empty argument replaces the detailed
        // message, and setFailMsg is skipped.
        if (!NetworkUtils.isNetworkConnected(context)) {
            ModuleSharedComponents.logger.w(TAG, "web view error network is disconnected")
            ToastUtil.show(context, getString(R.string.load_fail, ""), 2)
            return
        }
        setFailMsg(webErrorMsg)
    }

    private fun setFailMsg(webErrorMsg: Bundle) {
        // Missing keys read as -1. Example: an empty bundle has type -1, code -1 and msg null, so
        // it falls to the else branch and shows load_fail_msg formatted with "-1".
        val errorType = webErrorMsg.getInt(CODE_TYPE, -1)
        val code = webErrorMsg.getInt(CODE, -1)
        val msg = webErrorMsg.getString(MSG)
        val message: String
        var shouldToast = true
        // Types 10, 13, 14 and 12 each choose their own string resource formatted with the code;
        // for example type 12 with code 408 gives time_out_fail with "408".
        message = when (errorType) {
            10 -> {
                getString(
                    R.string.load_fail,
                    code.toString()
                )
            }

            13 -> {
                getString(
                    R.string.msp_load_fail,
                    code.toString()
                )
            }

            14 -> {
                getString(
                    R.string.html_load_fail,
                    code.toString()
                )
            }

            12 -> {
                getString(
                    R.string.time_out_fail,
                    code.toString()
                )
            }

            else -> {
                // When a message is present, the text is the code followed directly by the message
                // (code 5 with "abc" gives "5abc"), and no toast is shown for it; it is only
                // logged.
                if (!TextUtils.isEmpty(msg)) {
                    shouldToast = false
                    "$code$msg"
                } else {
                    getString(
                        R.string.load_fail_msg,
                        code.toString()
                    )
                }
            }
        }
        if (shouldToast) {
            ToastUtil.show(context, message, 2)
        }
        // Logged for every failure, toasted or not, together with the raw msg.
        ModuleSharedComponents.logger.w(TAG, String.format("小窗埋点进入失败埋点：%s_%s", message, msg))
    }

    /**
     * 功能描述:沉浸任务墙主页加载空壳h5页
     *
     * @param reloadUrl
     * @return java.lang.String
     */
    fun bathUrl(reloadUrl: String): String{
        var url = ""
        // An empty reloadUrl falls back to the default H5 URL from IEnvConfigProvider; both
        // branches add the same flags, with the current millisecond time as a cache-busting
        // parameter.
        if (TextUtils.isEmpty(reloadUrl)) {
            val webUrl = IEnvConfigProvider.get().defaultH5Url
            ModuleSharedComponents.logger.i(TAG, "webLoadConfig def  webUrl : $webUrl")
            // Example: base "page" gives
            // "page?bMini&isNative&<now>&isTranslucentBackground=true&isHideToolbar=true"; the "?"
            // is added even if the base already has a query.
            url = "$webUrl?bMini&isNative&${System.currentTimeMillis()}&isTranslucentBackground=true&isHideToolbar=true"
        } else {
            ModuleSharedComponents.logger.i(TAG, "initUrl webUrl : $reloadUrl")
            url = "$reloadUrl?bMini&isNative&${System.currentTimeMillis()}&isTranslucentBackground=true&isHideToolbar=true"

        }
        return url
    }

    /**
     * H5 调用绑定在 Fragment 上的方法
     */
    override fun h5InvokeBindFragmentMethod(
        params: String,
        method: String
    ) {
        // Only the two load-step names are dispatched; any other method name is just logged.
        when (method) {
            "h5LoadSteps" -> {
                h5LoadSteps(params)
            }

            "h5LoadStepFinish" -> {
                h5LoadStepFinish(params)
            }

            else -> {
                ModuleSharedComponents.logger.i(TAG, "未找到合适的方法:" + method)
            }
        }
    }

    fun h5LoadSteps(step: String) {
        ModuleSharedComponents.logger.i(TAG, "h5LoadSteps h5加载步骤=$step")
    }

    fun h5LoadStepFinish(h5EventDurationInfo: String) {
        ModuleSharedComponents.logger.i(
            TAG,
            "h5LoadStepFinish. h5EventDurationInfo:$h5EventDurationInfo"
        )
        // Runs on the IO dispatcher in the view model's scope, so tracking can finish after this
        // fragment is gone; a null tracker skips it, and a null origin_from is sent as an empty
        // string.
        sessionViewModel.viewModelScope.launch(Dispatchers.IO) {
            sessionViewModel.bathLoadTracker?.splashFragmentCloseTime = System.currentTimeMillis()
            sessionViewModel.bathLoadTracker?.trackLoadEvent(h5EventDurationInfo, sessionViewModel.origin_from.value ?: "")
        }
    }
}
