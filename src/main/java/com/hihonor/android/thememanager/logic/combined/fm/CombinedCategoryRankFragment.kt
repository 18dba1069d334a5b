/*
 * Hosts a two-page ViewPager2 with a category page (NewSortRootFragment) and a rank page
 * (NewRankRootFM) under a TabLayout, plus a search button that forwards to the page currently
 * selected. onView reads the page order from preferences into categoryFragmentIndex and
 * rankFragmentIndex, then builds the adapter and the tabs. The adapter, tab titles, search routing
 * and switch methods all read those two indices, so setupTabOrder must run first. The selected
 * page is kept in the activity-scoped acModel.combinedPosition and restored when the view is
 * rebuilt. Tab titles are restyled as spans: larger and bold when selected, smaller and regular
 * otherwise.
 */
package com.hihonor.android.thememanager.logic.combined.fm

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.hihonor.android.arch.mvvm.base.BaseFM
import com.hihonor.android.thememanager.HwThemeManagerModel
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.FragmentCombinedCategoryRankBinding
import com.hihonor.android.thememanager.logic.category.fm.NewSortRootFragment
import com.hihonor.android.thememanager.logic.rank.fm.NewRankRootFM
import com.hihonor.android.thememanager.utils.setMarginTop
import com.hihonor.android.thememanager.utils.singleClick
import unnamed.LogUtil
import unnamed.PreferenceUtils
import unnamed.ScreenUtils

class CombinedCategoryRankFragment : BaseFM<FragmentCombinedCategoryRankBinding>(R.layout.fragment_combined_category_rank) {

    companion object {
        private const val TAG = "CombinedCategoryRankFM"

        // 默认标签顺序：1-排行在前，2-分类在前
        private const val DEFAULT_TAB_ORDER = 1
        /**
         * These are the only accepted stored values; readTabOrderFromSP replaces anything else
         * with DEFAULT_TAB_ORDER.
         */
        private const val CATEGORY_FIRST = 2
        private const val RANK_FIRST = 1

        // 分类页和排行页在 ViewPager 中的位置索引
        // 根据配置动态确定
        private const val TAB_INDEX_CATEGORY = 0
        /**
         * Used only as starting values for the index fields, which setupTabOrder overwrites;
         * setupTabLayout compares against TAB_INDEX_CATEGORY to choose the title order.
         */
        private const val TAB_INDEX_RANK = 1

        /**
         * Converted to pixels as sp in createStyledTabText, so the real size follows the device
         * font scale.
         */
        private const val TAB_TEXT_SIZE_SELECTED = 20f // sp
        private const val TAB_TEXT_SIZE_UNSELECTED = 16f // sp
    }

    /**
     * Activity-scoped, so combinedPosition outlives this fragment's view and is read back when
     * setupTabLayout runs again.
     */
    private val acModel: HwThemeManagerModel by activityViewModels()

    // TabLayout 和 ViewPager 的关联器
    private var tabLayoutMediator: TabLayoutMediator? = null

    // 记录当前 Tab 顺序
    // 分类页在 ViewPager 中的位置索引
    private var categoryFragmentIndex: Int = TAB_INDEX_CATEGORY
    // 排行页在 ViewPager 中的位置索引
    private var rankFragmentIndex: Int = TAB_INDEX_RANK

    /**
     * Detaching unregisters the mediator's listeners from the TabLayout and ViewPager2 before the
     * views are released; the next onView attaches a new one.
     */
    override fun onDestroyView() {
        // 清理 TabLayoutMediator
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Returns early when the fragment is detached; dark status-bar icons are requested only
        // while power theme is off.
        val currentActivity = activity ?: return
        ThemeHelper.statusBarDarkFont(
            activity,
            !PowerThemeHelper.isPowerThemeOn(currentActivity.applicationContext)
        )
    }

    override fun onView() {
        LogUtil.info(TAG, "onView")
        // 设置 TabLayout 顶部间距
        setTabLayoutPadding()
        // Order matters: the indices must be set before the adapter creates pages and before the
        // tab titles are chosen from them.
        setupTabOrder(readTabOrderFromSP())
        setupViewPager()
        setupTabLayout()

        // 搜索按钮点击事件
        binding.searchIv.singleClick {
            onSearchClick(it)
        }
    }

    /**
     * 点击搜索框响应
     * 根据当前选中的标签调用对应的响应
     */
    private fun onSearchClick(view: View) {
        // A null position counts as page 0, and any position other than the category index is
        // routed to the rank page. Every added, non-detached fragment of the matching type in
        // childFragmentManager gets doSearch.
        val currentPosition = acModel.combinedPosition ?: 0

        if (currentPosition == categoryFragmentIndex) {
            for (fragment in childFragmentManager.fragments) {
                if (fragment is NewSortRootFragment) {
                    if (fragment.isAdded && !fragment.isDetached) {
                        fragment.doSearch()
                    }
                }
            }
        } else {
            for (fragment in childFragmentManager.fragments) {
                if (fragment is NewRankRootFM) {
                    if (fragment.isAdded && !fragment.isDetached) {
                        fragment.doSearch()
                    }
                }
            }
        }
    }

    /**
     * 从 SP 读取标签顺序配置
     * @return 1-排行在前分类在后，2-分类在前排行在后，默认为 1
     */
    private fun readTabOrderFromSP(): Int {
        return try {
            // Example: a stored 0 or 3 is logged and replaced by 1 (rank first); a read that
            // throws also yields 1.
            val order = PreferenceUtils.getInt(
                "merge_sort_position_value",
                DEFAULT_TAB_ORDER
            )
            // 确保值有效，如果无效则使用默认值
            val finalOrder = if (order == RANK_FIRST || order == CATEGORY_FIRST) order else DEFAULT_TAB_ORDER
            LogUtil.info(TAG, "Tab order from SP: $order, final: $finalOrder")
            finalOrder
        } catch (e: Exception) {
            LogUtil.error(TAG, "Read tab order failed: ${e.message}")
            DEFAULT_TAB_ORDER
        }
    }

    /**
     * 设置 TabLayout 顶部间距，为刘海屏预留空间
     */
    private fun setTabLayoutPadding() {
        val activityContext = activity ?: return
        // The notch margin is 0 only in float-window mode when IS_MAGIC_8_0 is false; in every
        // other case getNotchInfos supplies it.
        val notchPadding = if (!(ScreenUtils.isFloatWindowMode(activityContext) && !ThemeConstants.IS_MAGIC_8_0)) {
            ThemeHelper.getNotchInfos(activityContext)
        } else {
            0
        }
        binding.combinedTabLayout.setMarginTop(notchPadding)
        // frameLayout is nullable in the binding, so on IS_MAGIC_11_0 the margin is skipped when
        // that view is absent; otherwise the search icon gets it.
        if (ThemeConstants.IS_MAGIC_11_0) {
            binding.frameLayout?.setMarginTop(notchPadding)
        } else {
            binding.searchIv.setMarginTop(notchPadding)
        }
    }

    /**
     * 初始化标签顺序，根据配置确定分类和排行的位置索引
     */
    private fun setupTabOrder(tabOrder: Int) {
        // 排行在前时分类位于第二页
        categoryFragmentIndex = if (tabOrder == RANK_FIRST) {
            // Example: tabOrder 1 gives category 1 and rank 0; tabOrder 2 gives category 0 and
            // rank 1.
            1
        } else {
            0
        }
        // The two indices always form a pair of 0 and 1, which createFragment and the fixed item
        // count of 2 rely on.
        rankFragmentIndex = 1 - categoryFragmentIndex // 0和1互换

        LogUtil.info(TAG, "Tab order - category: $categoryFragmentIndex, rank: $rankFragmentIndex")
    }

    /**
     * 设置 ViewPager2 适配器
     */
    private fun setupViewPager() {
        // 设置适配器，ViewPager2 只保留当前页面和相邻页面（预加载左右各1页）
        binding.viewPager.adapter = CombinedPagerAdapter(this@CombinedCategoryRankFragment)
        // ViewPager2 offscreenPageLimit，左右各保留1页
        binding.viewPager.offscreenPageLimit = 1
    }

    /**
     * 设置 TabLayout
     */
    private fun setupTabLayout() {
        // 获取标签名称
        val sorts = if (categoryFragmentIndex == TAB_INDEX_CATEGORY) {
            // 分类在前，排行在后
            arrayOf(
                getString(R.string.theme_manager_sort),
                getString(R.string.theme_manager_rank)
            )
        } else {
            // 排行在前，分类在后
            arrayOf(
                getString(R.string.theme_manager_rank),
                getString(R.string.theme_manager_sort)
            )
        }

        // 关联 TabLayout 和 ViewPager2
        tabLayoutMediator = TabLayoutMediator(binding.combinedTabLayout, binding.viewPager) { tab, position ->
            configureTabText(sorts, tab, position)
        }.apply {
            // The mediator calls configureTabText once for each page position, so the titles array
            // must follow the same order as the adapter's pages.
            attach()
        }

        // 添加标签选中监听器
        binding.combinedTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Stores the selected position in the shared model, where onSearchClick and a rebuilt
            // view read it.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // 更新 acModel 中的选中位置
                acModel.combinedPosition = binding.combinedTabLayout.selectedTabPosition

                // 更新标签样式
                tab?.let {
                    // The current title is read back from the tab and rebuilt with new spans, so
                    // only the style changes.
                    updateStyle(it, it.text?.toString() ?: "", true)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // 更新标签样式为未选中状态
                tab?.let {
                    updateStyle(it, it.text?.toString() ?: "", false)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // 重复选中时仅禁用交互
                tab?.let { disableInteraction(it) }
            }
        })

        // 初始化所有标签样式
        updateAllTabStyle()
        // Restores the last page without animation after the listener is attached, so a page
        // change also updates combinedPosition and the tab styles.
        acModel.combinedPosition?.let { binding.viewPager.setCurrentItem(it, false) }
    }

    private fun configureTabText(
        sorts: Array<String>,
        tab: TabLayout.Tab,
        position: Int
    ) {
        // Every tab starts unselected; updateAllTabStyle later gives the current tab the selected
        // style.
        val customText = createStyledTabText(sorts[position], false)
        tab.text = customText
        disableInteraction(tab)
    }

    /**
     * Removes long-press, the tooltip and the pressed background from the tab view; it runs after
     * each text change, so every restyled tab keeps these settings.
     */
    private fun disableInteraction(tab: TabLayout.Tab) {
        tab.view.isLongClickable = false
        tab.view.tooltipText = null
        tab.view.setBackgroundResource(android.R.color.transparent)
    }

    /**
     * 创建带样式的 Tab 文本，使用 SpannableString 设置字体大小
     * @param text 标签文本
     * @param isSelected 是否为选中状态
     * @return SpannableString 带样式的标签文本
     */
    private fun createStyledTabText(text: String, isSelected: Boolean): SpannableString {
        // Example: at a scaled density of 3.0, selected text is 20 sp = 60 px and bold, unselected
        // text is 16 sp = 48 px; each span covers the whole string.
        val spannableString = SpannableString(text)
        // 根据选中状态设置字体大小
        val textSize = if (isSelected) TAB_TEXT_SIZE_SELECTED else TAB_TEXT_SIZE_UNSELECTED
        // 将 sp 转换为 px
        val textSizePx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            textSize,
            resources.displayMetrics
        ).toInt()

        spannableString.setSpan(
            AbsoluteSizeSpan(textSizePx),
            0,
            text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // 选中时设置加粗样式
        if (isSelected) {
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannableString
    }

    /**
     * 更新所有标签样式
     */
    private fun updateAllTabStyle() {
        // The restyle is deferred to just before the next draw, once the tabs exist and the
        // selection is settled; validity is checked again inside because the view may be gone by
        // then.
        if (!isViewValid()) return
        val tabLayout = binding.combinedTabLayout
        tabLayout.doOnPreDraw {
            LogUtil.info(TAG, "START updateAllTabStyle")
            if (isViewValid()) {
                for (i in 0 until tabLayout.tabCount) {
                    val tab = tabLayout.getTabAt(i) ?: continue
                    val text = tabLayout.getTabAt(i)?.text?.toString() ?: ""
                    updateStyle(tab, text, i == tabLayout.selectedTabPosition)
                }
            }
        }
    }

    /**
     * 更新标签样式
     * @param tab 标签对象
     * @param title 标签标题
     * @param isSelected 是否为选中状态
     */
    private fun updateStyle(tab: TabLayout.Tab, title: String, isSelected: Boolean) {
        tab.text = createStyledTabText(title, isSelected)
        disableInteraction(tab)
    }

    /**
     * ViewPager2 适配器
     * 只保留两个 Fragment：分类页和排行页
     */
    private inner class CombinedPagerAdapter(
        fragment: Fragment
    ) : FragmentStateAdapter(fragment) {

        /**
         * 根据位置创建 Fragment
         * @param position 页面位置
         * @return Fragment 实例
         */
        override fun createFragment(position: Int): Fragment {
            // Only the category index is matched; the other position gets the rank page, so this
            // relies on setupTabOrder having run.
            return when (position) {
                categoryFragmentIndex -> NewSortRootFragment() // 分类 Fragment
                else -> NewRankRootFM() // 排行 Fragment
            }
        }

        /**
         * 获取页面数量
         * @return 页面总数（只有2个页面：分类和排行）
         */
        override fun getItemCount(): Int = 2
    }

    /**
     * 切换标签到分类
     */
    fun switchToCategory() {
        switchToTab(categoryFragmentIndex)
    }

    /**
     * 切换标签到排行
     */
    fun switchToRank() {
        switchToTab(rankFragmentIndex)
    }

    /**
     * 通用方法：切换到指定标签
     * @param tabIndex 页面位置索引
     */
    fun switchToTab(tabIndex: Int) {
        // Any index outside 0..1 is ignored without notice; valid indices jump without animation.
        if (tabIndex in 0 until 2) {
            binding.viewPager.setCurrentItem(tabIndex, false)
        }
    }
}
