/*
 * Sets up the search results screen that shows video ringtones in a vertical staggered grid. It
 * does this by overriding hooks of SearchProposalFragment. initData derives the column width and
 * gap from the screen and passes them to VideoRingtoneHelper before calling the base initData.
 * initRecycler then reads the column count from the helper to build the layout manager, and adds
 * one spacing decoration. initSlotData connects the page's RecommendData to both adapters. When
 * scrolling goes idle, the flow adapter is told to handle its visible items.
 */
package com.hihonor.android.thememanager.search.fragment

import android.content.res.Configuration
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.databinding.FragmentSearchProposalBinding
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.logic.recommend.mate.RecommendData
import com.hihonor.android.thememanager.logic.recommend.ui.adapter.VideoRingtoneFlowAdapter
import com.hihonor.android.thememanager.logic.recommend.ui.adapter.VideoRingtoneHelper
import kotlin.jvm.functions.Function3
import unnamed.ScreenUtils

class SearchVideoRingtoneFragment : SearchProposalFragment() {
    override fun createAdapter(): BaseQuickAdapter<Slot, BaseViewHolder> {
        // The model's listener is cast unchecked to a three-Int callback for the adapter. Stable
        // ids let the RecyclerView match item views across data changes.
        return VideoRingtoneFlowAdapter(model.listener as (Int, Int, Int) -> Unit, -1, lifecycleOwner = this).apply {
            setHasStableIds(true)
        }
    }

    /**
     * Returns null when there is no bottom adapter yet, or when it is some other adapter type.
     */
    private fun getVideoRingtoneFlowAdapter(): VideoRingtoneFlowAdapter? {
        val adapter = bottomAdapter ?: return null
        return if (adapter is VideoRingtoneFlowAdapter) {
            adapter
        } else {
            null
        }
    }

    /**
     * Span changes are ignored here, because the column count is fixed when initRecycler builds
     * the layout manager.
     */
    override fun onSpan(span: Int) {
    }

    override fun scrollerLayoutIdle() {
        super.scrollerLayoutIdle()
        // Runs only after scrolling stops, so visible-item work is not repeated on every scroll
        // frame.
        getVideoRingtoneFlowAdapter()?.handleVisibleItems()
    }

    override fun initData() {
        activity?.let { activity ->
            val parentPadding = context?.let { Box.dimens(it, R.dimen.mainpage_card_margin_common) }?.toInt()
            // Example: with a 1080 px wide activity and a 24 px margin, the width is 1080 − 48 =
            // 1032 px. If the context is null, the margin counts as 0.
            var flowColumnWidth = ScreenUtils.getActivityWH(activity)[0] - (parentPadding?.let { it * 2 } ?: 0)
            // The recommend padding is removed from each side only in plain landscape, that is,
            // not expanded, not multi-window and not split mode.
            if (ScreenUtils.isLandMode() && !ScreenUtils.isExpandState() && !ScreenUtils.isMultiWindowMode(activity) && !ThemeHelper.isSplitMode(activity)) {
                val recommendPadding = resources.getDimensionPixelSize(R.dimen.mainpage_recommend_padding)
                flowColumnWidth -= recommendPadding * 2
            }
            // Half the margin is passed as the gap, which is 12 px for a 24 px margin. This
            // matches the half-margin left and right offsets in the decoration.
            VideoRingtoneHelper.initFlowLayoutMetrics(flowColumnWidth, parentPadding?.let { it / 2 } ?: 0)
        }
        super.initData()
    }

    override fun initRecycler() {
        val view = binding.proposalRecyclerView ?: return
        view.apply {
            isFocusable = false
            itemAnimator = null
            isNestedScrollingEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            val columnCount = VideoRingtoneHelper.getFlowColumnCount()
            layoutManager = object : StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }

                override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
                    // Any exception thrown during layout is logged through Box.dot and swallowed,
                    // so the grid skips that layout pass instead of crashing.
                    try {
                        super.onLayoutChildren(recycler, state)
                    } catch (exception: Throwable) {
                        Box.dot("LinkBottom Exception! " + exception.message)
                    }
                }

                // The empty override means the base class's detach handling never runs.
                override fun onDetachedFromWindow(view: RecyclerView?, recycler: RecyclerView.Recycler?) {
                }
            }
            // Guards against stacking a second decoration when initRecycler runs again on the same
            // view.
            if (itemDecorationCount <= 0) {
                val spaceHalf = Box.dimens(this, R.dimen.mainpage_card_margin_common)
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    private val spaceMargin = spaceHalf.toInt()
                    private val half: Int = (spaceHalf / 2.0F).toInt()
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        val position = parent.getChildAdapterPosition(view)
                        val spanCount = (parent.layoutManager as StaggeredGridLayoutManager).spanCount
                        // Only the first spanCount adapter positions get no top gap. Example: with
                        // 2 columns, positions 0 and 1 get top 0, and position 2 onward gets the
                        // full margin.
                        outRect.top = if (position >= spanCount) {
                            spaceMargin
                        } else {
                            0
                        }
                        outRect.bottom = 0
                        // Each item gets half the margin on both sides, so two neighbouring
                        // columns are separated by one full margin.
                        outRect.right = half
                        outRect.left = half
                    }
                })
            }
        }
    }

    override fun setRecyclersMargin() {
        super.setRecyclersMargin()
    }

    override fun initSlotData() {
        bottomAdapter ?: return
        val adapter = bottomAdapter
        if (adapter is VideoRingtoneFlowAdapter) {
            // The page id selects which RecommendData entry in model.mates feeds this screen.
            target = model.getAppPage()
            adapter.targetId = model.getAppPage()
            var mData = model.mates[target] as RecommendData?
            mData?.showDefaultPlaceHolder = false
            mData = model.mates[target] as RecommendData?
            mData?.apply {
                // The mate data feeds the top adapter, and the flow data feeds the video ringtone
                // adapter.
                topAdapter.differ = mate
                (adapter as? VideoRingtoneFlowAdapter)?.differ = flow
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (binding.proposalRecyclerView.adapter != null) {
            // Rebinds every item so that views pick up resources for the new configuration.
            binding.proposalRecyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
