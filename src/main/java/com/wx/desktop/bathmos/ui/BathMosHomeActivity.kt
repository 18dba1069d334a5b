/*
 * Hosts the home screen. It lays out the content edge to edge, reads the referer from the
 * launching intent, and on first creation adds the native page fragment and then a splash fragment
 * into the same container. Lifecycle callbacks balance two dialogs: a blocking multi-window dialog
 * that takes priority, and a force-update check that runs on resume and after leaving
 * multi-window. Setup waits until the window leaves multi-window. State meant for the fragments
 * travels through sessionViewModel: referer, enter id, bottom inset height and a reload signal.
 * Font scale is pinned to 1.0 and resources are rewrapped, so only a densityDpi change forces a
 * recreate.
 */
package com.wx.desktop.bathmos.ui

import com.wx.desktop.api.bathmos.IBathmosApi
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.misadex.androidutils.GsonUtil
import com.misadex.modulecomponent.ModuleSharedComponents
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.bean.LoginUser
import com.wx.desktop.bathmos.cachedata.GameIniTableManager
import com.wx.desktop.bathmos.ui.dialog.BathDialogFragment
import com.wx.desktop.bathmos.ui.fragment.NativeBathMosFragment
import com.wx.desktop.bathmos.ui.fragment.SplashFragment
import com.wx.desktop.bathmos.ui.webview.AbsBaseActivity
import com.wx.desktop.bathmos.utils.BannerType
import com.wx.desktop.bathmos.utils.BathMosUtils
import com.wx.desktop.bathmos.utils.NetworkStateHelper
import com.wx.desktop.bathmos.vm.ProgressBean
import com.wx.desktop.bathmos.vm.SplashViewModel
import com.wx.desktop.common.appupdate.ForceUpdateDialogManager
import com.wx.desktop.common.appupdate.ForceUpdateTrackContext
import com.wx.desktop.common.appupdate.ForceUpdateTrackHelper
import com.wx.desktop.core.httpapi.request.ReportTaskEventReq
import com.wx.desktop.core.util.ContextUtil

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

import unnamed.AppManager
import unnamed.AssetsLoader
import unnamed.CommonDialog
import unnamed.ConfigKeys2
import unnamed.IntentDataUtil
import unnamed.NavBarUtil2
import unnamed.SpUtils

/**
 * Activity behind the home screen; the helpers in the companion object receive it as an explicit
 * instance. The instrumentation hooks in each lifecycle override bracket the super call and do not
 * change behaviour.
 */
@NBSInstrumented
class BathMosHomeActivity : AbsBaseActivity() {
    /**
     * Set only by initIntent, which runs from init and onNewIntent. When onCreate starts in
     * multi-window mode, init is skipped and this stays unset until the window leaves
     * multi-window.
     */
    private lateinit var referer: String
    private val splashViewModel by viewModels<SplashViewModel>()
    private var mErrorView: View? = null
    private var mLoadingLayout: RelativeLayout? = null
    private var frameLayoutError: FrameLayout? = null
    /**
     * Set true by init. When the window leaves multi-window, this makes sure deferred setup runs
     * exactly once.
     */
    private var isInit = false
    private var networkHelper: NetworkStateHelper? = null
    private var homeArrowBack: TextView? = null
    /**
     * Non-null from handleMultiWindow until releaseMultiWindowDialog clears it. While it is
     * showing, checkForceUpdateIfNeeded gives way to it.
     */
    private var mMultiWindowDialog: CommonDialog? = null
    /**
     * Copy of the configuration from onCreate or from the last onConfigurationChanged. It is the
     * old side of the densityDpi comparison.
     */
    private var mLastConfig: Configuration? = null


    /**
     * The base context is replaced with one whose font scale is 1.0, so every later resource
     * lookup ignores the user's font size setting.
     */
    override fun attachBaseContext(newBase: Context) {
        val wrapContext = wrapper(newBase)
        super.attachBaseContext(wrapContext)
    }

    /**
     * Uses commit() instead of commitAllowingStateLoss(). It is reached only from init, before any
     * state has been saved.
     */
    @SuppressLint("CommitTransaction")
    private fun addFragment(fragment: Fragment, tag: String?) {
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        ft.add(R.id.frameLayout, fragment, tag)
        ft.commit()
    }

    /**
     * Runs once per activity, from onCreate or after leaving multi-window. The layout must be set
     * before any findViewById. initIntent runs before the fragments are committed, so
     * sessionViewModel already holds the referer when they attach.
     */
    private fun init(savedInstanceState: Bundle?) {
        window.setBackgroundDrawable(null)
        isInit = true
        setContentView(R.layout.activity_bath_mos_home)
        val layout = findViewById<View>(R.id.layout_container)
        frameLayoutError = findViewById(R.id.frameLayout_error)
        // Content now draws behind the system bars, so the insets listener below must supply the
        // bottom padding itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        ViewCompat.setOnApplyWindowInsetsListener(
            layout
        ) { view, insets -> onApplyInsets(this@BathMosHomeActivity, view, insets) }
        initIntent()
        AssetsLoader.getInstance().initAssetResList(this)
        // With a saved state, the fragment manager restores both fragments itself; adding them
        // again would leave duplicates in the container. Passing null from
        // onMultiWindowModeChanged therefore always adds them.
        if (null == savedInstanceState) {
            addFragment(NativeBathMosFragment.createNativeBathMosMainFragment(), "NativeBathMosFragment")
            addFragment(SplashFragment.newInstance(), "splash_SplashFragment")
            sessionViewModel.getBathLoadTracker().setSplashFragmentStartTime(System.currentTimeMillis())
        }
        // Each network change goes to onNetworkBannerChanged. onDestroy releases the helper and
        // clears this field.
        networkHelper = NetworkStateHelper(this)
        networkHelper?.startListen { type -> onNetworkBannerChanged(this@BathMosHomeActivity, type) }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Also runs again from onNewIntent, so the referer, origin_from and ConfigKeys2.referer always
     * reflect the latest intent.
     */
    private fun initIntent() {
        // referer falls back to the launcher icon referer when there is no intent or no extra,
        // never null. It must be set before
        // checkForceUpdateIfNeeded or handlePendantBackIfNeeded read this lateinit field.
        referer = if (null == intent) {
            IntentDataUtil.getDefaultLauncherIconReferer()
        } else {
            // A failure while reading extras is logged and treated like a missing value. The
            // takeIf below handles an empty string the same way, so both fall back to the launcher
            // icon referer.
            try {
                intent.getStringExtra(REFERER)
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "initIntent error: ${e.message}")
                null
            }.takeIf { !TextUtils.isEmpty(it) } ?: IntentDataUtil.getDefaultLauncherIconReferer()
        }
        sessionViewModel.referer = referer
        sessionViewModel.origin_from.setValue(IntentDataUtil.getEnterId(referer))
        ConfigKeys2.referer = referer
        ModuleSharedComponents.logger.i(TAG, "initIntent $referer")

        // 从挂件进入家园，上报跳转成功
        if (!TextUtils.isEmpty(referer)) {
            val enterId = IntentDataUtil.getEnterId(referer)
            // Only enter id "5" sends the async report. Its result is not awaited, and a failure
            // does not affect startup.
            if (TextUtils.equals(enterId, "5")) {
                val processCommunicator = ContextUtil.getApp().processCommunicator
                processCommunicator.requestAsync(
                    4,
                    -15,
                    GsonUtil.toJsonIgnoreException(
                        ReportTaskEventReq(
                            2,
                            "GUA",
                            referer
                        )
                    )
                )
                ModuleSharedComponents.logger.i(TAG, "从挂件进入家园，已上报跳转成功")
            }
        }
    }

    /**
     * A dialog already registered under the tag is reused as is; only a newly built one takes this
     * progress. Example: show=false clears pending posts, dismisses an added dialog and posts
     * nothing. show=true dismisses, then posts a fresh show.
     */
    override fun handleShowLoading(progress: ProgressBean) {
        ModuleSharedComponents.logger.d(
            TAG,
            "progress=" + progress.show + "," + progress.cancel + "," + progress.tip
        )
        var loadingDialog = supportFragmentManager.findFragmentByTag("BathDialogFragment") as DialogFragment?
        if (null == loadingDialog) {
            loadingDialog = BathDialogFragment.newInstance(progressBean = progress)
        }
        // Drops every queued runnable on loadingHandler, so a show posted by an earlier call
        // cannot fire after this one.
        loadingHandler.removeCallbacksAndMessages(null)
        if (loadingDialog.isAdded) {
            loadingDialog.dismissAllowingStateLoss()
        }
        if (progress.show) {
            loadingHandler.post { showLoadingDialog(loadingDialog, this) }
        }
    }

    /**
     * The hide runs in lifecycleScope after 100 ms and is cancelled if the activity is destroyed
     * first. The error child views stay in the container until addRequestErrorView clears them.
     */
    fun hideRequestErrorView() {
        lifecycleScope.launch {
            delay(100L)
            frameLayoutError?.isVisible = false
            ModuleSharedComponents.logger.i(TAG, "hideRequestErrorView: 错误视图已隐藏")
        }
    }

    /**
     * Reads the root window insets of the view, not the insets passed to the listener. No insets,
     * for example on a detached view, count as zero. Example: left 0 and right 48 returns true;
     * both 0 returns false.
     */
    fun isGestureNavigationFromInsets(view: View): Boolean {
        val insets = ViewCompat.getRootWindowInsets(view)
        val left: Int
        val right: Int
        if (insets != null) {
            val systemGestureInsets = insets.getInsets(WindowInsetsCompat.Type.systemGestures())
            left = systemGestureInsets.left
            right = systemGestureInsets.right
        } else {
            left = 0
            right = 0
        }
        if (left <= 0 && right <= 0) {
            return false
        }
        return true
    }

    /**
     * 比较新旧配置的densityDpi，判断是否需要重建Activity
     */
    fun needRecreateActivity(oldConfig: Configuration, newConfig: Configuration): Boolean {
        // Only densityDpi is compared, so fontScale or orientation changes alone never cause a
        // recreate. Example: 480 to 420 returns true; 480 to 480 returns false.
        val densityDpi = newConfig.densityDpi
        val oldDensityDpi = oldConfig.densityDpi
        val change = densityDpi != oldDensityDpi
        ModuleSharedComponents.logger.d(
            TAG,
            "密度变化：" + change + " newConfig.densityDpi " + densityDpi + " oldConfig.densityDpi " + oldDensityDpi
        )
        return change
    }

    override fun onBackPressed() {
        // 强更弹框显示时交由其处理返回键
        if (ForceUpdateDialogManager.isForceUpdateDialogShowing()) {
            ForceUpdateDialogManager.handleBackPressed()
            return
        }
        super.onBackPressed()
    }

    /**
     * The super call comes first. The fallback copy reads resources through the overridden
     * getResources. A copy of newConfig is stored so the snapshot does not depend on the
     * framework's object.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val oldConfig: Configuration
        if (mLastConfig != null) {
            oldConfig = mLastConfig as Configuration
        } else {
            oldConfig = Configuration(resources.configuration)
        }
        val needRecreateActivity = needRecreateActivity(oldConfig, newConfig)
        mLastConfig = Configuration(newConfig)
        if (needRecreateActivity) {
            ModuleSharedComponents.logger.d(TAG, "检测到简易模式切换，或者显示大小切换，重建Activity")
            recreate()
        }
    }

    /**
     * The configuration snapshot is taken before anything can trigger onConfigurationChanged. The
     * IPC event manager created here is destroyed in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        mLastConfig = Configuration(resources.configuration)
        ModuleSharedComponents.logger.i(TAG, "onCreate. hashCode:" + hashCode())
        // The pages' JS API operators must be registered before the first page loads.
        IBathmosApi.get().operatorRegisterInit()
        NavBarUtil2.setNavigationBarStatusBarTranslucent(this)
        sessionViewModel.bathmosIpcEventManager.create()
        // In multi-window mode only the blocking dialog is shown; init and the fragments wait
        // until onMultiWindowModeChanged reports leaving that mode.
        if (isInMultiWindowMode) {
            ModuleSharedComponents.logger.i(TAG, "Open the BathMos activity in Multi window")
            handleMultiWindow()
        } else {
            init(savedInstanceState)
        }
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * 处理屏幕分屏
     */
    private fun handleMultiWindow() {
        // The force-update dialog is dismissed first, so only the multi-window dialog stays on
        // screen.
        ForceUpdateDialogManager.let {
            if (it.isForceUpdateDialogShowing()) {
                ModuleSharedComponents.logger.i(TAG, "handleMultiWindow: dismiss force update for higher-priority multi-window dialog")
                it.dismissIfShowing()
            }
        }
        // A dialog already showing is kept, so repeated mode callbacks never stack a second one.
        if (mMultiWindowDialog != null && mMultiWindowDialog!!.isShowing()) {
            return
        }
        // Not cancelable, so back or an outside touch cannot close it. Its only button finishes
        // the activity.
        mMultiWindowDialog = CommonDialog.Builder(this).setTitle(R.string.hint)
            .setMessage(this.getString(R.string.handle_multi_window_message))
            .setPositiveButton(
                getString(R.string.handler_multi_window_exit)
            ) { dialog, which -> onMultiWindowExitClicked(this, dialog, which) }
            .create()
        mMultiWindowDialog?.let {
            it.setCancelable(false)
            it.show()
        }
    }

    /**
     * Dialogs are dismissed before super.onDestroy, while the window is still attached.
     */
    override fun onDestroy() {
        // 关闭强更弹框
        ForceUpdateDialogManager.dismissIfShowing()
        releaseMultiWindowDialog()
        super.onDestroy()
        sessionViewModel.bathmosIpcEventManager.destroy()
        // Decides whether any BathMosHomeActivity is still tracked by AppManager. If none is, the
        // session is fully destroyed, the login receiver is unregistered and force-update
        // suppression is cleared; otherwise that shared state stays for the other instance.
        val isBathActivityExist = isBathActivityExist()
        sessionViewModel.destroy(!isBathActivityExist)
        if (!isBathActivityExist) {
            LoginUser.unRegisterDataReceiver()
        }
        ModuleSharedComponents.logger.i(
            TAG,
            "onDestroy.isBathActivityExist=" + isBathActivityExist + ". hashCode:" + hashCode()
        )
        // Writes the application's configuration and display metrics back onto the resources
        // returned by the overridden getResources.
        resources.updateConfiguration(
            application.resources.configuration, application.resources
                .displayMetrics
        )
        networkHelper?.release()
        networkHelper = null
        // 只有BathMos所有Activity销毁时，才清除抑制状态
        if (!isBathActivityExist) {
            ForceUpdateDialogManager.let { it.clearClosableDismissSuppression() }
        }
    }

    /**
     * 释放分屏
     */
    private fun releaseMultiWindowDialog() {
        mMultiWindowDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
            mMultiWindowDialog = null
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * On leaving multi-window, setup runs if it was deferred. The dialog is released before the
     * force-update check, because that check returns early while the dialog is still showing.
     */
    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        if (isInMultiWindowMode) {
            handleMultiWindow()
        } else {
            if (!isInit) init(null)
            releaseMultiWindowDialog()
            // 分屏退出后检查强更
            checkForceUpdateIfNeeded()
        }
    }

    /**
     * setIntent must come first so initIntent reads the new extras and not the original ones. The
     * reload flag then tells observers in the session model to reload the page.
     */
    override fun onNewIntent(intent: Intent) {
        setIntent(intent)
        super.onNewIntent(intent)
        ModuleSharedComponents.logger.i(TAG, "onNewIntent $intent")
        initIntent()
        sessionViewModel.getBathLoadTracker().setSplashFragmentStartTime(System.currentTimeMillis())
        sessionViewModel.mViewReloadLiveData.setValue(true)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * The force-update check runs on every resume. Its guards make it a no-op while finishing,
     * destroyed or in multi-window.
     */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        ModuleSharedComponents.logger.i(
            TAG, "onResume name=1.0.8.301, code=200800000, commitId=dfd681027, buildTime=2026-08-17 15:55:01"
        )
        
        // 检测强更
        checkForceUpdateIfNeeded()
        
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * 检测并触发强更（如果需要）
     */
    private fun checkForceUpdateIfNeeded() {
        if (isFinishing || isDestroyed) return
        
        // 多窗口模式下跳过强更检测
        if (isInMultiWindowMode) {
            ModuleSharedComponents.logger.i(TAG, "checkForceUpdateIfNeeded: multi-window active, skip force update")
            return
        }
        
        // 检查是否有更高优先级的弹窗显示中（如multi-window弹窗）
        if (mMultiWindowDialog?.isShowing == true) {
            ModuleSharedComponents.logger.i(TAG, "checkForceUpdateIfNeeded: multi-window active, skip force update")
            return
        }
        
        // A failure while deriving the enter id or the tracking context becomes null.
        // checkAndShowForceUpdate still runs, just without tracking data.
        val enterId = try {
            IntentDataUtil.getEnterId(referer)
        } catch (e: Throwable) {
            null
        }
        val trackContext: ForceUpdateTrackContext? = try {
            ForceUpdateTrackHelper.buildDefaultContext(
                "350",
                enterId
            )
        } catch (e: Throwable) {
            null
        }
        ForceUpdateDialogManager.checkAndShowForceUpdate(this, trackContext)
    }

    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    /**
     * Every resources access, including the one in onConfigurationChanged and onDestroy, goes
     * through BathMosUtils.getNoScaleResource with the argument 360f.
     */
    override fun getResources(): Resources {
        return BathMosUtils.getNoScaleResource(this, super.getResources(), 360f)
    }

    /**
     * True when AppManager returns any activity of this class.
     */
    private fun isBathActivityExist(): Boolean {
        val activity =
            AppManager.getAppManager().getActivity(BathMosHomeActivity::class.java)
        return activity != null
    }

    /**
     * Uses commitAllowingStateLoss, so a removal after onSaveInstanceState does not throw. A
     * missing tag is logged as a warning, and any throwable is caught and logged.
     */
    private fun removeFragment(fragmentTAG: String) {
        try {
            val fragment = supportFragmentManager.findFragmentByTag(fragmentTAG)
            if (fragment != null) {
                supportFragmentManager.beginTransaction().remove(fragment)
                    .commitAllowingStateLoss()
            } else {
                ModuleSharedComponents.logger.w(
                    TAG,
                    "removeFragment error: fragment is null. tag:$fragmentTAG"
                )
            }
        } catch (t: Throwable) {
            ModuleSharedComponents.logger.e(
                TAG,
                "removeFragment error: " + t.message + " , tag:" + fragmentTAG
            )
        }
    }

    /**
     * The container is emptied first, so repeated calls keep a single error view. Reload goes to
     * onReloadClicked and the back layout to onHomeBackClicked; the container is made visible
     * before the view is added.
     */
    fun addRequestErrorView() {
        this.frameLayoutError?.removeAllViews()
        mErrorView = LayoutInflater.from(this).inflate(R.layout.network_error_layout, null, false)
        mErrorView?.let {
            val errorIv = it.findViewById<ImageView>(R.id.bg_ufo_iv)
            val tvReload = it.findViewById<TextView>(R.id.reload_tv)
            val tvError = it.findViewById<TextView>(R.id.error_first_tv)
            errorIv.setImageResource(R.drawable.wifi)
            tvReload.text = getString(R.string.reload_again)
            // When the table has no global tip 361, the local timeout string is used.
            tvError.text = GameIniTableManager.getGlobalTip(
                361
            )
                ?: getString(R.string.network_error_timeout_retry)
        }
        mErrorView?.let {
            val tvReload = it.findViewById<TextView>(R.id.reload_tv)
            tvReload?.setOnClickListener { v -> onReloadClicked(this, v) }
        }
        mErrorView?.let { view ->
            val backButton = view.findViewById<ConstraintLayout>(R.id.home_back_layout)
            backButton?.setOnClickListener { v -> onHomeBackClicked(this, v) }
        }
        this.frameLayoutError?.isVisible = true
        this.frameLayoutError?.addView(mErrorView)
    }

    /**
     * The font scale is overwritten with 1.0 before the context is built. Example: a system
     * fontScale of 1.3 gives 1.0 here.
     */
    private fun wrapper(context: Context): Context {
        val config = context.resources.configuration
        config.fontScale = 1.0f
        return context.createConfigurationContext(config)
    }

    fun hideLoadingView() {
        if (this.mLoadingLayout != null) {
            this.mLoadingLayout?.visibility = View.GONE
        }
    }

    /**
     * Returns true only when the theme deeplink was started and this activity finished. The caller
     * should handle back normally on false, which covers an empty referer, an enter id other than
     * "5" or "9", no matching activity, or any thrown error.
     */
    fun handlePendantBackIfNeeded(): Boolean {
        ModuleSharedComponents.logger.i(TAG, "handlePendantBackIfNeeded: referer=$referer")
        
        if (TextUtils.isEmpty(referer)) {
            return false
        }
        
        try {
            val enterId = IntentDataUtil.getEnterId(referer)
            ModuleSharedComponents.logger.i(TAG, "handlePendantBackIfNeeded: enterId=$enterId")
            
            if (TextUtils.equals(enterId, "5") || TextUtils.equals(enterId, "9")) {
                ModuleSharedComponents.logger.i(TAG, "从挂件或主题push跳转来，返回时跳转到主题")
                
                val deeplink = getString(R.string.env_theme_home_deeplink)
                val themeIntent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
                // Needed because the deeplink target opens in its own task, and this activity
                // finishes right after starting it.
                themeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                
                try {
                    ModuleSharedComponents.logger.i(TAG, "准备跳转到主题")
                    startActivity(themeIntent)
                    finish()
                    ModuleSharedComponents.logger.i(TAG, "已跳转到主题")
                    return true
                } catch (e: ActivityNotFoundException) {
                    ModuleSharedComponents.logger.e(TAG, "跳转到主题失败: ${e.message}")
                    return false
                } catch (e: Exception) {
                    ModuleSharedComponents.logger.e(TAG, "跳转到主题异常: ${e.message}", e)
                    return false
                }
            }
        } catch (t: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "处理挂件返回逻辑异常: ${t.message}", t)
        }
        
        return false
    }

    companion object {
        private const val TAG = "BathMosHomeActivity"
        const val REFERER = "referer"

        /**
         * Returns (true, "") on success, or (false, message) when no activity matches. Only
         * ActivityNotFoundException is caught, and the flag argument is ORed in when nonzero.
         * Example: a non-activity context with flag 0 gets CLEAR_TOP and NEW_TASK; an Activity
         * context with flag 0 adds no flags.
         */
        fun start(context: Context, refer: String, isLaunchByOtherApp: Boolean, flag: Int): Pair<Boolean, String> {
            ModuleSharedComponents.logger.i(
                TAG,
                "start() called with: context = $context, refer = $refer, isLaunchByOtherApp = $isLaunchByOtherApp, flag = $flag"
            )
            val intent = Intent(context, BathMosHomeActivity::class.java)
            intent.putExtra(REFERER, refer)
            intent.putExtra("isLaunchByOtherApp", isLaunchByOtherApp)
            if (context !is Activity) {
                // Android requires NEW_TASK when an activity is started from a context that is not
                // an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (flag != 0) {
                intent.addFlags(flag)
            }
            return try {
                context.startActivity(intent)
                true to ""
            } catch (e: android.content.ActivityNotFoundException) {
                ModuleSharedComponents.logger.e(TAG, e.message)
                false to (e.message ?: "BathMosHomeActivity start ActivityNotFoundException")
            }
        }

        /**
         * The page is first asked to handle the reload through JS. triggerPageLoad(false) runs
         * only when that returns false. Without the fragment nothing reloads, though the error
         * view still hides after its 100 ms delay.
         */
        private fun onReloadClicked(instance: BathMosHomeActivity, v: View) {
            NBSActionInstrumentation.onClickEventEnter(v)
            instance.apply {
                splashViewModel.notifyTimeout()
                hideRequestErrorView()
                val fragment = supportFragmentManager.findFragmentByTag("NativeBathMosFragment") as? NativeBathMosFragment
                val handleByCallJS = fragment?.handleReloadWhenError() == true
                if (!handleByCallJS) {
                    fragment?.triggerPageLoad(false)
                }
            }
            NBSActionInstrumentation.onClickEventExit()
        }

        /**
         * The bottom system bar height is saved to SpUtils and published to sessionViewModel.
         * Example: button navigation with a bottom inset of 126 pads 126; gesture navigation pads
         * 0 whatever the inset. The insets are returned unconsumed, so children still receive
         * them.
         */
        private fun onApplyInsets(instance: BathMosHomeActivity, view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            with(instance) {
                val isGestureNavigationFromInsets = isGestureNavigationFromInsets(view)
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                val bottomHeight = systemBars.bottom
                ModuleSharedComponents.logger.i(
                    TAG,
                    "init  systemBars.bottom:" + bottomHeight + " sysBottomHeight  " + bottomHeight
                        .toString() + "  isGestureNav:" + isGestureNavigationFromInsets + " "
                )
                SpUtils.setSysBottomHeight(bottomHeight)
                SpUtils.setGestureNav(isGestureNavigationFromInsets)
                sessionViewModel.sysBottomHeightChangeValue.value = bottomHeight
                view.setPadding(
                    view.paddingLeft, view.paddingTop, view.paddingRight,
                    if (isGestureNavigationFromInsets) 0 else bottomHeight
                )
            }
            return insets
        }

        /**
         * Runs in lifecycleScope, so it executes on the main thread and is dropped once the
         * activity is destroyed. The fragment is updated natively, then the page gets {"status":
         * code} through callJS.
         */
        private fun onNetworkBannerChanged(instance: BathMosHomeActivity, type: BannerType) {
            instance.lifecycleScope.launch {
                ModuleSharedComponents.logger.i(TAG, "监听网络状态 type:$type ")
                val fragment = instance.supportFragmentManager.findFragmentByTag("NativeBathMosFragment") as? NativeBathMosFragment
                    fragment?.apply {
                        onNetworkStatusChanged(type)

                        val jsonObject = JSONObject()
                        jsonObject.put("status", type.code)
                        callJS("OnNetworkStatusChange", jsonObject.toString())
                    }
                if (fragment == null) {
                    ModuleSharedComponents.logger.w(TAG, "未找到 NativeBathMosFragment，无法通知H5")
                }
            }
        }

        private fun onHomeBackClicked(instance: BathMosHomeActivity, it: View) {
            NBSActionInstrumentation.onClickEventEnter(it)
            instance.finish()
            NBSActionInstrumentation.onClickEventExit()
        }

        /**
         * FragmentManager can refuse to show, for example after state is saved; the exception is
         * logged and the dialog is simply not shown.
         */
        private fun showLoadingDialog(loadingDialog: DialogFragment, instance: BathMosHomeActivity) {
            try {
                loadingDialog.show(instance.supportFragmentManager, "BathDialogFragment")
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "showDialog err : ${e.message}")
            }
        }

        /**
         * Dismisses the multi-window dialog and then finishes the activity.
         */
        private fun onMultiWindowExitClicked(instance: BathMosHomeActivity, dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            instance.finish()
        }
    }
}
