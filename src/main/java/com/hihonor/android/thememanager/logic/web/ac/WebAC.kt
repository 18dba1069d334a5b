/*
 * Hosts a web page in an activity whose toolbar, status bar and navigation bar styling follow
 * modes pushed from WebModel, and whose ringtone dialogs, tip dialogs and close requests come from
 * JsVideoModel. onCreate picks an immersive or plain layout, then onModel registers LiveData
 * observers and lifecycle-scoped flow collectors, and onView binds the views and applies the first
 * bar setup. Camera and file picks start from a bottom chooser view that is added after every
 * permission result. They return through onActivityResult, which filters empty results before
 * handing them to WebModel. The back key and the toolbar arrow share model.onBackTask as the gate
 * for leaving.
 */
package com.hihonor.android.thememanager.logic.web.ac

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Bundle
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.magicui.box.gone
import com.hihonor.android.magicui.box.visible
import com.hihonor.android.thememanager.NetDialogFragment
import com.hihonor.android.thememanager.NetDialogListener
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.RingToneActivity
import com.hihonor.android.thememanager.ams.mgr.AmsManager
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.logic.link.other.ExternalHelper
import com.hihonor.android.thememanager.logic.web.mate.WebData
import com.hihonor.android.thememanager.logic.web.model.JsVideoModel
import com.hihonor.android.thememanager.logic.web.model.WebModel
import com.hihonor.android.thememanager.logic.web.tool.WebViewManager
import com.hihonor.android.thememanager.utils.RingUtils
import com.hihonor.android.thememanager.utils.myShow
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.android.thememanager.wallpaper.bean.DialogListItem
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlinx.coroutines.launch
import unnamed.HttpUtils
import unnamed.LogUtil
import unnamed.ScreenUtils

/**
 * 拍照
 */
const val FROM_CAMERA = 101
/**
 * 系统文件选择
 */
const val FROM_FILE = 103

/**
 * ThemeManager H5页的ACTIVITY
 *
 */
@NBSInstrumented
@Route(path = "/theme/WebAC")
open class WebAC : RingToneActivity() {
    protected lateinit var acWebBar : Toolbar
    private lateinit var acWebPower : View
    var webContainer : View? = null
        private set
    private lateinit var rootView : LinearLayout
    private lateinit var view : View
    /**
     * Both models are obtained from Box.viewModelX with this activity on first access, so anything
     * touching model or jsVideoModel first creates them.
     */
    val model by lazy { createWebModel(this) }
    private val jsVideoModel by lazy { createJsVideoModel(this) }
    private val TAG = "WebACTag"
    /**
     * This is the bundle given to onCreate, which is non-null only when the activity is recreated.
     * onSignDialog uses it to tell a fresh start from a restore.
     */
    private var stateRecord: Bundle? = null
    /**
     * Holds the last mode applied by onSystemBar, so onView and onResume can re-apply it. While it
     * is still null they pass -1.
     */
    private var barMode : WindowManager.SystemBarMode? = null
    private var bottomBarChange = true

    /**
     * This override and the other lifecycle and key overrides only bracket the super call with NBS
     * instrumentation calls.
     */
    override fun dispatchTouchEvent(ev : MotionEvent?) : Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode : Int, resultCode : Int, data : Intent?) {
        LogUtil.debug(TAG, "onActivityResult requestCode=${requestCode} resultCode=${resultCode}")
        try {
            // Only 101 (camera) and 103 (file), the codes chooseFileFromWay starts, are handled.
            // Any other code is logged and neither super nor the model sees it.
            when(requestCode) {
                101, 103 -> {
                    // A cancelled or failed pick returns here without any model callback at all,
                    // unlike the empty-data cases below, which report null.
                    if (resultCode != Activity.RESULT_OK) {
                        LogUtil.error(TAG, "Unexpected resultCode: $resultCode")
                        return
                    }
                    // A camera result counts as present if it carries either a data URI or extras.
                    // ACTION_IMAGE_CAPTURE without an output URI returns its thumbnail in extras,
                    // so extras alone are enough.
                    if (requestCode == 101 && (data == null || (data?.data == null && data?.extras == null))) {
                        LogUtil.error(TAG, "Camera intent data is empty")
                        model.onActivityResultTask(requestCode, resultCode, null)
                        return
                    }
                    if (requestCode == 103 && (data == null || data?.data == null)) {
                        LogUtil.error(TAG, "File intent data is empty")
                        model.onActivityResultTask(requestCode, resultCode, null)
                        return
                    }
                    if (requestCode == 103) {
                        val selectedUri = data?.data
                        // A URI that the ContentResolver cannot type, or whose lookup throws, is
                        // treated like an empty result and reported to the model as null.
                        val mimeType =
                            try { contentResolver.getType(selectedUri!!) } catch (e: Exception) { null }
                        if (mimeType == null) {
                            LogUtil.error(TAG, "File type is null or not accessible")
                            model.onActivityResultTask(requestCode, resultCode, null)
                            return
                        }
                    }
                    // Only results that pass every check reach super and then the model with the
                    // original Intent.
                    super.onActivityResult(requestCode, resultCode, data)
                    model.onActivityResultTask(requestCode, resultCode, data)
                }
                else -> {
                    LogUtil.error(TAG, "Unknown requestCode: $requestCode")
                }
            }
        }
        catch (e : Exception) {
            // Any exception thrown while handling the result, including from the model callback,
            // is logged here and not rethrown.
            LogUtil.error("Box", "packError Exception : ${LogUtil.printException(e)}")
        }
    }
    /**
     * super.onBackPressed is never called. The activity leaves only when model.onBackTask()
     * returns true, and then passes true to ExternalHelper, while the toolbar arrow in onTitleBack
     * passes false.
     */
    override fun onBackPressed() {
        if (model.onBackTask()) {
            ExternalHelper.backHomeOrOnline(this, true , model.accountRefresh)
            finish()
        }
    }

    /** Whether the page lays out immersive (activity_web_immersive); on by default, pages may turn it off. */
    open fun isImmersiveEnable(): Boolean = true

    override fun onCreate(bundle : Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(bundle)
        // Kept so that onSignDialog can reattach a dialog fragment saved before recreation.
        stateRecord = bundle
        // The layout comes from an open hook, so subclasses choose it before any view lookup. Both
        // layouts must provide the ids that onView looks up.
        setContentView(if (isImmersiveEnable()) R.layout.activity_web_immersive else R.layout.activity_web)
        // onModel runs before onView. The flow collectors only start once the lifecycle reaches
        // CREATED or STARTED, which comes after this method returns, so the views are bound by
        // then.
        onModel()
        onView()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Installs the toolbar as the action bar with an empty title and a back icon chosen by UI
     * version. In OOBE it also hides the home display and the navigation.
     */
    protected open fun onDefaultBar() {
        setActionBar(acWebBar)
        actionBar?.setTitle("")
        acWebBar.setContentInsetStartWithNavigation(0)
        // The Magic 11 flag is checked before the Magic UI 9 check, and the plain icon is the
        // fallback.
        if (ThemeConstants.IS_MAGIC_11_0) {
            acWebBar.setNavigationIcon(R.drawable.webview_title_back_magic_11)
        } else if (DeviceBox.isMagicUi9()) {
            acWebBar.setNavigationIcon(R.drawable.webview_title_back_magic_9)
        } else {
            acWebBar.setNavigationIcon(R.drawable.webview_title_back_null)
        } 
        acWebBar.navigationContentDescription =
                getString(R.string.theme_back);
        acWebBar.setTitleTextColor(resources.getColor(R.color.common_text_color_title))
        if (ThemeHelper.isOobe(this)) {
            actionBar?.setDisplayShowHomeEnabled(false)
            ThemeHelper.hideNavegation(this)
        }
        // The click is routed through the companion so that NBS click instrumentation wraps
        // onTitleBack.
        acWebBar.setNavigationOnClickListener { v -> onDefaultBarClick(this, v) }
        // After this call, title text reaches the toolbar only through model.barTitle and
        // onTitleUpdate.
        model.onBarTitle(null)
    }

    override fun onDestroy() {
        // Cleanup failures are logged and swallowed so that super.onDestroy still runs.
        try {
            jsVideoModel.onDestroyTask();
            WebViewManager.destroy(this)
        }
        catch(e: Exception) {
            LogUtil.error(TAG, "onDestroy failed e = ${e.message}");
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    fun onModel() {
        // Sets the starting icon tint from the power theme: light when it is on, dark when it is
        // off. Later onSystemBar calls may override it per mode.
        if (PowerThemeHelper.isPowerThemeOn(this)) {
            WindowManager.setPowerBarPicLight(window)
            WindowManager.setNavigationBarPicLight(window)
        } else {
            WindowManager.setPowerBarPicDark(window)
            WindowManager.setNavigationBarPicDark(window)
        }
        model.barTitle.observe(this) { onTitleUpdate(this, it) }
        model.dialog.observe(this) { onDialogTrigger(this, it) }
        val bar = model.bar
        // Bar modes are collected only while STARTED, and collection restarts on each return to
        // the foreground. Null values, and events arriving while isNowAc() is false, are dropped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                bar.collect {
                    if (it == null || !isNowAc()) {
                        return@collect
                    }
                    onSystemBar(it)
                }
            }
        }
        // The JsVideoModel streams below are collected from CREATED onward, so they are still
        // handled while the activity is stopped but not destroyed.
        val progress = jsVideoModel.progress
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                progress.collect {
                    if (it == null || !isNowAc()) {
                        return@collect
                    }
                    onJsProgress()
                }
            }
        }
        val typeDialog = jsVideoModel.typeDialog
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                typeDialog.collect {
                    if (it == null || !isNowAc()) {
                        return@collect
                    }
                    onVideoDialog(it)
                }
            }
        }
        val toast = jsVideoModel.toast
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Unlike the other streams, null values are passed on here, and setVideoTipsDialog
                // ignores them itself.
                toast.collect {
                    if (!isNowAc()) {
                        return@collect
                    }
                    setVideoTipsDialog(it)
                }
            }
        }
        val close = jsVideoModel.close
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                close.collect {
                    if (it == null || !isNowAc()) {
                        return@collect
                    }
                    // Any non-null close value finishes the activity.
                    finish()
                }
            }
        }
        model.onCheckSecurity()
    }

    override fun onRequestPermissionsResult(requestCode : Int, permissions : Array<out String>, grantResults : IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The result goes to the model first. The chooser view is then added no matter the
        // requestCode or the grant results.
        model.onRequestPermissionsResultTask(requestCode, permissions, grantResults)
        showChooseDialog()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // Re-applies the last recorded bar mode so the styling comes back on return, then gives
        // the model this activity as its context.
        onSystemBar(barMode?.mode ?: -1)
        model.setActivityContext(this)
        NBSAppInstrumentation.activityResumeEndIns()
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

    open fun onSystemBar(mode : Int) {
        // getBarColor also calls ScreenUtils.setRequestedOrientation for audit clients, so this
        // line has that side effect on every bar update.
        window.setNavigationBarColor(getBarColor())
        val isPowerOn = PowerThemeHelper.isPowerThemeOn(this)
        // 设置状态栏部分
        LogUtil.error(TAG, "onSystemBar $mode $isPowerOn")
        // Each branch records its SystemBarMode in barMode. A mode that matches no branch leaves
        // barMode and the toolbar as they were, and only the color above and the gesture block
        // below apply. Default is the only mode that keeps the toolbar (hidden for audit clients)
        // and skips setImmersive.
        if (mode == WindowManager.SystemBarMode.Default.mode) {
            barMode = WindowManager.SystemBarMode.Default
            if (isAuditClient()) {
                acWebBar.gone()
            } else {
                acWebBar.visible()
            }
        } else if (mode == WindowManager.SystemBarMode.PowerTransparent.mode) {
            barMode = WindowManager.SystemBarMode.PowerTransparent
            setImmersive()
            if (isPowerOn) {
                WindowManager.setPowerBarPicLight(window)
                WindowManager.setNavigationBarPicLight(window)
            } else {
                WindowManager.setPowerBarPicDark(window)
                WindowManager.setNavigationBarPicDark(window)
            }
            WindowManager.setPowerBarTransparent(window, null, false, isPowerOn)
        } else if (mode == WindowManager.SystemBarMode.PowerMask.mode) {
            barMode = WindowManager.SystemBarMode.PowerMask
            setImmersive()
            if (isPowerOn) {
                // Mask modes tint the status icons the opposite way from transparent modes: dark
                // when the power theme is on, light when it is off.
                WindowManager.setPowerBarPicDark(window)
                WindowManager.setNavigationBarPicLight(window)
            } else { 
                WindowManager.setPowerBarPicLight(window)
                WindowManager.setNavigationBarPicDark(window)
            }
            acWebPower.visible()
            WindowManager.setPowerBarTransparent(window, acWebPower, true, isPowerOn)
        } else if (mode == WindowManager.SystemBarMode.PowerBlackMask.mode) {
            // Black mask modes always use light status icons and pass false as the power flag,
            // whatever the power theme.
            barMode = WindowManager.SystemBarMode.PowerBlackMask
            setImmersive()
            WindowManager.setPowerBarPicLight(window)
            if (isPowerOn) {
                WindowManager.setNavigationBarPicLight(window)
            } else {
                WindowManager.setNavigationBarPicDark(window)
            }
            acWebPower.visible()
            WindowManager.setPowerBarTransparent(window, acWebPower, true, false)
        } else if (mode == WindowManager.SystemBarMode.PowerTransparentNavigationChange.mode){
            barMode = WindowManager.SystemBarMode.PowerTransparentNavigationChange
            setImmersive()
            if (isPowerOn) {
                WindowManager.setPowerBarPicLight(window)
                WindowManager.setNavigationBarPicLight(window)
            } else {
                WindowManager.setPowerBarPicDark(window)
                WindowManager.setNavigationBarPicDark(window)
            }
            WindowManager.setPowerBarTransparent(window, null, false, isPowerOn)
            WindowManager.setNavigationBarTransparent(window)
        } else if (mode == WindowManager.SystemBarMode.PowerTransparentNavigationBlackMask.mode) {
            barMode = WindowManager.SystemBarMode.PowerTransparentNavigationBlackMask
            setImmersive()
            if (isPowerOn) {
                WindowManager.setPowerBarPicLight(window)
            } else {
                WindowManager.setPowerBarPicDark(window)
            }
            WindowManager.setNavigationBarPicLight(window)
            WindowManager.setPowerBarTransparent(window, null, false, isPowerOn)
            WindowManager.setNavigationBarTransparent(window)
        } else if (mode == WindowManager.SystemBarMode.PowerMaskNavigationChange.mode) {
            barMode = WindowManager.SystemBarMode.PowerMaskNavigationChange
            setImmersive()
            if (isPowerOn) {
                WindowManager.setPowerBarPicDark(window)
                WindowManager.setNavigationBarPicLight(window)
            } else {
                WindowManager.setPowerBarPicLight(window)
                WindowManager.setNavigationBarPicDark(window)
            }
            acWebPower.visible()
            WindowManager.setPowerBarTransparent(window, acWebPower, true, isPowerOn)
            WindowManager.setNavigationBarTransparent(window)
        } else if (mode == WindowManager.SystemBarMode.PowerBlackMaskNavigationChange.mode) {
            barMode = WindowManager.SystemBarMode.PowerBlackMaskNavigationChange
            setImmersive()
            WindowManager.setPowerBarPicLight(window)
            if (isPowerOn) {
                WindowManager.setNavigationBarPicLight(window)
            } else {
                WindowManager.setNavigationBarPicDark(window)
            }
            acWebPower.visible()
            WindowManager.setPowerBarTransparent(window, acWebPower, true, false)
            WindowManager.setNavigationBarTransparent(window)
        } else if (mode == WindowManager.SystemBarMode.PowerBlackMaskNavigationBlackMask.mode) {
            barMode = WindowManager.SystemBarMode.PowerBlackMaskNavigationBlackMask
            setImmersive()
            WindowManager.setPowerBarPicLight(window)
            WindowManager.setNavigationBarPicLight(window)
            acWebPower.visible()
            WindowManager.setPowerBarTransparent(window, acWebPower, true, false)
            WindowManager.setNavigationBarTransparent(window)
        }
        // With gesture navigation, content extends under a transparent navigation bar. The
        // translucent flag is cleared, the window draws the bar backgrounds, the contrast scrim is
        // off, and LAYOUT_HIDE_NAVIGATION is added to the existing flags.
        if (ScreenUtils.isBarGestureNavigation(this)) {
            window.setNavigationBarContrastEnforced(false)
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            var flags = window.getDecorView().getSystemUiVisibility()
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            window.getDecorView().setSystemUiVisibility(flags)
            window.setNavigationBarColor(Color.TRANSPARENT)
            webContainer?.setFitsSystemWindows(false)
            // The container's top padding is the notch height only for audit clients, whose
            // toolbar is hidden in Default mode, and 0 otherwise. This call also replaces the
            // bottom padding set by setImmersive.
            val notchHeight =
                if (isAuditClient()) ThemeHelper.getNotchInfos(this) else 0
            webContainer?.setPadding(0, notchHeight, 0, 0)
            // A visible toolbar takes the notch height as its top padding instead, and keeps its
            // other paddings.
            if (acWebBar.visibility == View.VISIBLE) {
                acWebBar.setPadding(acWebBar.paddingLeft,
                    ThemeHelper.getNotchInfos(this), acWebBar.paddingRight,
                    acWebBar.paddingBottom)
            }
        }
    }

    /**
     * This is open so subclasses can replace toolbar-back handling. It uses the same onBackTask
     * gate as the back key but passes false to ExternalHelper.
     */
    open fun onTitleBack() {
        if (model.onBackTask()) {
            ExternalHelper.backHomeOrOnline(this, false , model.accountRefresh)
            finish()
        }
    }

    open fun onView() {
        acWebBar = findViewById(R.id.ac_web_title)
        acWebPower = findViewById(R.id.ac_web_title_powerbar)
        webContainer = findViewById(R.id.ac_web_container)
        WindowManager.avoidHorizontalPadding(webContainer)
        // The insets listener is installed only when all three ScreenUtils taskbar and screen
        // checks pass.
        if (ScreenUtils.isLargeScreenNotMulti(this)
            && ScreenUtils.isTaskbarPinnedEnabled(this)
            && ScreenUtils.isTaskbarEffectivePinned(this)) {
            WindowManager.setWindowInsetsListener(webContainer!!, true, isAuditClient(), true)
        }

        // Bar setup needs acWebBar and acWebPower bound above. On a first creation barMode is
        // still null, so onSystemBar receives -1.
        onDefaultBar()
        onSystemBar(barMode?.mode ?: -1)
    }

    private fun getBarColor(): Int {
        return if (isAuditClient()) {
            ScreenUtils.setRequestedOrientation(this, true)
            // The extra must hold a color resource id, not a color value, because it goes to
            // resources.getColor. If it is absent, R.color.magic_color_bg_horizontal_emui is used.
            val webBarColor = intent.getIntExtra("web_bar_color", R.color.magic_color_bg_horizontal_emui)
            resources.getColor(webBarColor, null)
        } else {
            resources.getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview, null)
        }
    }

    private fun isAuditClient(): Boolean {
        // This is read from the launching intent on every call, and is false when the extra is
        // absent.
        return intent.getBooleanExtra("audit_client", false)
    }

    /**
     * Runs when model.dialog posts a non-null value. Agreeing runs model.onDialogTask, while
     * declining or cancelling finishes the activity. In demo builds AmsManager.onSignBaseAms runs
     * and NetDialogFragment.onDialogResultOK receives the listener instead of the sign dialog
     * being shown.
     */
    private fun onDialog() {
        val listener = object : NetDialogListener {
            override fun onResult(dialogId : Int, result : Boolean) {
                if (result) {
                    model.onDialogTask()
                } else {
                    finish()
                }
            }
            override fun onCancel(dialogId : Int, dialog : DialogInterface?) {
                finish()
            }
        }
        if (HttpUtils.isDemoVersion()) {
            LogUtil.info(TAG, "onDialog -- onSignBaseAms")
            AmsManager.onSignBaseAms()
            NetDialogFragment.onDialogResultOK(this, listener)
        } else {
            onSignDialog(listener)
        }
    }

    /**
     * On recreation, a dialog fragment restored from stateRecord is rebound to the new listener
     * instead of a second one being shown. A new dialog appears only on a fresh start or when none
     * was saved.
     */
    private fun onSignDialog(listener: NetDialogListener) {
        val stateRecord = this.stateRecord
        if (stateRecord == null) {
            NetDialogFragment.showDialog(this, 0, listener)
        } else {
            val saveFragment = NetDialogFragment.getLastDialogFragment(this, stateRecord)
            if (saveFragment != null) {
                saveFragment.bindDialogClick(0,listener)
            } else {
                NetDialogFragment.showDialog(this, 0, listener)
            }
        }
    }

    internal fun onVideoDialog(list : List<DialogListItem>) {
        // Clears the progress dialog and the hasJsProgress flag before the ring dialog opens.
        MashupDialogManager.getInstance().hideProgressDialog()
        hasJsProgress = false
        MashupDialogManager.getInstance().createDialogForRing(this, object : MashupDialogManager.RingDialogListener {
        override fun onPositiveClick() {
            LogUtil.error(TAG, "DialogHelper+${MashupDialogManager.CHECK_TYPE}")
            // MashupDialogManager.CHECK_TYPE is read when the button is clicked. Value 1 passes
            // RingtoneManager.TYPE_RINGTONE, 2 passes 8 and 3 passes 0 to onSetRingTypeTask. Any
            // other value sets nothing, but the dialog is still dismissed.
            when (MashupDialogManager.CHECK_TYPE) {
                1 -> {
                    jsVideoModel.onSetRingTypeTask(RingtoneManager.TYPE_RINGTONE)
                }
                2 -> {
                    jsVideoModel.onSetRingTypeTask(8)
                }
                3 -> {
                    jsVideoModel.onSetRingTypeTask(0)
                }
            }
            MashupDialogManager.getInstance().dismissDialog()
        }
        override  fun onNegativeClick() {
            LogUtil.error(TAG,"取消按钮 ")
            MashupDialogManager.getInstance().dismissDialog()
        }
        override fun onDismissListener() {
            // Reports cancellation to the model from the dialog manager's dismiss callback.
            jsVideoModel.onCancelSetRingTask()
        }
    })
    }

    /**
     * Lets content draw under the system bars and keeps a bottom padding of
     * WindowManager.getBottomHeight(). The gesture block in onSystemBar may later reset this
     * padding.
     */
    private fun setImmersive() {
        webContainer?.setFitsSystemWindows(false)
        webContainer?.setPadding(0, 0, 0, WindowManager.getBottomHeight())
    }

    internal fun setVideoTipsDialog(o: Any?) {
        // Only Int payloads, used as string resource ids, produce a dialog. Other non-null values
        // just hide the progress dialog and are logged.
        if (o != null) {
            MashupDialogManager.getInstance().hideProgressDialog()
            LogUtil.error(TAG, "setVideoTipsDialog Exception = ${o}")
            if (o is Int) {
                val builder = AlertDialog.Builder(this)
                        .setMessage(getString(o))
                        .setPositiveButton(R.string.visit_cloud_server_ok) { dialog, which ->
                            onVideoTipsDialogClick(dialog, which)
                        }
                builder.setTitle(R.string.ring_tips_title)
                val popDialog = builder.create()
                popDialog.myShow()
            }
        }
    }

    private fun showChooseDialog() {
        // Each call inflates a new chooser and stores it in view, so chooseFileFromWay removes the
        // one added most recently.
        rootView = findViewById(R.id.ac_web_container)
        val l = LayoutInflater.from(this)
        view = l.inflate(R.layout.item_choose_icon_layout, null)
        val lp = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        rootView.setPadding(0, 0, 0, WindowManager.getBottomHeight())
        rootView.addView(view, lp)
        // The lookups go through the activity after the chooser is attached. Both click listeners
        // go through the companion for instrumentation.
        val cameraView = findViewById<RelativeLayout>(R.id.camera_layout)
        cameraView.setOnClickListener { v -> onCameraChooseClick(this, v) }
        val iconFileView = findViewById<RelativeLayout>(R.id.file_choose_layout)
        iconFileView.setOnClickListener { v -> onFileChooseClick(this, v) }
    }

    private fun chooseFileFromWay(way: Int) {
        try {
            // The way constants share their values with the request codes 101 and 103 that
            // onActivityResult checks.
            when (way) {
                FILE_WAY -> {
                    try {
                        val intent = Intent(Intent.ACTION_GET_CONTENT)
                        intent.type = "*/*"
                        intent.addCategory(Intent.CATEGORY_OPENABLE)
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivityForResult(intent, 103)
                        } else {
                            val fileManagerIntent = Intent(Intent.ACTION_VIEW)
                            fileManagerIntent.type = "*/*"
                            fileManagerIntent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("*/*"))

                            if (fileManagerIntent.resolveActivity(packageManager) != null) {
                                startActivityForResult(fileManagerIntent, 103)
                            } else {
                                LogUtil.info(TAG, "No file manager found")
                            }
                        }
                    } catch (e: ActivityNotFoundException) {
                        LogUtil.error(TAG, "No file manager found", e)
                    }
                }

                CAMERA_WAY -> {
                    // No output URI is supplied, so the picture comes back in the result Intent's
                    // data or extras, which onActivityResult accepts.
                    val cameraIntent: Intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    if (cameraIntent.resolveActivity(packageManager) != null) {
                        startActivityForResult(cameraIntent, 101)
                    } else {
                        LogUtil.info(TAG, "No camera app found")
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, "chooseFileFromWay failed", e)
        } finally {
            // The chooser view is removed on every path, including when no handler is found and
            // when an exception occurs.
            rootView.removeView(view)
        }
    }

    companion object {
        private const val CAMERA_WAY = 101
        private const val FILE_WAY = 103
        private fun onDefaultBarClick(
            e : WebAC,
            v : View
        ) {
            NBSActionInstrumentation.onClickEventEnter(v)
            e.onTitleBack()
            NBSActionInstrumentation.onClickEventExit()
        }
        private fun  createJsVideoModel(e : WebAC) : JsVideoModel {
            return  Box.viewModelX(e, JsVideoModel::class.java)
        }
        private fun  createWebModel(e : WebAC) : WebModel {
            return  Box.viewModelX(e, WebModel::class.java)
        }
        private fun  onDialogTrigger(e : WebAC, it: String?) {
            // Any non-null value opens the dialog, but only while isNowAc() holds.
            if (it != null && e.isNowAc()) {
                e.onDialog()
            }
        }
        private fun  onFileChooseClick(e : WebAC, v : View) {
            NBSActionInstrumentation.onClickEventEnter(v)
            e.chooseFileFromWay(FILE_WAY)
            NBSActionInstrumentation.onClickEventExit()
        }
        private fun  onCameraChooseClick(e : WebAC, v : View) {
            NBSActionInstrumentation.onClickEventEnter(v)
            e.chooseFileFromWay(CAMERA_WAY)
            NBSActionInstrumentation.onClickEventExit()
        }
        private fun  onVideoTipsDialogClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            // The dialog is dismissed first, then RingUtils.traverseFolder runs on "/videoRing" on
            // the calling thread.
            RingUtils.traverseFolder("/videoRing")
        }
        /**
         * A title fixed on the first WebData in model.mates wins over page titles, otherwise a
         * non-null page title is used. The title is set only when it differs from the current one.
         * Nothing happens when there are no mates or while isNowAc() is false.
         */
        private fun onTitleUpdate(e : WebAC, title: String?) {
            if (!e.isNowAc() || e.model.mates.size() <= 0) {
                return
            }
            val webData = e.model.mates[0] as WebData
            if (webData.title == null) {
                if (title != null && title != e.actionBar?.title) {
                    e.actionBar?.title = title
                }
            } else {
                val webTitle = (e.model.mates[0] as WebData).title
                if (webTitle != e.actionBar?.title) {
                    e.actionBar?.title = webTitle
                }
            }
        }
    }
}
