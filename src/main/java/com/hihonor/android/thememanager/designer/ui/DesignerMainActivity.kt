/*
 * Shows a designer's profile page: a collapsing header with the designer's name, brief info and
 * two counts, above a ViewPager with one DesignerFragment per default second-level tab. On a fresh
 * start onCreate reads the intent extras and asks DesignerModel to load the designer by designer
 * id or by resource id. On recreation it first rebuilds from a Gson-serialized Designer kept in
 * the saved state. In both cases the info LiveData observer stores the result, builds the tabs and
 * fills the header, or shows the no-resources page. An app-bar offset listener cross-fades the
 * header and the toolbar, and the two sort buttons write a rank type into the shared SortModel.
 */
package com.hihonor.android.thememanager.designer.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.hihonor.android.arch.box.language.LocaleUtil
import com.hihonor.android.magicui.box.dimen
import com.hihonor.android.magicui.box.gone
import com.hihonor.android.magicui.box.visible
import com.hihonor.android.support.utils.dp2px
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.databinding.ActivityDesignerMainBinding
import com.hihonor.android.thememanager.designer.adapter.DesignerFragmentAdapter
import com.hihonor.android.thememanager.designer.data.Designer
import com.hihonor.android.thememanager.designer.fragment.DesignerFragment
import com.hihonor.android.thememanager.designer.model.DesignerModel
import com.hihonor.android.thememanager.designer.model.SortModel
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import com.hihonor.android.thememanager.utils.formatNumber
import com.hihonor.android.thememanager.utils.isRTLLanguage
import com.hihonor.android.thememanager.utils.singleClick
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import java.util.ArrayList
import kotlin.math.abs
import unnamed.LogUtil
import unnamed.NetWorkUtil
import unnamed.ScreenUtils
import unnamed.StatusBarUtil

@Route(path = "/theme/DesignerMainActivity")
@NBSInstrumented
class DesignerMainActivity : IBaseDesignerMainActivity() {
    /**
     * Created on first use and bound to the activity's fragment manager and lifecycle;
     * initFragment adds the pages to it.
     */
    private val fragmentAdapter: DesignerFragmentAdapter by lazy {
        DesignerFragmentAdapter(supportFragmentManager, lifecycle)
    }
    /**
     * Stays null until initFragment runs, so the restore-path observer reads it to tell whether
     * the tabs already exist.
     */
    private var mediator: TabLayoutMediator? = null
    /**
     * Cached by getBehavior on the first offset callback; it stays null if the cast there fails.
     */
    private var behavior: AppBarLayout.Behavior? = null
    /**
     * Refreshed on every offset callback so that getEmptyPageHeight can use the last known
     * collapse range.
     */
    private var totalScrollRange: Int = 0
    private var designerId: String = ""
    private var resId: String = ""
    /**
     * Defaults to 0 when the extra is absent; initFragment compares it with each tab's menuId to
     * choose the first page.
     */
    private var resType: Int = 0
    private var designer: Designer? = null

    private val designerModel: DesignerModel by lazy {
        Box.viewModelX(this, DesignerModel::class.java)
    }

    private val sortModel: SortModel by lazy {
        Box.viewModelX(this, SortModel::class.java)
    }

    // Fades the header and toolbar and shows the designer name once the app bar is half collapsed
    private val onOffsetChangedListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        getBehavior()
        totalScrollRange = appBarLayout.totalScrollRange
        val offset = abs(verticalOffset)
        getActionBarHeight(totalScrollRange, offset)
        // Pins the behavior offset so that it never goes past the full collapse range.
        if (offset >= totalScrollRange) {
            behavior?.setTopAndBottomOffset(-totalScrollRange)
        } else {
            behavior?.setTopAndBottomOffset(verticalOffset)
        }
        when {
            offset < totalScrollRange / 2 -> {
                val alpha = (totalScrollRange / 2 - offset * 1.0f) / (totalScrollRange / 2)
                // Sets the title only when it differs, which avoids a setTitle call on every
                // scroll frame.
                if (mBinding.toolBar.getTitle() != "") {
                    mBinding.toolBar.setTitle("")
                }
                mBinding.toolBar.setAlpha(alpha)
                mBinding.infoLayout.setAlpha(alpha)
            }

            offset > totalScrollRange / 2 -> {
                val alpha = (offset - totalScrollRange / 2) * 1.0f / (totalScrollRange / 2)
                if (mBinding.toolBar.getTitle() != (designer?.designerName ?: "")) {
                    mBinding.toolBar.setTitle(designer?.designerName ?: "")
                }
                mBinding.toolBar.setAlpha(alpha)
                // Above the midpoint the header stays fully transparent while only the toolbar
                // fades in.
                if (mBinding.infoLayout.alpha != 0f) {
                    mBinding.infoLayout.alpha = 0f
                }
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onBarGestureNavigation() {
        // Adds the translucent-navigation flag only when getNavMode returns 2.
        if (ScreenUtils.getNavMode(this) == 2) {
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    /**
     * The begin and end instrumentation calls bracket the whole body, so any new setup belongs
     * between them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSAppInstrumentation.activityCreateBeginIns(this)
        super.onCreate(savedInstanceState)
        StatusBarUtil.transparentStatusBar(window)
        StatusBarUtil.setStatusBarLightMode(window, false)
        window.setNavigationBarColor(
            resources.getColor(com.hihonor.dataupdate.R.color.magic_color_bg_cardview, null)
        )
        // mBinding must be inflated before initView, initToolBar and the listener registration,
        // because all three read its views.
        mBinding = ActivityDesignerMainBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        WindowManager.setWindowInsetsListener(mBinding.root, true, false, true, false)
        WindowManager.setWindowInsetsListener(mBinding.appBar, false, true, false, false)
        initView()
        initToolBar()
        addOnOffsetChangedListener()
        // Recreated activity: if a designer was saved, the header and tabs are rebuilt at once
        // from it without waiting for a network round trip.
        if (savedInstanceState != null) {
            val designerJson = savedInstanceState.getString("designer") ?: ""
            if (!TextUtils.isEmpty(designerJson)) {
                getDesigner(designerJson)
                initFragment()
                showContent()
            } else {
                // No usable saved designer, so the ids are read again from the intent and reloaded
                // as on a fresh start.
                changeLanguage()
            }
            // This observer calls initFragment only when the restore path above has not already
            // built the tabs.
            designerModel.info.observe(this) {
                this.designer = it
                if (it == null || TextUtils.isEmpty(it.designerName)) {
                    LogUtil.error(
                        TAG,
                        "resultCode:" + it?.resultCode + " resultInfo:" + it?.resultInfo
                    )
                    showNoResources()
                } else {
                    designerId = it.designerId ?: ""
                    if (mediator == null) {
                        initFragment()
                    }
                    showContent()
                }
            }
            // When the locale has changed since the state was saved, the designer is reloaded so
            // the texts match the new language. The observer then refreshes the header, but the
            // tabs are not rebuilt because mediator is already set.
            val language = savedInstanceState.getString("language")
            if (!TextUtils.isEmpty(designerJson) && LocaleUtil.getLang(ThemeManagerApp.app) != language) {
                changeLanguage()
            }
        } else {
            // The fresh-start observer builds the tabs on each valid result.
            designerModel.info.observe(this) {
                this.designer = it
                if (it == null || TextUtils.isEmpty(it.designerName)) {
                    LogUtil.error(
                        TAG,
                        "resultCode:" + it?.resultCode + " resultInfo:" + it?.resultInfo
                    )
                    showNoResources()
                } else {
                    designerId = it.designerId ?: ""
                    initFragment()
                    showContent()
                }
            }
            designerId = this.intent.getStringExtra(DESIGNER_ID) ?: ""
            resId = this.intent.getStringExtra(RES_ID) ?: ""
            resType = this.intent.getIntExtra(RES_TYPE, 0)
            // When both ids are empty no request is made and the no-resources page is shown.
            if (TextUtils.isEmpty(designerId) && TextUtils.isEmpty(resId)) {
                LogUtil.error(TAG, "designerId:$designerId resId:$resId")
                showNoResources()
            } else {
                loadData()
            }
        }
        registerNetWorkChange()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun addOnOffsetChangedListener() {
        mBinding.appBar.addOnOffsetChangedListener(onOffsetChangedListener)
    }

    /**
     * Repeats the fresh-start extra reading and load; it is used on the restore path when there is
     * no saved designer, or when the language has changed.
     */
    private fun changeLanguage() {
        designerId = this.intent.getStringExtra(DESIGNER_ID) ?: ""
        resId = this.intent.getStringExtra(RES_ID) ?: ""
        resType = this.intent.getIntExtra(RES_TYPE, 0)
        if (TextUtils.isEmpty(designerId) && TextUtils.isEmpty(resId)) {
            LogUtil.error(TAG, "designerId:$designerId resId:$resId")
            showNoResources()
        } else {
            loadData()
        }
    }

    /**
     * Resolves the AppBarLayout behavior once. If the cast throws, the error is logged and
     * behavior stays null, so the offset calls become no-ops and the lookup is retried on the next
     * callback.
     */
    private fun getBehavior() {
        try {
            if (behavior == null) {
                val coordinatorLayoutParams = mBinding.appBar.layoutParams
                    as CoordinatorLayout.LayoutParams
                behavior = coordinatorLayoutParams.behavior as AppBarLayout.Behavior
                return
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, LogUtil.printException(e))
        }
    }

    /**
     * A parse failure is logged and leaves designer and designerId as they were.
     */
    private fun getDesigner(strDesigner: String) {
        try {
            if (!TextUtils.isEmpty(strDesigner)) {
                designer = Gson().fromJson(strDesigner, Designer::class.java)
                designerId = designer?.designerId ?: ""
            }
        } catch (e: Exception) {
            LogUtil.error(TAG, LogUtil.printException(e))
        }
    }

    /**
     * The initial page is the last tab whose menuId equals resType, or index 0 when none match.
     * For example, a resType that matches the third tab's menuId opens index 2.
     */
    private fun initFragment() {
        val subTabList = SecondTabBean.buildDefaultTab(this)
        val currentIndex: Int
        val fragmentList = ArrayList<Fragment>()

        var indexInner = 0
        subTabList.forEachIndexed { index, secondTabBean ->
            fragmentList.add(DesignerFragment.getDesignerFragment(secondTabBean.menuId, designerId))
            if (resType == secondTabBean.menuId) {
                indexInner = index
            }
        }
        currentIndex = indexInner
        fragmentAdapter.addFragments(fragmentList)
        mBinding.viewPager.setAdapter(fragmentAdapter)
        // Keeps every tab's page alive, because the limit equals the tab count.
        mBinding.viewPager.setOffscreenPageLimit(subTabList.size)
        mBinding.viewPager.setCurrentItem(currentIndex, false)
        mBinding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                LogUtil.info(TAG, "on tab onTabReselected:${tab.position}")
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                LogUtil.info(TAG, "on tab onTabSelected:${tab.position}")
                // Guards the index before subTabList is read, so the click report is skipped for a
                // position outside the list.
                if (subTabList.size > tab.position) {
                    val menuId = subTabList[tab.position].menuId
                    val menuEnName = subTabList[tab.position].menuEnName
                    ClickReportHelper.getInstance().designerFilterClick(
                        "1",
                        menuId.toString(),
                        menuEnName
                    )
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                LogUtil.info(TAG, "on tab onTabUnselected:${tab.position}")
            }
        })

        // Padding per tab (mirrored when the language is RTL): tabs other than the last get middle
        // padding on the trailing side, the first tab gets start padding on the leading side, and
        // the last tab gets only end padding. With a single tab the last-tab rule runs after the
        // first-tab rule and overrides it.
        mediator = TabLayoutMediator(
            mBinding.tabLayout,
            mBinding.viewPager
        ) { tab, position ->
            val v = LayoutInflater.from(this).inflate(R.layout.item_tab_main, null)
            val tabTitle = v.findViewById<TextView>(R.id.text)
            if (position != subTabList.size - 1) {
                val tabMiddle =
                    dimen(com.hihonor.dataupdate.R.dimen.magic_dimens_element_horizontal_middle)
                if (isRTLLanguage()) {
                    v.setPadding(tabMiddle, 0, 0, 0)
                } else {
                    v.setPadding(0, 0, tabMiddle, 0)
                }
            }
            if (position == 0) {
                val tabStart =
                    dimen(com.hihonor.dataupdate.R.dimen.magic_dimens_max_start)
                val tabMiddle =
                    dimen(com.hihonor.dataupdate.R.dimen.magic_dimens_element_horizontal_middle)
                if (isRTLLanguage()) {
                    v.setPadding(tabMiddle, 0, tabStart, 0)
                } else {
                    v.setPadding(tabStart, 0, tabMiddle, 0)
                }
            }
            if (position == subTabList.size - 1) {
                val tabEnd = dimen(com.hihonor.dataupdate.R.dimen.magic_dimens_max_end)
                if (isRTLLanguage()) {
                    v.setPadding(tabEnd, 0, 0, 0)
                } else {
                    v.setPadding(0, 0, tabEnd, 0)
                }
            }
            tabTitle.text = subTabList[position].menuEnName
            tab.customView = v
        }.also {
            // attach links the tabs to the pager; onDestroy calls detach on the same mediator.
            it.attach()
        }
    }

    private fun initToolBar() {
        val toolbar = mBinding.toolBar
        // The back icon depends on the UI version; the IS_MAGIC_11_0 check comes first, and the
        // other branches run only when it is false.
        if (ThemeConstants.IS_MAGIC_11_0) {
            mBinding.toolBar.setNavigationIcon(R.drawable.action_bar_back_or_close_def_pure)
        } else if (DeviceBox.isMagicUi9()) {
            mBinding.toolBar.setNavigationIcon(R.drawable.action_bar_back_or_close_black)
        } else {
            toolbar.setNavigationIcon(R.drawable.action_bar_back_or_close_def)
        }

        toolbar.setNavigationOnClickListener {
            NBSActionInstrumentation.onClickEventEnter(it)
            finish()
            NBSActionInstrumentation.onClickEventExit()
        }
        setActionBar(mBinding.toolBar)
        // -0x1 is the ARGB value 0xFFFFFFFF, which is opaque white.
        mBinding.toolBar.setTitleTextColor(-0x1)
        mBinding.toolBar.setContentInsetStartWithNavigation(0)
        // The collapsing toolbar's own title is disabled because the offset listener sets the
        // toolbar title itself.
        mBinding.collapsingToolbar.isTitleEnabled = false

        if (ThemeConstants.IS_MAGIC_11_0) {
            mBinding.toolBar.setToolbarDarkMode(true)
        }
    }

    private fun initView() {
        setBgByDevice()
        // The initial selection mirrors sortModel.rankListType: rank type 1 selects top and 4
        // selects latest.
        mBinding.top.setSelected(
            sortModel.rankListType == Integer.parseInt("1")
        )
        mBinding.latest.setSelected(
            sortModel.rankListType == Integer.parseInt("4")
        )
        mBinding.top.singleClick(500) {
            // Tapping the button that is already selected returns early, so no sort change and no
            // click report are sent.
            if (mBinding.top.isSelected) {
                return@singleClick
            }
            mBinding.top.setSelected(true)
            mBinding.latest.setSelected(false)
            setSortValue(Integer.parseInt("1"))
        }
        mBinding.latest.singleClick(500) {
            if (mBinding.latest.isSelected) {
                return@singleClick
            }
            mBinding.latest.setSelected(true)
            mBinding.top.setSelected(false)
            setSortValue(Integer.parseInt("4"))
        }
    }

    /**
     * Without a network connection the no-network page is shown and no loading state is entered. A
     * non-empty designerId takes precedence over resId.
     */
    private fun loadData() {
        if (!NetWorkUtil.isNetworkAvailable(this)) {
            showNoNetwork()
            return
        }
        showLoading()
        when {
            !TextUtils.isEmpty(designerId) -> {
                designerModel.loadDesignerInfoByDesignerId(designerId)
            }
            !TextUtils.isEmpty(resId) -> {
                designerModel.loadDesignerInfoByResId(resId, resType)
            }
            else -> {
                showNoResources()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Detaches the mediator, removes the offset listener and clears the exposure cache for this
     * designer before the superclass teardown.
     */
    override fun onDestroy() {
        mediator?.detach()
        mBinding.appBar.removeOnOffsetChangedListener(onOffsetChangedListener)
        ExposureReporter.getInstance().clearDesignerCacheExposure(designerId)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the designer only when it has a name, the same test the observers use for a valid
        // result. The language is always saved, so that onCreate can detect a locale change.
        if (this.designer != null && !TextUtils.isEmpty(designer!!.designerName)) {
            outState.putString(
                "designer",
                Gson().toJson(this.designer)
            )
        }
        outState.putString("language", LocaleUtil.getLang(ThemeManagerApp.app))
    }

    /**
     * Retries with whatever ids are currently held, taking the same network check and id
     * precedence as the first load.
     */
    public override fun onRetryEvent() {
        loadData()
    }

    /**
     * Stores the type in rankListType, reports the click, then calls setSortValue with the type
     * and afterwards with null, in that order; rankListType keeps the chosen type.
     */
    private fun setSortValue(rankListType: Int) {
        sortModel.rankListType = rankListType
        ClickReportHelper.getInstance().designerFilterClick(
            "2",
            rankListType.toString(),
            mBinding.top.text.toString()
        )
        sortModel.setSortValue(rankListType)
        sortModel.setSortValue(null)
    }

    /**
     * Brief info is hidden when it is empty or when AgreeRepo.isAMGroup() is true. dateText
     * receives the name, authorText the resource count and countText the download count, with a
     * missing designer shown as an empty name and zero counts.
     */
    override fun showContent() {
        val briefInfo = designer?.briefInfo ?: ""
        if (!TextUtils.isEmpty(briefInfo) && !AgreeRepo.isAMGroup()) {
            mBinding.infoTv.visible()
            mBinding.infoTv.text = briefInfo
        } else {
            mBinding.infoTv.gone()
        }
        mBinding.dateText.setText(designer?.designerName ?: "")
        mBinding.authorText.setText((designer?.resourceCount ?: 0L).formatNumber())
        mBinding.countText.setText((designer?.downloadNum ?: 0L).formatNumber())
        super.showContent()
    }

    /**
     * Subtracts the header stack from the first value that getScreenWidthAndHeight returns. For
     * example, a collapse range of 400, a status bar of 80, a toolbar of 150 and 98 dp at density
     * 3 (294 px) subtract 924.
     */
    fun getEmptyPageHeight(): Int {
        val height = totalScrollRange +
                StatusBarUtil.getStatusBarHeight(this) +
                mBinding.toolBar.height + dp2px(this, 98f)
        return ScreenUtils.getScreenWidthAndHeight()[0] - height
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this)
        super.onResume()
        // Sends a page exposure on every resume, including resumes that happen before the designer
        // has loaded.
        designerId?.let { ExposureReporter.getInstance().designerPageExposure(it) }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onStart() {
        NBSAppInstrumentation.activityStartBeginIns(this)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSAppInstrumentation.activityStop(this)
        super.onStop()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    companion object {
        /**
         * Intent extra keys: DESIGNER_ID and RES_ID select what loadData requests, and RES_TYPE is
         * sent along with RES_ID and also picks the initial tab.
         */
        private const val TAG: String = "DesignerMainActivity"

        const val DESIGNER_ID: String = "designer_id"

        const val RES_ID: String = "res_id"

        const val RES_TYPE: String = "res_Type"
    }
}
