/*
 * Shows the first-level tags as a selectable left-hand list in which one row, at currentPosition,
 * is marked with a side line, and the rows just above and below it get edge backgrounds.
 * setCurrentPosition changes the selection and refreshes every row with a payload, so
 * convertPayloads rather than a full convert restyles them. Drawables are chosen in mirrored form
 * when the default locale lays out right to left.
 */
package com.hihonor.android.thememanager.logic.category.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.logic.category.mate.SortListBean
import com.hihonor.android.thememanager.utils.ifShowElseGone
import android.text.TextUtils
import java.util.Locale

/**
 * sortLeftAdapter
 */
class SortLeftAdapter : BaseQuickAdapter<SortListBean, BaseViewHolder>(R.layout.sort_left_list_item) {
    /**
     * 当前选中
     */
    internal var currentPosition = 0
    override fun convert(helper: BaseViewHolder, item: SortListBean) {
        helper.setText(R.id.title, item.firstLevelTagName)

        // Selection is compared against layoutPosition, so it follows the row's current place in
        // the list rather than the item itself.
        helper.getView<View>(R.id.sort_left_line).ifShowElseGone(currentPosition == helper.layoutPosition)
        // 根据当前是否是选中项 更改背景颜色
        helper.itemView.isSelected = currentPosition == helper.layoutPosition // 设置item 是否被选中
        setItemBackground(helper)
        setSelectedLineBag(helper.getView(R.id.sort_left_line))
    }

    /**
     * 复写convertPayloads，目的是实现使用payloads局部刷新
     * payloads数据之前是在setCurrentPosition方法里面创建的数据，传入点击的position
     * @param helper VH
     * @param item 当前项数据
     * @param payloads 传入的数据
     */
    override fun convertPayloads(helper: BaseViewHolder, item: SortListBean?, payloads: List<Any>) {
        // With a non-empty payload the row is restyled for the new selection without setting the
        // title again; the side line drawable is reset in either case.
        if (payloads.isNotEmpty()) { // 刷新左侧的adapter
            helper.itemView.isSelected = currentPosition == helper.layoutPosition // 设置item 是否被选中
            helper.getView<View>(R.id.sort_left_line).ifShowElseGone(currentPosition == helper.layoutPosition)
            setItemBackground(helper)
        }
        setSelectedLineBag(helper.getView(R.id.sort_left_line))
    }

    /**
     * Read on every use, so a change of default locale is picked up on the next bind.
     */
    private val localeIsRTL: Boolean
        /**
         * 获取从右到左
         */
        get() = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    /**
     * 设置item背景
     *
     * @param helper 当前item的ViewHolder
     */
    private fun setItemBackground(helper: BaseViewHolder) {
        // Example with currentPosition 3: row 2 gets the top drawable, row 4 the bottom one, and
        // every other row, including row 3, the plain one. When currentPosition is 0, no row lies
        // above it.
        if (helper.layoutPosition == currentPosition - 1) {
            // 当前项位于选中项的上方
            if (localeIsRTL) {
                helper.itemView.setBackgroundResource(R.drawable.categories_sort_recycler_item_top_rtl)
            } else {
                helper.itemView.setBackgroundResource(R.drawable.categories_sort_recycler_item_top)
            }
        } else if (helper.layoutPosition == currentPosition + 1) {
            // 当前项位于选中项的下方
            if (localeIsRTL) {
                helper.itemView.setBackgroundResource(R.drawable.categories_sort_recycler_item_bottom_rtl)
            } else {
                helper.itemView.setBackgroundResource(R.drawable.categories_sort_recycler_item_bottom)
            }
        } else {
            helper.itemView.setBackgroundResource(R.drawable.categories_sort_recycler_item)
        }
    }

    /**
     * 设置左侧选中的滑块背景
     *
     * @param tvLine 当前的滑块view
     */
    private fun setSelectedLineBag(tvLine: View?) {
        tvLine?.run {
            if (localeIsRTL) {
                setBackgroundResource(R.drawable.shape_left_category_select_item_rtl)
            } else {
                setBackgroundResource(R.drawable.shape_left_category_select_item)
            }
        }
    }

    /**
     * 更新数据
     * @param position Int，点击的位置
     */
    fun setCurrentPosition(position: Int) {
        // Choosing the row that is already selected leaves every row as it is.
        if (currentPosition != position) { // 当前刷新的position 和 本次刷新的position不一致时再刷新
            currentPosition = position
            // Refreshes all rows rather than only the old and new ones, because the rows next to
            // both also change background; passing a payload routes the refresh to
            // convertPayloads.
            notifyItemRangeChanged(0, data.size, currentPosition)
        }
    }
}
