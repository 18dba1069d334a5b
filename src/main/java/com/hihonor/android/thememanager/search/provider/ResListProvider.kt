/*
 * Binds a resource-list search section. It shows the category bar and divider, takes the bar title
 * from the resource type, and lays the items out in a grid whose column count depends on that
 * type. Each bind installs a fresh item decoration and a new adapter, and the grid shows at most
 * two rows. Tapping the category bar sends the listener a ResListEntity with the same type and a
 * null list.
 */
package com.hihonor.android.thememanager.search.provider

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.support.R as SupportR
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.mvvm.list.ResListAdapter
import com.hihonor.android.thememanager.search.SynthesisTitleHelper
import com.hihonor.android.thememanager.search.entity.ResListEntity
import com.hihonor.android.thememanager.utils.ThemeShowInfoUtils
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.DisplayUtils
import unnamed.ScreenUtils

@NBSInstrumented
class ResListProvider : BaseProvider<ResListEntity, BaseViewHolder>() {
    /**
     * Pixel values are computed once per provider instance and reused for row spacing in the
     * decoration.
     */
    private val dp8 = DisplayUtils.dp2px(8f)
    private val dp16 = DisplayUtils.dp2px(16f)
    override fun viewType(): Int {
        return 2
    }

    override fun layout(): Int {
        return R.layout.fragment_synthesis_search_item_res_list
    }

    override fun convert(helper: BaseViewHolder, item: ResListEntity, position: Int) {
        val categoryBar = helper.getView<View>(R.id.ll_category_bar)
        Box.visible(categoryBar)
        val divider = helper.getView<View>(R.id.v_bottom_divider)
        Box.visible(divider)
        val resType = item.resType
        helper.setText(R.id.tv_category_bar_title, SynthesisTitleHelper.getTitle(mContext,item.resType))
        val resList = helper.getView<HwRecyclerView>(R.id.rcy_res_list)
        val resListSpan = ThemeHelper.listSpanCount(mContext, resType)
        resList.setLayoutManager(GridLayoutManager(mContext, resListSpan))
        resList.setNestedScrollingEnabled(false)
        resList.setHasFixedSize(true)
        resList.setPadding(
            DisplayUtils.dp2px(12f),
            0,
            if (ScreenUtils.isExpandState()) {
                0
            } else {
                DisplayUtils.dp2px(4f)
            },
            0
        )

        // Removes the decoration added by an earlier bind of a reused holder, so offsets do not
        // stack with the one added below.
        if (resList.getItemDecorationCount() > 0) {
            resList.removeItemDecorationAt(0)
        }

        val showInfo = ThemeShowInfoUtils.getShowInfo(
            "1"
        )
        resList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // 首行无上间距，其余行按资源类型和展示方式取间距
                val bottom = if (parent.getChildLayoutPosition(view) < resListSpan) {
                    0
                } else if (showInfo == 3) {
                    defaultDecoration()
                } else if (resType == 2) {
                    dp8
                } else {
                    dp16
                }
                outRect.set(0, bottom, defaultDecoration(), 0)
            }
        })
        val adapter = ResListAdapter(
            resType,
            ThemeHelper.isSplitMode(mContext),
            true,
            showInfo
        )
        // At most two full rows are shown: with a span of 4, size is 8 and a list of 10 is cut to
        // its first 8; a null list stays null.
        val size = resListSpan * 2
        val subList = if ((item.list?.size ?: 0) > size) {
            item.list?.subList(0, size)
        } else {
            item.list
        }
        adapter.setNewData(subList)
        resList.setHasFixedSize(true)
        resList.isNestedScrollingEnabled = false
        resList.isFocusableInTouchMode = (false)
        resList.requestFocus()
        resList.setAdapter(adapter)
        helper.getView<View>(R.id.ll_category_bar)
            .setOnClickListener { view ->
                NBSActionInstrumentation.onClickEventEnter(view)
                // Sends only the resource type, with a null list, rather than the items shown.
                listeners?.onClickListener(ResListEntity(item.resType, null))
                NBSActionInstrumentation.onClickEventExit()
            }
    }

    /**
     * Returns the column gap in pixels: the dp_12 dimension in the expanded state, otherwise dp_4.
     * It is read from resources on each call.
     */
    private fun defaultDecoration(): Int {
        return mContext.resources.getDimensionPixelSize(
            if (ScreenUtils.isExpandState()) SupportR.dimen.dp_12 else R.dimen.dp_4
        )
    }
}
