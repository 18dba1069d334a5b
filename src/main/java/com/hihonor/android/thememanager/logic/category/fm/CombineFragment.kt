/*
 * Hosts a row of sub tabs over a ViewPager2 whose pages come from the adapter a subclass returns
 * from getAdapter, with one tab for each entry in model.tabs. onView starts the category model's
 * tab task, sizes the top area, builds the tabs and pager, then starts observing the activity
 * model. The pager and the tab widget drive each other: choosing a page selects its tab and asks
 * for that tab's hot texts, and choosing a tab moves the pager and saves that tab on the activity
 * model. The hot texts that come back are kept or rotated, and doSearch passes the current one to
 * SearchHelper.
 */
package com.hihonor.android.thememanager.logic.category.fm

import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.appbar.AppBarLayout
import com.hihonor.android.arch.mvvm.base.BaseFM
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.HwThemeManagerModel
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.VSubtabLayoutNewBinding
import com.hihonor.android.thememanager.logic.category.model.CategoryModel
import com.hihonor.android.thememanager.logic.rank.fm.NewRankRootFM
import com.hihonor.android.thememanager.logic.recommend.utils.hotTextLoopUtil
import com.hihonor.android.thememanager.utils.setHeight
import com.hihonor.android.thememanager.utils.setMarginTop
import com.hihonor.uikit.hwsubtab.widget.HwSubTab
import com.hihonor.uikit.hwsubtab.widget.HwSubTabWidget

import kotlin.math.abs

import kotlinx.coroutines.Job

import unnamed.LogUtil2
import unnamed.MobileInfo
import unnamed.ScreenUtils2
import unnamed.SearchHelper

/**
 * 基类页容器
 */
open class CombineFragment : BaseFM<VSubtabLayoutNewBinding>(R.layout.v_subtab_layout_new),
    HwSubTabWidget.OnSubTabChangeListener {

    companion object {
        private const val TAG = "CombineFragment"
    }

    /**
     * Shared with the activity; both the pager callbacks and the tab callbacks index model.tabs by
     * position, so page, tab and list positions have to line up.
     */
    protected val model: CategoryModel by activityViewModels()

    private val acModel: HwThemeManagerModel by activityViewModels()

    /**
     * Index of the last selected page. setSelectedSubPosition can only raise it, never lower it.
     */
    private var tabSelected: Int = 0

    /**
     * At most one rotation runs at a time, because setHotTextLoop and onDestroyView cancel the old
     * job before anything replaces it.
     */
    private var hotTextLoopJob: Job? = null
    /**
     * The hint handed to doSearch; it is null when the latest list for the selected tab was empty.
     */
    private var hotText: String? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * onTabTask runs before onTab, which builds the tabs from model.tabs. observe comes last so
     * its callbacks find the pager and tabs already in place.
     */
    override fun onView() {
        model.onTabTask()
        toolBarTop()
        onTab()
        observe()
    }

    private fun observe() {
        // Applies a result only if its type matches the selected tab's menuId and its state is
        // true, so a late reply for another tab is ignored. A bad index is caught and logged.
        acModel.hotTexts.observe(viewLifecycleOwner) { data ->
            runCatching {
                val selectPos = binding.subTabWidget.selectedSubTabPostion
                if (model.tabs[selectPos].menuId == data.type && data.state) {
                    setHotTextLoop(data.list.orEmpty())
                }
            }.onFailure { exception ->
                LogUtil2.error(TAG, LogUtil2.printException(exception))
            }
        }

        // Null is skipped, and onCategoryIndex posts null back, so each category request is
        // handled only once.
        acModel.category.observe(viewLifecycleOwner) { menuId ->
            menuId ?: return@observe
            onCategoryIndex(menuId)
        }
    }

    /**
     * Clears the pending request first, then jumps without animation to the first tab whose menuId
     * matches; the return leaves the whole function. If no tab matches, the pager stays where it
     * is.
     */
    private fun onCategoryIndex(resType: Int) {
        try {
            acModel.onCategoryIndex(null)
            model.tabs.forEachIndexed { index, tab ->
                if (tab.menuId == resType) {
                    binding.viewPager.setCurrentItem(index, false)
                    return
                }
            }
        } catch (exception: Exception) {
            LogUtil2.info(TAG, LogUtil2.printException(exception))
        }
    }

    /**
     * Nothing is wired unless a subclass supplies an adapter, because the base getAdapter returns
     * null. topView starts transparent and is faded in by the offset listener.
     */
    private fun onTab() {
        binding.appBarLayout.addOnOffsetChangedListener(onOffsetChangedListener)
        binding.topView.alpha = 0f
        getAdapter()?.apply {
            binding.viewPager.offscreenPageLimit = 1
            binding.viewPager.adapter = this
            pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Keeps the tab indicator following the finger during a swipe.
                    binding.subTabWidget.setSubTabScrollingOffsets(position, positionOffset)
                }

                override fun onPageSelected(position: Int) {
                    tabSelected = position
                    binding.subTabWidget.setSubTabSelected(position)
                    // The result arrives later through the hotTexts observer.
                    acModel.getSearchHotTextData(model.tabs[position].menuId)
                }
            }
            binding.viewPager.registerOnPageChangeCallback(pageChangeCallback!!)
            binding.subTabWidget.apply {
                // Clears old tabs so that rebuilding does not add duplicates.
                if (subTabCount > 0) {
                    removeAllSubTabs()
                }
                model.tabs.forEach { bean ->
                    addSubTab(
                        newSubTab(
                            if (MobileInfo.isChinaLanguage() && !Box.isNull(bean.menuCnName)) {
                                bean.menuCnName
                            } else {
                                bean.menuEnName
                            }
                        ),
                        false
                    )
                }
                setOnSubTabChangeListener(this@CombineFragment)
                setSelectedSubPosition()
            }
        }
    }

    private val onOffsetChangedListener = object : AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
            // Alpha is |offset| / totalScrollRange. For example, an offset of -120 with a range of
            // 240 gives 0.5: the top bar is half shown and the collapsing area is half faded.
            val alpha: Float = abs(verticalOffset).toFloat() * 1.0f / appBarLayout.totalScrollRange
            binding.topView.alpha = alpha
            binding.collapsingLayout.alpha = 1.0f - alpha
            binding.collapsingLayout.setMarginTop(verticalOffset)
        }
    }

    /**
     * Always cancels the running loop first. An empty list clears hotText, one item is kept as it
     * is, and two or more rotate every 3000 ms while the view is resumed.
     */
    private fun setHotTextLoop(hotTexts: List<String>) {
        hotTextLoopJob?.cancel()
        hotTextLoopJob = null
        if (hotTexts.isEmpty()) {
            hotText = null
            return
        }
        if (hotTexts.size >= 2) {
            hotTextLoopJob = hotTextLoopUtil.startLoopOnResumed(
                viewLifecycleOwner,
                hotTexts,
                3000L
            ) { text ->
                hotText = text
            }
        } else {
            hotText = hotTexts[0]
        }
    }

    /**
     * Restores the saved tab: the sort tab for NewSortRootFragment, the rank tab otherwise. If the
     * tab is missing, indexOf gives -1 and coerceAtLeast keeps the current index. With tabSelected
     * 0 and a saved index of 2 the result is 2; with tabSelected 3 and a saved index of 1 it stays
     * 3. Failures are swallowed.
     */
    private fun setSelectedSubPosition() {
        runCatching {
            val curTab = if (this is NewSortRootFragment) {
                acModel.combinedSortTab
            } else {
                acModel.combinedRankTab
            }
            val seleteIndex = if (curTab != null) {
                model.tabs.indexOf(curTab)
            } else {
                0
            }
            tabSelected = tabSelected.coerceAtLeast(seleteIndex)
            binding.subTabWidget.apply {
                selectSubTab(getSubTabAt(tabSelected))
            }
            binding.viewPager.setCurrentItem(tabSelected)
        }
    }

    private fun toolBarTop() {
        activity?.run {
            // The offset is 0 in a float window unless IS_MAGIC_8_0 is set; otherwise it is the
            // notch value. The top view grows by this amount and the root layout shrinks by it.
            val marginTop: Int = if (ScreenUtils2.isFloatWindowMode(this) &&
                !ThemeConstants.IS_MAGIC_8_0
            ) {
                0
            } else {
                ThemeHelper.getNotchInfos(this@run)
            }
            binding.topView.layoutParams.height = Box.dimen(
                binding.topView,
                R.dimen.ui_list_nav_height
            ) + marginTop
            binding.rootLayout.setHeight(
                Box.dimen(binding.topView, R.dimen.search_margin_top) - marginTop +
                    ScreenUtils2.getWindowHeight(this)
            )
        }
    }

    /**
     * Subclasses supply the pages here; the base class returns null, which leaves the pager empty.
     */
    open fun getAdapter(): FragmentStateAdapter? {
        return null
    }

    /**
     * Removes the listeners that onTab registered and stops the loop, so none of them touch the
     * binding after the view is gone.
     */
    override fun onDestroyView() {
        hotTextLoopJob?.cancel()
        hotTextLoopJob = null
        binding.appBarLayout.removeOnOffsetChangedListener(onOffsetChangedListener)
        pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
        super.onDestroyView()
    }

    /**
     * The model reset runs on detach, not in onDestroyView.
     */
    override fun onDetach() {
        model.onResetTask()
        super.onDetach()
    }

    override fun onSubTabSelected(subTab: HwSubTab?) {
        // Moves the pager without animation; a null tab goes to page 0. The choice is saved as the
        // rank tab for NewRankRootFM and as the sort tab otherwise.
        binding.viewPager.setCurrentItem(subTab?.position ?: 0, false)
        val selectPos = binding.subTabWidget.selectedSubTabPostion
        if (selectPos in model.tabs.indices) {
            if (this is NewRankRootFM) {
                acModel.combinedRankTab = model.tabs[selectPos]
            } else {
                acModel.combinedSortTab = model.tabs[selectPos]
            }
        }
    }

    override fun onSubTabUnselected(subTab: HwSubTab?) {
    }

    override fun onSubTabReselected(subTab: HwSubTab?) {
    }

    fun doSearch() {
        // The bounds check stops an index error when the tabs are empty or fewer than tabSelected.
        if (model.tabs.size > tabSelected) {
            SearchHelper.doSearch(
                context,
                hotText,
                model.tabs[tabSelected].menuId,
                acModel.useType
            )
        }
    }

    /**
     * Pad in full-screen landscape uses landBg, pad in a float window uses bg, any other pad uses
     * portBg. A non-pad in the expanded state and full screen uses portBg; everything else uses
     * bg.
     */
    protected fun setCollapsingBg(bg: Int, portBg: Int, landBg: Int) {
        when {
            DeviceBox.isPad() -> {
                when {
                    DeviceBox.isPadLand() && !ScreenUtils2.isMultiWindowMode(activity) &&
                        !ScreenUtils2.isFloatWindowMode(activity) ->
                        binding.topImage.setImageResource(landBg)

                    ScreenUtils2.isFloatWindowMode(activity) ->
                        binding.topImage.setImageResource(bg)

                    else ->
                        binding.topImage.setImageResource(portBg)
                }
            }

            ScreenUtils2.isExpandState() && !ScreenUtils2.isMultiWindowMode(activity) &&
                !ScreenUtils2.isFloatWindowMode(activity) ->
                binding.topImage.setImageResource(portBg)

            else ->
                binding.topImage.setImageResource(bg)
        }
    }

    /**
     * Uses the same device and window rules as setCollapsingBg, applied to the bottom image.
     */
    protected fun setSubtabIvBg(bg: Int, portBg: Int, landBg: Int) {
        when {
            DeviceBox.isPad() -> {
                when {
                    DeviceBox.isPadLand() && !ScreenUtils2.isMultiWindowMode(activity) &&
                        !ScreenUtils2.isFloatWindowMode(activity) ->
                        binding.bottomImage.setImageResource(landBg)

                    ScreenUtils2.isFloatWindowMode(activity) ->
                        binding.bottomImage.setImageResource(bg)

                    else ->
                        binding.bottomImage.setImageResource(portBg)
                }
            }

            ScreenUtils2.isExpandState() && !ScreenUtils2.isMultiWindowMode(activity) &&
                !ScreenUtils2.isFloatWindowMode(activity) ->
                binding.bottomImage.setImageResource(portBg)

            else ->
                binding.bottomImage.setImageResource(bg)
        }
    }
}
