/*
 * Renders one coupon tab, picked by index from the activity-scoped CouponModel's tab list. An
 * empty tab shows a tip chosen by index; otherwise the RecyclerView gets margins, a layout manager
 * and item spacing for the current device type, and then the tab's own adapter. Scrolling to the
 * end asks the shared model for more items through the load-more listener. Each resume reports
 * page exposure, binds the blur pattern to the list on a later UI pass, and hides the root layout
 * 300 ms later.
 */
package com.hihonor.android.thememanager.logic.coupon.fm

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.hihonor.android.arch.mvvm.base.BaseFM
import com.hihonor.android.magicui.box.dimen
import com.hihonor.android.magicui.box.getScreenWidth
import com.hihonor.android.magicui.box.gone
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.FmCouponBinding
import com.hihonor.android.thememanager.logic.coupon.model.CouponModel
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurBasePattern
import com.hihonor.uikit.hnblurbasepattern.widget.HnPatternHelper
import unnamed.ErrorLogger
import unnamed.LogUtil
import unnamed.ScreenUtils

/**
 * The default index of -1 is out of range, so onView skips the tab content entirely and only the
 * split-window padding can apply.
 */
class CouponFM(val index: Int = -1) : BaseFM<FmCouponBinding>(R.layout.fm_coupon) {

    private val TAG = "CouponFM"
    /**
     * Scoped to the activity, so every CouponFM in it reads the same tabs and triggers paging on
     * the same model.
     */
    private val model: CouponModel by activityViewModels()
    /**
     * Looked up once in setBlur and reused on later resumes; applyBlur reads it after a post.
     */
    private var mHnBlurBasePattern: HnBlurBasePattern? = null

    override fun onView(view: View) {
        model.tabs.value?.let {
            // Guards against a tab list shorter than expected; the split-window padding below
            // still runs.
            if (index < 0 || index >= it.size) {
                return@let
            }
            val tab = it[index]
            if (tab.list.isEmpty()) {
                var strRes = R.string.coupon_empty_tip
                // Index 1 and 2 get their own empty tips; index 0 and any other index keep the
                // general tip.
                strRes = when (index) {
                    1 -> R.string.coupon_used_empty_tip
                    2 -> R.string.coupon_expired_empty_tip
                    else -> strRes
                }
                binding.textView.setText(getString(strRes))
                return@let
            }
            binding.imageView.gone()
            binding.textView.gone()
            val recyclerView = binding.recyclerView
            recyclerView.setHasFixedSize(true)
            val space = recyclerView.dimen(R.dimen.dp_padding_xs)
            val params = recyclerView.layoutParams as ViewGroup.MarginLayoutParams
            when (DeviceBox.deviceType) {
                DeviceType.PhonePort, DeviceType.PhoneLand -> {
                    val margin = recyclerView.dimen(R.dimen.dp_margin_m)
                    params.marginStart = margin
                    params.marginEnd = margin
                    recyclerView.layoutManager = LinearLayoutManager(view.context)
                    recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                            // Only the first item gets top space, and every item gets bottom
                            // space, so the gap between neighbours is one space rather than two.
                            // An unattached view reports position -1 and gets no top space.
                            outRect.set(0, if (parent.getChildAdapterPosition(view) == 0) space else 0, 0, space)
                        }
                    })
                }
                DeviceType.FoldPort, DeviceType.FoldLand -> {
                    // Margin scales with screen width at 102 per 662, e.g. a width of 1324 gives
                    // 204 on each side.
                    val margin = (102f * getScreenWidth() / 662f).toInt()
                    params.marginStart = margin
                    params.marginEnd = margin
                    recyclerView.layoutManager = LinearLayoutManager(view.context)
                    recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                            outRect.set(0, if (parent.getChildAdapterPosition(view) == 0) space else 0, 0, space)
                        }
                    })
                }
                DeviceType.PadPort -> {
                    val margin = recyclerView.dimen(R.dimen.dp_margin_m)
                    // Fraction of the width left after both default margins, e.g. width 1200 and
                    // margin 24 give 1152 × 75 / 592 ≈ 145.9, truncated to 145 on each side.
                    val itemWidth = (getScreenWidth() - 2 * margin) * 75f / 592f
                    val horizontalMargin = itemWidth.toInt()
                    params.marginStart = horizontalMargin
                    params.marginEnd = horizontalMargin
                    recyclerView.layoutManager = LinearLayoutManager(view.context)
                    recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                            outRect.set(0, if (parent.getChildAdapterPosition(view) == 0) space else 0, 0, space)
                        }
                    })
                }
                DeviceType.PadLand -> {
                    val itemWidth = getScreenWidth().toFloat()
                    // Scaled to a 1024-wide reference, e.g. width 1024 gives 150 + 5 × 10 = 200
                    // per side and width 2048 gives 400.
                    val horizontalMargin = ((150f * itemWidth / 1024f) + 5 * (10f * itemWidth / 1024f)).toInt()
                    // Added on both sides of every cell, so the two columns are separated by twice
                    // this value.
                    val innerGap = (10f * itemWidth / 1024f).toInt()
                    params.marginStart = horizontalMargin
                    params.marginEnd = horizontalMargin
                    recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                    recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                            val position = parent.getChildAdapterPosition(view)
                            outRect.set(
                                innerGap,
                                if (position == 0 || position == 1) space else 0,
                                innerGap,
                                space
                            )
                        }
                    })
                }
            }
            // Passes the fragment to a companion helper, which calls model.onMoreTask().
            tab.adapter?.setOnLoadMoreListener({ loadMore(this) }, recyclerView)
            recyclerView.adapter = tab.adapter
            // When next does not exceed page there is nothing further to fetch, so load-more is
            // switched off and its indicator finished.
            if (tab.next <= tab.page) {
                tab.adapter?.setEnableLoadMore(false)
                tab.adapter?.loadMoreComplete()
            }
        }
        // Only in split-window mode when not expanded do both layouts get a top padding of the
        // scroll dimension plus the window's top inset.
        if (ScreenUtils.isSplitWindowMode(requireContext()) && !ScreenUtils.isExpandState()) {
            binding.rootLayout.setPadding(0, requireContext().dimen(R.dimen.dp_scroll_lr) + ThemeHelper.getWindowInsetsTop(), 0, 0)
            binding.contentLayout.setPadding(0, requireContext().dimen(R.dimen.dp_scroll_lr) + ThemeHelper.getWindowInsetsTop(), 0, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        ExposureReporter.getInstance().commonPageExposure(true, ExposureReporter.buildCouponPageName(index), "main_me_click")
        setBlur()
        // The delay lets the first frame show before rootLayout is hidden.
        binding.recyclerView.postDelayed(Runnable { hideTopView(this) }, 300)
    }

    fun setBlur() {
        try {
            // requireActivity() throws if the fragment is not attached; such exceptions are caught
            // and logged below.
            if (notDestroy) {
                if (mHnBlurBasePattern == null) {
                    mHnBlurBasePattern = requireActivity().findViewById(R.id.container)
                }
                // Posted so binding happens on a later UI pass; applyBlur checks notDestroy again
                // because the fragment may be destroyed in between.
                binding.recyclerView.post(Runnable { applyBlur(this) })
            }
        } catch (e: Exception) {
            ErrorLogger.log("setBlur failE=", LogUtil.printException(e), TAG)
        }
    }

    companion object {

        private fun loadMore(fm: CouponFM) {
            fm.model.onMoreTask()
        }

        private fun applyBlur(fm: CouponFM) {
            if (fm.notDestroy) {
                HnPatternHelper.bindRecyclerView(fm.binding.recyclerView, fm.mHnBlurBasePattern)
            }
        }

        private fun hideTopView(fm: CouponFM) {
            // Runs 300 ms after resume, so it re-checks notDestroy and skips the call when the
            // layout is already gone.
            if (fm.notDestroy && fm.binding?.rootLayout?.visibility != View.GONE) {
                fm.binding?.rootLayout?.gone()
            }
        }
    }
}
