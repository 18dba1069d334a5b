/*
 * Shows search results for one keyword as a ViewPager of sub tabs, with one fragment per entry of
 * SecondTabBean.synthesisTab. onCreate reads the keyword and resType from the intent, restores any
 * saved click-report data, builds the tabs, then sets up the toolbar, search box, blur and
 * view-model observer. A submit from the keyboard or the cancel-labelled button runs doSearch,
 * which throttles repeats, records history, reports the click, writes the keyword into every
 * fragment's arguments and reloads the added ones. Tab changes drive SearchResultReporter and
 * ExposureReporter, and the view model's changeResType moves the pager through typeMap.
 */
package com.hihonor.android.thememanager.search

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.widget.LinearLayout
import android.widget.Toolbar

import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.RingToneActivity
import com.hihonor.android.thememanager.SearchActivity
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.analytics.helper.SearchResultReporter
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.HSubtabLayoutBinding
import com.hihonor.android.thememanager.grs.GrsHelper
import com.hihonor.android.thememanager.hitop.entity.res.GetResBaseBodyBean
import com.hihonor.android.thememanager.logic.link.other.ExternalHelper
import com.hihonor.android.thememanager.mvvm.LoadSirFragment
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import com.hihonor.android.thememanager.mvvm.list.BaseOnlineListFragment
import com.hihonor.android.thememanager.search.fragment.SearchResultFragment
import com.hihonor.android.thememanager.search.fragment.SearchResultRingtoneFragment
import com.hihonor.android.thememanager.search.fragment.SynthesisFragment
import com.hihonor.android.thememanager.search.viewmodel.SynthesisViewModel
import com.hihonor.secure.android.common.intent.SafeIntent
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurTopContainer
import com.hihonor.uikit.hwsearchview.widget.HwSearchView
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument

import unnamed.ClickThrottle
import unnamed.CollectionUtils
import unnamed.LogUtil
import unnamed.MathUtils3
import unnamed.PageTracker
import unnamed.ScreenUtils
import unnamed.SubTabFragmentPagerAdapter

/**
 * 搜索结果页
 */
@Route(path = "/theme/SearchResultActivity")
class SearchResultActivity : RingToneActivity(), SearchView.OnQueryTextListener {
    /**
     * Created lazily on first access; observerModel and onDestroy are the only readers here.
     */
    private val synthesisModel: SynthesisViewModel by lazy {
        Box.viewModelX(this@SearchResultActivity, SynthesisViewModel::class.java)
    }

    /**
     * The first read of binding calls setContentView, so the layout is inflated inside
     * initViewData; every later findViewById depends on that having happened.
     */
    internal val binding: HSubtabLayoutBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.h_subtab_layout)
    }

    private var toolbar: Toolbar? = null
    private var searchView: HwSearchView? = null

    private var searchDivider: View? = null

    /**
     * Assigned in initViewData; onPageSelected and doSearch index into it, so they must not run
     * before onCreate finishes.
     */
    lateinit var secondTabBeanList: List<SecondTabBean>

    /**
     * Starts at 0; onPageSelected sends a page exposure only when the selected tab's menuId
     * differs from this value, then stores the new menuId.
     */
    var currentDetailType = 0 //记录viewPage当前停留在哪个tab页
    /**
     * 从搜索框传过来的选中参数
     */
    @Volatile
    private var searchResType = 0

    var keyWord: String? = null

    private var firstSelect = 0
    /**
     * Kept in step with onPageSelected; doSearch uses it to look up the menuId it reports for the
     * current tab.
     */
    private var currentPagePosition = 0
    private var searchButton: HwTextView? = null

    private var savedStateBundle: Bundle? = null

    /**
     * 记录滑动状态
     */
    var scrollState = 0
    /**
     * -1 is a sentinel meaning no offset has been captured yet for the current drag; it is reset
     * whenever the pager settles or reaches offset 0.
     */
    var prePositionOffset = -1F
    /**
     * True while the direction of the current drag is still undecided; once a direction is
     * reported it stays false until the offset returns to 0.
     */
    var currentState = true

    /**
     * Order matters: initViewData reads binding and inflates the layout before initView looks up
     * views, and setBlur reads toolbar, so it must follow initToolBar.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        savedStateBundle = savedInstanceState
        // Runs before the fragments are created, so the restored "search_click" data is already in
        // place when their exposure callbacks first read it.
        savedInstanceState?.let { restoreSearchContext(it) }
        initViewData()
        initView()
        setBlur()
        observerModel()
    }

    private fun initData() {
        // On a deep-link launch the page is tagged "deepLink" and a search click is reported with
        // mode "0", the current time as stamp and resType as text.
        SafeIntent(intent).apply {
            searchResType = getIntExtra("resType", -1)
            keyWord = getStringExtra("keyWord")

            if (getBooleanExtra("deepLink", false)) { // 深链打开主题中心
                PageTracker.getInstance().page = "deepLink"
                ClickReportHelper.getInstance()
                        .searchClick(
                                keyWord, "0", System.currentTimeMillis().toString(), searchResType.toString()
                        )
            }
        }
    }

    /**
     * Only called in landscape, non-expanded, non-split mode, and it dereferences toolbar, so
     * initToolBar has to run before initSearchView.
     */
    private fun initLandViewMargin() {
        val params: MarginLayoutParams = searchView!!.layoutParams as MarginLayoutParams
        val toolbarParams = toolbar!!.layoutParams as MarginLayoutParams
        params.marginEnd = resources.getDimensionPixelSize(R.dimen.padding_xxxl_m3)
        toolbarParams.marginStart = resources.getDimensionPixelSize(R.dimen.padding_xxxl_m10)
        searchView!!.layoutParams = params
        toolbar!!.layoutParams = toolbarParams
    }

    private fun initSearchView() {
        searchView = findViewById(R.id.search_view)
        // This button belongs to the support library's search view; it is relabelled as cancel,
        // but its click listener submits the current query.
        searchButton = findViewById(com.hihonor.android.support.R.id.hwsearchview_search_text_button)
        searchButton?.visibility = View.VISIBLE
        searchButton?.setText(R.string.pc2_cancel)

        searchView?.isSubmitButtonEnabled = false
        searchView?.setOnQueryTextListener(this)
        // Passing false fills the box with the incoming keyword without firing onQueryTextSubmit.
        searchView?.setQuery(keyWord, false)
        searchDivider = findViewById(R.id.search_divider)
        // The divider shows only when there is text; onQueryTextChange keeps it in step as the
        // user types.
        searchDivider?.visibility = if (TextUtils.isEmpty(keyWord)) View.GONE else View.VISIBLE
        searchButton?.setOnClickListener(
            View.OnClickListener { doSearch(searchView!!.query.toString()) })
        if (ThemeHelper.isLandMode() && !ScreenUtils.isExpandState() && !ThemeHelper.isSplitMode(this)) {
            initLandViewMargin()
        }
        // For a layout without the divider, the button gets a padding_l start margin instead.
        if (searchDivider == null) {
            val buttonParams: MarginLayoutParams = searchButton!!
                    .layoutParams as MarginLayoutParams
            buttonParams.marginStart = resources.getDimensionPixelSize(R.dimen.padding_l)
            searchButton!!.layoutParams = buttonParams
        }
        val searchViewParams = searchView!!.layoutParams
        searchViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        searchView!!.layoutParams = searchViewParams
        val searchPlate = findViewById<View>(R.id.search_plate)
        searchPlate.setBackgroundResource(R.drawable.shape_search_bg)
    }

    private fun initToolBar() {
        toolbar = findViewById(R.id.toolbar)
        setActionBar(toolbar)
        // actionBar is non-null here only because setActionBar has just installed the toolbar; the
        // title is hidden and the custom h_layout_toolbar view is shown.
        actionBar!!.setDisplayShowCustomEnabled(true)
        setHomeAsUp(actionBar!!)
        actionBar!!.setCustomView(R.layout.h_layout_toolbar)
        actionBar!!.setDisplayShowTitleEnabled(false)
    }

    private fun initView() {
        initToolBar()
        initSearchView()
    }

    private fun initViewData() {
        val layoutParams: LinearLayout.LayoutParams =
            binding.subTabWidget.layoutParams as LinearLayout.LayoutParams
        // Landscape gets a dp_12 gap above the sub tabs; portrait gets none.
        layoutParams.topMargin = if (ThemeHelper.isLandMode()) {
            resources.getDimensionPixelSize(com.hihonor.android.support.R.dimen.dp_12)
        } else {
            0
        }
        binding.subTabWidget.layoutParams = layoutParams

        secondTabBeanList = SecondTabBean.synthesisTab(this)
        // initExoPlayer comes from RingToneActivity and is called only when GrsHelper.isChina() is
        // true.
        if (GrsHelper.isChina()) {
            initExoPlayer()
        }
        // An offscreen limit equal to the tab count keeps every tab's fragment attached, which
        // lets doSearch reach them all through supportFragmentManager.fragments.
        binding.viewPager.offscreenPageLimit = secondTabBeanList.size
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // Entering SETTLING re-arms direction tracking for the next drag.
            override fun onPageScrollStateChanged(state: Int) {
                scrollState = state
                if (scrollState == ViewPager.SCROLL_STATE_SETTLING) {
                    currentState = true
                    prePositionOffset = -1f
                }
            }

            // While settling, only the arrival at offset 0 is reported, as direction 2. Otherwise
            // the first offset of a drag is captured; for example 0.10 is stored, and a later 0.18
            // is greater, so direction 0 is reported and further updates are ignored until the
            // offset returns to 0, which reports 2 and resets.
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (scrollState == ViewPager.SCROLL_STATE_SETTLING) {
                    if (positionOffset.toDouble() == 0.0) {
                        setDirection(2, binding.viewPager.currentItem)
                    }
                    return
                }
                // 初始化滑动百分比
                if (prePositionOffset == -1f) {
                    prePositionOffset = positionOffset
                }
                // 判断滑动方向
                if (positionOffset.toDouble() != 0.0 && currentState) {
                    if (positionOffset > prePositionOffset) {
                        // 正向滑动
                        currentState = false
                        prePositionOffset = positionOffset
                        setDirection(0, binding.viewPager.currentItem)
                    } else if (positionOffset < prePositionOffset) {
                        currentState = false
                        prePositionOffset = positionOffset
                        setDirection(1, binding.viewPager.currentItem)
                    }
                } else {
                    if (positionOffset == 0.0F) {
                        setDirection(2, binding.viewPager.currentItem)
                        currentState = true
                        prePositionOffset = -1f
                    }
                }
            }

            override fun onPageSelected(position: Int) {
                currentPagePosition = position
                // getResType may return null for a position, and then no click report is sent.
                val resType = SearchResultReporter.getResType(position)
                resType?.let {
                    SearchResultReporter.update(it).setClicked(true).report()
                }
                // viewPager位置区域轮播的切换曝光上报
                if (position >= 0) {
                    // Guards the list index; a position beyond the tab list sends no exposure.
                    if (CollectionUtils.sizeOf(secondTabBeanList) > position) {
                        val menuId = secondTabBeanList[position].menuId

                        LogUtil.debug(
                            "RingToneActivity",
                            "onPageSelected:${position}currentDetailType:$menuId, oriType:$currentDetailType"
                        )
                        if (currentDetailType != secondTabBeanList[position].menuId) {
                            val oriType = currentDetailType
                            currentDetailType = secondTabBeanList[position].menuId

                            // 埋点
                            ExposureReporter.getInstance().commonPageExposure(
                                true,
                                ExposureReporter.LIST_SEARCH_DETAIL_PAGE[currentDetailType.toString()],
                                "search_click"
                            ) { data ->
                                keyWord?.let { content ->
                                    val clickData = ClickReportHelper.getInstance().getClickData("search_click")
                                    // The search fields are copied into the exposure data only
                                    // when a keyword exists and mode, stamp and id are all
                                    // non-null; otherwise the exposure goes out without them.
                                    val searchMode = clickData.searchMode
                                    val searchStamp = clickData.searchStamp
                                    val searchId = clickData.searchID
                                    if (searchMode != null && searchStamp != null && searchId != null) {
                                        data.searchContent = content
                                        data.searchMode = searchMode
                                        data.searchStamp = searchStamp
                                        data.searchID = searchId
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })

        // The adapter links the pager and the sub-tab widget; each addSubTab call below adds one
        // page in list order.
        mSubTabFragmentPagerAdapter = SubTabFragmentPagerAdapter(
            supportFragmentManager,
            binding.viewPager,
            binding.subTabWidget,
            false
        )

        // Page 0 is always SynthesisFragment whatever its menuId, and it gets no typeMap entry.
        // Other pages map menuId 95 to the ringtone fragment and the rest to SearchResultFragment,
        // recording menuId to index for observerModel.
        secondTabBeanList.forEachIndexed { index, it ->
            val subTab = binding.subTabWidget.newSubTab(it.menuEnName)
            // If several tabs share the requested menuId, the last matching index wins.
            if (searchResType == it.menuId) {
                firstSelect = index
            }
            var fragment: LoadSirFragment<*, *>
            if (index == 0) {
                fragment = SynthesisFragment()
            } else {
                if (it.menuId == 95) {
                    fragment = SearchResultRingtoneFragment()
                    typeMap[it.menuId] = index
                } else {
                    fragment = SearchResultFragment()
                    typeMap[it.menuId] = index
                }
            }
            mSubTabFragmentPagerAdapter!!.addSubTab(subTab, fragment, buildArgs(it.menuId), false)
        }
        // getSubTabAt can return null, in which case no tab is selected explicitly, but
        // currentPagePosition is still set to firstSelect.
        binding.subTabWidget.getSubTabAt(firstSelect)?.let {
            binding.subTabWidget.selectSubTab(it)
        }
        currentPagePosition = firstSelect
    }

    /**
     * Returning true marks the submit as handled by this listener.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        doSearch(query)
        return true
    }

    /**
     * 同一关键词5秒内只搜索一次，并且保留历史记录
     *
     * @param query 搜索关键词
     */
    private fun doSearch(query: String) {
        // An empty query does nothing: no throttle check, history, report or reload.
        if (TextUtils.isEmpty(query)) {
            return
        }
        // The throttle is asked on every call, so the same keyword is searched again only once it
        // allows a click (5000 ms), while a different keyword goes through straight away.
        val canClick: Boolean = ClickThrottle.canClick(5000)
        if (canClick || !TextUtils.equals(keyWord, query)) {
            val typeSource: Int
            // Known types 1 to 5, 91, 95 and 96 pass through unchanged; any other value, including
            // -1, becomes 93, so resType 7 is stored in history as 93.
            when (searchResType) {
                1 -> typeSource = 1
                2 -> typeSource = 2
                3 -> typeSource = 3
                4 -> typeSource = 4
                5 -> typeSource = 5
                91 -> typeSource = 91
                95 -> typeSource = 95
                96 -> typeSource = 96
                else -> {
                    typeSource = 93
                }
            }

            SearchActivity.rememberSearchHistroy(query, typeSource)

            keyWord = query
            searchView?.clearFocus()

            // Falls back to searchResType when the current position has no tab entry.
            val currentMenuId = secondTabBeanList.getOrNull(currentPagePosition)?.menuId
                ?: searchResType

            val searchTime = System.currentTimeMillis().toString()
            ClickReportHelper.getInstance()
                    .searchClick(query, "0", searchTime, currentMenuId.toString())

            // With no fragments there is nothing to reload, but history, keyword and click report
            // have already been updated above.
            if (CollectionUtils.isEmpty(supportFragmentManager.fragments)) {
                return
            }

            val fragments: MutableList<Fragment> = supportFragmentManager.fragments
            // Every fragment gets the new keyword in its arguments, but only added list or
            // synthesis fragments reload; list fragments reload with true.
            fragments.forEach {
                setArguments(it)
                if (it is BaseOnlineListFragment && it.isAdded) {
                    it.reLoaderData(true)
                } else if (it is SynthesisFragment && it.isAdded) {
                    it.reLoaderData()
                }
            }
        }
    }

    /**
     * Returns the fragment at that index in the manager's list, or null when the index is out of
     * range.
     */
    private fun getFragment(item: Int): Fragment? {
        val fragments = supportFragmentManager.fragments
        return if (item in fragments.indices) {
            fragments[item]
        } else {
            null
        }
    }

    /**
     * Reads the box's current query rather than newText, and returns false so the search view
     * still runs its default handling.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        if (searchDivider != null) {
            val inputContent = searchView?.query.toString()
            searchDivider?.visibility = if (TextUtils.isEmpty(inputContent)) View.GONE else View.VISIBLE
        }
        return false
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // super is not called; ExternalHelper.back is given true here, whereas the toolbar home
        // button passes false.
        ExternalHelper.back(this, true)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                ExternalHelper.back(this, false)
                finish()
            }
            else -> {
            }
        }
        // super still runs for every item, including home after finish().
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        searchView?.clearFocus()
    }

    override fun onDestroy() {
        // Pending search-result reports are flushed on every destroy, including recreation.
        SearchResultReporter.flushAll()

        // Search click data is cleared only when the activity is really finishing, so a recreated
        // instance can reuse what onSaveInstanceState stored.
        if (isFinishing) {
            LogUtil.debug("RingToneActivity", "onDestroy clearSearchMsg")
            ClickReportHelper.getInstance().clearSearchMsg(null)
        }
        synthesisModel.onActivityDestroy()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The keyword is saved whenever present; the four click-data fields are saved only if all
        // are non-null, otherwise saving stops after the keyword.
        if (keyWord == null) {
            return
        }
        outState.putString(KEY_SAVED_KEYWORD, keyWord)
        val clickData = ClickReportHelper.getInstance()
                .getClickData("search_click")
        val searchId = clickData.searchID ?: return
        val searchMode = clickData.searchMode ?: return
        val searchStamp = clickData.searchStamp ?: return
        val resType = clickData.resType ?: return
        outState.putString(KEY_SAVED_SEARCH_IDS, searchId)
        outState.putString(KEY_SAVED_SEARCH_MODES, searchMode)
        outState.putString(KEY_SAVED_SEARCH_STAMPS, searchStamp)
        outState.putString(KEY_SAVED_RES_TYPES, resType)
    }

    private fun restoreSearchContext(savedInstanceState: Bundle) {
        // All five keys must be present; if any is missing nothing is restored, so a bundle
        // holding only the keyword leaves the click data untouched.
        val keyword = savedInstanceState.getString(KEY_SAVED_KEYWORD) ?: return
        val searchIds = savedInstanceState.getString(KEY_SAVED_SEARCH_IDS) ?: return
        val searchModes = savedInstanceState.getString(KEY_SAVED_SEARCH_MODES) ?: return
        val searchStamps = savedInstanceState.getString(KEY_SAVED_SEARCH_STAMPS) ?: return
        val resTypes = savedInstanceState.getString(KEY_SAVED_RES_TYPES) ?: return
        ClickReportHelper.getInstance().getClickData("search_click").apply {
            searchContent = keyword
            searchMode = searchModes
            searchStamp = searchStamps
            searchID = searchIds
            resType = resTypes
        }
    }


    /**
     * 滑动方向变化回调，此处无操作
     */
    fun setDirection(direction: Int, position: Int) {
    }

    /**
     * Fragments without an arguments bundle are left unchanged; others get the current keyword and
     * SEARCH_LATEST set to false.
     */
    private fun setArguments(it: Fragment) {
        val argument: Bundle? = it.arguments
        if (argument != null) {
            argument.putString("keyWord", keyWord)
            argument.putBoolean(SEARCH_LATEST, false)
            it.arguments = argument
        }
    }

    /**
     * Original backgrounds are captured before the callback is set, so disabling top blur restores
     * them; enabling it makes them transparent so the blur shows through. Bottom blur changes are
     * ignored.
     */
    private fun setBlur() {
        val blurPattern = findViewById<HnBlurBasePattern>(R.id.blur_base)
        val blurTopContainer = findViewById<HnBlurTopContainer>(R.id.blur_top_container)
        val hwSubTabWidget = findViewById<HwSubTabWidget>(R.id.sub_tab_widget)
        val topOldBackground = blurTopContainer.background
        val toolBarBackground = toolbar?.background
        val hwSubTabWidgetBackground = hwSubTabWidget?.background
        blurPattern.setBlurCallBack(object : HnBlurCallBack {
            override fun topBlurDisabled() {
                blurTopContainer.background = topOldBackground
                hwSubTabWidget.background = hwSubTabWidgetBackground
                toolbar?.background = toolBarBackground
            }

            override fun topBlurEnabled() {
                blurTopContainer.background = ColorDrawable(Color.TRANSPARENT)
                hwSubTabWidget.background = ColorDrawable(Color.TRANSPARENT)
                toolbar?.background = ColorDrawable(Color.TRANSPARENT)
            }

            override fun bottomBlurDisabled() {
            }

            override fun bottomBlurEnabled() {
            }
        })
    }

    /**
     * Starts from the intent's extras when there are any and adds the tab type twice, as int
     * category_type and as text resType, with the current keyword and the search flag.
     */
    fun buildArgs(resType: Int): Bundle {
        var args = SafeIntent(intent).extras
        if (args == null) {
            args = Bundle()
        }
        args.putInt("category_type", resType)
        args.putString("keyWord", keyWord)
        args.putString("resType", resType.toString())
        args.putBoolean("from_search_activity", true)
        return args
    }


    /**
     * Changes only the value used later by doSearch for history and fallback reporting; it does
     * not move the pager.
     */
    fun setSearchResType(resType: Int) {
        searchResType = resType
    }

    /**
     * 观察ViewModel变化
     */
    private fun observerModel() {
        // A null value is ignored; a type with no typeMap entry, such as the first tab's, jumps to
        // page 0 without animation.
        synthesisModel.changeResType.observe(this) {
            it?.let {
                binding.viewPager.setCurrentItem(typeMap[it] ?: 0, false)
            }
        }
    }

    /**
     * Maps menuId to page index for every tab except page 0; LinkedHashMap keeps tab insertion
     * order.
     */
    private val typeMap: MutableMap<Int, Int> = LinkedHashMap()

    companion object {

        private const val KEY_SAVED_KEYWORD = "saved_keyword"

        private const val KEY_SAVED_SEARCH_IDS = "saved_search_ids"

        private const val KEY_SAVED_SEARCH_MODES = "saved_search_modes"

        private const val KEY_SAVED_SEARCH_STAMPS = "saved_search_stamps"

        private const val KEY_SAVED_RES_TYPES = "saved_res_types"

        // Argument key that setArguments sets to false before each reload; it is a mutable static
        // field.
        @JvmField
        var SEARCH_LATEST = "search_latest"

        // Clears the query filters on the given body and returns the same instance; a null body
        // comes back as null.
        @JvmStatic
        fun buildDefaultRequest(getResBaseRequestBody: GetResBaseBodyBean?): GetResBaseBodyBean? {
            getResBaseRequestBody?.apply {
                categoryId = null
                collectionId = null
                keyWord = null
                hitopId = null
                // MathUtils3.parseInt gets the default 4, which is also the parsed value, so the
                // result is 4 either way.
                rankListType = MathUtils3.parseInt("4", 4)
            }
            return getResBaseRequestBody
        }
    }

    /**
     * Declared after the companion but initialised to null at construction, then assigned in
     * initViewData before any tab is added.
     */
    private var mSubTabFragmentPagerAdapter: SubTabFragmentPagerAdapter? = null

    /**
     * Every touch event is passed to NBSGestureInstrument before normal dispatch, and the result
     * of the normal dispatch is returned.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        NBSGestureInstrument.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

}
