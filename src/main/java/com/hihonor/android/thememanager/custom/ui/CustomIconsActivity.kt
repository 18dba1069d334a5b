/*
 * Lets the user choose a custom icon for each listed app, spread over ViewPager2 pages, and then
 * apply or restore those choices. onCreate binds the layout, builds the toolbar and listeners,
 * registers LiveData observers on AppListViewModel and ItemViewModel, and only then calls
 * fetchData. When appList arrives, the footer is measured and passed to getViewData. The resulting
 * viewDataList becomes pager pages. A click on an item opens picture selection, and the picked
 * file returns through onActivityResult into setBackUpdateData. The isCustomSet flag gates both
 * buttons and the back action, and applyCustomIcon reports the apply outcome that closes the
 * activity.
 */
package com.hihonor.android.thememanager.custom.ui

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toolbar
import androidx.activity.OnBackPressedCallback
import androidx.databinding.DataBindingUtil
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.magicui.box.Box as MagicBox
import com.hihonor.android.magicui.view.HnToolBar
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.common.themetoolbar.ThemeAnToolBar
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar
import com.hihonor.android.thememanager.custom.CustomIconHelper
import com.hihonor.android.thememanager.custom.adapter.AppPagerAdapter
import com.hihonor.android.thememanager.custom.data.CustomAppInfo
import com.hihonor.android.thememanager.custom.model.AppListViewModel
import com.hihonor.android.thememanager.custom.model.ItemViewModel
import com.hihonor.android.thememanager.databinding.ActivityCustomIconsBinding
import com.hihonor.android.thememanager.theme.apply.IconResManager
import com.hihonor.android.thememanager.utils.myShow
import com.hihonor.android.thememanager.utils.setMarginBottom
import com.hihonor.android.thememanager.utils.setMarginEnd
import com.hihonor.android.thememanager.utils.setMarginStart
import com.hihonor.android.thememanager.utils.setMarginTop
import com.hihonor.themes.imageloader.loadBitmapImage
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.util.UUID
import unnamed.ConfigurationUpdater
import unnamed.ErrorLogHelper
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.MainThreadPoster
import unnamed.ScreenUtils
import unnamed.ScreenUtils2
import unnamed.UiHelper

/**
 * Screen hosting the icon pager; registered as a route at /theme/CustomIconsActivity, with
 * lifecycle and input callbacks wrapped by the NBS instrumentation calls.
 */
@NBSInstrumented
@Route(path = "/theme/CustomIconsActivity")
class CustomIconsActivity : CountActivity() {
    /**
     * Both confirmation dialogs are kept so a later press can reshow a hidden dialog instead of
     * building another one; onDestroy dismisses and nulls all three dialog fields.
     */
    private var recoverDialog: AlertDialog? = null
    private var closeDialog: AlertDialog? = null
    private var mProgressDialog: ProgressDialog? = null
    /**
     * Last footer size seen by globalLayoutListener; both start at 0, so the first laid-out
     * nonzero size counts as a change and triggers setPYNum.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    private lateinit var mBinding: ActivityCustomIconsBinding
    private lateinit var mHwToolbar: Toolbar
    /**
     * Created on first access, which happens in initView; bindViewModelData reads its LiveData
     * fields.
     */
    private val appListViewModel: AppListViewModel by lazy {
        Box.viewModelX(this, AppListViewModel::class.java)
    }
    private val itemViewModel: ItemViewModel by lazy {
        Box.viewModelX(this, ItemViewModel::class.java)
    }
    /**
     * Built on the activity's fragment manager and lifecycle; setBackUpdateData later finds its
     * page fragments by the tag "f" plus the item id.
     */
    private val appPagerAdapter: AppPagerAdapter by lazy {
        AppPagerAdapter(supportFragmentManager, lifecycle)
    }

    /**
     * setFullScreen runs before the content view is set; observers are registered before fetchData
     * so the first loaded values reach them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        setFullScreen()
        mBinding = DataBindingUtil.setContentView<ActivityCustomIconsBinding>(
            this@CustomIconsActivity, 2131558458
        )
        // Lets expressions in the bound layout observe LiveData on this activity's lifecycle.
        mBinding.lifecycleOwner = this
        initBackPressed()
        initView()
        bindViewModelData()
        appListViewModel.fetchData()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Enabled callback for back presses, which the toolbar navigation click also routes through.
     * Customized state asks for confirmation first; otherwise clearDataFinish(false) finishes at
     * once.
     */
    private fun initBackPressed() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // A null value compares unequal to true, so "not yet known" is handled like
                    // "nothing customized".
                    if (appListViewModel.isCustomSet.value == true) {
                        // Reshows an existing dialog only when it is not already visible; when
                        // closeDialog is still null, createCloseDialog builds one.
                        if (closeDialog != null && closeDialog?.isShowing == false) {
                            closeDialog?.myShow()
                        } else {
                            createCloseDialog()
                        }
                    } else {
                        clearDataFinish()
                    }
                }
            },
        )
    }

    /**
     * loadingVisibility(true) runs before initToolBar. Its loading branch reaches the toolbar only
     * through the nullable actionBar, so the lateinit mHwToolbar is not read before it is
     * assigned.
     */
    @SuppressLint("ResourceType")
    private fun initView() {
        mBinding.loadingLayout.loadingText.setTextColor(getColor(2131103112))
        loadingVisibility(true)
        initToolBar()
        setGlobalLayoutListener()
        butOnClick()
        initViewPager()
        appListViewModel.buildBackImageBitmap()

        // The blurred background on actionButton is applied only when the device reports its blur
        // ability as on.
        val blur = HnBlurBasePattern(this)
        if (blur.isDeviceBlurAbilityOn) {
            mBinding.actionButton.setViewBlurEnable(true)
            mBinding.actionButton.setBackgroundResource(2131231313)
        }
    }

    /**
     * MagicUi9 devices get ThemeToolBar, with dark mode turned off on 11.0; other devices get
     * ThemeAnToolBar with a start padding. The toolbar is added to linearLayout and installed as
     * the action bar with an empty title.
     */
    private fun initToolBar() {
        mHwToolbar = if (DeviceBox.isMagicUi9()) {
            ThemeToolBar(this).apply {
                if (ThemeConstants.IS_MAGIC_11_0) {
                    setToolbarDarkMode(false)
                }
            }
        } else {
            ThemeAnToolBar(this).apply {
                setPadding(MagicBox.dimen(this@CustomIconsActivity, 2131168528), 0, 0, 0)
            }
        }
        val rootContainer = mBinding.linearLayout
        rootContainer.addView(mHwToolbar)
        setActionBar(mHwToolbar)
        actionBar?.setTitle("")
        actionBar?.setSplitBackgroundDrawable(null)
        actionBar?.setBackgroundDrawable(null)
        setHomeAsUp(actionBar)
        // Routes navigation clicks through the back dispatcher, so they get the same
        // confirm-or-finish logic as a hardware back press.
        mHwToolbar.setNavigationOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            onBackPressedDispatcher.onBackPressed()
            NBSActionInstrumentation.onClickEventExit()
        }
        // Starts dark-styled for the loading state; the appList observer switches it to the white
        // style.
        setToolBar(TOOLBAR_TYPE_BLACK)
        setBarPadding()
    }

    /**
     * actionButton restores and button applies. Each acts only when isCustomSet is true;
     * butSetEnabled also disables both while it is false.
     */
    private fun butOnClick() {
        mBinding.actionButton.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            if (appListViewModel.isCustomSet.value == true) {
                // Same reuse rule as the close dialog: reshow when one exists and is hidden,
                // otherwise build it.
                if (recoverDialog != null && recoverDialog?.isShowing == false) {
                    recoverDialog?.myShow()
                } else {
                    createRecoverDialog()
                }
            }
            NBSActionInstrumentation.onClickEventExit()
        }
        mBinding.button.setOnClickListener { view ->
            NBSActionInstrumentation.onClickEventEnter(view)
            if (appListViewModel.isCustomSet.value == true) {
                applyCustomIcon()
            }
            NBSActionInstrumentation.onClickEventExit()
        }
    }

    private fun initViewPager() {
        // Keeps two pages on each side of the current one alive. The registered callback records
        // the selected page into itemViewModel.
        mBinding.viewPager.offscreenPageLimit = 2
        mBinding.viewPager.registerOnPageChangeCallback(onPageChangeCallback)
        mBinding.viewPager.adapter = appPagerAdapter
    }

    /**
     * post defers the read until the footer has been laid out, so getViewData receives its real
     * width and height; the paged result comes back through the viewDataList observer.
     */
    private fun loadViewPager() {
        mBinding.footerLayout.post {
            val width = mBinding.footerLayout.width
            val height = mBinding.footerLayout.height
            appListViewModel.getViewData(this, width, height)
        }
    }

    private fun bindViewModelData() {
        // Drives button enablement from the customization flag.
        appListViewModel.isCustomSet.observe(this) { isCustomed ->
            butSetEnabled(isCustomed)
        }
        appListViewModel.backImageBitmap.observe(this) {
            mBinding.imageView.loadBitmapImage(
                it,
                com.misadex.ipspace.ipc.R.color.transparent,
                com.misadex.ipspace.ipc.R.color.transparent,
            )
        }
        appListViewModel.viewDataList.observe(this) { viewDataList ->
            ThemeHelper.safeDismissDialog(mProgressDialog)
            if (viewDataList.isNotEmpty() && appListViewModel.applyCustomIcon.value != true) {
                LogUtil.info(TAG, "observe---viewDataList")
                setAdapter(viewDataList)
                loadingVisibility(false)
            } else {
                mBinding.headerLayout.visibility = View.INVISIBLE
            }
        }
        // The toolbar turns white once the app list has arrived, even when it is empty. The footer
        // is measured only for a non-empty list and while no successful apply is pending.
        appListViewModel.appList.observe(this) { appList ->
            LogUtil.info(TAG, "observe---appList")
            setToolBar(TOOLBAR_TYPE_WHITE)
            if (!appList.isNullOrEmpty() && appListViewModel.applyCustomIcon.value != true) {
                loadViewPager()
            }
        }
        // A click counts only if the clicked CustomAppInfo is in the current page's list (compared
        // with contains). Clicks reported from other pages are ignored.
        itemViewModel.clickEvent.observe(this) { clickEventInfo ->
            val currentItem = mBinding.viewPager.currentItem
            val isContainList =
                appListViewModel.viewDataList.value?.get(currentItem)?.contains(clickEventInfo)
            if (isContainList == true) {
                CustomIconHelper.openSelectPicAc(this, clickEventInfo.packageName)
            }
        }
        // Closes the progress dialog for either outcome. Success shows a toast and finishes
        // through clearDataFinish(true); false or null shows a short failure toast and stays open.
        appListViewModel.applyCustomIcon.observe(this) { isApplySuccess ->
            ThemeHelper.safeDismissDialog(mProgressDialog)
            if (isApplySuccess == true) {
                ThemeHelper.showToastNow(getString(2132017468))
                clearDataFinish(true)
            } else {
                ThemeHelper.showShortToast(getString(2132019121))
            }
        }
    }

    /**
     * The positive button (red text) discards the choices and finishes; the negative button only
     * dismisses. A touch outside cannot cancel it.
     */
    private fun createCloseDialog() {
        val builder = AlertDialog.Builder(this)
        val spannableString = ThemeHelper.getSpannableString(getString(2132017802), Color.RED)
        val spannableString1 = ThemeHelper.getSpannableString(
            getString(2132017569),
            getColor(com.hihonor.dataupdate.R.color.magic_dialog_alert_button_text),
        )
        builder.setMessage(getString(2132017171))
        builder.setPositiveButton(spannableString) { _, _ ->
            if (closeDialog != null && closeDialog?.isShowing == true) {
                ThemeHelper.safeDismissDialog(closeDialog)
            }
            clearDataFinish()
        }.setNegativeButton(spannableString1) { _, _ ->
            if (closeDialog != null && closeDialog?.isShowing == true) {
                ThemeHelper.safeDismissDialog(closeDialog)
            }
        }
        closeDialog = builder.create()
        closeDialog?.setCanceledOnTouchOutside(false)
        closeDialog?.myShow()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setAdapter(viewDataList: List<List<CustomAppInfo>>) {
        try {
            LogUtil.info(TAG, "setAdapter---viewDataList")
            // Each page gets a fresh random id from a UUID's high 64 bits, so every rebuild gives
            // new item ids and thus new fragment tags.
            val fragmentIds = MutableList(viewDataList.size) { UUID.randomUUID().mostSignificantBits }
            // The saved page is kept only if the page count is unchanged. Example: 3 pages before
            // and 3 after keeps itemViewModel.viewPagePosition; going from 3 to 4 pages jumps to
            // page 0.
            val viewPagePosition = if (appPagerAdapter.itemCount == fragmentIds.size) {
                itemViewModel.viewPagePosition
            } else 0
            appPagerAdapter.updateData(fragmentIds)
            // Reassigning the adapter makes the pager rebind its pages to the new ids before the
            // position is restored without animation.
            mBinding.viewPager.adapter = appPagerAdapter
            mBinding.viewPager.setCurrentItem(viewPagePosition, false)
        } catch (e: Exception) {
            // Failures are logged, not rethrown, so the screen stays on its current state.
            LogHelper.logString("custom setAdapter error: ", LogUtil.printException(e), TAG)
        }
    }

    /**
     * true shows the loading header and hides the pager with an empty title. false reverses that,
     * sets dark mode on an HnToolBar and shows the screen title.
     */
    private fun loadingVisibility(isLoad: Boolean) {
        if (isLoad) {
            mBinding.viewPager.visibility = View.INVISIBLE
            mBinding.headerLayout.visibility = View.VISIBLE
            actionBar?.setTitle("")
        } else {
            mBinding.headerLayout.visibility = View.INVISIBLE
            mBinding.viewPager.visibility = View.VISIBLE
            (mHwToolbar as? HnToolBar)?.setToolbarDarkMode(true)
            actionBar?.setTitle(getString(2132018305))
        }
    }

    /**
     * Runs on every layout pass but acts only when the footer size differs from the stored one.
     * Example: 0x0 stored, then 1080x600 measured, stores the new size and posts setPYNum after
     * the pass.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val footerWidth = mBinding.footerLayout.width
        val footerHeight = mBinding.footerLayout.height
        if (footerWidth != viewWidth || footerHeight != viewHeight) {
            LogUtil.info(TAG, "INTO---globalLayoutListener")
            viewWidth = mBinding.footerLayout.width
            viewHeight = mBinding.footerLayout.height
            mBinding.footerLayout.post {
                setPYNum()
            }
        }
    }

    private fun setGlobalLayoutListener() {
        mBinding.footerLayout.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    /**
     * 加载工程Header头部底部区域布局方式
     */
    private fun setBarPadding() {
        // The top margin clears the notch area and the bottom margin clears the navigation bar.
        mBinding.linearLayout.setMarginTop(ThemeHelper.getNotchInfos(this))
        mBinding.constraintLayout.setMarginBottom(ScreenUtils2.getNavigationBarHeight(this))

        var horizontal = resources.getDimensionPixelSize(2131165415)
        var vertical = resources.getDimensionPixelSize(2131165414)

        // Phones pick the dimensions by expanded state, and other devices use their own pair. The
        // value named horizontal becomes bottomLayout's top margin, and vertical its start and end
        // margins.
        if (DeviceBox.isPhone()) {
            if (ScreenUtils2.isExpandState()) {
                horizontal = resources.getDimensionPixelSize(2131165415)
                vertical = resources.getDimensionPixelSize(2131165412)
            } else {
                horizontal = resources.getDimensionPixelSize(2131165415)
                vertical = resources.getDimensionPixelSize(2131165414)
            }
        } else {
            horizontal = resources.getDimensionPixelSize(2131165416)
            vertical = resources.getDimensionPixelSize(2131165413)
        }
        mBinding.bottomLayout.setMarginTop(horizontal)
        mBinding.bottomLayout.setMarginStart(vertical)
        mBinding.bottomLayout.setMarginEnd(vertical)
    }


    /**
     * Shows the progress dialog first; the outcome arrives through the applyCustomIcon observer.
     */
    private fun applyCustomIcon() {
        createApplyingProgressDialog(2132017462)
        appListViewModel.applyCustomIcon()
    }

    /**
     * Cached app icon drawables are cleared before leaving. After a successful apply, finish waits
     * 100 ms on the main thread and then updates the configuration when the theme provider is
     * disabled. In every other case the activity finishes immediately.
     */
    private fun clearDataFinish(isApplySuccess: Boolean = false) {
        appListViewModel.clearLocalAppIconDrawable()
        if (isApplySuccess) {
            MainThreadPoster.postDelayedInMainThread({
                finish()
                if (!IconResManager.isThemeProviderEnabled) {
                    ConfigurationUpdater.updateConfiguration(false, 2)
                }
            }, 100)
        } else {
            finish()
        }
    }


    /**
     * Immersive mode with a fixed status bar color, a translucent navigation flag and a
     * transparent navigation bar color.
     */
    @SuppressLint("ResourceAsColor")
    private fun setFullScreen() {
        ThemeHelper.setImmersive(this)
        val window = window
        window.statusBarColor = 65793
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        ThemeHelper.setNavigationBarColor(this, window, com.misadex.ipspace.ipc.R.color.transparent)
    }


    /**
     * Replaces the stored reference with a new dialog and shows it. The viewDataList or
     * applyCustomIcon observers, or onDestroy, dismiss it.
     */
    private fun createApplyingProgressDialog(msg: Int) {
        mProgressDialog = null
        mProgressDialog = UiHelper.createProgressDialog(this, msg, "")
        if (mProgressDialog?.isShowing != true) {
            mProgressDialog?.myShow()
        }
    }


    /**
     * Disabled buttons are dimmed to 38% opacity and restored to full opacity when enabled.
     */
    private fun butSetEnabled(enabled: Boolean) {
        if (enabled) {
            mBinding.actionButton?.isEnabled = true
            mBinding.button?.isEnabled = true
            mBinding.actionButton?.alpha = 1.0f
            mBinding.button?.alpha = 1.0f
        } else {
            mBinding.actionButton?.isEnabled = false
            mBinding.button?.isEnabled = false
            mBinding.actionButton?.alpha = 0.38f
            mBinding.button?.alpha = 0.38f
        }
    }

    /**
     * The positive button restores only while the dialog is showing, and dismisses it first. The
     * negative button only dismisses.
     */
    private fun createRecoverDialog() {
        val builder = AlertDialog.Builder(this)
        val spannableString = ThemeHelper.getSpannableString(getString(2132019132), Color.RED)
        val spannableString1 = ThemeHelper.getSpannableString(
            getString(2132017569),
            getColor(com.hihonor.dataupdate.R.color.magic_dialog_alert_button_text),
        )
        builder.setMessage(getString(2132019131))
        builder.setPositiveButton(
            spannableString,
            DialogInterface.OnClickListener { _, _ ->
                if (recoverDialog != null && recoverDialog?.isShowing == true) {
                    ThemeHelper.safeDismissDialog(recoverDialog)
                    recoverAppInfoList()
                }
            },
        ).setNegativeButton(
            spannableString1,
            DialogInterface.OnClickListener { _, _ ->
                if (recoverDialog != null && recoverDialog?.isShowing == true) {
                    ThemeHelper.safeDismissDialog(recoverDialog)
                }
            },
        )
        recoverDialog = builder.create()
        recoverDialog?.setCanceledOnTouchOutside(false)
        recoverDialog?.myShow()
    }

    /**
     * Progress dialog first; the restored list then flows back through the view model's LiveData.
     */
    private fun recoverAppInfoList() {
        createApplyingProgressDialog(2132019133)
        appListViewModel.restoreAppList()
    }

    /**
     * Lifecycle overrides only wrap the superclass call in NBS instrumentation begin and end
     * hooks.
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


    /**
     * Teardown clears the adapter's data and detaches it from the pager, removes the layout
     * listener and page callback, and then dismisses and drops all three dialogs.
     */
    override fun onDestroy() {
        super.onDestroy()
        appPagerAdapter.clearAllData()
        mBinding.viewPager.adapter = null
        val viewTreeObserver = mBinding.footerLayout.viewTreeObserver
        viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)
        mBinding.viewPager.unregisterOnPageChangeCallback(onPageChangeCallback)
        ThemeHelper.safeDismissDialog(recoverDialog)
        ThemeHelper.safeDismissDialog(mProgressDialog)
        ThemeHelper.safeDismissDialog(closeDialog)
        recoverDialog = null
        mProgressDialog = null
        closeDialog = null
    }

    /**
     * Shifts the pages next to the current one by a ratio derived from the page width.
     */
    private fun setPYNum() {
        LogUtil.info(TAG, "INTO---setPYNum---viewWidth=$viewWidth")
        // The pivot dimension depends on device type and, for phones, on expanded state.
        val pivotPointX = if (DeviceBox.isPhone()) {
            if (ScreenUtils2.isExpandState()) {
                MagicBox.dimen(this, 2131168428)
            } else {
                MagicBox.dimen(this, 2131168430)
            }
        } else MagicBox.dimen(this, 2131168429)
        // Per page, ratio = round((2·pivot − d) / pageWidth · 100) / 100, where d is a second
        // dimension. Example: pivot 40, d 20, width 600 gives 60/600 = 0.10. The page at position
        // 1 then moves by −60 px toward the centre. Pages beyond ±1 are left untouched.
        mBinding.viewPager.setPageTransformer { page, position ->
            val ratio = Math.round(
                (pivotPointX - MagicBox.dimen(this, 2131168246) + pivotPointX).toFloat() / page.width * 100
            ) / 100.0f
            if (position >= -1.0f && position <= 1.0f) {
                page.scaleX = 1.0f
                page.scaleY = 1.0f
                page.translationX = -position * page.width * ratio
            }
        }
    }

    /**
     * Only onPageSelected does work, storing the position that setAdapter and setBackUpdateData
     * read from itemViewModel.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int,
        ) {
        }

        override fun onPageSelected(position: Int) {
            LogHelper.logInt(position, "onPageSelected: ", TAG)
            itemViewModel.setViewPagePosition(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * TOOLBAR_TYPE_BLACK sets dark status-bar icons and a navigation icon chosen by UI version,
     * tinted black below 11.0. Any other value takes the light branch: white tint, a transparent
     * header, and on MagicUi9 below 11.0 the immersive effect instead of a new icon.
     */
    private fun setToolBar(type: Int) {
        if (type == TOOLBAR_TYPE_BLACK) {
            WindowManager.setPowerBarPicDark(window)
            if (ThemeConstants.IS_MAGIC_11_0) {
                mHwToolbar.setNavigationIcon(2131231201)
            } else if (DeviceBox.isMagicUi9()) {
                mHwToolbar.setNavigationIcon(2131232460)
            } else {
                mHwToolbar.setNavigationIcon(2131232459)
            }
            if (!ThemeConstants.IS_MAGIC_11_0) {
                mHwToolbar.navigationIcon?.setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN)
                mHwToolbar.setTitleTextColor(Color.BLACK)
            }
        } else {
            WindowManager.setPowerBarPicLight(window)
            if (ThemeConstants.IS_MAGIC_11_0) {
                mHwToolbar.setNavigationIcon(2131231201)
            } else if (DeviceBox.isMagicUi9()) {
                if (mHwToolbar is HnToolBar) {
                    setImmersiveEffectEnable(mHwToolbar as HnToolBar)
                }
            } else {
                mHwToolbar.setNavigationIcon(2131232490)
            }
            if (!ThemeConstants.IS_MAGIC_11_0) {
                mHwToolbar.navigationIcon?.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
                mHwToolbar.setTitleTextColor(Color.WHITE)
            }
            mBinding.headerLayout.setBackgroundColor(getColor(com.misadex.ipspace.ipc.R.color.transparent))
        }
    }

    /**
     * Updates only the item remembered in itemViewModel.clickEventInfo, and only when the returned
     * package matches it. That item is marked selected with the new path. When
     * saveCustomDataToList accepts it, the current page's fragment is found by its "f"-plus-id tag
     * and updates that row. Exceptions are logged.
     */
    private fun setBackUpdateData(customIconPath: String, packageName: String) {
        LogHelper.logString("customIconPath: ", customIconPath, TAG)
        try {
            val clickEventInfo = itemViewModel.clickEventInfo
            if (clickEventInfo != null && packageName == clickEventInfo.packageName) {
                clickEventInfo.customIconPath = customIconPath
                clickEventInfo.isSelect = true
                if (appListViewModel.saveCustomDataToList(
                        itemViewModel.viewPagePosition,
                        clickEventInfo,
                    )
                ) {
                    val fragment = supportFragmentManager.findFragmentByTag("f${mBinding.viewPager.adapter?.getItemId(itemViewModel.viewPagePosition)}") as? com.hihonor.android.thememanager.custom.ui.AppListFragment?
                    fragment?.updateData(clickEventInfo.itemPosition, clickEventInfo)
                    LogUtil.info(
                        TAG, "pageSize:" + itemViewModel.viewPagePosition.toString() + "current positon :" + clickEventInfo
                            .itemPosition,
                    )
                }
            }
        } catch (e: Exception) {
            LogHelper.logString("custom Icon error: ", LogUtil.printException(e), TAG)
        }
    }

    /**
     * Handles only request 1001 with RESULT_OK. Missing extras become empty strings, and an empty
     * path means nothing was picked. An empty package name reaches setBackUpdateData but cannot
     * match a non-empty stored package.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            if (requestCode == 1001) {
                if (resultCode == RESULT_OK) {
                    var customIconPath = data?.getStringExtra("custom_icon_file_path")
                    if (customIconPath == null) customIconPath = ""
                    var packageName = data?.getStringExtra("custom_icon_package")
                    if (packageName == null) packageName = ""
                    if (customIconPath != "") {
                        setBackUpdateData(customIconPath, packageName)
                    } else {
                        LogUtil.info(TAG, "select Nothing to custom icon")
                    }
                } else {
                    LogUtil.info(TAG, "error branch")
                }
            } else {
                LogUtil.info(TAG, "requestCode$requestCode")
            }
        } catch (e: Exception) {
            ErrorLogHelper.logString("packError Exception : ", LogUtil.printException(e), "Box")
        }
    }

    /**
     * Returns to the loading state and redoes the margins and footer measurement. The new
     * viewDataList rebuilds the pages and keeps the current page when the page count is unchanged.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.info(TAG, "INTO---onConfigurationChanged=")
        loadingVisibility(true)
        setBarPadding()
        loadViewPager()
    }

    /**
     * Reports touch and key events to the NBS instrumentation and then defers to the superclass.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }


    companion object {
        /**
         * setToolBar compares only against TOOLBAR_TYPE_BLACK, so every other value selects the
         * white style.
         */
        private const val TOOLBAR_TYPE_BLACK = 1
        private const val TOOLBAR_TYPE_WHITE = 2
        private const val TAG = "CustomIconsActivity_TAG"
    }
}
