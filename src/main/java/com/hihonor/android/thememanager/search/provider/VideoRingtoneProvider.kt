/*
 * Binds a search-result section for video ringtones. convert shows two views, sends taps on one of
 * them to the shared listeners callback, and sets up a nested grid. The grid shows at most two
 * rows of the entity's list. VideoRingtoneHelper's column count sets the grid's span, the
 * first-row test in the spacing decoration and the row cap, so all three stay in step.
 */
package com.hihonor.android.thememanager.search.provider

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.support.R
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.logic.recommend.ui.adapter.VideoRingtoneHelper
import com.hihonor.android.thememanager.mvvm.list.ResListAdapter
import com.hihonor.android.thememanager.search.entity.VideoRingtoneEntity
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.DisplayUtils
import unnamed.ScreenUtils

@NBSInstrumented
class VideoRingtoneProvider : BaseProvider<VideoRingtoneEntity, BaseViewHolder>() {
    /**
     * Vertical gap in pixels added above each grid item below the first row, computed once per
     * provider.
     */
    private val dp16 = DisplayUtils.dp2px(16f)

    override fun layout() = 2131559615
    override fun viewType() = 5

    override fun convert(holder: BaseViewHolder, entity: VideoRingtoneEntity, position: Int) {
        holder.setText(2131365012, 2132019725)

        holder.getView<View>(2131364289).apply {
            Box.visible(this)
            setOnClickListener { v ->
                NBSActionInstrumentation.onClickEventEnter(v)
                // listeners may be null, in which case a tap does nothing beyond the
                // instrumentation calls around it.
                listeners?.onClickListener(VideoRingtoneEntity())
                NBSActionInstrumentation.onClickEventExit()
            }
        }

        holder.getView<View>(2131364291).apply {
            Box.visible(this)
        }

        holder.getView<HwRecyclerView>(2131364647).apply {
            layoutManager = GridLayoutManager(mContext, VideoRingtoneHelper.getSearchResultColunmCount())
            isNestedScrollingEnabled = false
            // Left padding is 12 dp; right padding is 12 dp in the expanded state and 16 dp
            // otherwise.
            setPadding(
                DisplayUtils.dp2px(12f),
                0,
                DisplayUtils.dp2px(if (ScreenUtils.isExpandState()) 12f else 16f),
                0
            )
            setHasFixedSize(true)

            val videoRingtoneImageAdapter = ResListAdapter(96, ThemeHelper.isSplitMode(mContext))
            adapter = videoRingtoneImageAdapter

            // Holders are reused, so a decoration added on an earlier bind is removed before
            // adding a new one; otherwise each rebind would stack another offset.
            if (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }

            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Items whose layout position is below the column count form the first row and
                    // get no top gap; with 4 columns, positions 0 to 3 get 0 and position 4 gets
                    // dp16.
                    outRect.set(
                        0,
                        if (parent.getChildLayoutPosition(view) < VideoRingtoneHelper.getSearchResultColunmCount()) 0 else dp16,
                        defaultDecoration(),
                        0)
                }
            })

            //默认展示两行数据
            val count = VideoRingtoneHelper.getSearchResultColunmCount() * 2
            // A null list counts as size 0; with 4 columns the cap is 8, so a 10-item list shows
            // its first 8 while a 6-item list is shown whole.
            if ((entity.list?.size ?: 0) > count) {
                videoRingtoneImageAdapter.setNewData(entity.list?.subList(0, count))
            } else {
                videoRingtoneImageAdapter.setNewData(entity.list)
            }

            requestFocus()
        }
    }

    /**
     * Right inset for every grid item, read from the dp_12 dimension in the expanded state and
     * from a different dimension resource otherwise.
     */
    private fun defaultDecoration() = mContext.resources.getDimensionPixelSize(
        if (ScreenUtils.isExpandState()) R.dimen.dp_12 else 2131165916
    )
}
