/*
 * Runs the VIP member center screen. It hosts a VipCenterFragment, wires the toolbar menu for open
 * records, renewal management and about, and keeps the renewal entry in step with the account
 * state that VipCenterModel publishes. Intent extras supply the package id passed to the fragment
 * and an optional redeem deep link. The deep link routes to the redeem screen and stores a reload
 * action, which runs on the next resume after a pause. onCreate must read the intent before
 * initView, and must call initView before setBlur, because each step uses fields set by the one
 * before it.
 */
package com.hihonor.android.thememanager.vip.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.ActionMenuView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.manager.ClickManager
import com.hihonor.android.thememanager.child.ChildProtectionManager
import com.hihonor.android.thememanager.child.ChildProtectionType
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.ui.widget.ThemeHnNormalPopupWindow
import com.hihonor.android.thememanager.utils.myShow
import com.hihonor.android.thememanager.vip.data.VipState
import com.hihonor.android.thememanager.vip.manager.VipManager
import com.hihonor.android.thememanager.vip.model.VipCenterModel
import com.hihonor.android.thememanager.vip.provider.OnRedeemClickListener
import com.hihonor.android.widget.ActionBarEx
import com.hihonor.android.widget.HwToolbar
import com.hihonor.android.widget.HwToolbarMenuView
import com.hihonor.secure.android.common.intent.SafeIntent
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack
import com.hihonor.uikit.hnlistpopupwindow.data.ListItemData
import com.hihonor.uikit.hnmagicsystem.compatibility.TransparencyCompat
import com.hihonor.uikit.hntransparentpattern.widget.HnGradientBlurTopContainer
import com.hihonor.uikit.hwbutton.widget.HwButton
import kotlinx.coroutines.launch
import unnamed.AdReportInfo
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.NavigationBarUtils
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.UiHelper

/**
 * Registered with ARouter under this path, so other screens open it by path rather than by class.
 */
@Route(path = "/theme/VipMemberCenterActivity")
open class VipMemberCenterActivity : CountActivity(), Toolbar.OnMenuItemClickListener,
    ActionMenuView.OnMenuItemClickListener, OnRedeemClickListener {

    /**
     * Holds the code field of the most recently built redeem dialog and stays null until
     * createRedeemDialog runs; showRedeemDialog and clearRedeemCodeEt write through it.
     */
    private var etRedeem: EditText? = null
    /**
     * True only while the account is a VIP user with vipType 2; showPopupMenu reads it to decide
     * whether to add the renewal entry. It is cleared when the renewal screen reports a close.
     */
    private var isShowRenewal: Boolean = false
    /**
     * Assigned only on the IS_MAGIC_7_1 branch of initView, and onCreateOptionsMenu touches it
     * only under the same flag; reading it on another branch would throw because it is lateinit.
     */
    private lateinit var menuviewHight: HwToolbarMenuView
    /**
     * Assigned only when neither IS_MAGIC_11_0 nor IS_MAGIC_7_1 holds, matching the last branch of
     * initView and onCreateOptionsMenu.
     */
    private lateinit var menuviewLow: ActionMenuView
    /**
     * Set in onPause and cleared in onResume, so onResume can tell a return from a paused state
     * apart from the first resume after creation.
     */
    var onPauseToOnResume = false
    private var redeemDialog: AlertDialog? = null
    /**
     * Progress dialog shown while a redeem request runs; dismissRedeemStartingDialog and onDestroy
     * close it and null it out.
     */
    private var redeemStartingDialog: ProgressDialog? = null
    /**
     * Stays null on IS_MAGIC_11_0, where onCreateOptionsMenu adds only the overflow item, so the
     * visibility writes on it do nothing there.
     */
    private var renewalMenuItem: MenuItem? = null
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarContainer: LinearLayout
    private lateinit var vipFragment: FrameLayout

    /**
     * Taken from the VIPId extra; initView passes it to a new fragment, and onNewIntent passes it
     * to autoBuyThemeVip.
     */
    private var vipPackageId: String? = null
    private var vipCenterFragment: VipCenterFragment? = null

    /**
     * Serves as the log tag and as the fragment tag in initView, so a subclass that overrides it
     * also changes which fragment is looked up.
     */
    protected open var TAG = "VipMemberCenterActivity:"
    /**
     * Created on first access through Box.viewModelX, bound to this activity.
     */
    internal val model by lazy { Box.viewModelX(this, VipCenterModel::class.java) }
    /**
     * Pending action that onBackRun stores and later runs; it defaults to a no-op, so running it
     * with nothing stored is harmless.
     */
    var _onBackRun: () -> Unit = {}

    /**
     * Does nothing for a signed-out user. The observer is attached before onChildTask starts, so
     * the task's result reaches onChildDialog.
     */
    private fun checkChildProtection() {
        if (AccountManager.hasLoginAccount(this)) {
            model.child.observe(this){
                onChildDialog(it)
            }
            model.onChildTask()
        }
    }

    /**
     * Removes every ResourceDisplayFM held by the fragment manager in one transaction; the commit
     * still happens when none are found.
     */
    private fun clearCacheFragmnet() {
        val fM = supportFragmentManager
        val transaction = fM.beginTransaction()
        fM.fragments.forEach {
            if (it is ResourceDisplayFM) transaction.remove(it)
        }
        transaction.commit()
    }

    /**
     * Builds a non-cancelable dialog, so it closes only through its buttons. OK checks, in order,
     * that the user is logged in, that VIP is supported and that the code is not empty. Only then
     * does it show progress and send the code through refreshRedeemResponse.
     */
    private fun createRedeemDialog(context: Context, deepLinkRedeemCode: String? = ""): AlertDialog {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_vip_redeem, null)
        etRedeem = view.findViewById(R.id.et_redeem)
        if (!deepLinkRedeemCode.isNullOrEmpty()) {
            etRedeem?.setText(deepLinkRedeemCode)
        }
        view.findViewById<HwButton>(R.id.btn_ok).setOnClickListener {
            ClickReportHelper.getInstance().vipRedeemClickEvent("3")
            // A signed-out user starts the login flow in lifecycleScope, and the dialog stays open
            // so the code can be submitted afterward.
            if (!model.hasLogin() ) {
                LogUtil2.info(TAG, "vip redeem - not login")
                lifecycleScope.launch{
                    model.loginAcount()
                }
                return@setOnClickListener
            }
            if (!AgreeRepo.isSupportVip()) {
                LogUtil2.info(TAG, "vip redeem - not support vip")
                ThemeHelper.showShortToast(resources.getString(R.string.vip_user_login_version))
                redeemDialog?.dismiss()
                return@setOnClickListener
            }
            // The code is used exactly as typed; only a zero-length string is rejected.
            val redeemCodestr = etRedeem?.text.toString()
            if (redeemCodestr.isEmpty()) {
                ThemeHelper.showShortToast(resources.getString(R.string.vip_not_empty))
                return@setOnClickListener
            }
            // Kept in redeemStartingDialog so it outlives the redeem dialog dismissed two lines
            // below.
            redeemStartingDialog = UiHelper.createProgressDialog(this, R.string.vip_center_redeem_starting)
            redeemStartingDialog?.myShow()
            model.refreshRedeemResponse(redeemCodestr)
            redeemDialog?.dismiss()
        }
        view.findViewById<HwButton>(R.id.btn_cancel).setOnClickListener {
            ClickReportHelper.getInstance().vipRedeemClickEvent("2")
            redeemDialog?.dismiss()
        }
        val builder = AlertDialog.Builder(context)
        val titleName = resources.getString(R.string.member_redeem_title)
        builder.setTitle(titleName)
        builder.setView(view).setCancelable(false)
        return builder.create()
    }

    /**
     * Reads the package id, and builds inlet click info with null unless vip_detail_from is true.
     * A missing extra counts as false.
     */
    private fun initIntentData(intent: Intent) {
        SafeIntent(intent).let {
            vipPackageId = it.getStringExtra("VIPId")
            LogHelper.log("vipPackageId = ", vipPackageId, TAG)
            if (!it.getBooleanExtra("vip_detail_from", false)) {
                ClickReportHelper.getInstance().buildVipInletClickInfo(null)
            }
        }
    }

    /**
     * A null intent, or one without showRedeemDialog set to true, does nothing; otherwise the
     * redeemCode extra, possibly null, goes to the redeem screen.
     */
    private fun initRedeemDeepLink(intent: Intent?) {
        intent?.let { SafeIntent(it) }?.apply {
            val showRedeemDialog = getBooleanExtra("showRedeemDialog", false)
            val redeemCode = getStringExtra("redeemCode")
            if (showRedeemDialog) {
                jumpToRedeemActivity(redeemCode)
            }
        }
    }

    private fun jumpToRedeemActivity(code: String?){
        // The code travels in the redeemCode extra; redeemClick passes an empty string here.
        ARouter.getInstance().build("/theme/VipRedeemActivity")
            .withString("redeemCode", code)
            .navigation(this)
        // The stored action waits until the next onResume that follows a pause, which runs it once
        // and clears it, so the vip center data is reloaded only after returning from the redeem screen.
        onBackRun {
            model.reLoadVipCenterData()
        }
    }

    // Without an argument runs the pending back action and resets it; otherwise stores the given one.
    fun onBackRun(onBack: (() -> Unit)? = null) {
        // Only one action is held at a time: storing a new one replaces any action not yet run.
        if (onBack == null) {
            _onBackRun()
            _onBackRun = {}
        } else {
            _onBackRun = onBack
        }
    }

    /**
     * The dialog is shown on whatever activity is on top, which may not be this one; when none is
     * found, nothing is shown.
     */
    private fun onChildDialog(type: ChildProtectionType) {
        LogUtil2.info(TAG, "onChildDialog type=$type")
        ActivityMgr.getTopActivity()?.apply {
            ChildProtectionManager.showDialog(this, type)
        }
    }

    /**
     * The local toolbarContainer shadows the field of the same name. The backgrounds are captured
     * before the callback is set, so turning the top blur off restores what the layout gave each
     * view.
     */
    private fun setBlur() {
        val pattern = findViewById<HnBlurBasePattern>(R.id.topPattern)
        val toolbarContainer = findViewById<LinearLayout>(R.id.toolbar_container)
        val topContainer: HnGradientBlurTopContainer? = findViewById(R.id.topContainer)
        pattern?.setManualBottomPadding(true)

        // Captured once here; topBlurDisabled puts these exact drawables back after topBlurEnabled
        // cleared them.
        val toolbarDrawable = toolbar.background
        val tbContainerDrawable = toolbarContainer.background
        val topContainerDrawable = topContainer?.background

        pattern.setBlurCallBack(object : HnBlurCallBack {
            override fun bottomBlurEnabled() {
            }

            override fun topBlurEnabled() {
                toolbar.setBackgroundColor(Color.TRANSPARENT)
                toolbarContainer.setBackgroundColor(Color.TRANSPARENT)
                // The top container is made transparent only in transparency mode, but
                // topBlurDisabled restores it whenever it had a background.
                if (ThemeHelper.transparencyModeYES()) topContainer?.setBackgroundColor(Color.TRANSPARENT)
            }

            override fun bottomBlurDisabled() {
            }

            override fun topBlurDisabled() {
                toolbar.background = toolbarDrawable
                toolbarContainer.background = tbContainerDrawable
                // When the top container had no background, nothing is restored to it.
                topContainerDrawable?.apply { topContainer?.background = this }
            }
        })
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun showPopupMenu(anchor: View) {
        val listItem: MutableList<ListItemData> = mutableListOf()
        val history = ListItemData.create(1, getString(R.string.vip_open_record_title))
            .icon(getDrawable(com.hihonor.uikit.hnbubble.R.drawable.icsvg_public_history_regular))
        listItem.add(history)

        if (isShowRenewal) {
            val renewal = ListItemData.create(2, getString(R.string.member_renewal_management))
                .icon(getDrawable(R.drawable.icsvg_public_renew_regular))
            listItem.add(renewal)
        }

        val about = ListItemData.create(3, getString(R.string.member_about))
            .icon(getDrawable(com.hihonor.uikit.hnbubble.R.drawable.icsvg_public_about_regular))
        listItem.add(about)

        val menu = ThemeHnNormalPopupWindow(this, listItem)
        // Values other than 1, 2 or 3 fall through the when and do nothing.
        menu.onMenuItemClick { pos ->
            when (pos) {
                1 -> skipToRecord()
                2 -> skipToRenewal()
                3 -> skipToAbout()
            }
        }
        menu.setAnchorView(anchor)
        menu.show(true)
    }

    /**
     * The first call builds the dialog with the given code. Later calls close a showing dialog and
     * reuse it, putting the new code into the existing field.
     */
    private fun showRedeemDialog(redeemCode: String? = "") {
        if (redeemDialog == null) {
            redeemDialog = createRedeemDialog(this, redeemCode)
        } else {
            redeemDialog?.apply {
                if (isShowing) dismiss()
            }
            etRedeem?.setText(redeemCode)
        }
        redeemDialog?.myShow()
    }

    private fun skipToAbout() {
        ARouter.getInstance().build("/theme/VipAboutActivity").navigation(this)
    }

    private fun skipToRecord() {
        ARouter.getInstance().build("/theme/OpenVipRecordActivity").navigation(this)
    }

    private fun skipToRenewal() {
        // When no account state has arrived yet, the renewal screen is not opened.
        val vipState = model.vipAcountType.value
        vipState?.apply {
            val timeStamp = vipState.displayTimeTimestamp
            // Inside apply, this refers to the VIP state, so the activity is named explicitly; the
            // request code brings the result back to onActivityResult.
            ARouter.getInstance().build("/theme/RenewalManagementActivity")
                .withLong(VIP_RENEWAL_TIME, timeStamp)
                .navigation(this@VipMemberCenterActivity, VIP_RENEWAL_CLOSE)
        }
    }

    fun clearRedeemCodeEt() {
        etRedeem?.text?.clear()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initIntentData(intent)
        // The fragment built in initView gets the new package id here.
        vipCenterFragment?.autoBuyThemeVip(vipPackageId)
        LogHelper.log("onNewIntent vipPackageId = ", vipPackageId, TAG)
        initRedeemDeepLink(intent)
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return super.dispatchTouchEvent(event)
    }

    fun dismissRedeemStartingDialog() {
        // Nulling the field afterward lets a later redeem create a fresh progress dialog.
        ThemeHelper.safeDismissDialog(redeemStartingDialog)
        redeemStartingDialog = null
    }

    /**
     * Needs setContentView to have run, since it assigns the lateinit views from the layout. It
     * reuses a fragment found under TAG, so a restored fragment is not added twice.
     */
    fun initView() {
        toolbar = findViewById(R.id.toolbar)
        toolbarContainer = findViewById(R.id.toolbar_container)
        vipFragment = findViewById(R.id.vipFragment)
        setActionBar(toolbar)
        val actionBar = actionBar
        actionBar?.apply {
            title = resources.getString(R.string.title_my_vip)
        }
        // setHomeAsUp receives the action bar just installed from the toolbar.
        setHomeAsUp(actionBar)
        // TAG doubles as the fragment tag, so a subclass that overrides TAG also changes which
        // fragment is found. vipCenterFragment takes the restored fragment or the one created here.
        val fragmenTag = supportFragmentManager.findFragmentByTag(TAG)
        vipCenterFragment = fragmenTag as? VipCenterFragment
        if (fragmenTag == null) {
            val bundle = Bundle()
            bundle.putString("VIPId", vipPackageId)
            VipCenterFragment().apply {
                arguments = bundle
                // Exposure is reported only when a new fragment is created, not when one is found
                // under TAG.
                ExposureReporter.instance.pointExposure("884004005002",
                    "exposure_from", "vip_center")
            }.also {
                vipCenterFragment = it
                supportFragmentManager.beginTransaction()
                    .add(R.id.vipFragment, it, TAG)
                    .commit()
            }
        }

        // The same flag order decides the menu host in onCreateOptionsMenu, and both must agree
        // for the lateinit menu views.
        if (ThemeConstants.IS_MAGIC_11_0) {
            toolbar.setOnMenuItemClickListener(this)
        } else if (ThemeConstants.IS_MAGIC_7_1) {
            menuviewHight = findViewById(R.id.appBarMenuView)
            menuviewHight.setOnMenuItemClickListener(this)
        } else {
            menuviewLow = findViewById(R.id.appBarMenuView)
            menuviewLow.setOnMenuItemClickListener(this)
        }

        model.vipAcountType.observe(this) {
            LogUtil2.debug(TAG, "vipAcountType observe  $it")
            it?.apply {
                // For example, a VIP user with vipType 1 gets the renewal entry hidden, and with
                // vipType 2 gets it shown.
                renewalMenuItem?.isVisible = this.isVipUser && this.vipType == 2
                isShowRenewal = this.isVipUser && this.vipType == 2
            }
            LogUtil2.debug(TAG, "vipType=${it?.vipStatus}  fromNetWork=${it?.fromNetWork}")
            // Only states marked as coming from the network upload the point, so a value without
            // that flag reports nothing.
            it?.takeIf { it.fromNetWork }?.apply {
                ExposureReporter.instance.uploadVipPoint(AdReportInfo()
                    .setAction("884004001002")
                    .setMemberShipStatus(this.vipStatus), ClickManager.findVipClick())
            }
        }
        // Every emission is reported, with status 0 for a null type and an empty source when
        // sourcePage is absent.
        model.vipType.observe(this) {
            LogUtil2.debug(TAG, "vipType=$it")
            ClickReportHelper.getInstance().uploadClickPointWithSource(AdReportInfo()
                .setAction("884004003001")
                .setMemberShipStatus(it ?: 0)
                .setOpenFrom(intent.getStringExtra("sourcePage") ?: ""))
        }
    }

    /**
     * Only an OK result for VIP_RENEWAL_CLOSE is handled. Because is_renewal_close defaults to
     * true, an OK result without that extra still hides renewal.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == VIP_RENEWAL_CLOSE && resultCode == Activity.RESULT_OK) {
            try {
                val renewalClose = SafeIntent(data).getBooleanExtra("is_renewal_close", true)
                LogUtil2.info(TAG, "onActivityResult  $renewalClose")
                if (renewalClose) {
                    renewalMenuItem?.isVisible = false
                    vipCenterFragment?.closeRenewalResult()
                    isShowRenewal = false
                }
            } catch (exception: Exception) {
                // A failure while reading the result is logged and the renewal state stays as it
                // was.
                ErrorLogger.log("packError Exception : ", LogUtil2.printException(exception), "Box")

            }
        }
    }

    override fun onApplyThemeResource(theme: Resources.Theme?, resid: Int, first: Boolean) {
        super.onApplyThemeResource(theme, resid, first)
        // The translucent switch style is layered on only when transparency views are supported
        // and a theme is given.
        if (TransparencyCompat.isSupportTransparencyView() && theme != null) {
            theme.applyStyle(R.style.ThemeManager_Translucent_T_Switch, true)
        }
    }

    /**
     * Bar colors come first, then the layout chosen by the MagicUI 6 flag. The deep link and child
     * check run after the view and fragment are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        NavigationBarUtils.setNavigationBarColor(window, resources.getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview))
        window.statusBarColor = resources.getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview)
        setContentView(if (ThemeConstants.isMagicUI_6) R.layout.activity_member_center else R.layout.activity_member_center_v4)
        initIntentData(intent)
        initView()
        setBlur()
        clearCacheFragmnet()
        initRedeemDeepLink(intent)
        checkChildProtection()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // On IS_MAGIC_11_0 only the overflow item is added and renewal shows through the popup;
        // otherwise the menu view is cleared before inflating, so repeated calls do not duplicate
        // items.
        val item: MenuItem? = if (ThemeConstants.IS_MAGIC_11_0) {
            menu?.add(1, R.id.vip_space_menu, 0, "")?.setIcon(R.drawable.icsvg_public_overflow)?.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
            null
        } else if (ThemeConstants.IS_MAGIC_7_1) {
            menuviewHight.menu.clear()
            menuInflater.inflate(R.menu.vip_center, menuviewHight.menu)
            // The non-null assertion requires that the vip_center menu contains
            // action_renewal_management.
            menuviewHight.menu?.findItem(R.id.action_renewal_management)!!
        } else {
            menuviewLow.menu.clear()
            menuInflater.inflate(R.menu.vip_center, menuviewLow.menu)
            menuviewLow.menu?.findItem(R.id.action_renewal_management)!!
        }
        renewalMenuItem = item
        // Applies the current account state at once, since the observer may have fired before the
        // menu item existed.
        model.vipAcountType.value?.apply {
            renewalMenuItem?.isVisible = this.isVipUser && this.vipType == 2
            isShowRenewal = this.isVipUser && this.vipType == 2
        }
        // Runs only on IS_MAGIC_11_0, where the toolbar is cast to HwToolbar.
        if (ThemeConstants.IS_MAGIC_11_0) ActionBarEx.setDynamicSplitToolbar(toolbar as HwToolbar?, false)

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both dialogs are dismissed and released so none stays attached to the destroyed window.
        ThemeHelper.safeDismissDialog(redeemDialog)
        redeemDialog = null
        ThemeHelper.safeDismissDialog(redeemStartingDialog)
        redeemStartingDialog = null
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Serves both listener interfaces; every click, handled or not, returns true.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_open_vip_record -> skipToRecord()
            R.id.action_renewal_management -> skipToRenewal()
            R.id.action_about_member -> skipToAbout()
            R.id.vip_space_menu -> {
                // Anchor the popup to the toolbar's menu view when it has children, else to the toolbar.
                var menuView: HwToolbarMenuView? = null
                // When several HwToolbarMenuView children exist, the last one found is used as the
                // anchor's parent.
                for (i in 0 until toolbar.childCount) {
                    val child = toolbar.getChildAt(i)
                    if (child is HwToolbarMenuView) menuView = child
                }
                if (menuView == null || menuView.childCount == 0) {
                    showPopupMenu(toolbar)
                } else {
                    val childView: View = menuView.getChildAt(0)
                    showPopupMenu(childView)
                }
            }
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        // Lets the next onResume run the stored back action and the point upload.
        onPauseToOnResume = true
    }

    override fun onResume() {
        super.onResume()
        // After a pause, runs and clears any action stored by jumpToRedeemActivity; with none
        // stored this is a no-op.
        if (onPauseToOnResume) onBackRun()
        // Page exposure is reported on every resume, including the first one after creation.
        ExposureReporter.instance.commonPageExposure(true,
            "vip_center", ClickManager.findVipClick()) { adReportBuilder ->
            adReportBuilder.userType = IncentiveCommonManager.userType()
            adReportBuilder.vipType = VipManager.vipState?.vipType ?: 0
            adReportBuilder.enterFrom = intent.getStringExtra("from") ?: ""
        }
        // Runs only after a pause. The VIP point is uploaded when the fragment's currentPoint is
        // zero or less, with status 0 when no account state exists.
        if (onPauseToOnResume) {
            onPauseToOnResume = false
            vipCenterFragment?.apply {
                if (currentPoint<=0) ExposureReporter.instance.uploadVipPoint(AdReportInfo()
                    .setAction("884004001002")
                    .setMemberShipStatus(this@VipMemberCenterActivity.model.vipAcountType.value?.vipStatus ?: 0),
                    ClickManager.findVipClick())
            }
        }
    }

    /**
     * The redeem screen opens without a prefilled code.
     */
    override fun redeemClick() {
        jumpToRedeemActivity("")
    }

    companion object {
        /**
         * Request code for the renewal screen, shared by skipToRenewal and onActivityResult.
         */
        const val VIP_RENEWAL_CLOSE = 104
        /**
         * Extra key under which the renewal screen receives the display timestamp.
         */
        const val VIP_RENEWAL_TIME = "vip_renewal_time"
    }

}
