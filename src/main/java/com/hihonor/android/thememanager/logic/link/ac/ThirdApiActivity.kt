/*
 * Handles external deep-link and API intents: onCreate styles the window over a loading layout,
 * starts one coroutine collector per LinkModel event stream, injects router fields, and passes the
 * incoming URI through model.onSafeUri. The cleaned intentUri feeds the analytics open origin and
 * source, and later model.onModelTask. That task starts once, either when the enter animation
 * completes or from a 500 ms check posted in onResume, with initOnResume guarding against a second
 * start. The companion object finds the live instance so other code can add timing values to it.
 * After a back press, every further launch through startActivity is dropped.
 */
package com.hihonor.android.thememanager.logic.link.ac

import unnamed.ExceptionLogger2
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.hihonor.android.magicui.box.gone
import com.hihonor.android.magicui.box.isNull
import com.hihonor.android.magicui.box.visible
import com.hihonor.android.thememanager.HwThemeManagerActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.ac.AmsAC
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.app.AppExtendEvents
import com.hihonor.android.thememanager.analytics.helper.AppStartupStatics
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.child.ChildProtectionManager
import com.hihonor.android.thememanager.child.ChildProtectionType
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.LocalRedPointHelper
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.logic.link.mate.ExternalData
import com.hihonor.android.thememanager.logic.link.model.LinkModel
import com.hihonor.android.thememanager.logic.link.other.RouterManager
import com.hihonor.android.thememanager.mvp.SwitchModel
import com.hihonor.android.thememanager.utils.BooleanSyncList
import com.hihonor.android.thememanager.utils.KeyguardManagerUtils
import com.hihonor.android.thememanager.utils.observer
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.AnalyticsUtils
import unnamed.BooleanLogger
import unnamed.ErrorLogHelper
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.NavigationBarUtils
import unnamed.StatusBarUtil
import kotlinx.coroutines.launch

/**
 * 第三方api
 */
@Route(
    path = "/theme/ThirdApiActivity"
)
@NBSInstrumented
open class ThirdApiActivity : AmsAC() {
    /**
     * Stays -1 until onCreate sets it; onDestroy subtracts it to log how long the activity lived.
     */
    private var createTime: Long = -1
    /**
     * Resolved on first access, which in onCreate is the isLogin call, so the model is not touched
     * before super.onCreate has run.
     */
    private val model: LinkModel by lazy { Box.viewModelX(this, LinkModel::class.java) }
    private val switchModel: SwitchModel by lazy { Box.viewModelX(this, SwitchModel::class.java) }
    /**
     * Taken when the object is constructed, before onCreate runs, so it is earlier than createTime
     * on the same elapsedRealtime clock.
     */
    val initTime = SystemClock.elapsedRealtime()
    /**
     * The companion setAmsTime adds to this on whichever instance is live; nothing in this class
     * resets it.
     */
    var amsTime: Long = 0 //计时会被多处累加，所以这里使用变量存储
    var countryLoginTime: Long = 0
    var from: String? = null
    /**
     * Assigned once in onCreate from model.onSafeUri, and read by both paths that start
     * model.onModelTask.
     */
    var intentUri: Uri? = null
        private set
    var isfromPoster: Boolean = false


    /**
     * Once true, the startActivity override ignores every later launch, so no jump starts after
     * the user backs out.
     */
    private var onBackPressed = false

    //初始登录默认为已登录状态
    var initialLoginState: Boolean = true
        /**
         * Overwritten in onCreate with model.isLogin, so the true default only holds before that
         * call.
         */
        private set

    /**
     * The first focus change is always recorded; later ones are recorded only when the intent
     * carries a non-empty OfflineACKey extra.
     */
    private var isFirstFocusChange:Boolean = true


    private fun cleanBadge() {
        LocalRedPointHelper.getApp().onClick()
    }

    /**
     * 处理桌面快捷方式点击事件，上报对应的菜单点击
     */
    private fun handleShortcutClick(intent: Intent) {
        val uri: Uri? = intent.data
        Log.d(TAG, "handleShortcutClick: $uri")
        try {
            // Anything not tagged from=shortcut is ignored; getQueryParameter throws on opaque
            // URIs, which the catch below logs.
            if (uri == null || "shortcut" != uri.getQueryParameter("from")) {
                return
            }
            val remoteType: String? = uri.getQueryParameter("remoteType")
            val resType: String? = uri.getQueryParameter("resType")
            if(remoteType == null){
                LogUtil.warn(TAG, "handleShortcutClick: remoteType is null, uri=$uri")
                return
            }
            // Fallback name joins both values, e.g. remoteType 1010 with resType absent gives
            // "1010.null"; known codes are swapped for localized menu strings, and 1003 with a
            // resType other than 2 or 4 keeps the joined name.
            var menuName = remoteType + "." + resType
            if ("1005" == remoteType) {
                menuName = resources.getString(R.string.menu_theme)
            }
            if ("1007" == remoteType) {
                menuName = resources.getString(R.string.menu_avatar)
            }
            if ("1003" == remoteType) {
                if ("2" == resType) {
                    menuName = resources.getString(R.string.menu_protectScreen)
                } else if ("4" == resType) {
                    menuName = resources.getString(R.string.menu_launcher)
                }
            }
            (ThemeManagerApp.getApp() as? AppExtendEvents)?.onMenuClick(menuName)
        } catch (e: Exception) {
            ErrorLogHelper.logError("handleShortcutClick error: ", e.message, TAG, e)
        }
    }

    /**
     * @param type
     */
    fun onChildDialog(type: ChildProtectionType) {
        LogUtil.info(TAG, "onChildDialog type=$type")
        // The dialog is shown on whatever activity is on top, which need not be this one; if there
        // is none, nothing is shown.
        val activity: Activity? = ActivityMgr.getTopActivity()
        if (activity != null) {
            ChildProtectionManager.showDialog(activity, type)
        }
    }

    fun onMain() {
        try {
            // If the launch throws, the error is only logged and finish is not reached, so this
            // activity stays open.
            val intent = Intent(this, HwThemeManagerActivity::class.java)
            startActivity(intent)
            finish()
        } catch (e: Throwable) {
            LogUtil.error(TAG, "onMain", e)
        }
    }

    fun onNavigation(card: Postcard): Any? {
        // The caller gets the navigation result right away; the external-jump report runs only
        // once the route arrives.
        return card.navigation(this, object : NavCallback() {
            override fun onArrival(postcard: Postcard?) {
                reportJumpOtherParty(card)
            }
        })
    }

    //有些入口在外跳时带了埋点参数，可以收集统计一下
    fun reportJumpOtherParty(postcard: Postcard) {
        val ed = postcard.extras?.getParcelable<ExternalData?>("external_bean")
        val url = postcard.extras.getString("url")
        // Only postcards that carry an external_bean extra are reported.
        if(ed == null) return

        // A failed parse is logged and gives a null tracking value, so the report still goes out.
        val uri = try {
            url?.let { Uri.parse(it).getQueryParameter("marketing_tracking") }
        } catch (e: Exception) {
            LogUtil.error(TAG, LogUtil.printException(e))
            null
        }

        val referrer: String? = getReferrer()?.host

        // Links opened by this app itself are not counted as external opens.
        if (referrer == packageName) {
            LogUtil.info(TAG, "deeplink from themeAppSelf, ignore report.")
            return
        }
        AnalyticsEventReporter.getInstance()
            .appOpenEventExternal(ed.path, url, ed.channel, ed.from, uri)
    }

    /**
     * @param event
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(event)
        return super.dispatchTouchEvent(event)
    }

    override fun onBackPressed() {
        onBackPressed = true
        super.onBackPressed()
    }

    override fun onCheckDialogNext(status: Int) {
        // The status argument is ignored; the model decides the next step.
        model.onDialog()
    }

    /**
     * @param savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        LogUtil.info(TAG, "onCreate Start")
        // Taken before super.onCreate so the logged duration includes framework setup.
        createTime = SystemClock.elapsedRealtime()
        super.onCreate(savedInstanceState)
        isfromPoster = KeyguardManagerUtils.isFromPoster(intent)
        BooleanLogger.log("isfromPoster=", TAG, isfromPoster)
        // The activity shows over the lock screen only when the intent comes from the poster
        // entry.
        setShowWhenLocked(isfromPoster)
        val uriStr = intent?.data?.toString()
        // Cold start is reported with the raw intent data, before it is cleaned by onSafeUri
        // below.
        AppStartupStatics.reportColdStartup(this, uriStr)
        window.setNavigationBarColor(
            resources.getColor(
                com.hihonor.dataupdate.R.color.magic_color_bg_cardview,
                null
            )
        )
        setContentView(R.layout.theme_activity_layout_link_dialog)

        window?.decorView?.setBackgroundColor(
            resources.getColor(
                com.hihonor.dataupdate.R.color.magic_color_bg_cardview,
                null
            )
        )
        StatusBarUtil.setStatusBarColor(window, Color.TRANSPARENT)
        val layoutLinkLoading = findViewById<LinearLayout>(R.id.layout_link_loading)
        initialLoginState = model.isLogin(applicationContext)
        // A null value leaves the loading layout's visibility as it is; only explicit true or
        // false change it.
        model.loading.observer(this, Lifecycle.State.CREATED) { showLoading ->
            if (showLoading == true) {
                layoutLinkLoading.visible()
            } else if (showLoading == false) {
                layoutLinkLoading.gone()
            }
        }
        // Every collector below is active from CREATED; repeatOnLifecycle at CREATED keeps its
        // block running until the lifecycle drops below that state on destroy, then cancels it.
        val created = Lifecycle.State.CREATED
        //核对签名回调
        lifecycleScope.launch { ThirdApiCheckSignObserver(this@ThirdApiActivity, created, model.checkSign, this@ThirdApiActivity) }
        //处理跳转时状态弹窗
        lifecycleScope.launch { ThirdApiDialogObserver(this@ThirdApiActivity, created, model.dialog, this@ThirdApiActivity) }
        lifecycleScope.launch {
            this@ThirdApiActivity.repeatOnLifecycle(created) { ThirdApiModifyObserver(model.modify, this@ThirdApiActivity) }
        }
        lifecycleScope.launch { collectObserver5(this@ThirdApiActivity, created, model.child, this@ThirdApiActivity) }
        lifecycleScope.launch { collectObserver6(this@ThirdApiActivity, created, model.navigation, this@ThirdApiActivity) }
        lifecycleScope.launch { collectObserver7(this@ThirdApiActivity, created, model.help, this@ThirdApiActivity) }
        lifecycleScope.launch { observeEvents8(this@ThirdApiActivity, created, model.message) }
        lifecycleScope.launch { observeEvents9(this@ThirdApiActivity, created, model.toast) }
        lifecycleScope.launch { observeFinish(this@ThirdApiActivity, created, model.finish, this@ThirdApiActivity) }
        lifecycleScope.launch { observeMain(this@ThirdApiActivity, created, model.startMain, this@ThirdApiActivity) }
        lifecycleScope.launch { observeOffLine(this@ThirdApiActivity, created, model.startOffLine, this@ThirdApiActivity) }
        //拨号页跳转登录界面
        lifecycleScope.launch { ThirdApiResultObserver(this@ThirdApiActivity, created, model.deeplinkLogin, this@ThirdApiActivity) }
        // A RuntimeException here is taken to mean the router is not initialised yet, so it is
        // initialised with the application and injection is retried once.
        try {
            RouterManager.inject(this)
        } catch (runtimeException: RuntimeException) {
            RouterManager.init(application)
            RouterManager.inject(this)
        }
        RouterManager.inject(this)
        // The referrer and intent go through the model, and this result, not intent.data, drives
        // analytics and the model task.
        intentUri = model.onSafeUri(NavigationBarUtils.getReferrer(this), intent)
        LogUtil.info(TAG, "onCreate intentUri = $intentUri")
        try {
            val from = intentUri?.getQueryParameter("from")
            val source = intentUri?.getQueryParameter("source")
            val trackId = intentUri?.getQueryParameter("marketing_tracking")
            // With a tracking id, both values get a suffix, e.g. from=shortcut gives
            // "shortcut-marketingTrack"; a missing from gives "null-marketingTrack" through string
            // templating.
            if (trackId.isNull()) {
                AnalyticsUtils.getInstance().openOrigin = from
                AnalyticsUtils.getInstance().openSource = source
            } else {
                AnalyticsUtils.getInstance().openOrigin = "${from}-marketingTrack"
                AnalyticsUtils.getInstance().openSource = "${source}-marketingTrack"
            }

            if (from == "Pictorial") {
                val km = KeyguardManagerUtils.getKeyguardManager(this)
                if (km != null) {
                    LogUtil.info(TAG, "isDeviceSecure=" + km.isDeviceSecure + "  isKeyguardLocked=" + km.isKeyguardLocked)
                    // Lock state is queued only on secured devices, so an unsecured device adds
                    // nothing to isPictorialEnterLocked.
                    if (km.isDeviceSecure) {
                        BooleanSyncList.isPictorialEnterLocked.add(km.isKeyguardLocked)
                    }
                }
            }

            LogUtil.info(
                TAG,
                "onCreate from = ${AnalyticsUtils.getInstance().openOrigin}  openSource=${AnalyticsUtils.getInstance().openSource} "
            )
        } catch (e: Exception) {
            LogUtil.error(TAG, LogUtil.printException(e))
        }

        // 清除角标
        cleanBadge()

        handleShortcutClick(intent)
        LogUtil.info(TAG, "onCreate End")

        AnalyticsEventReporter.getInstance().checkReportResourceUsages()
        switchModel.reportSwitchsState()

        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Measured from createTime and logged after super.onDestroy.
        val duration = SystemClock.elapsedRealtime() - createTime
        ExceptionLogger2.log(duration, "deeplink duration=", TAG)
    }

    private var isEnterAnimationCompleted = false

    override fun onEnterAnimationComplete() {
        super.onEnterAnimationComplete()
        isEnterAnimationCompleted = true
        BooleanLogger.log("onEnterAnimationComplete: Activity过渡动画执行完成 ", TAG, initOnResume)
        // initOnResume is cleared before the task starts, so the delayed onResume check cannot
        // start it a second time.
        if (initOnResume) {
            initOnResume = false
            model.onModelTask(intentUri)
        }

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    override fun onOffLine(status: Int) {
        model.onOffLineTask(status)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    /**
     * Stays true until one of the two start paths has run model.onModelTask.
     */
    private var initOnResume = true

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()

        // Each resume while the task is pending posts another check; the flags inside make sure at
        // most one check starts the task.
        if (initOnResume) {
            // 兜底：如果 onEnterAnimationComplete 没有被调用（某些特殊场景），延迟检查
            window?.decorView?.postDelayed({
                LogUtil.info(TAG, "onResume fallback: onEnterAnimationComplete not called $isEnterAnimationCompleted $initOnResume ")
                // Skipped when the animation path already ran, the task was already started, or
                // the activity is finishing.
                if (!isEnterAnimationCompleted && initOnResume && !isFinishing) {
                    model.onModelTask(intentUri)
                    initOnResume = false
                }
            }, 500) // 延迟500ms作为兜底
        }

        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onSignDialogNext(status: Boolean) {
        model.onSignDialogNextTask(status)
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
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        try {
            // 首次获焦之后，只有带OfflineACKey启动时才继续记录
            if (!isFirstFocusChange) {
                val intent = intent ?: return
                val vowifiKey = intent.getStringExtra("OfflineACKey")
                // Returns when the extra is null or empty, because the safe call then gives null
                // or true, and both differ from false.
                if (vowifiKey?.isEmpty() != false) return
            }
            LogUtil.info(TAG, "hasFocus=$hasFocus")
            BooleanSyncList.isByPassLock.add(hasFocus != false)
            // Cleared only after a successful record, so an exception above keeps the next event
            // counted as the first.
            isFirstFocusChange = false
        } catch (e: Exception) {
            LogHelper.logError("onWindowFocusChanged err : ", e.message, TAG)
        }
    }



    /**
     * Activity.startActivity(Intent) routes here with null options, so onMain's launch is also
     * dropped after a back press and also gets the fade transition.
     */
    override fun startActivity(intent: Intent?, options: Bundle?) {
        try {
            if (onBackPressed) {
                return
            }
            super.startActivity(intent, options)
            overridePendingTransition(
                com.misadex.ipspace.ipc.R.anim.fade_in,
                com.misadex.ipspace.ipc.R.anim.fade_out
            )
        } catch (e: ActivityNotFoundException) {
            // A missing target is logged instead of crashing the link activity.
            LogUtil.error(TAG, LogUtil.printException(e))
        }
    }


    companion object {
        private const val TAG = "ThirdApiACTag"
        const val EXTERNAL_URI_SCHEME_HNT: String =  "hnt"
        const val EXTERNAL_URI_SCHEME_CIYUAN: String =  "ciyuan"
        /**
         * These host strings are read from resources when the companion object is first
         * initialised.
         */
        @JvmField
        val EXTERNAL_URI_HOST_HONOR: String = ThemeHelper.getString(R.string.intent_external_host_honor)
        @JvmField
        val EXTERNAL_URI_HOST_HIHONOR: String = ThemeHelper.getString(R.string.intent_external_host_hihonor)
        @JvmField
        val EXTERNAL_URI_HOST_FEIBAO: String = ThemeHelper.getString(R.string.intent_external_host_feibao)

        val instance: ThirdApiActivity?
            get() {
                // Null when ActivityMgr has no such activity or returns one of another type.
                val ac = ActivityMgr.getActivity(ThirdApiActivity::class.java)
                if (ac is ThirdApiActivity) {
                    return ac
                }
                return null
            }
        /**
         * The value is added to the live instance's total; if there is none, it is dropped.
         */
        fun setAmsTime(amsTime: Long) {
            val temp = instance
            if (temp != null) {
                temp.amsTime += amsTime
            }
        }

        /**
         * Works the same way as setAmsTime, but adds to countryLoginTime.
         */
        fun setCountryLoginTime(time: Long) {
            val temp =
                instance
            if (temp != null) {
                temp.countryLoginTime += time
            }
        }
    }
}
