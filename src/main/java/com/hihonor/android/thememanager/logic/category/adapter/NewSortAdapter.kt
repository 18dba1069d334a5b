/*
 * Binds category list items of two view types into a grid: header rows show a first-level tag
 * name, and card rows show a cover image, an optional second-level title and a gradient. Each
 * card's corner radius comes from the device type and the spanCount given at construction. Each
 * bound card also reports an exposure built from resType, so setResType should be called before
 * items bind. When the adapter is attached to a grid, it replaces the span lookup so header rows
 * fill a whole row while other rows keep the earlier lookup.
 */
package com.hihonor.android.thememanager.logic.category.adapter

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.magicui.box.Box as MagicBox
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.common.Box
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.logic.category.mate.SortListBean
import com.hihonor.themes.imageloader.loadImage
import com.hihonor.uikit.phone.hwcardview.widget.HwCardView

class NewSortAdapter(data: MutableList<SortListBean>, val spanCount: Int) :
    BaseMultiItemQuickAdapter<SortListBean, BaseViewHolder>(data) {
    /**
     * Stays -1 until setResType is called; every card exposure built in convert uses whatever
     * value it holds at bind time.
     */
    internal var resType = -1

    /**
     * Registers each view type with its layout; an item's type decides which branch of convert
     * runs.
     */
    init {
        addItemType(TYPE_FIRST, R.layout.sort_list_item)
        addItemType(TYPE_SECOND, R.layout.mine_gift_card_fragment)
    }

    override fun convert(helper: BaseViewHolder, item: SortListBean) {
        if (helper.itemViewType == TYPE_FIRST) {
            val deviceType = DeviceBox.getDeviceType()
            val cardView = helper.getView<HwCardView>(R.id.sort_item_content)
            val corners = Box.magicCorners(deviceType, spanCount)
            cardView.setRadius(corners.toFloat())
            helper.getView<ImageView>(R.id.sort_item_image).loadImage(
                item.coverFileUrl ?: "",
                0,
                0,
                true
            )
            // Both branches set the text and the gradient visibility, because a recycled view
            // would otherwise keep the previous item's title or background.
            if (item.showTitle) {
                helper.setText(R.id.sort_item_name, item.secondLevelTagName)
                MagicBox.visible(helper.getView<View>(R.id.sort_gradient_bg))
            } else {
                helper.setText(R.id.sort_item_name, "")
                MagicBox.gone(helper.getView<View>(R.id.sort_gradient_bg))
            }
            val pageBean: String = ExposureReporter.buildMainPage(
                resType, 2
            )
            ExposureReporter.getInstance().sortFirstLevelExposure(
                item, pageBean, "1", resType, item.listPosition
            )
        } else if (helper.itemViewType == TYPE_SECOND) {
            helper.setText(R.id.title, item.firstLevelTagName)
        }
    }

    /**
     * 根据布局管理器的LayoutManager，来设置spanSize占列的数量
     * 通过判断viewType是否是head，如果是则设置获取gridlayoutmanager的spanSize为布局管理器设置的spanCount
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            val oldSizeLookup = layoutManager.spanSizeLookup
            // The new lookup wraps whatever lookup was there. Header rows (TYPE_SECOND) take all
            // layoutManager.spanCount columns, e.g. 3 of 3, while other rows use the old lookup's
            // size, or 1 if there was none.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (getItemViewType(position) == TYPE_SECOND) {
                        return layoutManager.spanCount
                    } else if (oldSizeLookup != null) return oldSizeLookup.getSpanSize(position)

                    return 1
                }
            }
        }
    }

    fun setResType(resType: Int) {
        this.resType = resType
    }

    companion object {
        /**
         * An item whose type is neither of these values gets no binding in convert.
         */
        private const val TYPE_FIRST = 1
        private const val TYPE_SECOND = 0
    }
}
