/*
 * Shows a screen where the user types or scans a VIP redeem code, submits it through
 * VipCenterModel and sees a success dialog or an error toast. onCreate sets up views, restores any
 * code passed in or saved, wires listeners, then makes the status bar transparent.
 * Layout-dependent work is posted to run after the first layout pass, because it reads measured
 * heights. The scroll listener and soft-keyboard listener both feed setScrollDistance, which fades
 * or blurs the header cover. The button click sends the request and disables itself, and the
 * redeemResponseLD observer closes the progress dialog, re-enables the button and reports the
 * result.
 */
package com.hihonor.android.thememanager.vip.ui

import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.magicui.box.gone
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.VipRedeemEventHelper
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar
import com.hihonor.android.thememanager.common.viewModelX
import com.hihonor.android.thememanager.databinding.OpenVipRedeemLayoutBinding
import com.hihonor.android.thememanager.detail.BasePreviewActivity
import com.hihonor.android.thememanager.logic.link.other.ExternalHelper
import com.hihonor.android.thememanager.logic.web.tool.SoftKeyBoardListener
import com.hihonor.android.thememanager.utils.myShow
import com.hihonor.android.thememanager.utils.setMarginBottom
import com.hihonor.android.thememanager.utils.setMarginTop
import com.hihonor.android.thememanager.vip.model.VipCenterModel
import com.hihonor.hm.scan.Scanner
import com.hihonor.hm.scan.callback.ScannerCallback
import com.hihonor.hm.scan.config.ScannerConfig
import com.hihonor.secure.android.common.intent.SafeIntent
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch
import com.hihonor.uikit.transparency.effect.SceneType
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import kotlinx.coroutines.launch

import unnamed.ErrorLogger
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.NavigationBarUtils
import unnamed.PermissionHelper
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.ScreenUtils
import unnamed.StatusBarUtil
import unnamed.UiHelper

@Route(path = "/theme/VipRedeemActivity")
@NBSInstrumented
class VipRedeemActivity : BasePreviewActivity() {
    /**
     * The first access inflates the layout and installs it as the content view, so whichever
     * method touches mBinding first decides when setContentView runs; initView does so in
     * onCreate.
     */
    private val mBinding: OpenVipRedeemLayoutBinding by lazy {
        DataBindingUtil.setContentView(
            this@VipRedeemActivity,
            R.layout.open_vip_redeem_layout
        )
    }

    /**
     * Created lazily on the first click or observe call; it supplies login state, the redeem
     * request and the redeemResponseLD result stream.
     */
    private val model by lazy {
        viewModelX(this@VipRedeemActivity, VipCenterModel::class.java)
    }
    /**
     * Stays null when the device has no blur ability, and setScrollDistance uses that null to
     * choose a plain fading header.
     */
    private var mBlurSwitch: HnBlurSwitch? = null
    private var vipPaySuccessDialog: RedeemTipsDialog? = null
    /**
     * Extra distance the content must move so the input area clears the soft keyboard; it is
     * recalculated on each keyboard show and reset to 0 when no move is needed.
     */
    private var needScrollY = 0
    /**
     * Built once on the first scan and reused, so its callback and the later onActivityResult
     * forwarding go to the same instance.
     */
    private var scanner: Scanner? = null
    private var redeemProgressDialog: ProgressDialog? = null
    /**
     * Cached after the first build, so the tips dialog is inflated only once per activity.
     */
    private var redeemTips: AlertDialog? = null
    /**
     * Holds the code from the launching intent, or from saved state, which overrides it; this
     * value is what onSaveInstanceState stores.
     */
    private var redeemCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        initView()
        // Insets listener adds bottom padding only when both navigation checks pass; otherwise the
        // root keeps its layout padding.
        if (ScreenUtils.isBarGestureNavigation(this) &&
            ScreenUtils.getNavMode(this) == 1
        ) {
            WindowManager.setWindowInsetsListener(mBinding.root, bottomPadding = true)
        }
        // initData runs after initView so the edit text already exists when a passed-in code is
        // written into it.
        initData(savedInstanceState)
        initListener()
        // Runs last so the transparent status bar and light/dark icon mode are not overwritten by
        // the colors set in initView.
        setFullScreen()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun initView() {
        setActionBar(mBinding.hwtoolbar)
        val title = actionBar
        title?.setTitle(getString(R.string.vip_redeem))
        setHomeAsUp(actionBar)
        // Temporary back handler; initActionBar, run later from the posted block, replaces it with
        // one that also calls ExternalHelper.back.
        mBinding.hwtoolbar.setNavigationOnClickListener {
            finish()
        }
        val window = window
        val bgColorId = getColor(R.color.magic_color_bg_cardview)
        NavigationBarUtils.setNavigationBarColor(window, bgColorId)
        window.setStatusBarColor(bgColorId)
        // Posted because the header cover, card margin and keyboard math need the action bar and
        // root to be measured; setHeadCover must run before setVipCardParams, which reads the
        // cover's height.
        mBinding.root.post() {
            LogUtil.info(TAG, "initView comment")
            initActionBar()
            initViewBlur()
            setHeadCover()
            setVipCardParams()
            setBottomTips()
            registerKeyBoardUpdateListener()
        }

        // Pad-landscape layouts get wide side margins so the content column stays narrow; all
        // other devices use 12dp on each side.
        val lp = mBinding.relativeLayout.layoutParams
        if (lp is ViewGroup.MarginLayoutParams) {
            if (DeviceBox.isPadLand()) {
                lp.marginStart = ScreenUtils.dp2px(PAD_MARGIN)
                lp.marginEnd = ScreenUtils.dp2px(PAD_MARGIN)
            } else {
                lp.marginStart = ScreenUtils.dp2px(MARGIN_12)
                lp.marginEnd = ScreenUtils.dp2px(MARGIN_12)
            }
        }

        mBinding.idBottom.setOnClickListener {
            showRedeemTipsDialog()
        }
    }

    private fun initViewBlur() {
        // Without device blur support mBlurSwitch stays null and the header falls back to alpha
        // fading only.
        if (!HnBlurSwitch.isDeviceBlurAbilityOn(this)) {
            LogUtil.info(TAG, "isDeviceBlurAbilityOn false")
            return
        }
        val currentNightMode = resources.configuration.uiMode and UI_MODE_NIGHT_MASK
        // Dark mode uses its own blur type
        val blurType = when (currentNightMode) {
            UI_MODE_NIGHT_YES -> 104
            else -> 100
        }

        mBlurSwitch = HnBlurSwitch(
            this,
            mBinding.idHeadCover,
            blurType
        ).apply {
            setCustomizeBlurMaskColor(resources.getColor(R.color.magic_toolbar_bg))
        }

    }

    /**
     * The spacer anchorView is grown while the keyboard is up and shrunk to 0 when it hides, so
     * the scroll view can move the input above the keyboard.
     */
    private fun registerKeyBoardUpdateListener() {
        SoftKeyBoardListener.setListener(
            this,
            object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow(height: Int) {
                    // Keyboard height minus the empty space already below linearLayout; for
                    // example keyboard 900, root 2400 and linearLayout bottom 1800 give 900 - 600
                    // = 300 px of overlap.
                    val blankViewHeight =
                        height - (mBinding.root.height - mBinding.linearLayout.bottom)
                    // Adds the system bottom bar height, so with a 100 px bar the example above
                    // needs 400 px of scroll.
                    needScrollY = WindowManager.getBottomHeight(this@VipRedeemActivity) + blankViewHeight
                    if (needScrollY > 0) {
                        // Grow the spacer so the input stays above the keyboard, then scroll to the end
                        val lp =
                            (mBinding.anchorView.layoutParams as LinearLayoutCompat.LayoutParams).apply {
                                // Spacer height is the needed scroll plus the existing gap between
                                // linearLayout and idBottom, so the bottom tips are pushed down
                                // rather than overlapped.
                                this.height = needScrollY + mBinding.idBottom.top - mBinding.linearLayout.bottom
                            }
                        mBinding.anchorView.layoutParams = lp
                        mBinding.scrollView.apply {
                            // fullScroll is posted so it runs after the new spacer height has been
                            // laid out; scrolling earlier would stop at the old content end.
                            post {
                                mBinding.scrollView.fullScroll(View.FOCUS_DOWN)
                            }
                        }
                    } else {
                        needScrollY = 0
                    }
                    // Refreshes the header cover at once, since changing layout height alone may
                    // not trigger the scroll listener.
                    setScrollDistance(mBinding.scrollView.scrollY)
                    LogHelper.infoValue(height, "keyBoardShow change ", TAG)
                }

                override fun keyBoardHide(height: Int) {
                    LogHelper.infoValue(height, "keyBoardHide change ", TAG)
                    (mBinding.anchorView.layoutParams as LinearLayoutCompat.LayoutParams).apply {
                        this.height = 0
                    }.also {
                        mBinding.anchorView.layoutParams = it
                    }
                    setScrollDistance(mBinding.scrollView.scrollY)
                }
            })

    }

    /**
     * On blur-capable devices with IS_MAGIC_11_0 the cover only appears once content is scrolled;
     * otherwise it fades from clear to opaque and turns blur on only at the top of the range.
     */
    private fun setScrollDistance(scrollY: Int) {
        if (ThemeConstants.IS_MAGIC_11_0 && HnBlurSwitch.isDeviceBlurAbilityOn(this)) {
            mBinding.idHeadCover.visibility =
                if (scrollY > 0) View.VISIBLE else View.GONE

        } else {
            mBinding.idHeadCover.background =
                ColorDrawable(resources.getColor(R.color.white))
            // Below 80 px the cover is fully transparent and blur is off.
            if (scrollY < SCROLL_START) {
                mBinding.idHeadCover.alpha = START_ALPHA
                mBlurSwitch?.setViewBlurEnable(false)
            } else {
                // Int distance divided by a float gives a fractional alpha; scrollY 105 gives (105
                // - 80) / 50 = 0.5, and the result first exceeds 0.9 just past scrollY 125.
                val alpha = (scrollY - SCROLL_START) / SCROLL_DEGREE
                if (alpha > FINAL_ALPHA) {
                    mBinding.idHeadCover.alpha =
                        if (mBlurSwitch != null) FINAL_ALPHA_FULL else FINAL_ALPHA
                    mBlurSwitch?.let {
                        it.setViewBlurEnable(true)
                        mBinding.idHeadCover.background = ColorDrawable(0)
                    }
                } else {
                    mBinding.idHeadCover.alpha = alpha
                    mBlurSwitch?.setViewBlurEnable(false)
                }
            }
        }
    }

    private fun setScrollDistanceListener() {
        mBinding.scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
            LogHelper.infoValue(scrollY, " scrollY ", TAG)
            setScrollDistance(scrollY)
        }
    }

    /**
     * Makes the cover exactly as tall as the notch plus the action bar, so it sits behind the
     * toolbar; an unmeasured action bar counts as 0.
     */
    private fun setHeadCover() {
        val notchHeight = ThemeHelper.getNotchInfos(this)
        val abHeight = actionBar?.height ?: 0
        val totalHeight = notchHeight + abHeight
        val lp = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            totalHeight
        )
        mBinding.idHeadCover.layoutParams = lp
        if (ThemeConstants.IS_MAGIC_11_0 && HnBlurSwitch.isDeviceBlurAbilityOn(this)) {
            mBinding.idHeadCover.gone()
        } else {
            mBinding.idHeadCover.alpha = START_ALPHA
        }
        // The scroll listener is attached only here, after the cover has its final size and start
        // state.
        setScrollDistanceListener()
    }

    /**
     * Shows the card at 720 x 640 px when the screen is wide enough, otherwise scales it to screen
     * width at the same ratio; a 540 px wide screen gives 540 / 1.125 = 480 px high.
     */
    private fun setVipCardParams() {
        var screenWidth = resources.displayMetrics.widthPixels
        var imageWidth: Int
        var imageHeight: Int
        if (screenWidth.toFloat() >= NORMAL_WIDTH) {
            imageWidth = NORMAL_WIDTH.toInt()
            imageHeight = NORMAL_HEIGHT.toInt()
        } else {
            imageWidth = screenWidth
            imageHeight = (screenWidth.toFloat() / (NORMAL_WIDTH / NORMAL_HEIGHT)).toInt()
        }
        LinearLayoutCompat.LayoutParams(imageWidth, imageHeight).apply {
            gravity = Gravity.CENTER
        }.let {
            mBinding.idCardPrev.layoutParams = it
        }
        mBinding.idCardPrev.run {
            // Pushes the card below the header cover, relying on setHeadCover having already set
            // the cover height.
            setMarginTop(mBinding.idHeadCover.layoutParams.height)
        }
    }


    private fun setBottomTips() {
        // Zero means no bottom system bar, so a fixed 24dp margin is used; otherwise the bar
        // height plus 12dp keeps the tips above it.
        val realBottomHeight = WindowManager.getBottomHeight(this)
        val finalBottom = if (realBottomHeight == 0) {
            ScreenUtils.dp2px(DP_24)
        } else {
            realBottomHeight + ScreenUtils.dp2px(MARGIN_12)
        }

        mBinding.idBottom.setMarginBottom(finalBottom)
    }

    private fun setFullScreen() {
        StatusBarUtil.transparentStatusBar(window)
        // Dark icons are requested in light mode and light icons in dark mode, so the status bar
        // stays readable on the transparent background.
        StatusBarUtil.setStatusBarLightMode(window, !isDarkMode(this))
        StatusBarUtil.setNavBarColor(window, getColor(R.color.transparent))
    }

    private fun initActionBar() {
        LogUtil.info(TAG, "initActionBar")
        val toolBar: ThemeToolBar = mBinding.hwtoolbar
        setActionBar(toolBar)
        // Removing the split background keeps the immersive toolbar style from being covered by a
        // drawable.
        this.actionBar?.let {
            it.setSplitBackgroundDrawable(null)
        }
        setHomeAsUp(actionBar)
        toolBar.setNavigationOnClickListener {
            ExternalHelper.back(this, false)
            finish()
        }
        toolBar.setToolbarViewStyleType(SceneType.Immersive.mode)
    }

    private fun isDarkMode(context: Context): Boolean {
        val currentNightMode: Int = context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK
        return UI_MODE_NIGHT_YES == currentNightMode
    }

    private fun initData(savedInstanceState: Bundle?) {
        LogUtil.info(TAG, "initData...")
        this.redeemCode = SafeIntent(intent).getStringExtra("redeemCode")
        // Saved state wins over the intent extra, so a code restored after recreation replaces the
        // one the activity was launched with.
        if (savedInstanceState != null && savedInstanceState.containsKey("redeemCode")) {
            this.redeemCode = savedInstanceState.getString("redeemCode")
        }
        redeemCode?.let {
            mBinding.editText.setText(it)
        }
    }

    private fun initListener() {
        mBinding.icon.setOnClickListener {
            scanCode()
        }
        // Steps run in a fixed order: hide the keyboard, report the click, drop double clicks,
        // require login, require VIP support, require a non-empty code, and only then show
        // progress and send the request.
        mBinding.button.setOnClickListener {
            val view = currentFocus
            view?.let {
                val iBinder = it.windowToken
                iBinder?.let {
                    (getSystemService("input_method") as InputMethodManager)
                        .hideSoftInputFromWindow(iBinder, 0)
                }
            }
            ClickReportHelper.getInstance().vipRedeemClickEvent("3")
            // The click is reported before the double-click check, so a rejected second tap is
            // still counted.
            if (ClickReportHelper.getInstance().checkDoubleClick(it.hashCode())) {
                LogUtil.info(TAG, "doubleClick")
                return@setOnClickListener
            }

            if (!model.hasLogin()) {
                LogUtil.info(TAG, "vip redeem - not login")
                // Starts login without sending the code; the user must tap again after logging in.
                lifecycleScope.launch { model.loginAcount() }
                return@setOnClickListener
            }

            if (!AgreeRepo.isSupportVip()) {
                AnalyticsEventReporter.getInstance().vipRedeemEvent("-1", "vip redeem - not support vip")
                LogUtil.info(TAG, "vip redeem - not support vip")
                ThemeHelper.showShortToast(
                    resources.getString(R.string.error_vip_not_support_areas_or_languages)
                )
                return@setOnClickListener
            }

            val inputCodeStr = mBinding.editText.text.toString()
            if (inputCodeStr.isEmpty()) {
                ThemeHelper.showShortToast(resources.getString(R.string.vip_redeem_hint))
                return@setOnClickListener
            }
            redeemProgressDialog = UiHelper.createProgressDialog(this, R.string.pay_loading)
            redeemProgressDialog?.let { it.myShow() }
            // Disabled until the observer runs, which blocks a second request while one is
            // pending.
            mBinding.button.isEnabled = false
            VipRedeemEventHelper.reportVipRedeemStartEvent()
            model.refreshRedeemResponse(inputCodeStr)
        }

        // Every emitted response, success or failure, closes the progress dialog and re-enables
        // the button.
        model.redeemResponseLD.observe(this) {
            dismissRedeemProgressDialog()
            mBinding.button.isEnabled = true
            // Success needs both the success flag and the data flag set to true; a null response
            // or either flag false takes the error branch.
            if (it?.success == true && it.data == true) {
                mBinding.editText?.text?.clear()
                showSuccessDialog()
                AnalyticsEventReporter.getInstance().vipRedeemEvent(it.code, it.message)
                VipRedeemEventHelper.reportVipRedeemEndEvent(true, it.code, it.message)
                // Refreshes membership state after success so other screens can see the new VIP
                // status.
                model.refreshVipStateAndMeal()
            } else {
                model.refreshVipType()
                val errCode: String? = it?.errorInfo?.errCode
                // Known server error codes map to specific messages; any other code, including
                // null, shows the generic redeem error.
                val toastMsg = when (errCode) {
                    "E00002007" -> {
                        resources.getString(R.string.vip_redeem_code_error_invalid)
                    }
                    "E00002010",
                    "E00002011",
                    "E00002012" -> {
                        resources.getString(R.string.vip_redeem_code_error_invalid_cur_pkg)
                    }
                    "E00002013" -> {
                        resources.getString(R.string.vip_redeem_code_error_same_id)
                    }
                    "E00002014" -> {
                        resources.getString(R.string.vip_redeem_code_exceeded_times)
                    }
                    "E00002016" -> {
                        resources.getString(R.string.vip_redeem_code_error_activated)
                    }
                    else -> {
                        resources.getString(R.string.vip_redeem_code_error)
                    }
                }
                ThemeHelper.showShortToast(toastMsg)
                AnalyticsEventReporter.getInstance()
                    .vipRedeemEvent(it?.code, errCode + ":" + toastMsg)
                // Error code E00002013 is toasted and sent to the analytics reporter but skips the
                // redeem end event; every other failure reports it with the server's error
                // message.
                if (errCode != "E00002013") {
                    val errMsg: String? = it?.errorInfo?.errMsg
                    VipRedeemEventHelper.reportVipRedeemEndEvent(false, errCode, errMsg)
                }
            }
        }
    }

    private fun scanCode() {
        // Without camera permission a request is started and the scan is abandoned;
        // onRequestPermissionsResult retries once permission is granted.
        if (!checkQrCodePermission()) {
            LogUtil.info(TAG, "checkQrCodePermission no camera permission")
            return
        }
        if (scanner == null) {
            val config = ScannerConfig()
            config.scannerCallback = object: ScannerCallback {
                override fun onScanCanceled() {
                    LogUtil.info(TAG, "onScanCanceled")
                }

                override fun onScanError(errorCode: Int, errorMessage: String) {
                    LogHelper.infoMessage("onScanError：", errorMessage, TAG)
                }

                override fun onScanResult(result: String?) {
                    // Empty or null scan results leave the current text unchanged.
                    if (!TextUtils.isEmpty(result)) {
                        mBinding.editText.setText(result)
                    }
                    LogHelper.infoMessage("onScanResult：", result, TAG)
                }
            }
            scanner = Scanner(this, config)
        }
        scanner?.startScan(REQUEST_QR_CODE)
    }

    private fun checkQrCodePermission(): Boolean {
        return if (PermissionHelper.checkGrantedPermission(this, Manifest.permission.CAMERA)) {
            true
        } else {
            PermissionHelper.checkAndRequestPermission(this, arrayOf(Manifest.permission.CAMERA), true)
            false
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Retries the scan only for request code 1001 and only if the camera permission is now
        // granted; denial leaves the screen as it was.
        if (requestCode == 1001 &&
            PermissionHelper.checkGrantedPermission(this, Manifest.permission.CAMERA)
        ) {
            scanCode()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the scanner's own request code is forwarded, and any exception it throws is logged
        // instead of crashing the activity.
        if (requestCode == REQUEST_QR_CODE) {
            try {
                scanner?.onActivityResult(requestCode, resultCode, data)
            } catch (ex: Exception) {
                ErrorLogger.logError("packError Exception : ", LogUtil.printException(ex), "Box")
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("redeemCode", this.redeemCode)
    }

    /**
     * Clearing the field after dismissal means later calls, from the observer or onDestroy, pass
     * null and show nothing.
     */
    private fun dismissRedeemProgressDialog() {
        ThemeHelper.safeDismissDialog(redeemProgressDialog)
        redeemProgressDialog = null
    }

    private fun showSuccessDialog() {
        // A new dialog is built for each success; its confirm button opens the main theme screen
        // and closes this one.
        vipPaySuccessDialog = RedeemTipsDialog(this)
        vipPaySuccessDialog?.setOnClickConfirmListener {
            ARouter.getInstance().build("/theme/HwThemeManagerActivity")
                .withAction("android.intent.action.MAIN")
                .navigation()
            finish()
        }
        vipPaySuccessDialog?.let { it.myShow() }
    }

    /**
     * Not cancelable, so only the I-know button closes it, and that button also reports click type
     * 2; the three tips are filled with 1, 2 and 3 as their format arguments.
     */
    private fun createRedeemTipsDialog(context: Context): AlertDialog {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.redeem_tips_dialog_layout, null)
        ThemeHelper.setScrollableView(
            dialogView.findViewById<NestedScrollView?>(R.id.scroll_view)
        )
        val tips1 = dialogView.findViewById<TextView>(R.id.redeem_tips_1)
        tips1.text = ThemeManagerApp.getApp().getString(R.string.vip_redeem_tips_1, 1)
        val tips2 = dialogView.findViewById<TextView>(R.id.redeem_tips_2)
        tips2.text = ThemeManagerApp.getApp().getString(R.string.vip_redeem_tips_2, 2)
        val tips3 = dialogView.findViewById<TextView>(R.id.redeem_tips_3)
        tips3.text = ThemeManagerApp.getApp().getString(R.string.vip_redeem_tips_3, 3)

        val builder: AlertDialog.Builder = AlertDialog.Builder(context, ThemeHelper.getAlertDialogThemeId())
        builder.setTitle(this.resources.getString(R.string.vip_redeem_tips))
        builder.setView(dialogView).setCancelable(false)
        builder.setNegativeButton(R.string.vip_redeem_iknow) {
            dialog, _ ->
            ClickReportHelper.getInstance().vipRedeemClickEvent("2")
            dialog?.dismiss()
        }
        val dialog = builder.create()
        // Gravity is set on the created dialog's window so it shows anchored at the bottom of the
        // screen.
        dialog.window?.setGravity(Gravity.BOTTOM)
        return dialog
    }


    private fun showRedeemTipsDialog() {
        if (redeemTips == null) {
            redeemTips = createRedeemTipsDialog(this)
        }
        redeemTips?.let { it.myShow() }
    }

    /**
     * The NBS begin and end calls in these lifecycle methods wrap each super call so the
     * instrumentation can time the step.
     */
    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun onDestroy() {
        // Closes any progress dialog still open so it does not outlive the activity window.
        dismissRedeemProgressDialog()
        super.onDestroy()
    }

    override fun dispatchTouchEvent(motionevent: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(motionevent)
        return super.dispatchTouchEvent(motionevent)
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        private const val TAG = "VipRedeemActivity"
        private const val REQUEST_QR_CODE = 10010
        private const val DP_24 = 24f
        private const val MARGIN_12 = 12F
        private const val PAD_MARGIN = 179F
        /**
         * Pixels of scroll before the header starts to fade in.
         */
        private const val SCROLL_START = 80
        /**
         * Pixels of scroll over which alpha rises by 1.0.
         */
        private const val SCROLL_DEGREE = 50f
        private const val START_ALPHA = 0f
        private const val FINAL_ALPHA = 0.9f
        private const val FINAL_ALPHA_FULL = 1f
        /**
         * Reference card size in px; their 720 / 640 ratio keeps the card's shape when scaled.
         */
        private const val NORMAL_WIDTH = 720f
        private const val NORMAL_HEIGHT = 640f
    }


}
