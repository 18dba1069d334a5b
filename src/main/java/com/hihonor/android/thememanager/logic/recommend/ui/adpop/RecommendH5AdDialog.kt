/*
 * Shows a full-screen H5 marketing dialog only after the web page confirms that it wants a
 * full-page layout. showSafe marks the dialog as showing and adds the fragment. onViewCreated then
 * loads targetUrl with preload=true into a hidden WebFM child, registers the plugin callback and
 * starts a 10 s timer. When the plugin reports height "fullPage", the timer is cancelled and
 * targetUrl is loaded again; the next onPageFinished reveals the content, makes the window
 * touchable and calls the real-show callback. Every other outcome reports false through the onNext
 * callback and clears the single shared companion instance, which getInstance reuses until
 * clearInstance drops it.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.adpop

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountSource
import com.hihonor.android.thememanager.analytics.helper.WelfareCenterUrlHelper
import com.hihonor.android.thememanager.logic.web.fm.WebFM
import com.hihonor.android.thememanager.welfareplugin.ExternalDisplayLayoutPlugin
import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import org.json.JSONObject
import unnamed.LogUtil2
import unnamed.ScreenUtils

/**
 * 营销H5弹窗 DialogFragment
 *
 * H5页面先以preload地址加载，页面中的js调用externalDisplayLayout通知主题，
 * 确认fullPage后重新加载原始地址，加载完成后再真正显示弹窗
 * 若10s内未收到externalDisplayLayout回调，则不显示此弹窗
 */
@NBSInstrumented
class RecommendH5AdDialog : DialogFragment() {

    // H5页面地址
    var targetUrl: String = ""
        /**
         * Only getInstance writes this, after passing the caller's URL through
         * getWelfareCenterFinalUrl.
         */
        private set

    // 预加载地址
    private var preloadUrl: String = ""

    // 主线程Handler
    private val mainHandler = Handler(Looper.getMainLooper())

    // 是否已触发过H5页面reload，用于区分两次不同地址的onPageFinished
    private var hasTriggeredReload = false

    // externalDisplayLayout是否已确认fullPage
    private var isExternalLayoutConfirmed = false

    // 预加载WebFM
    private var webFM: WebFM? = null

    // 预加载完成后的回调，用于实际显示内容
    private var realShowCallback: (() -> Unit)? = null

    // 显示异常回调
    private var onShowException: ((String) -> Unit)? = null

    // WebFM容器View
    private var webContainer: ViewGroup? = null

    // 单次点击完成或关闭时回调
    private var onNextCallback: ((Boolean) -> Unit)? = null

    // 防重标记
    @Volatile
    private var isShowing = false

    // 10s超时保护：externalDisplayLayout未收到则自动dismiss
    private var preloadTimeoutRunnable: Runnable? = null

    /**
     * 构建预加载URL，加上preload参数方便h5判定
     */
    private fun buildPreloadUrl(url: String): String {
        // A URL that already has a query gets one more parameter, and any other URL starts a
        // query: "a?x=1" becomes "a?x=1&preload=true" and "a" becomes "a?preload=true".
        return if (url.contains("?")) {
            "$url&preload=true"
        } else {
            "$url?preload=true"
        }
    }

    /**
     * 取消预加载超时保护
     */
    private fun cancelPreloadTimeoutGuard() {
        preloadTimeoutRunnable?.let {
            mainHandler.removeCallbacks(it)
        }
        // Nulling the field makes a second call do nothing, so both the fullPage path and
        // onDestroyView can call this.
        preloadTimeoutRunnable = null
    }

    /**
     * 创建WebFM预加载页面监听器
     */
    private fun createPageLoadListener(): WebFM.PageLoadListener {
        return object : WebFM.PageLoadListener {
            override fun onPageStarted() {
                // no-op
            }

            /**
             * Runs for every finished load. A finish only passes both checks after
             * onExternalDisplayLayout has set isExternalLayoutConfirmed and hasTriggeredReload,
             * which it does just before loading targetUrl.
             */
            override fun onPageFinished() {
                LogUtil2.info(TAG, "onPageFinished: hasTriggeredReload=$hasTriggeredReload, externalConfirmed=$isExternalLayoutConfirmed")
                // 收到第二次onPageFinished（原始URL加载完成），且externalDisplayLayout回调已确认fullpage，则展示弹窗
                if (!hasTriggeredReload) return
                if (!isExternalLayoutConfirmed) return

                showDialogFromPreload()
            }

            /**
             * An error does not end the flow, so the window stays hidden and untouchable until a
             * plugin report or the timeout guard decides the result.
             */
            override fun onPageError(errorCode: Int) {
                LogUtil2.error(TAG, "onPageError: $errorCode")
                // 不通知外部，等externalDisplayLayout或10s超时兜底
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The window is set up as a transparent, undimmed, full-screen overlay that takes no
        // touches or focus, so the user keeps using the screen beneath while the page preloads;
        // showDialogFromPreload later removes the touch and focus flags and adds dim.
        val dialog = Dialog(requireContext(), R.style.RecommendH5AdDialogTheme)
        // 点击外部不关闭
        dialog.setCancelable(true)
        // The back key can still cancel the dialog, because it is cancelable, and that goes
        // through onCancel, which reports false.
        dialog.setCanceledOnTouchOutside(false)

        val window = dialog.window
        if (window != null) {
            // 透明背景
            window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            // 去除dim遮罩层
            window.setDimAmount(0f)

            // 清除dim和半透明状态栏标志
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // 布局占满屏幕，不受系统栏限制
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            // 预加载期间不可触摸、不获取焦点，触摸事件透传给下层
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

            // 设置系统UI标志：稳定布局，内容延伸到状态栏下
            val decorView = window.decorView
            // These flags let the content lay out under the status bar while keeping the layout
            // insets stable.
            decorView.systemUiVisibility = (
                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    )
            // 由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // 高度：多窗口下使用可用高度，否则使用屏幕真实高度
            val displayMetrics = DisplayMetrics()
            window.windowManager.defaultDisplay.getMetrics(displayMetrics)
            // In multi-window mode the height comes from getMetrics. Otherwise it comes from
            // getRealMetrics, which covers the whole display, and falls back to getMetrics if that
            // call throws. For example, if getMetrics gives 2200 px and getRealMetrics gives 2400
            // px, the window is 2400 px tall, or 2200 px in multi-window mode.
            val yTargetPixels = if (ScreenUtils.isMultiWindowMode(window.context)) {
                displayMetrics.heightPixels
            } else {
                val actualDisplayMetrics = DisplayMetrics()
                runCatching {
                    @Suppress("DEPRECATION")
                    window.windowManager.defaultDisplay.getRealMetrics(actualDisplayMetrics)
                    actualDisplayMetrics.heightPixels
                }.getOrElse { displayMetrics.heightPixels }
            }
            window.setLayout(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                yTargetPixels
            )
            // 顶部对齐
            val lp = window.attributes
            // Top gravity pins the full-height window to the top edge instead of centering it.
            lp.gravity = android.view.Gravity.TOP
            window.attributes = lp
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container)
        val view = inflater.inflate(R.layout.recommend_h5_ad_dialog, container, false)
        NBSFragmentSession.fragmentOnCreateViewEnd(this)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 先加载预加载地址
        preloadUrl = buildPreloadUrl(targetUrl)
        hasTriggeredReload = false
        isExternalLayoutConfirmed = false
        // The plugin callback set below is a single shared slot: this replaces any earlier
        // listener, and onDestroyView sets it back to null.
        LogUtil2.info(TAG, "onViewCreated: targetUrl=$targetUrl, preloadUrl=$preloadUrl")

        // 注册ExternalDisplayLayoutPlugin回调
        ExternalDisplayLayoutPlugin.onExternalDisplayLayout = { params ->
            this@RecommendH5AdDialog.onExternalDisplayLayout(params)
        }

        // 初始化WebFM，webview预加载
        webContainer = runCatching {
            view.findViewById<ViewGroup>(R.id.web_container)
        }.getOrNull()
        // INVISIBLE rather than GONE keeps the container's size, so the page lays out at full size
        // while it is hidden.
        webContainer?.visibility = View.INVISIBLE

        // If creation throws, webFM stays null and no listener or transaction follows, so only the
        // plugin path or the timeout can end the flow.
        webFM = runCatching {
            createWebFM(preloadUrl)
        }.getOrNull()
        webFM?.setPageLoadListener(createPageLoadListener())

        runCatching {
            // 使用childFragmentManager管理WebFM
            webFM?.let {
                // commitNow attaches WebFM synchronously inside web_container before the timeout
                // starts, and replace swaps out any child already there.
                childFragmentManager.beginTransaction()
                    .replace(R.id.web_container, it)
                    .commitNow()
            }
        }.onFailure { e ->
            LogUtil2.error(TAG, "onViewCreated: failed to add WebFM", e)
        }

        // 启动10s超时保护
        startPreloadTimeoutGuard()
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * externalDisplayLayout回调处理
     * params中height="fullPage" → 确认收到信号，reload原始URL，
     * 等待WebFM第二次onPageFinished（原始URL加载完成）后再真正show；否则dismiss
     */
    private fun onExternalDisplayLayout(params: String) {
        LogUtil2.info(TAG, "onExternalLayout: params=$params")

        // This is true only for JSON whose "height" is exactly "fullPage": {"height":"fullPage"}
        // gives true, while {"height":"half"} or a missing key, read as "", gives false. Invalid
        // JSON throws, is reported to onShowException and also gives false.
        val isFullPage = try {
            val json = JSONObject(params)
            val height = json.optString("height", "")
            height == "fullPage"
        } catch (e: Exception) {
            onShowException?.invoke("营销中心未返回")
            LogUtil2.error(TAG, "onExternalLayout: parse params failed", e)
            false
        }

        // Parsing runs on the calling thread. Flag changes, dismissal and loadUrl are posted to
        // the main handler, so they run on the main thread whatever thread invoked the callback.
        mainHandler.post {
            // On this path the result is reported and the singleton cleared first; safeDismiss
            // then posts the actual dismiss.
            if (!isFullPage) {
                LogUtil2.info(TAG, "onExternalLayout: not fullpage, dismiss")
                // 不是fullpage或解析失败 → dismiss
                notifyCallbackAndDismiss(false)
                safeDismiss()
                return@post
            }

            // fullpage → 取消超时保护，标记确认
            cancelPreloadTimeoutGuard()
            isExternalLayoutConfirmed = true
            LogUtil2.info(TAG, "onExternalLayout: fullpage confirmed, reload targetUrl")

            // 主动reload到targetUrl，触发第二次onPageFinished
            if (targetUrl.isNotEmpty()) {
                // hasTriggeredReload is set before loadUrl, so the finish of this load gets past
                // the first check in onPageFinished.
                hasTriggeredReload = true
                webFM?.let { fm ->
                    fm.webViewWrapper?.loadUrl(targetUrl)
                    LogUtil2.info(TAG, "reloadWithOriginalUrl: $targetUrl")
                }
            }
        }
    }

    /**
     * H5页面加载完成 + externalDisplayLayout回调确认fullpage → 真正显示内容
     */
    private fun showDialogFromPreload() {
        // If a dismiss, cancel or cleanup has already cleared isShowing, nothing is revealed.
        if (!isShowing) return

        mainHandler.post {
            // The post runs later, so the fragment may have been detached in between.
            if (!isAdded) {
                LogUtil2.warn(TAG, "showDialogFromPreload: fragment not added, skip")
                return@post
            }

            // 显示已加载好的内容
            webContainer?.visibility = View.VISIBLE

            dialog?.window?.let { window ->
                // 恢复可触摸、可获取焦点
                val lp = window.attributes
                // The mask ANDs the flags with the inverse of NOT_FOCUSABLE | NOT_TOUCHABLE, which
                // clears just those two bits and leaves the others; reassigning attributes applies
                // the change.
                lp.flags = lp.flags and (
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE).inv()
                window.attributes = lp
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                LogUtil2.info(TAG, "showDialogFromPreload: dialog visible, flags=${lp.flags}")
            }

            // 触发show
            realShowCallback?.invoke()
        }
    }

    /**
     * 创建预加载WebFM，使用模式2
     */
    private fun createWebFM(url: String): WebFM {
        // WebFM reads its setup from these arguments: the URL to open, an index, an input mode and
        // a flag marking the recommend source.
        return WebFM().apply {
            arguments = Bundle().apply {
                putInt("index", 1)
                putString("inputUrl", url)
                putInt("inputMode", 2)
                putBoolean("is_from_recommend_fm", true)
            }
        }
    }

    /**
     * 安全关闭弹窗
     */
    private fun safeDismiss() {
        mainHandler.post {
            try {
                // isAdded is checked first, so requireActivity is reached only while the fragment
                // is attached. isShowing is cleared in finally even when the dismiss is skipped or
                // throws.
                if (isAdded && !isRemoving && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
                    runCatching {
                        dismissAllowingStateLoss()
                    }
                }
            } catch (e: Exception) {
                LogUtil2.error(TAG, "safeDismiss failed", e)
            } finally {
                isShowing = false
            }
        }
    }

    /**
     * 回调结果并清理单例
     */
    private fun notifyCallbackAndDismiss(needAdQueue: Boolean) {
        // The callback is invoked and then cleared, so each registration gets at most one result;
        // later cancel or timeout paths find null. clearInstance then drops the singleton, so the
        // next getInstance builds a new dialog.
        onNextCallback?.invoke(needAdQueue)
        onNextCallback = null
        clearInstance()
    }

    /**
     * 10s超时保护：externalDisplayLayout未收到 → dismiss
     */
    private fun startPreloadTimeoutGuard() {
        cancelPreloadTimeoutGuard()
        // The runnable acts only if fullPage is still unconfirmed and the dialog is still marked
        // showing. It reports false, and clearInstance's forceCleanup then clears isShowing.
        val timeoutRunnable = Runnable {
            // externalDisplayLayout回调触发前超时 → 未确认fullpage，dismiss
            if (!isExternalLayoutConfirmed && isShowing) {
                LogUtil2.warn(TAG, "preload timeout: no externalDisplayLayout callback in ${PRELOAD_TIMEOUT_MS}ms, auto dismiss")
                notifyCallbackAndDismiss(false)
            }
        }
        preloadTimeoutRunnable = timeoutRunnable
        // Fires on the main thread after PRELOAD_TIMEOUT_MS, 10000 ms, unless the fullPage path or
        // onDestroyView removes it first.
        mainHandler.postDelayed(timeoutRunnable, PRELOAD_TIMEOUT_MS)
    }

    // ===========================
    // 外部API
    // ===========================

    /**
     * 展示弹窗
     */
    fun showSafe(fm: FragmentManager) {
        // isShowing is set to true before show(), so a repeated call returns here instead of
        // adding a second fragment.
        if (isShowing) {
            LogUtil2.info(TAG, "showSafe: already showing, skip")
            return
        }
        // A logged-out user gets false at once, and no fragment is added.
        if (!AccountSource().isLogin()) {
            LogUtil2.warn(TAG_DIALOG, "showSafe: user not logged in, skip H5 ad dialog")
            notifyCallbackAndDismiss(false)
            return
        }

        // 找现有Fragment，同步移除后再show
        val existingFragment = fm.findFragmentByTag(TAG_DIALOG)
        if (existingFragment != null) {
            LogUtil2.info(TAG, "showSafe: existing fragment found, remove synchronously before show")
            // When the fragment found is this same singleton, commitNow runs its onDestroyView
            // synchronously, which nulls onNextCallback. Saving and restoring the callback keeps
            // the pending caller's result channel.
            val callback = onNextCallback
            runCatching {
                fm.beginTransaction().remove(existingFragment).commitNow()
            }.onFailure { e ->
                LogUtil2.error(TAG, "showSafe: remove existing failed", e)
            }
            onNextCallback = callback
        }

        isShowing = true

        // 直接show
        runCatching {
            // show() commits asynchronously, so onViewCreated and the preload begin later. If the
            // call throws, the flag is reset and false is reported.
            show(fm, TAG_DIALOG)
        }.onFailure { e ->
            onShowException?.invoke("主题预加载异常")
            LogUtil2.error(TAG, "showSafe: show failed", e)
            isShowing = false
            notifyCallbackAndDismiss(false)
        }
    }

    /**
     * Every path in this class reports false to this callback, and it is cleared after the first
     * report.
     */
    fun onNext(callback: (Boolean) -> Unit) {
        onNextCallback = callback
    }

    /**
     * 设置预加载完成后实际显示内容的回调
     */
    fun onRealShow(callback: () -> Unit) {
        realShowCallback = callback
    }

    /**
     * 设置显示异常时的回调
     */
    fun onShowException(callback: (String) -> Unit) {
        onShowException = callback
    }

    /**
     * This writes the guard directly: true makes showSafe skip, and false lets it show again.
     */
    fun setShowing(isShowing: Boolean) {
        this.isShowing = isShowing
    }

    /**
     * Unlike dismissByUserClose, this path reports nothing to onNextCallback.
     */
    fun dismissDialog() {
        if (!isShowing) return
        isShowing = false
        runCatching {
            dismissAllowingStateLoss()
        }
    }

    /**
     * 判断弹窗是否正在显示
     */
    fun isShowing(): Boolean = isShowing

    /**
     * Reflects the flag, not window visibility: it is already true during the hidden preload.
     */
    fun isDialogShowing(): Boolean = isShowing

    override fun onStart() {
        NBSFragmentSession.fragmentStartBegin(this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(this)
    }

    override fun onResume() {
        NBSFragmentSession.fragmentResumeBegin(this)
        super.onResume()
        NBSFragmentSession.fragmentResumeEnd(this)
    }

    @NBSInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @NBSInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    @NBSInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

    /**
     * Reached through the back key; the framework performs the dismiss itself.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        notifyCallbackAndDismiss(false)
    }

    override fun onDestroyView() {
        // Resets every field so a reused instance starts clean, and frees the shared plugin slot
        // so it no longer points at this view. WebFM, as a child fragment, goes with
        // childFragmentManager.
        cancelPreloadTimeoutGuard()
        // 释放WebFM引用，Fragment自身的生命周期由FragmentManager管理
        webFM = null
        webContainer = null
        onNextCallback = null
        isShowing = false
        hasTriggeredReload = false
        isExternalLayoutConfirmed = false
        ExternalDisplayLayoutPlugin.onExternalDisplayLayout = null
        realShowCallback = null
        onShowException = null
        LogUtil2.info(TAG, "onDestroyView")
        super.onDestroyView()
    }

    /**
     * Reached only through clearInstance. It resets the business state but leaves the plugin slot
     * and the realShow and exception callbacks set, and it does not touch the fragment's own
     * lifecycle.
     */
    private fun forceCleanup() {
        cancelPreloadTimeoutGuard()
        // 仅清理业务状态，Fragment生命周期由FragmentManager管理
        onNextCallback = null
        isShowing = false
        hasTriggeredReload = false
        isExternalLayoutConfirmed = false
        webFM = null
        webContainer = null
    }

    companion object {
        // 10s超时保护，防止externalDisplayLayout未收到导致弹窗卡住
        private const val PRELOAD_TIMEOUT_MS = 10000L
        /**
         * The one shared dialog; getInstance creates it and clearInstance drops it.
         */
        private var instance: RecommendH5AdDialog? = null

        /**
         * @param url 原始URL
         */
        fun getInstance(url: String): RecommendH5AdDialog {
            // A new dialog is built on the first call or after clearInstance. Every call fires the
            // analytics report and overwrites targetUrl, even on an instance that is already
            // showing.
            if (instance == null) {
                instance = RecommendH5AdDialog()
            }
            // AD H5 弹窗上报
            WelfareCenterUrlHelper.onADH5Dialog()
            instance?.targetUrl = with(WelfareCenterUrlHelper) { url.getWelfareCenterFinalUrl(false) }
            return instance!!
        }

        /**
         * 静默关闭弹窗
         */
        fun dismissDialog() {
            instance?.dismissDialog()
        }

        /**
         * 用户手动关闭弹窗，回调不进队列
         */
        fun dismissByUserClose() {
            instance?.let { dialog ->
                if (dialog.isShowing()) {
                    // isShowing is checked again inside the post because a timeout, cancel or
                    // dismiss may clear it before the block runs.
                    dialog.mainHandler.post {
                        if (dialog.isShowing()) {
                            dialog.notifyCallbackAndDismiss(false) // needAdQueue=false，不进AD队列
                        }
                    }
                }
            }
        }

        /**
         * 清理单例实例
         */
        fun clearInstance() {
            // The reference is dropped after cleanup, but the fragment stays in its
            // FragmentManager until it is dismissed.
            instance?.forceCleanup()
            instance = null
        }
    }
}
private const val TAG = "RecommendH5AdDialog"

/**
 * TAG_DIALOG is also the fragment tag used by show and findFragmentByTag, so changing it changes
 * which existing fragment showSafe removes.
 */
private const val TAG_DIALOG = "RecommendH5AdDialog"
