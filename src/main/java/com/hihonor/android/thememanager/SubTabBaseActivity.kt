/*
 * Runs a tabbed rank-list screen and gates it behind an agreement/sign step. onCreate inflates a
 * device-specific layout, binds views and reads intent extras, then checkAskDialog picks one of
 * several paths. For external entries it hands control to a view model and collects its flows.
 * Otherwise it shows or re-shows the sign fragment, opens the offline screen, or calls
 * showOnlineFragment, which builds the toolbar, search entry and sub tabs and wires the pager
 * listener. The selected tab index comes from fromRankType and isSupportPay and survives
 * recreation under the "position" key; subclasses extend the tabs through buildMoreSubTabs and can
 * override initParams.
 */
package com.hihonor.android.thememanager

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import com.hihonor.android.thememanager.ams.ac.AmsAC
import com.hihonor.android.thememanager.ams.dialog.AmsSignFragment
import com.hihonor.android.thememanager.ams.listener.AmsSignFragListener
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.ams.mgr.AmsManager
import com.hihonor.android.thememanager.ams.source.AmsOtherEnterModel
import com.hihonor.android.thememanager.ams.utils.AmsSignFragHelper
import com.hihonor.android.thememanager.ams.utils.AmsSignShowHelper
import com.hihonor.android.thememanager.analytics.callback.ViewPagerDirection
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.child.ChildProtectionManager
import com.hihonor.android.thememanager.child.ChildProtectionType
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ThemeNavigator
import com.hihonor.android.thememanager.common.SystemParamManager
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.themetoolbar.ThemeToolBar
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.logic.link.other.ExternalHelper
import com.hihonor.android.thememanager.logic.rank.fm.RankListFragment
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBannerEvent
import com.hihonor.android.thememanager.mvvm.LoadSirFragment
import com.hihonor.android.thememanager.mvvm.download.MyDownloadFragment
import com.hihonor.android.thememanager.mvvm.list.BaseOnlineListFragment
import com.hihonor.android.thememanager.search.view.CustomSearchView
import com.hihonor.android.thememanager.utils.SourcePage
import com.hihonor.android.thememanager.utils.ThemeShowInfoUtils
import com.hihonor.android.thememanager.vip.manager.VipManager
import com.hihonor.secure.android.common.intent.SafeIntent
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack
import com.hihonor.uikit.hwsubtab.widget.HwSubTab
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlinx.coroutines.launch
import unnamed.HttpUtils
import unnamed.LogUtil
import unnamed.NavigationBarUtils
import unnamed.NetWorkUtil
import unnamed.PageTracker
import unnamed.RankPageChangeListener
import unnamed.SearchHelper
import unnamed.SubTabFragmentPagerAdapter
import unnamed.ThemeConfigDao
import unnamed.UiHelper

abstract class SubTabBaseActivity : AmsAC() {
    /**
     * Created on first access through Box.viewModelX. It supplies the flows collected in the
     * external-entry branch of checkAskDialog and receives the sign-dialog results from
     * onCheckDialogNext and onSignDialogNext.
     */
    private val model: AmsOtherEnterModel by lazy {
        Box.viewModelX(this, AmsOtherEnterModel::class.java)
    }
    private var clickFrom: String? = null
    protected var deeplinkFrom: String? = null
    /**
     * Starts as "4", but initParams overwrites it with the "rankListType" extra, which may be
     * null; selectTab then falls back to index 0.
     */
    protected var fromRankType: String? = "4"
    protected var hideSearchView = false
    private lateinit var hnBlurSubTabBase: HnBlurBasePattern
    private lateinit var hwtoolbar: ThemeToolBar
    protected var isFromDeepLink = false
    protected var isFromOtherApp = false
    private var isFromSystemSetting = false
    private lateinit var llLoading: View
    /**
     * Holds the sub tab widget's original background, saved by setBlur so that BlurCallBack can
     * put it back when the top blur is turned off.
     */
    var mDrawableSubTab: Drawable? = null
    protected var mModuleName: String? = null
    private var mSubTabPagerAdapter: SubTabFragmentPagerAdapter? = null
    protected lateinit var safeIntent: SafeIntent
    private lateinit var searchClickView: View
    private lateinit var searchEntry: CustomSearchView
    private lateinit var searchView: View
    lateinit var subTabLayout: HwSubTabWidget
    private lateinit var subtabPager: ViewPager
    private lateinit var toolbarContainer: View
    protected var isShowLoading = true
    /**
     * Read once at construction and again in showOnlineFragment. When true, a charge tab is placed
     * first, which shifts every later tab index up by one.
     */
    private var isSupportPay = IncentiveCommonManager.isSupportLocalPay()
    /**
     * Resource type used for the toolbar title, the search target, the per-tab "resType" extra and
     * exposure reporting.
     */
    protected var rankResType = 1

    /**
     * Shows the dialog on whatever activity ActivityMgr reports as the top one, which need not be
     * this one; does nothing when there is none.
     */
    fun onChildDialog(type: ChildProtectionType) {
        LogUtil.info("SubTabBaseActivity", "onChildDialog type=$type")
        val currentActivity: Activity? = ActivityMgr.getTopActivity()
        currentActivity?.let {
            ChildProtectionManager.showDialog(it, type)
        }
    }

    /**
     * Ignores the value of next and forwards true, so the model handles it the same way as a
     * successful sign.
     */
    override fun onCheckDialogNext(next: Int) {
        model.onSignDialogNextTask(true)
    }

    override fun onSignDialogNext(signed: Boolean) {
        model.onSignDialogNextTask(signed)
    }

    private fun checkAskDialog(bundle: Bundle?) {
        // Because && binds tighter than ||, this reads as isFromOtherApp or (deep link and from
        // system settings). The branch is skipped only when state is being restored and the user
        // is already locally signed.
        if ((isFromOtherApp || isFromDeepLink && isFromSystemSetting) &&
            !(bundle != null && AgreeRepo.isLocalSigned())
        ) {
            LogUtil.info("SubTabBaseActivity", "checkAskDialog isFromOtherApp")
            val state = Lifecycle.State.CREATED
            val owner = this
            // Each model flow is collected in its own coroutine at Lifecycle.State.CREATED. The
            // launches are independent, so no collector waits on another.
            lifecycleScope.launch { observeAllView(owner, state, model.loading) }
            lifecycleScope.launch { observeSignCheck(owner, state, model.checkSign) }
            lifecycleScope.launch { observeSignDialog(owner, state, model.dialog) }
            lifecycleScope.launch { observeUpdateDialog(owner, state, model.modify) }
            lifecycleScope.launch { ChildObserver(owner, state, model.child, owner).observe() }
            lifecycleScope.launch { SingleObserver(owner, state, model.single, owner).observe() }
            lifecycleScope.launch { NextObserver(owner, state, model.next, owner).observe() }
            lifecycleScope.launch {
                // repeatOnLifecycle starts collecting again each time the lifecycle reaches
                // CREATED and cancels collection when it drops below that state.
                repeatOnLifecycle(state) { model.finish.collect(FinishCollector(owner)) }
            }
            lifecycleScope.launch { checkAskDialogObserver8(owner, state, model.toast, owner) }
            // The model task starts only after every collector has been launched; the return keeps
            // the normal sign flow below from running as well.
            model.onModelTask()
            return
        }
        LogUtil.info("SubTabBaseActivity", "checkAskDialog Normal Start")
        // Shows the pager, tabs, toolbar and search and hides the loading view before any sign UI
        // appears.
        setAllView(false)
        if (!AgreeRepo.isLocalSigned()) {
            // Only a fresh start creates a new sign dialog. On recreation the bundle is non-null,
            // so control falls through to look for a sign fragment that was already added.
            if (bundle == null) {
                LogUtil.info("SubTabBaseActivity", "Create and show BusinessDialog")
                // In the demo version the sign fragment is never shown: the base sign runs and an
                // OK result goes straight to a new listener.
                if (HttpUtils.isDemoVersion()) {
                    LogUtil.info(
                        "SubTabBaseActivity",
                        "checkAskDialog -- onSignBaseAms when not local signed"
                    )
                    AmsManager.onSignBaseAms()
                    NetDialogFragment.onAmsFragResultOK(this, AmsSignFragListenerImpl())
                } else {
                    AmsSignShowHelper.showAmsSignFragment(this, AmsSignFragListenerImpl())
                }
                return
            }
        }
        val amsSignFragHelper = AmsSignFragHelper
        // The restored fragment is bound to a fresh AmsSignFragListenerImpl so its result reaches
        // this activity instance.
        if (amsSignFragHelper.hasAddAmsSignFragByTag(this)) {
            LogUtil.info("SubTabBaseActivity", "reShow AmsSignFragment")
            if (HttpUtils.isDemoVersion()) {
                LogUtil.info(
                    "SubTabBaseActivity",
                    "checkAskDialog -- onSignBaseAms getLastAmsFragment not null"
                )
                AmsManager.onSignBaseAms()
                NetDialogFragment.onAmsFragResultOK(this, AmsSignFragListenerImpl())
            } else {
                bindAmsSignClick(amsSignFragHelper.getAmsSignFragByTag(this))
                amsSignFragHelper.addAndShowFrag(this)
            }
        } else if (!AgreeRepo.isSupportOnline()) {
            LogUtil.info("SubTabBaseActivity", "checkAskDialog isNotSupportOnline")
            ThemeNavigator.startOffline(this)
            finish()
        } else {
            LogUtil.info("SubTabBaseActivity", "local Signed showOnline")
            showOnlineFragment(bundle)
        }
    }

    /**
     * Logs an error and does nothing when the helper returns no fragment for the tag.
     */
    private fun bindAmsSignClick(amsFragment: AmsSignFragment?) {
        val tag = "SubTabBaseActivity"
        if (amsFragment == null) {
            LogUtil.error(tag, "bindAmsFragClick fail --> amsFragment is null")
            return
        }
        amsFragment.bindAmsSignFragListener(AmsSignFragListenerImpl())
    }

    private fun initView() {
        subTabLayout = findViewById(R.id.subtablayout)
        hwtoolbar = findViewById(R.id.hwtoolbar)
        searchEntry = findViewById(R.id.searchEntry)
        searchView = findViewById(R.id.search_view)
        subtabPager = findViewById(R.id.pager)
        searchClickView = findViewById(R.id.search_click)
        hnBlurSubTabBase = findViewById(R.id.blur_top_bar)
        llLoading = findViewById(R.id.agree_loading_layout)
        toolbarContainer = findViewById(R.id.tool_bar_container)
        searchEntry.setImmerseMod(ImmersiveBannerEvent(false, false))
    }

    private fun getLayoutResID(): Int {
        // Phones use one layout. Other devices get the fold-landscape layout when
        // DeviceBox.isFoldLand() is true and the default layout otherwise.
        return if (DeviceBox.isPhone()) R.layout.theme_subtab_nfc_manager_activity else if (DeviceBox.isFoldLand()) R.layout.theme_subtab_nfc_mag_layout_fold else R.layout.theme_subtab_nfc_mag_layout
    }

    /**
     * The steps run in this order because checkAskDialog relies on the views bound by initView and
     * the flags set by initParams.
     */
    override fun onCreate(state: Bundle?) {
        if (intent == null) {
            return
        }
        super.onCreate(state)
        setContentView(getLayoutResID())
        initView()
        initParams()
        checkAskDialog(state)
    }

    /**
     * Open for subclasses. It wraps the launch intent in safeIntent, colors the status and
     * navigation bars, and sets the entry flags and clickFrom used later.
     */
    protected open fun initParams() {
        LogUtil.info("SubTabBaseActivity", "initParams")
        safeIntent = SafeIntent(intent)
        val window = window
        NavigationBarUtils.setNavigationBarColor(
            window,
            getColor(R.color.theme_white_primary_enabled_color)
        )
        window.statusBarColor =
            getColor(R.color.theme_white_primary_enabled_color)
        safeIntent.let {
            fromRankType = it.getStringExtra("rankListType")
            isFromDeepLink = it.getBooleanExtra("deepLink", false)
            if (isFromDeepLink) {
                deeplinkFrom = it.getStringExtra("from")
            }
            val isHitop =
                it.getStringExtra("from") == SourcePage.VipResSavedActivity.page
            isFromSystemSetting = it.getBooleanExtra("deepLinkFromSystemSetting", false)
            // Parsed as (!isFromOtherApp && !isFromDeepLink) || isHitop. For example, a deep link
            // whose "from" is the VipResSavedActivity page still uses the tracker's click, while
            // any other deep link gets "deeplink_click".
            clickFrom =
                if (!isFromOtherApp && !isFromDeepLink || isHitop) PageTracker.getInstance().click else "deeplink_click"
        }
        LogUtil.info(
            "SubTabBaseActivity",
            "isFromDeepLink " + isFromDeepLink + " / isFromSystemSetting " + isFromSystemSetting
        )
    }

    override fun onBackPressed() {
        ExternalHelper.back(this, true)
        finish()
    }

    /**
     * Builds the visible tab UI and returns the index that was selected. It tries the saved or
     * derived position first, then selectTab, then 0, and logs an error only if none of these
     * exists.
     */
    protected fun initView(state: Bundle?): Int {
        LogUtil.info("SubTabBaseActivity", "initView")
        if (UiHelper.checkRectPadding()) {
            UiHelper.addSafePaddingForView(searchView, false, false)
        }
        initToolBar()
        initSearchView()
        initSubTabs(state)
        var selectRankType = getSelectPosition(state)
        var subTabAt = subTabLayout.getSubTabAt(selectRankType)
        if (subTabAt == null) {
            selectRankType = selectTab
            subTabAt = subTabLayout.getSubTabAt(selectRankType)
        }
        if (subTabAt == null) {
            selectRankType = 0
            subTabAt = subTabLayout.getSubTabAt(selectRankType)
        }
        if (subTabAt != null) {
            // Selection and the scroll offset are deferred with post, so they run after the tabs
            // added in initSubTabs.
            subTabLayout.post {
                (subTabAt as HwSubTab).select()
                subTabLayout.setSubTabScrollingOffsets(selectRankType, 0.0f)
            }
        } else {
            LogUtil.error("SubTabBaseActivity", "hwSubTab is null position:$selectRankType")
        }
        setBlur()
        return selectRankType
    }

    /**
     * 获取当前子页面列表展示
     */
    private fun getFragment(position: Int): Fragment? {
        // The index points into the fragment manager's list of added fragments, not into the pager
        // adapter. Any index outside that list gives null.
        val fragmentList = supportFragmentManager.fragments
        if (position < 0 || position >= fragmentList.size) {
            return null
        }
        return fragmentList[position]
    }

    private fun getSelectPosition(bundle: Bundle?): Int {
        val selectRankType = selectTab
        // A saved "position" takes precedence over selectTab. The saved value can be -1, which
        // initSubTabs maps to the last tab.
        return if (bundle == null || !bundle.containsKey("position")) selectRankType else bundle.getInt(
            "position"
        )
    }

    private fun initSearchView() {
        val isOpenAgree = ThemeHelper.accessOnlineTabPolicy()
        val isNetAvailable = NetWorkUtil.isNetworkAvailable(this)
        // This block runs only when there is no network and the entry is external. In that case
        // the search view is hidden unless the online-tab policy equals 1, in which case
        // hideSearchView decides.
        if (!isNetAvailable && (isFromOtherApp || isFromDeepLink && isFromSystemSetting)) {
            if (isOpenAgree != 1) {
                searchView.visibility = View.GONE
            } else {
                searchView.visibility = if (hideSearchView) View.GONE else View.VISIBLE
            }
        }
        if (!hideSearchView) {
            searchEntry.setHotText(getString(R.string.search_entry_text))
            val rankTitleList = ThemeNavigator.buildRankTitle(rankResType)
            // Entry 1 of the rank title list becomes the search view's accessibility description,
            // while initToolBar uses entry 0 as the title.
            searchView.contentDescription = getString(rankTitleList[1])

            searchClickView.setOnClickListener {
                SearchHelper.doSearch(this@SubTabBaseActivity, null, rankResType, -1)
            }
        }
    }

    /**
     * Tab order is an optional charge tab, then free, then either member-free (member selection
     * open and the user is VIP) or online, then any subclass tabs. For example, pay supported with
     * a non-VIP user gives [charge, free, online].
     */
    private fun initSubTabs(bundle: Bundle?) {
        LogUtil.info("SubTabBaseActivity", "initSubTabs")
        val hwSubTabWidget = subTabLayout
        val viewPager = subtabPager
        mSubTabPagerAdapter = SubTabFragmentPagerAdapter(this, viewPager, hwSubTabWidget)
        val arrayList: MutableList<HwSubTab> = ArrayList()
        if (isSupportPay) {
            arrayList.add(hwSubTabWidget.newSubTab(getString(R.string.charge_ranklist)))
        }
        arrayList.add(hwSubTabWidget.newSubTab(getString(R.string.free_ranklist)))
        val isOpenMemberSelection = AgreeRepo.isOpenMemberSelection()
        LogUtil.info("SubTabBaseActivity", "isOpenMemberSelection $isOpenMemberSelection")
        if (isOpenMemberSelection && VipManager.isVipUser()) {
            arrayList.add(hwSubTabWidget.newSubTab(getString(R.string.member_free)))
        } else {
            arrayList.add(hwSubTabWidget.newSubTab(getString(R.string.online_ranklist)))
        }
        buildMoreSubTabs(arrayList)
        var selectRankType = getSelectPosition(bundle)
        // A position of -1 selects the last tab; with the three tabs above that is index 2.
        if (selectRankType == -1) {
            selectRankType = arrayList.size - 1
        }
        // One SafeIntent is reused for every tab, so extras put for an earlier tab stay on the
        // intent for later ones unless overwritten.
        val safeIntent = SafeIntent(intent)
        for ((i, subTabItem) in arrayList.withIndex()) {
            // The rank type comes from matching the tab's text: charge gives "2", online "3",
            // member-free "7", and anything else "4".
            var rankType = if (getString(R.string.charge_ranklist) == subTabItem.text.toString()) {
                "2"
            } else {
                "4"
            }
            if (getString(R.string.online_ranklist) == subTabItem.text.toString()) {
                rankType = "3"
            }
            if (getString(R.string.member_free) == subTabItem.text.toString()) {
                rankType = "7"
            }
            // The charge flag is -1 when local pay is supported and 0 otherwise.
            if (isSupportPay) {
                safeIntent.putExtra("chargeflag", -1)
            } else {
                safeIntent.putExtra("chargeflag", 0)
            }
            safeIntent.putExtra("rankListType", rankType)
            safeIntent.putExtra("resType", rankResType.toString())
            safeIntent.putExtra("listToWallpaper", mModuleName)
            safeIntent.putExtra("rank_flag" , true)
            // The base list never includes a download tab, so only tabs added through
            // buildMoreSubTabs can produce a MyDownloadFragment.
            val newFragment: LoadSirFragment<*, *> = if (getString(R.string.download_ranklist) == subTabItem.text.toString()) {
                val downloadFragment  = MyDownloadFragment()
                safeIntent.putExtra("res_type", rankResType)
                safeIntent.putExtra("res_from", "subTab")
                safeIntent.putExtra("isFromDeepLink" , isFromDeepLink)
                safeIntent.putExtra("showInfo", ThemeShowInfoUtils.getShowInfo("4"))

                val from = deeplinkFrom
                if (isFromDeepLink) {
                    safeIntent.putExtra("deeplinkFrom", from)
                }
                downloadFragment
            } else {
                RankListFragment()
            }

            // The last argument marks the tab whose index equals the selected position as the
            // initially selected one.
            mSubTabPagerAdapter?.addSubTab(
                subTabItem,
                newFragment,
                safeIntent.extras,
                i == selectRankType
            )
        }
    }

    /**
     * Hook that appends extra tabs after the base ones. It runs before the selected position is
     * resolved, so -1 refers to the last tab of the extended list.
     */
    protected open fun buildMoreSubTabs(subTabList: MutableList<HwSubTab>) {}

    private fun initToolBar() {
        LogUtil.info("SubTabBaseActivity", "initToolBar")
        setActionBar(hwtoolbar)
        hwtoolbar.setBackgroundColor(Color.TRANSPARENT)
        // Toolbar navigation calls ExternalHelper.back with false, whereas onBackPressed passes
        // true.
        hwtoolbar.setNavigationOnClickListener {
            ExternalHelper.back(
                this@SubTabBaseActivity,
                false
            )
            finish()
        }
        actionBar?.let {
            val rankTitleList = ThemeNavigator.buildRankTitle(rankResType)
            it.setTitle(rankTitleList[0])
        }
        setHomeAsUp(actionBar)
    }

    /**
     * Maps fromRankType to a tab index that accounts for the optional charge tab. For example, "3"
     * gives 2 with pay support and 1 without; "7" maps the same way; "6" gives the last tab.
     */
    private val selectTab: Int
        get() {
            val index = 0
            if (!TextUtils.isEmpty(fromRankType)) {
                return if (fromRankType == "4") {
                    if (isSupportPay) 1 else 0
                } else if (fromRankType == "3") {
                    if (isSupportPay) 2 else 1
                } else if (fromRankType == "7") {
                    if (isSupportPay) 2 else 1
                } else if (fromRankType == "6") {
                    // This reads the widget's current tab count, so the result depends on how many
                    // tabs have been added at the moment it is evaluated.
                    subTabLayout.subTabCount - 1
                } else {
                    index
                }
            }
            return index
        }

    override fun onResume() {
        super.onResume()
        // For right-to-left layouts the pager and each page are rotated 180 degrees. The content
        // stays upright while the paging direction is mirrored.
        if (ThemeConfigDao.isRtlLayout()) {
            subtabPager.rotation = 180f
            subtabPager.setPageTransformer(false) { page, position ->
                page.rotation = 180f
            }
        }
        // Reports exposure on every resume, using the pager's current item as the tab.
        ExposureReporter.getInstance()
            .rankDetailPageExposure(rankResType, clickFrom, subtabPager.currentItem)
    }

    protected override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Tabs exist only after showOnlineFragment has run. While a sign flow is pending nothing
        // is saved, and restoring falls back to selectTab.
        if (this::subTabLayout.isInitialized && subTabLayout.subTabCount > 0) {
            outState.putInt("position", subTabLayout.selectedSubTabPostion)
        }
    }

    /**
     * gone=true hides all content and shows the loading view only when isShowLoading is set.
     * gone=false reverses this, while keeping search hidden if hideSearchView is set.
     */
    fun setAllView(gone: Boolean) {
        LogUtil.info("SubTabBaseActivity", "setAllView gone:$gone")
        if (gone) {
            llLoading.visibility = if (isShowLoading) View.VISIBLE else View.GONE
            subtabPager.visibility = View.GONE
            subTabLayout.visibility = View.GONE
            searchView.visibility = View.GONE
            toolbarContainer.visibility = View.GONE
        } else {
            llLoading.visibility = View.GONE
            subtabPager.visibility = View.VISIBLE
            subTabLayout.visibility = View.VISIBLE
            searchView.visibility = if (hideSearchView) View.GONE else View.VISIBLE
            toolbarContainer.visibility = View.VISIBLE
        }
    }

    private fun setBlur() {
        val isLandOrCard = Ref.BooleanRef()
        val hnBlurTopContainer =
            findViewById<View>(com.hihonor.uikit.hnblurtoppattern.R.id.hn_blur_top_container)
        // The background is saved before the callback is registered, because topBlurEnabled
        // replaces it with a transparent drawable.
        mDrawableSubTab = subTabLayout.background
        hnBlurSubTabBase.setBlurCallBack(BlurCallBack(isLandOrCard, this, hnBlurTopContainer))
    }

    /**
     * Top blur on: the top container and the sub tabs go transparent so the blur shows through;
     * top blur off: the sub tabs get back the background saved in mDrawableSubTab.
     */
    private class BlurCallBack(
        val isLandOrCard: Ref.BooleanRef,
        val activity: SubTabBaseActivity,
        val topContainer: View?
    ) : HnBlurCallBack {
        override fun topBlurEnabled() {
            topContainer?.background = ColorDrawable(0)
            activity.subTabLayout.background = ColorDrawable(0)
        }

        override fun topBlurDisabled() {
            activity.subTabLayout.background = activity.mDrawableSubTab
        }

        override fun bottomBlurEnabled() {
        }

        override fun bottomBlurDisabled() {
        }
    }

    /**
     * Applies only to pad landscape. It adds CENTER_VERTICAL (-1 is RelativeLayout.TRUE) and
     * reassigns the params so the change takes effect; any exception is logged and ignored.
     */
    protected fun setPadLandSearchViewCenterVertical() {
        if (DeviceBox.isPadLand()) {
            try {
                if (searchEntry.layoutParams is RelativeLayout.LayoutParams) {
                    val cardLayout = searchEntry.layoutParams as RelativeLayout.LayoutParams
                    cardLayout.addRule(RelativeLayout.CENTER_VERTICAL, -1)
                    searchEntry.layoutParams = cardLayout
                }
            } catch (exception: Exception) {
                LogUtil.error(
                    "SubTabBaseActivity",
                    "setSearchViewCenterVertical exception: $exception"
                )
            }
        }
    }

    /**
     * Reached after signing or when already signed. It re-reads pay support before initView, so
     * the tab set reflects the current state.
     */
    fun showOnlineFragment(bundle: Bundle?) {
        LogUtil.info("SubTabBaseActivity", "showOnlineFragment")
        ThemeHelper.checkPermission(this)
        isSupportPay = IncentiveCommonManager.isSupportLocalPay()
        initView(bundle)
        // Keeps up to four pages on each side of the current one alive.
        subtabPager.offscreenPageLimit = 4
        subtabPager.addOnPageChangeListener(
            RankPageChangeListener(
                rankResType, clickFrom, object : ViewPagerDirection {
                    override fun moveDirection(direction: Int) {
                        // 0 moves to the next page, 1 to the previous one
                        val position: Int = when (direction) {
                            0 -> subtabPager.currentItem + 1
                            1 -> subtabPager.currentItem - 1
                            else -> subtabPager.currentItem
                        }
                        // Worked example: with selectTab 1 and current item 0 moving forward,
                        // position 1 is ≤ 1, so finalPosition is |1−1| = 0. A position of 3 stays
                        // 3.
                        val selectPosition: Int = selectTab
                        val finalPosition = if (position <= selectPosition) {
                            abs(position - selectPosition)
                        } else {
                            position
                        }
                        // Only online list and download fragments get setBlur; an index with no
                        // fragment gives null and is skipped.
                        when (val fragment = getFragment(finalPosition)) {
                            is BaseOnlineListFragment -> {
                                fragment.setBlur()
                            }
                            is MyDownloadFragment -> {
                                fragment.setBlur()
                            }
                            else -> {
                            }
                        }
                    }
                })
        )
    }

    /**
     * Swaps to the offline screen and closes this one.
     */
    fun onSingle() {
        ThemeNavigator.startOffline(this)
        finish()
    }

    private inner class AmsSignFragListenerImpl : AmsSignFragListener {
        /**
         * On a successful sign, all system params are fetched and stored locally before the tabs
         * are built with a null bundle, which means a fresh tab selection. A refusal finishes the
         * activity.
         */
        override fun onResult(hasSign: Boolean) {
            LogUtil.info(
                "SubTabBaseActivity",
                "AmsSignFragListenerImpl " + if (hasSign) "Yes" else "No"
            )
            if (hasSign) {
                SystemParamManager.getInstance().getAllSystemParams { resultData ->
                    SystemParamManager.getInstance().initLocalSystemParams(resultData)
                    showOnlineFragment(null)
                }
            } else {
                finish()
            }
        }
    }

    companion object {
        const val AGREE = 1
        const val TAG = "SubTabBaseActivity"
        /**
         * Matches the literal "position" key used by getSelectPosition and onSaveInstanceState.
         */
        private const val POSITION_SAVE = "position"
    }
}
