/*
 * Shows the user's favorites as one sub-tab page per resource type, each page a MyFavoriteFM,
 * under a toolbar that switches between browsing and a multi-select "manager" mode. onCreate picks
 * a layout, reads the requested resType, drops leftover MyFavoriteFM fragments, wires the views,
 * subscribes to MyFavModel and then builds the tabs, refreshing the token first when it is empty.
 * Pages report list size, selection count, select-all state and delete or cleanup results through
 * the model, and the activity answers by editing menu items and calling the page at the current
 * pager position. Manager mode lives in isManagerState and is entered or left through
 * listStateChange plus changeToolBarState, so title, navigation icon, pager scrolling, tab overlay
 * and menu stay in step.
 */
package com.hihonor.android.thememanager.logic.favorite.ac

import unnamed.ExceptionLogger2
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.Toolbar

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.CountActivity
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.logic.favorite.data.NotityData
import com.hihonor.android.thememanager.logic.favorite.fm.MyFavViewPager
import com.hihonor.android.thememanager.logic.favorite.fm.MyFavoriteFM
import com.hihonor.android.thememanager.logic.favorite.model.MyFavModel
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import com.hihonor.android.thememanager.ui.widget.ThemeHnNormalPopupWindow
import com.hihonor.android.thememanager.wallpaper.MashupDialogManager
import com.hihonor.android.widget.ActionBarEx
import com.hihonor.android.widget.HwToolbar
import com.hihonor.android.widget.HwToolbarMenuView
import com.hihonor.secure.android.common.intent.SafeIntent
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer
import com.hihonor.uikit.hnlistpopupwindow.data.ListItemData
import com.hihonor.uikit.hnmagicsystem.compatibility.TransparencyCompat
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import kotlinx.coroutines.launch

import unnamed.BooleanLogger
import unnamed.CollectionUtils
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.NavigationBarUtils
import unnamed.PreferenceUtils
import unnamed.PurchaseUtils
import unnamed.ScreenUtils2
import unnamed.SubTabFragmentPagerAdapter

/**
 * The route path lets this screen be opened by path-based navigation; the class itself receives
 * sub-tab selections and toolbar menu clicks.
 */
@NBSInstrumented
@Route(path = "/theme/MyFavoriteActivity")
open class MyFavoriteActivity : CountActivity(), SubTabFragmentPagerAdapter.OnTabSelectedListener,
    Toolbar.OnMenuItemClickListener {
    private lateinit var toolBar: Toolbar
    private lateinit var viewpager: MyFavViewPager
    private lateinit var tabLayer: View
    private lateinit var subTabFragmentPagerAdapter: SubTabFragmentPagerAdapter
    private lateinit var subTabLayout: HwSubTabWidget
    /**
     * Resolved on first use, which is the first observer registration in initData.
     */
    private val model by lazy {
        Box.viewModelX(this, MyFavModel::class.java)
    }
    /**
     * Menu items exist only after onCreateOptionsMenu; select-all and delete are always added,
     * while menuItemMore or the manage, cleanup and sort trio are added depending on
     * IS_MAGIC_11_0.
     */
    private lateinit var menuItemSelectAll: MenuItem
    private lateinit var menuItemDetele: MenuItem
    private lateinit var menuItemManger: MenuItem
    private lateinit var menuItemSort: MenuItem

    private lateinit var menuItemRemove: MenuItem
    private lateinit var menuItemMore: MenuItem
    /**
     * True while the lists are in multi-select manager mode; back, destroy and configuration
     * changes all branch on it.
     */
    private var isManagerState = false
    /**
     * Remembered visibility flags so the popup menu and a later-built toolbar menu know whether to
     * offer manage and cleanup.
     */
    private var isShowMangerMenu = false
    private var isShowCleanupMenu = false
    /**
     * menuId of the current tab; starts from the "resType" extra (default 1) and is updated on
     * every valid tab selection.
     */
    private var selectedType: Int = 1
    /**
     * Assigned in requestData, so it stays uninitialized while a token refresh is still pending.
     */
    private lateinit var secondTabBeanList: List<SecondTabBean>
    /**
     * Dialog references are kept so onDestroy can dismiss any that are still showing.
     */
    private var deleteSelectDialog: AlertDialog? = null
    private var clearNoUserDialog: AlertDialog? = null
    private var exitManagerDialog: AlertDialog? = null
    /**
     * Id of the last popup entry clicked; the popup's dismiss listener reads it to decide whether
     * to enter manager mode.
     */
    private var popItemId = 0
    private lateinit var hnBlurPattern: HnBlurBasePattern

    /**
     * The layout must be set before initView looks up views, stale fragments must be removed
     * before the adapter adds new ones, and setBlur runs after initView because it reads the
     * toolbar and sub-tab backgrounds.
     */
    override fun onCreate(bundle: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(bundle)
        NavigationBarUtils.setNavigationBarColor(window,
            resources.getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview))
        window.statusBarColor =
            resources.getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview)
        // isMagicUI6 is true above SDK 30, and the layout must match the toolbar classes cast in
        // setSplitToolbar.
        if (isMagicUI6()) {
            setContentView(R.layout.my_favorite_layout_magic80)
        } else {
            setContentView(R.layout.my_favorite_layout)
        }
        val intent = intent
        if (intent != null) {
            // A missing extra falls back to type 1, the same default as the field.
            selectedType = SafeIntent(intent).getIntExtra("resType", 1)
        }
        // Fragments restored by the fragment manager from saved state would otherwise sit beside
        // the fresh pages created in requestData.
        clearCacheFragmnet()
        initView()
        initData()
        setBlur()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Original backgrounds are captured before the callback is registered so that topBlurDisabled
     * can put them back after topBlurEnabled has cleared them to transparent.
     */
    private fun setBlur() {
        val topContainer =
            findViewById<HnBlurTopContainer>(com.hihonor.uikit.hnblurtoppattern.R.id.hn_blur_top_container)
        val subTabLayoutBg = subTabLayout.background
        val topContainerBg = topContainer.background
        val toolBarBg = toolBar.background
        hnBlurPattern.setBlurCallBack(object : HnBlurCallBack {
            override fun topBlurDisabled() {
                topContainer.background = topContainerBg
                subTabLayout.background = subTabLayoutBg
                toolBar.background = toolBarBg
            }

            override fun topBlurEnabled() {
                // All three top layers must be transparent for the blur behind them to show;
                // bottom blur changes are ignored.
                topContainer.setBackgroundColor(Color.TRANSPARENT)
                subTabLayout.setBackgroundColor(Color.TRANSPARENT)
                toolBar.setBackgroundColor(Color.TRANSPARENT)
            }

            override fun bottomBlurDisabled() {}
            override fun bottomBlurEnabled() {}
        })
    }

    /**
     * These lifecycle overrides only wrap the superclass call in performance instrumentation begin
     * and end hooks.
     */
    override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // A page exposure event is sent on every resume, not only the first.
        ExposureReporter.getInstance().commonPageExposure(true, "my_favorite", "main_me_click")
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    /**
     * Leaving manager mode here also tells the current page to leave it before teardown; open
     * dialogs are dismissed so their windows are not leaked.
     */
    override fun onDestroy() {
        if (isManagerState) {
            backExitManagerState()
        }
        deleteSelectDialog?.dismiss()
        clearNoUserDialog?.dismiss()
        exitManagerDialog?.dismiss()
        super.onDestroy()
    }

    /**
     * For a reused instance the tab is re-targeted only when a token exists, tabs have been built
     * and the user is not mid-selection; otherwise the new intent is stored but ignored.
     */
    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (!TextUtils.isEmpty(AccountManager.getToken()) && ::secondTabBeanList.isInitialized) {
            if (!isManagerState) {
                val intent = this.intent
                if (intent != null) {
                    selectedType = SafeIntent(intent).getIntExtra("resType", 1)
                }
                // Every tab whose menuId matches triggers a jump without animation; for example
                // resType 2 on the second tab moves the pager to index 1.
                for ((index, value) in secondTabBeanList.withIndex()) {
                    if (value.menuId == selectedType) {
                        viewpager.setCurrentItem(index, false)
                    }
                }
            }
        }
    }

    /**
     * Every observer is registered before any data request starts, and each menu item is checked
     * for initialization because results may arrive before the toolbar menu is built.
     */
    private fun initData() {
        LogUtil2.info(TAG, "initData")
        model.hasNoUseRes.observe(this) {
            LogUtil2.info(TAG, "hasNoUseRes $it")
            // The flag is stored even when the menu item does not exist yet, so
            // onCreateOptionsMenu and the popup can use it later.
            isShowCleanupMenu = it
            if (::menuItemRemove.isInitialized) {
                menuItemRemove.isVisible = it
            }
        }
        lifecycleScope.launch {
            // Events are collected while the activity is at least CREATED and only touch the
            // manage entry when their resType is the current tab's; an event for type 2 while type
            // 1 is shown is dropped.
            model.notityAcShowManagerItem.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect {
                    LogUtil2.info(TAG, "notityAcShowManagerItem $it")
                    if (selectedType == it.resType) {
                        if (::menuItemManger.isInitialized) {
                            menuItemManger.isVisible = it.state
                        }
                        isShowMangerMenu = it.state
                    }
                }
        }
        model.cleanNoUseRes.observe(this) { cleanSuccess: Boolean ->
            LogUtil2.info(
                TAG,
                "cleanNoUseRes $cleanSuccess"
            )
            // A failed cleanup only shows a toast; the cleanup entry stays available for another
            // try.
            ThemeHelper.showLongToast(
                if (cleanSuccess) getString(R.string.clean_up_success) else getString(
                    R.string.unknown_error
                )
            )
            if (cleanSuccess) {
                isShowCleanupMenu = false
                if (::menuItemRemove.isInitialized) {
                    menuItemRemove.isVisible = false
                }
            }
        }
        // A page asking for manager mode gets a title count of one, the split manager toolbar and
        // an enabled delete item.
        model.notityAcenterManagerStatus.observe(this) { enterManagerStatus: Boolean ->
            ExceptionLogger2.logBoolean("enterManagerStatus ", TAG, enterManagerStatus)
            listStateChange(enterManagerStatus, 1)
            changeToolBarState(true)
            changeDeleteItem(true)
        }
        model.notityAcSelectedNum.observe(this) { num: Int ->
            LogHelper.logInteger("notityAcSelectedNum ", num, TAG)
            // Counts are ignored outside manager mode; 0 shows the prompt title and disables
            // delete, 3 shows the plural title and enables it.
            if (isManagerState) {
                changeToolBarTitle(num)
                changeDeleteItem(num > 0)
            }
        }
        model.notityAcAllSelectedState.observe(this) { allSelectedState: Boolean ->
            LogUtil2.info(TAG, "notityAcAllSelectedState $allSelectedState")
            // The check and title change only when they differ from the page's report, so repeated
            // reports cause no redundant updates.
            if (allSelectedState && !menuItemSelectAll.isChecked) {
                menuItemSelectAll.isChecked = true
                menuItemSelectAll.setTitle(R.string.above_select_all)
            }
            if (menuItemSelectAll.isChecked && !allSelectedState) {
                menuItemSelectAll.isChecked = false
                menuItemSelectAll.setTitle(R.string.select_all)
            }
        }
        model.delectAllItem.observe(this) { delectSuccess: Boolean ->
            ExceptionLogger2.logBoolean("delectAllItem ", TAG, delectSuccess)
            // The call with false pairs with the true call made in deleteAllSelectedItem before
            // the delete request.
            PurchaseUtils.showDialog(this, false, TAG)
            if (delectSuccess) {
                LogUtil2.error(TAG, "delectAllItem -----$delectSuccess")
                ThemeHelper.showLongToast(getString(R.string.delect_sucess))
                // Manager mode is left before the refresh so the reloaded list comes back in
                // browse state.
                if (isManagerState) {
                    backExitManagerState()
                }
                delectSucToFresh(selectedType)
            } else {
                LogUtil2.error(TAG, "delectAllItem -----$delectSuccess")
                ThemeHelper.showLongToast(getString(R.string.unknown_error))
            }
        }

        // With no token the tabs are built only after refreshToken returns inside the coroutine;
        // until then secondTabBeanList is uninitialized.
        if (AccountManager.getToken().isNullOrEmpty()) {
            LogUtil2.error(TAG, "token is null ")
            lifecycleScope.launch {
                model.refreshToken(this@MyFavoriteActivity)
                requestData()
            }
        } else {
            requestData()
        }
    }

    /**
     * The toolbar becomes the action bar and forwards menu clicks to onMenuItemClick.
     */
    private fun initView() {
        toolBar = findViewById(R.id.master_layout_toolbar)
        setActionBar(toolBar)
        toolBar.setOnMenuItemClickListener(this)
        setHomeAsUp(actionBar)
        val actionBar = actionBar
        actionBar?.setTitle(resources.getString(R.string.my_favorite))
        subTabLayout = findViewById(R.id.my_fav_sub_tab_layout)
        viewpager = findViewById(R.id.my_fav_view_pager)
        hnBlurPattern = findViewById(com.hihonor.uikit.hnblurtoppattern.R.id.hn_blur_pattern)
        tabLayer = findViewById(R.id.tab_layer)
        // Setting a null listener still makes the overlay clickable, so while it is visible in
        // manager mode it absorbs taps meant for the sub tabs.
        tabLayer.setOnClickListener(null)
        // Window insets are handled manually only for navigation mode 1 on a large screen outside
        // multi-window.
        if (ScreenUtils2.getNavMode(this) == 1) {
            if (ScreenUtils2.isLargeScreenNotMulti(this)) {
                val androidContentView = findViewById<View>(android.R.id.content)
                WindowManager.setWindowInsetsListener(androidContentView)
            }
        }
        // The adapter ties pager and sub-tab widget together and reports selections back to
        // onTabSelected.
        subTabFragmentPagerAdapter = SubTabFragmentPagerAdapter(this, viewpager, subTabLayout)
        subTabFragmentPagerAdapter.setOnTabSelectedListener(this)
    }

    private val DEFAULT_GROUP = 1

    /**
     * Item ids 1 to 5 are the ones onMenuItemClick switches on; select-all and delete start hidden
     * and appear only in manager mode.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuItemSelectAll = menu!!.add(DEFAULT_GROUP, 1, 0, R.string.select_all)
        menuItemSelectAll.setIcon(com.hihonor.uikit.hniconpublicfile.R.drawable.icsvg_public_select_all_regular)
        menuItemSelectAll.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        menuItemSelectAll.isVisible = false
        menuItemDetele = menu.add(DEFAULT_GROUP, 2, 0, R.string.delete_selection)
        menuItemDetele.setIcon(com.hihonor.uikit.hnbubble.R.drawable.icsvg_public_delete_regular)
        menuItemDetele.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        menuItemDetele.isVisible = false
        // On IS_MAGIC_11_0 a single more item stands in for manage, cleanup and sort, which are
        // then offered through showPopupMenu instead.
        if (ThemeConstants.IS_MAGIC_11_0) {
            menuItemMore = menu.add(
                1, R.id.action_bar_collapsing,
                Menu.NONE, ""
            ).setIcon(R.drawable.hnicon_more_menu_regular)
            menuItemMore.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        } else {
            menuItemManger =
                menu.add(DEFAULT_GROUP, 3, 0, R.string.item_menu_manger)
            menuItemManger.setIcon(com.hihonor.uikit.hnbubble.R.drawable.icsvg_public_more24)
            menuItemManger.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            menuItemManger.isVisible = false
            menuItemRemove =
                menu.add(DEFAULT_GROUP, 4, 0, R.string.item_menu_clean_up)
            menuItemRemove.setIcon(com.hihonor.uikit.hnbubble.R.drawable.icsvg_public_more24)
            menuItemRemove.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            // Visibility comes from the last hasNoUseRes value, which may have arrived before the
            // menu existed.
            menuItemRemove.isVisible = isShowCleanupMenu
            LogHelper.logString("onCreateOptionsMenu sortType: ", model.sortType, TAG)
            // The title names the order a tap switches to: with "asc" active it offers the
            // descending display.
            val menuTitle = (if ("asc" == model.sortType) R.string.item_menu_desc_display else R.string.item_menu_asc_display)
            menuItemSort = menu.add(DEFAULT_GROUP, 5, 0, menuTitle)
            menuItemSort.setIcon(com.hihonor.uikit.hnbubble.R.drawable.icsvg_public_more24)
            menuItemSort.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        }
        // The split toolbar starts off; its background is set now so it is ready when manager mode
        // turns splitting on.
        setSplitToolbar(false)
        setToolBarSplitDrawable()
        return true
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The click is reported before the bounds check, and only when the element lookup finds an
     * entry at that position.
     */
    override fun onTabSelected(position: Int) {
        LogHelper.logInt(position, "onTabSelected ", TAG)
        if (null != CollectionUtils.getElement(secondTabBeanList, position)) {
            ClickReportHelper.getInstance()
                .collectTabClick(secondTabBeanList[position].menuId.toString())
        }
        if (secondTabBeanList.isEmpty() || position < 0 || position >= secondTabBeanList.size) {
            return
        }
        selectedType = secondTabBeanList[position].menuId
        LogHelper.logInt(selectedType, "onTabSelected selectedType ", TAG)
        // The manage entry is shown only when the selected page has at least one item; an empty
        // page hides it.
        val fm = (subTabFragmentPagerAdapter.getItem(position)
                as? MyFavoriteFM) ?: return
        if (::menuItemManger.isInitialized) {
            menuItemManger.isVisible = fm.getListDataSize() > 0
        }
        isShowMangerMenu = fm.getListDataSize() > 0
    }

    /**
     * 处理Menu点击事件
     *
     * @param item Menu
     * @return true 消费，false透传
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home goes through onBackPressed, so in manager mode the cancel navigation icon exits
        // manager mode instead of closing the screen.
        NBSActionInstrumentation.onOptionsItemSelectedEnter(item)
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            NBSActionInstrumentation.onOptionsItemSelectedExit()
            return true
        }
        val onOptionsItemSelected = super.onOptionsItemSelected(item)
        NBSActionInstrumentation.onOptionsItemSelectedExit()
        return onOptionsItemSelected
    }

    /**
     * Every click is reported as handled, including unknown ids.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        NBSActionInstrumentation.onMenuItemClickEnter(item)
        if (item != null) {
            LogUtil2.info(TAG, "onMenuItemClick ${item.itemId}")
            when (item.itemId) {
                R.id.action_bar_collapsing -> {
                    var moreView: HwToolbarMenuView? = null
                    // The loop keeps the last menu view child found; the popup is anchored to its
                    // first child, or to the toolbar when none exists.
                    for (i in 0 until toolBar.childCount) {
                        val v = toolBar.getChildAt(i)
                        if (v is HwToolbarMenuView) {
                            moreView = v
                        }
                    }
                    if (moreView != null && moreView.childCount != 0) {
                        showPopupMenu(moreView.getChildAt(0))
                    } else {
                        showPopupMenu(toolBar)
                    }
                }
                1 -> { //menuItemSelectAll
                    allSelected()
                }
                2 -> { //menuItemDetele
                    deleteSelectItem()
                }
                3 -> { //menuItemManger
                    showManager()
                }
                4 -> { //menuItemRemove 清孤儿数据
                    clearNoUserRes()
                }
                5 -> { //menuItemSort 更改排序
                    changeSortType()
                }
            }
        }
        NBSActionInstrumentation.onMenuItemClickExit()
        return true
    }

    /**
     * The argument is only logged; the page refreshed is always the one at the current pager
     * position.
     */
    private fun delectSucToFresh(selectType: Int) {
        LogHelper.logInt(selectType, "delectSucToFresh -----", TAG)
        val fm =
            subTabFragmentPagerAdapter.getItem(viewpager.currentItem) as? MyFavoriteFM
                ?: return
        fm.refreshListData()
    }

    /**
     * 刷新管理状态
     *
     * @param state            管理状态
     * @param selectItemNumber 选择的列表cell数目
     */
    private fun listStateChange(state: Boolean?, selectItemNumber: Int) {
        state?.let {
            isManagerState = state
            if (isManagerState) {
                changeToolBarTitle(selectItemNumber)
                // 设置导航栏取消按钮
                toolBar.setNavigationIcon(com.hihonor.uikit.hnbubble.R.drawable.icsvg_public_cancel_regular)
                viewpager.setNoScroll(true)
                subTabLayout.alpha = 0.6f
                tabLayer.visibility = View.VISIBLE
            } else {
                val actionBar = actionBar
                actionBar?.setTitle(resources.getString(R.string.my_favorite))
                if (ThemeConstants.IS_MAGIC_11_0) {
                    toolBar.setNavigationIcon(R.drawable.hnicon_sidebar_open_regular_mc)
                } else if (DeviceBox.isMagicUi9()) {
                    toolBar.setNavigationIcon(R.drawable.hnicon_sidebar_open_regular)
                } else {
                    toolBar.setNavigationIcon(R.drawable.icsvg_back_regular_magic)
                }
                viewpager.setNoScroll(false)
                subTabLayout.alpha = 1f
                tabLayer.visibility = View.GONE
            }
        }
    }

    /**
     * Zero or negative counts show the select-content prompt; 2 gives the plural string formatted
     * with 2.
     */
    private fun changeToolBarTitle(selectNum: Int) {
        val actionBar = actionBar
        actionBar?.apply {
            title = if (selectNum <= 0) resources.getString(R.string.title_select_content) else
                this@MyFavoriteActivity.resources.getQuantityString(
                    R.plurals.selected_count, selectNum, selectNum
                )
        }
    }

    /**
     * The new check state goes to the current page with selectedType, and the title then reflects
     * whether everything is selected.
     */
    private fun allSelected() {
        menuItemSelectAll.isChecked = !menuItemSelectAll.isChecked
        notityFmSlectedAll(NotityData(selectedType, menuItemSelectAll.isChecked))
        menuItemSelectAll.setTitle(if (menuItemSelectAll.isChecked) R.string.above_select_all else R.string.select_all)
    }

    /**
     * Deletion runs only from the positive button; the dialog is then restyled, with the positive
     * button background depending on isMagicUi9.
     */
    private fun deleteSelectItem() {
        deleteSelectDialog = MashupDialogManager.getInstance()
            .createNormalDialog(this, R.string.local_delect_content, R.string.delete_selection,
                R.string.dialog_confirm_delete, object :
                    MashupDialogManager.NormalDialogListener {
                    override fun onPositiveClick() {
                        MashupDialogManager.getInstance().dismissDialog()
                        deleteAllSelectedItem()
                    }

                    override fun onNegativeClick() {
                        MashupDialogManager.getInstance().dismissDialog()
                    }
                })
        deleteSelectDialog?.let {
            //设置样式
            if (DeviceBox.isMagicUi9()) {
                it.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setBackgroundResource(com.hihonor.uikit.hnbubble.R.drawable.hwbutton_default_large_magic)
            } else {
                it.getButton(DialogInterface.BUTTON_POSITIVE).background = null
            }
            ThemeHelper.setTextColor(
                it.getButton(DialogInterface.BUTTON_POSITIVE),
                applicationContext.resources
            )
            it.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setTextColor(resources.getColor(com.hihonor.dataupdate.R.color.magic_dialog_alert_button_text, null))
        }
    }

    /**
     * The progress dialog is shown first; the result arrives through the delectAllItem observer,
     * which hides it again.
     */
    private fun deleteAllSelectedItem() {
        LogUtil2.info(TAG, "deleteAllSelectedItem")
        PurchaseUtils.showDialog(this, true, TAG)
        val fm =
            subTabFragmentPagerAdapter.getItem(viewpager.currentItem) as? MyFavoriteFM
                ?: return
        fm.delectedAllSelected(selectedType)
    }

    /**
     * Like notityFmChangeManagerState, only the page at the current pager position is notified.
     */
    private fun notityFmSlectedAll(notityData: NotityData) {
        val fm = (subTabFragmentPagerAdapter.getItem(viewpager.currentItem)
                as? MyFavoriteFM) ?: return
        fm.setAllDataSelectedState(notityData)
    }

    private fun notityFmChangeManagerState(
        resType: Int, managerState: Boolean,
    ) {
        val fm = (subTabFragmentPagerAdapter.getItem(viewpager.currentItem)
                as? MyFavoriteFM) ?: return
        fm.changeListManagerState(resType, managerState)
    }

    /**
     * This toggles enabled, not visibility; visibility is handled by changeToolBarState.
     */
    private fun changeDeleteItem(state: Boolean) {
        BooleanLogger.logBoolean("changeDeleteItem ", TAG, state)
        menuItemDetele.isEnabled = state
    }

    /**
     * Nothing is selected yet, so the title count is 0, which shows the prompt, and delete starts
     * disabled.
     */
    private fun showManager() {
        LogUtil2.info(TAG, "showManager")
        listStateChange(true, 0)
        notityFmChangeManagerState(
            selectedType, true
        )
        changeToolBarState(true)
        changeDeleteItem(false)
    }

    /**
     * The select-all check is cleared so the next entry into manager mode starts unchecked.
     */
    private fun backExitManagerState() {
        LogUtil2.info(TAG, "backExitManagerState")
        listStateChange(false, 0)
        notityFmChangeManagerState(
            selectedType, false
        )
        changeToolBarState(false)
        if (menuItemSelectAll.isChecked) {
            menuItemSelectAll.isChecked = false
            menuItemSelectAll.setTitle(R.string.select_all)
        }
    }

    /**
     * Landscape outside the expanded state never splits the toolbar; otherwise it is split only in
     * manager mode.
     */
    private fun changeToolBarState(enterManagerState: Boolean) {
        if (ScreenUtils2.isLandMode() && !ScreenUtils2.isExpandState()) {
            //横屏且不是展开态时，不使用分离 ActionBar
            setSplitToolbar(false)
        } else {
            setSplitToolbar(enterManagerState)
        }
        if (::menuItemSelectAll.isInitialized) {
            menuItemSelectAll.isVisible = enterManagerState
        }
        if (::menuItemDetele.isInitialized) {
            menuItemDetele.isVisible = enterManagerState
        }
        // menuItemMore being initialized means the IS_MAGIC_11_0 menu was built, so only it needs
        // toggling; otherwise cleanup returns to its remembered visibility on exit.
        if (::menuItemMore.isInitialized) {
            menuItemMore.isVisible = !enterManagerState
        } else {
            if (::menuItemRemove.isInitialized) {
                if (enterManagerState) {
                    menuItemRemove.isVisible = false
                } else {
                    menuItemRemove.isVisible = isShowCleanupMenu
                }
            }
            if (::menuItemManger.isInitialized) {
                menuItemManger.isVisible = !enterManagerState
            }
            if (::menuItemSort.isInitialized) {
                menuItemSort.isVisible = !enterManagerState
            }
        }
    }

    /**
     * The toolbar must be an instance of the HwToolbar class matching the SDK branch, which the
     * layout chosen in onCreate supplies; otherwise the cast throws.
     */
    private fun setSplitToolbar(enableSplitToolbar: Boolean) {
        if (isMagicUI6()) {
            ActionBarEx.setDynamicSplitToolbar(toolBar as HwToolbar, enableSplitToolbar)
        } else {
            hihonor.android.widget.ActionBarEx.setDynamicSplitToolbar(
                toolBar as hihonor.android.widget.HwToolbar, enableSplitToolbar)
        }
    }

    private fun setToolBarSplitDrawable() {
        if (isMagicUI6()) {
            ActionBarEx.setSplitBackgroundDrawable(
                toolBar as HwToolbar,
                resources.getDrawable(R.drawable.tool_bar_split_background)
            )
        } else {
            hihonor.android.widget.ActionBarEx.setSplitBackgroundDrawable(
                toolBar as hihonor.android.widget.HwToolbar,
                resources.getDrawable(R.drawable.tool_bar_split_background))
        }
    }

    /**
     * For example SDK 31 gives true and SDK 30 gives false.
     */
    private fun isMagicUI6(): Boolean {
        return Build.VERSION.SDK_INT > 30
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    /**
     * The cleanup result is reported through the cleanNoUseRes observer in initData.
     */
    private fun clearNoUserRes() {
        clearNoUserDialog = MashupDialogManager.getInstance()
            .createNormalDialog(this, R.string.delete_unuse_pic_content, R.string.clean_up_title,
                R.string.dialog_confirm_delete, object :
                    MashupDialogManager.NormalDialogListener {
                    override fun onPositiveClick() {
                        MashupDialogManager.getInstance().dismissDialog()
                        cleanRes()
                    }

                    override fun onNegativeClick() {
                        MashupDialogManager.getInstance().dismissDialog()
                    }
                })
    }

    /**
     * Any value other than "asc", null included, switches to "asc". The choice is saved to
     * preferences and every page re-sorts, not just the visible one.
     */
    private fun changeSortType() {
        if ("asc" == model.sortType) {
            model.sortType = "desc"
            if (::menuItemSort.isInitialized) {
                menuItemSort.title = resources.getString(R.string.item_menu_asc_display)
            }
        } else {
            model.sortType = "asc"
            if (::menuItemSort.isInitialized) {
                menuItemSort.title = resources.getString(R.string.item_menu_desc_display)
            }
        }
        PreferenceUtils.writeString(
            "key_fav_list_sort_type", model.sortType, "file_res_sort_type"
        )
        val fragmentSize = subTabFragmentPagerAdapter.count
        LogHelper.logString("changeSortType ", model.sortType, TAG)
        for (i in 0 until fragmentSize) {
            val fm = (subTabFragmentPagerAdapter.getItem(i) as? MyFavoriteFM) ?: continue
            fm.changeSortType()
        }
    }

    /**
     * The same rule as changeToolBarState is applied, but menu items are left as they are; outside
     * manager mode the toolbar is never split.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil2.info(TAG, "onConfigurationChanged")
        if (ScreenUtils2.isLandMode() && !ScreenUtils2.isExpandState() && isManagerState) {
            setSplitToolbar(false)
        } else if (isManagerState) {
            setSplitToolbar(true)
        } else {
            setSplitToolbar(false)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun showPopupMenu(button: View) {
        // Reset on each show so a manage click from an earlier popup cannot reopen manager mode.
        popItemId = 0
        val menuData = arrayListOf<ListItemData>()
        // Popup ids 1 to 3 are local to this popup and differ from the toolbar menu ids; the sort
        // entry is always present.
        if (isShowMangerMenu) {
            menuData.add(ListItemData.create(
                1, getString(R.string.item_menu_manger)
            ).icon(getDrawable(com.hihonor.uikit.hwratingbar.R.drawable.icsvg_public_favorites_regular)))
        }
        if (isShowCleanupMenu) {
            menuData.add(ListItemData.create(
                2, getString(R.string.item_menu_clean_up)
            ).icon(getDrawable(com.hihonor.uikit.hnbubble.R.drawable.icsvg_public_clean_regular)))
        }
        val sortResId = when ("asc" == model.sortType) {
            true -> Pair(R.string.item_menu_desc_display,
                com.hihonor.uikit.hnbubble.R.drawable.icsvg_public_sort_regular)
            false -> Pair(R.string.item_menu_asc_display,
                R.drawable.icsvg_public_order_descending_regular)
        }
        menuData.add(ListItemData.create(
            3, getString(sortResId.first)
        ).icon(getDrawable(sortResId.second)))

        //创建PopupMenu
        val popupMenu = ThemeHnNormalPopupWindow(this, menuData)
        popupMenu.setOnDismissListener {
            // Manager mode is entered only after the popup has closed, while cleanup and sort run
            // straight from the click.
            if (popItemId == 1) {
                showManager()
            }
        }
        popupMenu.onMenuItemClick { itemId ->
            popItemId = itemId
            when (itemId) {
                2 -> clearNoUserRes()
                3 -> changeSortType()
            }
        }
        popupMenu.setAnchorView(button)
        popupMenu.show(true)
    }

    /**
     * The transparency style is layered over the base theme only when the device supports
     * transparent views.
     */
    override fun onApplyThemeResource(theme: Resources.Theme?, resid: Int, first: Boolean) {
        super.onApplyThemeResource(theme, resid, first)
        if (TransparencyCompat.isSupportTransparencyView()) {
            theme?.applyStyle(R.style.transparency_res_styles, true)
        }
    }

    /**
     * In manager mode back only leaves the mode and the activity stays open.
     */
    override fun onBackPressed() {
        if (isManagerState) {
            backExitManagerState()
            return
        }
        super.onBackPressed()
    }

    /**
     * The sort type is initialized before the pages are created. The offscreen limit equals the
     * tab count so every page stays alive, and the tab whose menuId equals selectedType starts
     * selected.
     */
    private fun requestData() {
        model.initSortType()
        val secondTabBeans = SecondTabBean.buildDefaultTab(this)
        secondTabBeanList = secondTabBeans
        viewpager.offscreenPageLimit = secondTabBeans.size
        secondTabBeans.forEach {
            val hwSubTab = subTabLayout.newSubTab(it.menuEnName)
            val fragment = MyFavoriteFM()
            subTabFragmentPagerAdapter.addSubTab(hwSubTab, fragment,
                fragment.buildPayedArgument(it.menuId), it.menuId == selectedType)
        }
        // The result arrives through the hasNoUseRes observer, which drives the cleanup entry.
        model.checkNoUseRes()
    }

    private fun cleanRes() {
        model.cleanNoUseRes()
    }

    /**
     * All removals go into one transaction so the fragment manager drops the old pages together.
     */
    private fun clearCacheFragmnet() {
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach {
            if (it is MyFavoriteFM) {
                transaction.remove(it)
            }
        }
        transaction.commit()
    }

    companion object {
        const val TAG = "MyFavoriteActivity_TAG"
    }
}
