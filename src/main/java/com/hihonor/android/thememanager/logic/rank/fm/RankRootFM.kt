/*
 * Hosts the rank page: a sub-tab strip kept in step with a ViewPager2 over model.tabs, a search
 * box whose hint rotates through hot texts, and blurred top and bottom bars. onModel inflates one
 * of two view stubs depending on pad-land mode, assigns the lateinit search and title views, and
 * registers the observers. It must run before onView() uses searchEntry. onView(view) builds the
 * tabs, the adapter and the page callback. That callback rebinds the search click to the visible
 * tab, loads hot texts for each selected tab, and asks the model to prepare the neighbouring tab
 * in the drag direction. Tab jumps requested through the activity model's rank value are consumed
 * once.
 */
package com.hihonor.android.thememanager.logic.rank.fm

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager2.widget.ViewPager2
import com.hihonor.android.arch.mvvm.base.BaseFM
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.HwThemeManagerModel
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.WindowManager
import com.hihonor.android.thememanager.databinding.FmRankRootBinding
import com.hihonor.android.thememanager.logic.rank.model.RankModel
import com.hihonor.android.thememanager.logic.rank.ui.RankTabAdapter
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBannerEvent
import com.hihonor.android.thememanager.logic.recommend.utils.hotTextLoopUtil
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import com.hihonor.android.thememanager.search.entity.HotTextList
import com.hihonor.android.thememanager.search.view.CustomSearchView
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack
import com.hihonor.uikit.hwsubtab.widget.HwSubTab
import com.hihonor.uikit.hwsubtab.widget.HwSubTabListener
import com.hihonor.uikit.hwtextview.widget.HwTextView
import kotlin.math.max
import kotlinx.coroutines.Job
import unnamed.ErrorLogger
import unnamed.MobileInfo
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.ScreenUtils
import unnamed.SearchHelper
import unnamed.LogUtil2

private const val TAG = "RankRootFM"

@SuppressLint("NotifyDataSetChanged")
class RankRootFM : BaseFM<FmRankRootBinding>(R.layout.fm_rank_root), HwSubTabListener {

    /**
     * Created lazily on first use, which is in onView. onDestroyView clears it, but the same
     * instance is kept for the fragment's life.
     */
    private val adapter by lazy { createAdapter() }

    /**
     * Original background of the sub-tab strip, saved by setBlur so that topBlurDisabled can put
     * it back.
     */
    private var mDrawableSubTab: Drawable? = null

    /**
     * Original background of the bottom container, restored by bottomBlurDisabled.
     */
    private var mDrawableNavi: Drawable? = null

    /**
     * Ensures setBlur runs on the first onResume only.
     */
    private var blurOnce = false

    private var searchLayout: View? = null

    private var tabFrameLayout: FrameLayout? = null

    /**
     * True while the pager is at rest or settling, so a drag reports its direction once; it turns
     * false after the first direction is chosen.
     */
    private var currentState: Boolean = true

    /**
     * Offset recorded on the first frame of a drag; -1 means none has been recorded yet.
     */
    private var prePositionOffset: Float = -1f

    private var pageCallBack: ViewPager2.OnPageChangeCallback? = null

    private var hotTextLoopJob: Job? = null

    /**
     * Latest ViewPager2 scroll state, read in onPageScrolled to skip direction detection while
     * settling.
     */
    internal var scrollState = ViewPager2.SCROLL_STATE_IDLE

    internal lateinit var searchEntry: CustomSearchView

    internal lateinit var searchClickView: View

    /**
     * Distinct tab positions selected so far, in first-selected order; its size reaching 2 turns
     * on offscreen preloading.
     */
    internal val collector by lazy { newCollector() }

    internal val model by activityViewModels<RankModel>()

    private val acModel by activityViewModels<HwThemeManagerModel>()

    private lateinit var tabName: HwTextView

    /**
     * Hot text currently shown in the search box, read when a search starts; null when there is
     * none.
     */
    internal var hotText: String? = null

    /**
     * Builds the tabs and the page callback. It then restores the selected tab from
     * model.currentTab and applies any pending jump, in that order, so a jump overrides the
     * restored tab.
     */
    override fun onView(view: View) {
        onTab()
        adapter.setData(model.tabs)
        binding.pager.adapter = adapter
        pageCallBack = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                scrollState = state
                if (state == ViewPager2.SCROLL_STATE_SETTLING) {
                    currentState = true
                    prePositionOffset = -1f
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Moves the tab indicator with the pager on every scroll frame.
                binding.subTabs.setSubTabScrollingOffsets(position, positionOffset)
                // positionOffsetPixels 0 means page position is fully shown. The search click is
                // then bound to that tab, so a search uses the visible tab's menuId.
                if (positionOffsetPixels == 0 && position < model.tabs.size) {
                    val tabBean = model.tabs[position]
                    searchEntry.setOnClickListener(null)
                    searchClickView.setOnClickListener {
                        onSearchTabClick(this@RankRootFM, tabBean, it)
                    }
                }
                // direction detection is skipped while the pager settles
                if (scrollState == ViewPager2.SCROLL_STATE_SETTLING) {
                    return
                }
                // The first frame of a drag records the starting offset, so this frame matches
                // neither branch below.
                if (prePositionOffset == -1f) {
                    prePositionOffset = positionOffset
                }
                // Example: a drag from offset 0.10 to 0.15 is rising, giving direction 0 for the
                // current item; from 0.80 to 0.75 is falling, giving direction 1. No further call
                // is made until the offset returns to 0 or the pager settles.
                if (positionOffset != 0f && currentState) {
                    when {
                        positionOffset > prePositionOffset -> {
                            currentState = false
                            prePositionOffset = positionOffset
                            setDirection(0, binding.pager.currentItem)
                        }

                        positionOffset < prePositionOffset -> {
                            currentState = false
                            prePositionOffset = positionOffset
                            setDirection(1, binding.pager.currentItem)
                        }
                    }
                } else if (positionOffset == 0f) { //恢复静止
                    currentState = true
                    prePositionOffset = -1f
                }
            }

            override fun onPageSelected(position: Int) {
                LogHelper.logInt(position, "onPageSelected ", "RankRootFM")
                if (position != binding.subTabs.selectedSubTabPostion) {
                    binding.subTabs.setSubTabSelected(position)
                }
                // Each valid selection requests that tab's hot texts and makes it the model's
                // current tab.
                if (model.tabs.isNotEmpty() && model.tabs.size > position) {
                    collector.add(position)
                    val tabRecordBean = model.tabs[position]
                    model.getSearchHotTextData(tabRecordBean.menuId)
                    model.currentTab = tabRecordBean
                    //设置可以离屏预加载
                    if (collector.size == 2) {
                        LogUtil.info("RankRootFM", "Open OffScreenPageLimit")
                        binding.pager.offscreenPageLimit = 1
                    }
                }
            }
        }
        // Kept in pageCallBack so that onDestroyView can unregister this exact instance.
        binding.pager.registerOnPageChangeCallback(pageCallBack!!)
        binding.blurPattern?.setNeedAvoidTop(false)
        setSelectedSubPosition()
        onTabNavigate()
    }

    /**
     * Shows the default hint until hot texts arrive, then follows model.hotTexts for the view's
     * lifetime. The insets listener sets the bottom container's root view padding to 0 on every
     * insets pass.
     */
    override fun onView() {
        super.onView()
        searchEntry.setHotText(getString(R.string.mag_search_homepage_auto_trans_english))
        model.hotTexts.observe(viewLifecycleOwner, ::onHotTextsChanged)
        binding.bottomContainer?.rootView?.setOnApplyWindowInsetsListener { v, insets -> resetPadding(v, insets) }
    }

    private fun createAdapter() = RankTabAdapter(this)

    /**
     * Insertion-ordered set, so selecting a tab again adds nothing.
     */
    private fun newCollector() = linkedSetOf<Int>()

    /**
     * Recomputes the tab frame's notch margin on every insets change and returns the insets
     * unchanged.
     */
    private fun onApplyInsets(v: View, insets: WindowInsets): WindowInsets {
        setTabFrameLayoutParam()
        return insets
    }

    /**
     * An Int is treated as a string resource id, and a String is shown only when Box.isNull is
     * false. Any other value, including null, is ignored.
     */
    private fun showToast(v: View, i: Any?) {
        when (i) {
            is Int -> {
                val msg = v.context.getString(i)
                ThemeHelper.showToastNow(msg)
            }

            is String -> {
                if (!Box.isNull(i)) {
                    ThemeHelper.showToastNow(i)
                }
            }
        }
    }

    private fun resetPadding(v: View, insets: WindowInsets): WindowInsets {
        v.setPadding(0, 0, 0, 0)
        return insets
    }

    /**
     * A non-null value triggers a jump; onTabNavigate writes null after consuming one.
     */
    private fun onTabIndexChanged(index: Int?) {
        if (index != null) {
            onTabNavigate()
        }
    }

    /**
     * Rebuilds every sub-tab from model.tabs and tags each with its index, which onSubTabSelected
     * reads back. The Chinese name is used when the device language is Chinese and Box.isNull is
     * false for it; otherwise the English name is used.
     */
    private fun onTab() {
        LogHelper.logInt(model.tabs.size, "onTab ", "RankRootFM")
        val tab = binding.subTabs
        if (tab.subTabCount > 0) {
            tab.removeAllSubTabs()
        }
        model.tabs.forEachIndexed { position, secondTabBean ->
            val menuName = if (MobileInfo.isChinaLanguage() && !Box.isNull(secondTabBean.menuCnName)) {
                secondTabBean.menuCnName
            } else {
                secondTabBean.menuEnName
            }
            val subTab = tab.newSubTab(menuName, this, position)
            tab.addSubTab(subTab, false)
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * The pending menuId is cleared before the search, so the request is consumed even when no tab
     * matches. A match moves the pager without animation to the first tab with that menuId. While
     * tabs are empty nothing happens, and the request waits for onTabsUpdated.
     */
    private fun onTabNavigate() {
        val index = acModel.rank.value
        if (acModel.rank.value != null && model.tabs.isNotEmpty()) {
            acModel.onRankIndex(null)
            val tabId = model.tabs.firstOrNull {
                index != null && it.menuId == index
            }
            LogUtil2.info("RankRootFM", "onTabNavigate " + tabId?.menuId)
            if (tabId != null) {
                binding.pager.setCurrentItem(model.tabs.indexOf(tabId), false)
            }
        }
    }

    /**
     * A result with state false leaves the current hint and any running loop untouched.
     */
    private fun onHotTextsChanged(it: HotTextList) {
        if (it.state) {
            setHotTextLoop(it.list ?: emptyList())
        }
    }

    /**
     * Any non-null signal rebuilds the adapter and tabs, then restores the selection and applies a
     * pending jump, in the same order as onView.
     */
    private fun onTabsUpdated(it: Boolean?) {
        if (it != null) {
            adapter.setData(model.tabs)
            onTab()
            setSelectedSubPosition()
            onTabNavigate()
        }
    }

    private fun onIntentReceived(it: Intent?) {
        if (it != null) {
            onIntent(it)
        }
    }

    /**
     * An intent with no matching activity becomes a "not supported" toast through the model; any
     * other error is only logged.
     */
    private fun onIntent(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            model.onToast(R.string.the_current_menu_is_not_supported)
        } catch (e: Throwable) {
            ErrorLogger.log("onIntent e.msg: ", LogUtil.printException(e), "RankRootFM")
        }
    }

    /**
     * hotText is read when the tap happens, not when the listener was bound, so the search gets
     * whichever rotating text is shown then.
     */
    private fun onSearchTabClick(fm: RankRootFM, bean: SecondTabBean, it: View) {
        SearchHelper.doSearch(fm.context, fm.hotText, bean.menuId, fm.model.useType)
    }

    /**
     * Saves both bar backgrounds and makes them transparent while the matching blur is on,
     * restoring them when it is off. It also sizes the bottom container once the blur container
     * has been measured.
     */
    private fun setBlur() {
        LogUtil.info("RankRootFM", "setBlur Start")
        mDrawableSubTab = binding.subTabs.background
        mDrawableNavi = binding.bottomContainer?.background
        binding.blurPattern?.setBlurCallBack(object : HnBlurCallBack {
            override fun topBlurEnabled() {
                binding.subTabs.background = ColorDrawable(Color.TRANSPARENT)
            }

            override fun topBlurDisabled() {
                binding.subTabs.background = mDrawableSubTab
            }

            override fun bottomBlurEnabled() {
                binding.bottomContainer?.background = ColorDrawable(Color.TRANSPARENT)
            }

            override fun bottomBlurDisabled() {
                binding.bottomContainer?.background = mDrawableNavi
            }
        })

        binding.blurPattern?.setContainerMeasuredCallBack { updateBlurHeight() }
        LogUtil.info("RankRootFM", "setBlur End")
    }

    /**
     * Height is the system bottom inset plus the pattern's bottom padding dimen; a total of 0
     * leaves the layout height unchanged.
     */
    private fun updateBlurHeight() {
        var navigationHeight = WindowManager.getBottomHeight()
        navigationHeight += Box.dimen(requireContext(), R.dimen.magic_dimens_element_pattern_bottom_padding)
        if (navigationHeight != 0) {
            val layoutParams = binding.bottomContainer?.layoutParams
            layoutParams?.height = navigationHeight
        }
    }

    // direction 0 preloads the next tab, 1 the previous one
    internal fun setDirection(direction: Int, index: Int) {
        // Example: index 2 gives 3 for direction 0 and 1 for direction 1, and any other direction
        // keeps 2. Out-of-range results such as -1 or tabs.size are skipped.
        var position = index
        when (direction) {
            0 -> position++
            1 -> position--
        }
        if (position >= 0 && position < model.tabs.size) {
            model.onScrollNextTask(model.tabs[position].menuId)
        }
    }

    /**
     * Cancels any earlier loop first, so only one loop writes the hint. An empty list restores the
     * default hint and clears hotText, and a single text is shown as is. Two or more are handed to
     * hotTextLoopUtil.startLoopOnResumed with a 3000 ms interval, and each text it emits becomes
     * both the hint and hotText.
     */
    private fun setHotTextLoop(hotTexts: List<String>) {
        hotTextLoopJob?.cancel()
        hotTextLoopJob = null
        if (hotTexts.isEmpty()) {
            hotText = null
            searchEntry.setHotText(getString(R.string.mag_search_homepage_auto_trans_english))
        } else if (hotTexts.size >= 2) {
            hotTextLoopJob = hotTextLoopUtil.startLoopOnResumed(viewLifecycleOwner, hotTexts, 3000L) { text ->
                hotText = text
                searchEntry.setHotText(text)
            }
        } else {
            searchEntry.setHotText(hotTexts[0])
            hotText = hotTexts[0]
        }
    }

    /**
     * In multi-window mode the search box takes 45% of the screen width, otherwise a fixed dimen.
     * It is called only in the pad-land layout, where searchLayout is set.
     */
    private fun setSearchWidth() {
        val width: Int
        val isFreeformMode = ScreenUtils.isMultiWindowMode(activity)
        if (isFreeformMode) {
            width = (Box.getScreenWidth() * 0.450f).toInt()
        } else {
            width = (Box.dimen(binding.root.context, R.dimen.tab_hot_search_width))
        }
        val layoutParams = searchLayout?.layoutParams
        if (layoutParams != null) {
            layoutParams.width = width
            searchLayout?.setLayoutParams(layoutParams)
        }
    }

    /**
     * indexOf returns -1 when currentTab isn't in tabs, so max falls back to tab 0. runCatching
     * swallows any failure from the sub-tab or pager calls.
     */
    private fun setSelectedSubPosition() {
        runCatching {
            model.currentTab.let {
                val position = max(0, model.tabs.indexOf(it))
                binding.subTabs.selectSubTab(binding.subTabs.getSubTabAt(position))
                binding.pager.setCurrentItem(position, false)
            }
        }
    }

    /**
     * The top margin equals the notch height only outside fold-land, float-window and phone-land
     * layouts, which get 0. The cast requires the tab frame's parent to be a LinearLayout.
     */
    private fun setTabFrameLayoutParam() {
        if (tabFrameLayout != null) {
            (tabFrameLayout?.layoutParams as LinearLayout.LayoutParams).apply {
                if (!DeviceBox.isFoldLand() && !ScreenUtils.isFloatWindowMode(context) && DeviceBox.getDeviceType() != DeviceType.PhoneLand) {
                    this.topMargin = ThemeHelper.getNotchInfos(requireContext())
                } else {
                    this.topMargin =0
                }
            }
        }
    }

    /**
     * Landscape pads the top view by the notch height; otherwise the padding is removed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (ScreenUtils.isLandMode()) {
            binding.topView.setPadding(0, ThemeHelper.getNotchInfos(requireContext()), 0, 0)
        } else {
            binding.topView.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Cancels a hot-text loop that is still referenced when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        hotTextLoopJob?.cancel()
        hotTextLoopJob = null
    }

    /**
     * Unregisters the page callback and clears the adapter before the base class releases the
     * view.
     */
    override fun onDestroyView() {
        pageCallBack?.let {
            binding.pager.unregisterOnPageChangeCallback(it)
        }
        adapter.clear()
        super.onDestroyView()
    }

    /**
     * The model is shared at activity scope and outlives this fragment, so its tasks are reset
     * when the fragment detaches.
     */
    override fun onDetach() {
        model.onResetTask()
        super.onDetach()
    }

    /**
     * The stub is chosen by DeviceBox.isPadLand: pad-land gets a search box sized by
     * setSearchWidth, other layouts get a tab frame with a notch margin. Both stubs must contain
     * tb_search, layout_second_search and title, because the lateinit views are read from either
     * one.
     */
    override fun onModel(view: View, savedInstanceState: Bundle?) {
        LogUtil.info("RankRootFM", "onModel")
        val isPadMode = DeviceBox.isPadLand()
        if (isPadMode) {
            binding.viewStubFirst?.viewStub?.inflate()
            searchEntry = binding.viewStubFirst!!.root.findViewById(R.id.tb_search)
            searchClickView = binding.viewStubFirst!!.root.findViewById(R.id.layout_second_search)
            tabName = binding.viewStubFirst!!.root.findViewById(R.id.title)
            searchLayout = binding.viewStubFirst!!.root.findViewById(R.id.cv_search)
            setSearchWidth()
        } else {
            binding.viewStubSecond?.viewStub?.inflate()
            searchEntry = binding.viewStubSecond!!.root.findViewById(R.id.tb_search)
            searchClickView = binding.viewStubSecond!!.root.findViewById(R.id.layout_second_search)
            tabName = binding.viewStubSecond!!.root.findViewById(R.id.title)
            tabFrameLayout = binding.viewStubSecond!!.root.findViewById(R.id.tab_frame)
            setTabFrameLayoutParam()
        }

        val params: ViewGroup.MarginLayoutParams = searchEntry.layoutParams as ViewGroup.MarginLayoutParams
        params.marginStart = Box.dimen(binding.root.context, R.dimen.tab_search_margin)
        params.marginEnd = Box.dimen(binding.root.context, R.dimen.tab_search_margin)
        searchEntry.setImmerseMod(ImmersiveBannerEvent(false, false))
        binding.blurPattern?.setPaddingRelative(0, 0, 0, 0)
        searchEntry.setFocusable(false)
        searchEntry.setFocusableInTouchMode(false)
        tabName.text = resources.getString(R.string.title)
        // These observers use viewLifecycleOwner, so they stop when the view is destroyed.
        acModel.rank.observe(viewLifecycleOwner, ::onTabIndexChanged)
        model.intent.observe(viewLifecycleOwner, ::onIntentReceived)
        model.toast.observe(viewLifecycleOwner) { showToast(view, it) }
        model.refreshAdapter.observe(viewLifecycleOwner, ::onTabsUpdated)
        model.onTabTask()
        // In float-window mode on Magic 8.0, or in landscape, the top view is padded by the notch
        // height at once. Otherwise the tab frame margin is recomputed whenever insets arrive.
        if ((ScreenUtils.isFloatWindowMode(requireActivity()) && ThemeConstants.IS_MAGIC_8_0) || ScreenUtils.isLandMode()) {
            binding.topView.setPadding(0, ThemeHelper.getNotchInfos(requireContext()), 0, 0)
        } else {
            binding.topView.setOnApplyWindowInsetsListener { v, insets -> onApplyInsets(v, insets) }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!blurOnce) {
            blurOnce = true
            setBlur()
        }
    }

    override fun onSubTabReselected(tab: HwSubTab, transaction: FragmentTransaction?) {
    }

    /**
     * The tag is the index set in onTab. An index equal to the current item skips setCurrentItem,
     * so a selection made by onPageSelected doesn't move the pager again.
     */
    override fun onSubTabSelected(tab: HwSubTab, transaction: FragmentTransaction?) {
        val index = tab.tag as Int
        if (index != binding.pager.currentItem) {
            binding.pager.setCurrentItem(index, false)
        }
        if (index < model.tabs.size) {
            val tabBean = model.tabs[index]
            searchEntry.setOnClickListener(null)
        }
    }

    override fun onSubTabUnselected(tab: HwSubTab, transaction: FragmentTransaction?) {
    }
}
