/*
 * Binds each rank section of an outer list to a title, a "more" link and a horizontal inner
 * RecyclerView whose items are MateGraphicView instances. convert first runs onCount once to size
 * items, then sets paddings, installs one shared spacing decoration and fills or refreshes the
 * inner Adapter, which reads the outer adapter's mateWidth, maxLine and showInfo for each item.
 * Clicks reach onListener as (section position, item position), with -1 as the item position for
 * the "more" link. Inner lists of the same view type share one pool from pools, and the outer view
 * type is fixed once from the last section's resType.
 */
package com.hihonor.android.thememanager.logic.rank.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.entity.MateGraphicView
import com.hihonor.android.thememanager.logic.rank.mate.RankData
import com.hihonor.android.thememanager.logic.rank.mate.RankItemData
import com.hihonor.android.thememanager.utils.setMarginEnd
import com.hihonor.uikit.hwtextview.widget.HwTextView

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import unnamed.AIMagicClickInfo
import unnamed.BindResultReporter
import unnamed.GlideImageUtils
import unnamed.ScreenUtils2
import unnamed.ThemeItemViewBinder

/**
 * pools needs at least three entries, because view types 1 to 3 index pools[viewType - 1].
 */
class RankAdapter(private val pools: Array<RecyclerView.RecycledViewPool>, val onListener: (Int, Int) -> Unit, val showInfo: Int) :
    BaseQuickAdapter<RankData, BaseViewHolder>(R.layout.item_rank) {

    /**
     * Starts as DeviceBox.deviceType, but onCount replaces it with PhonePort when
     * ScreenUtils2.isFoldExpandMulti is true; that value then drives take(3), the item background
     * and the view type.
     */
    private var deviceType: DeviceType = DeviceBox.deviceType
    private var maxLine = 1
    private var decoration: RecyclerView.ItemDecoration? = null
    /**
     * Width given to every inner item view; set in onCount and read in Adapter.convert.
     */
    private var mateWidth: Int = 0
    private var margin = 0
    /**
     * space also acts as the measured-once flag: while it is 0, onCount measures again, so a zero
     * from Box.magicSpace makes every bind remeasure.
     */
    private var space = 0
    /**
     * Cached outer view type; set on first use from the last section and never reset, so later
     * data changes do not alter it.
     */
    private var countType: Int? = null

    override fun convert(holder: BaseViewHolder, mate: RankData) {
        maxLine = ThemeItemViewBinder.getMaxLine()
        onCount(holder.itemView.context)
        holder.setText(R.id.item_rank_title, mate.title)
        holder.itemView.findViewById<View>(R.id.item_rank_title).apply {
            setPaddingRelative(Box.magicNormalTitleMargin(holder.itemView.context), paddingTop, Box.magicNormalTitleMargin(holder.itemView.context), paddingBottom)
        }
        val tvMore = holder.getView<HwTextView>(R.id.item_rank_more)
        val viewMore = holder.getView<View>(R.id.item_rank_more_click)
        viewMore.setMarginEnd(Box.magicNormalTitleMargin(holder.itemView.context))
        tvMore.text = holder.itemView.context.getString(R.string.top_more)
        // The position is read when the click happens, so it stays correct after the row moves.
        val listener = View.OnClickListener {
            onListener(holder.layoutPosition, -1)
        }
        tvMore.setOnClickListener(listener)
        viewMore.setOnClickListener(listener)
        val recycler = holder.getView<RecyclerView>(R.id.item_rank_rcv)
        val params = recycler.layoutParams as ViewGroup.MarginLayoutParams
        params.marginStart = margin
        params.marginEnd = margin
        recycler.setHasFixedSize(true)
        onDecoration(recycler)
        onAdapter(recycler, holder.itemViewType, mate) { holder.layoutPosition }
    }

    private fun onAdapter(recycler: RecyclerView, viewType: Int, mate: RankData, inputPosition: () -> Int) {
        // The first bind creates the inner adapter; a recycled row keeps it and only swaps the
        // position lambda, view type and data.
        if (recycler.adapter == null) {
            val adapter = Adapter(inputPosition)
            // Types outside 1..3 keep the recycler's own pool.
            if (viewType in 1..3) {
                val pool = pools[viewType - 1]
                if (recycler.recycledViewPool != pool) {
                    recycler.setRecycledViewPool(pool)
                }
            }
            adapter.viewType = viewType
            // Phone portrait shows at most the first three items, so a list of 10 shows 3.
            if (deviceType == DeviceType.PhonePort)
                adapter.setNewData(mate.list.take(3))
            else
                adapter.setNewData(mate.list)
            recycler.adapter = adapter
        } else {
            val adapter = recycler.adapter as Adapter
            adapter.position = inputPosition
            adapter.viewType = viewType
            if (deviceType == DeviceType.PhonePort)
                adapter.setNewData(mate.list.take(3))
            else
                adapter.setNewData(mate.list)
        }
    }

    private fun onCount(context: Context) {
        if (space == 0) {
            // 获取当前显示屏宽度
            var width = Box.getScreenWidth()
            // 在小折和横屏情况下，进行屏幕宽度的重新定值
            if (ScreenUtils2.isExpandState() && ScreenUtils2.isLandMode()) {
                width -= Box.getDp(33).toInt()
            }
            if (ScreenUtils2.isFoldExpandMulti(context)) {
                deviceType = DeviceType.PhonePort
            }
            space = Box.magicSpace(context)
            // Phone orientations and pad portrait pass 3 to Box.magicItemWith, while fold
            // orientations and pad landscape pass 4.
            when (deviceType) {
                DeviceType.PhonePort, // 手机竖屏
                DeviceType.PhoneLand -> { // 手机横屏
                    mateWidth = Box.magicItemWith(context, width, 3)
                }
                DeviceType.FoldPort, // 小折竖屏
                DeviceType.FoldLand, // 小折横屏
                DeviceType.PadLand -> { // Pad横屏
                    mateWidth = Box.magicItemWith(context, width, 4)
                }
                DeviceType.PadPort -> { // Pad竖屏
                    mateWidth = Box.magicItemWith(context, width, 3)
                }
            }
            margin = Box.scrollViewMargin(context)
        }
    }

    private fun onDecoration(recycler: RecyclerView) {
        if (decoration == null) {
            decoration = object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    // Each item gets space on both the start and end side, which puts 2 * space
                    // between neighbours.
                    outRect.set(space, 0, space, 0)
                }
            }
        }
        // The decoration is added only when it is not already at index 0, so rebinding the same
        // recycler does not stack offsets.
        if (recycler.itemDecorationCount <= 0 || recycler.getItemDecorationAt(0) != decoration) {
            recycler.addItemDecoration(decoration!!)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val type = super.getItemViewType(position)
        // countType replaces only type 0 from the base class; every other type passes through
        // unchanged.
        if (type == 0) {
            if (countType == null) {
                val backType = data.last().resType
                // && binds tighter than ||: a last resType of 4 or 91 gives 3; otherwise PadLand
                // gives 2 and every other device type gives 1.
                countType = if (backType != null && backType == 4 || backType == 91) {
                    3
                } else {
                    if (deviceType == DeviceType.PadLand) 2 else 1
                }
            }
            return countType!!
        }
        return type
    }

    /**
     * position is a lambda so that a click reads the outer row's current layout position.
     */
    inner class Adapter(var position: () -> Int) : BaseQuickAdapter<RankItemData, BaseViewHolder>(0) {
        var viewType = 1

        override fun convert(holder: BaseViewHolder, data: RankItemData) {
            val view = holder.itemView as MateGraphicView
            // The width is set on every bind, so views taken from a shared pool get this adapter's
            // mateWidth.
            if (view.layoutParams == null) {
                view.layoutParams = ViewGroup.LayoutParams(mateWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            } else {
                view.layoutParams.width = mateWidth
            }
            // Outer types 1, 2 and 3 map to ratios 0, 1 and 3; any other type maps to 2.
            when (viewType) {
                1 -> {
                    view.onMateRadio(0)
                }
                2 -> {
                    view.onMateRadio(1)
                }
                3 -> {
                    view.onMateRadio(3)
                }
                else -> {
                    view.onMateRadio(2)
                }
            }
            // resType 2 shows only the image type with no title or content; resType 3 adds a
            // stroke while the power theme is on; every other resType also gets onMateControl with
            // subItem.
            when (data.resType) {
                2 -> {
                    view.onMateType(0)
                    view.onMateStroke(false)
                    view.onMateTag(false)
                }
                3 -> {
                    view.onMateType(2)
                    view.onMateStroke(data.resType == 3 && PowerThemeHelper.isPowerThemeOn(view.context))
                    view.onMateTag(false)
                    view.onMateTitle(data.title, maxLine)
                    view.onMateContent(data.subText, data.subMoney, vipContent(view.context, data))
                }
                else -> {
                    view.onMateType(2)
                    view.onMateStroke(false)
                    view.onMateTag(false)
                    view.onMateTitle(data.title, maxLine)
                    view.onMateContent(data.subText, data.subMoney, vipContent(view.context, data))
                    view.onMateControl(true, data.subItem)
                }
            }
            // Marked selected only when subItem is a ThemeInfo or FontInfo whose currentAndNoTrial
            // is true; otherwise false.
            view.onMateSelect((data.subItem as? ThemeInfo)?.currentAndNoTrial() ?: (data.subItem as? FontInfo)?.currentAndNoTrial() ?: false)
            view.setMagicBackgroundResource(deviceType, 3)
            // The preview variant depends on two flags: resType 5 and outer view type 2.
            GlideImageUtils.simple(view.onMatePic(), data.getPreviewInDiffDeviceType(data.resType == 5, viewType == 2))
            view.setOnClickListener {
                onListener(position(), holder.layoutPosition)
            }
            // 埋点
            if (data.subItem is ItemInfo) {
                val info = data.subItem as ItemInfo
                info.showNameOrPrice = showInfo
                // resType!! throws if an ItemInfo item has a null resType.
                AIMagicClickInfo.saveRankDataToView(info, holder.itemView, data.resType!!, data.requestType)
            }
            // The report runs in GlobalScope, so it is not tied to this view's lifetime.
            GlobalScope.launch {
                BindResultReporter.reportBindResult(data.subItem as ItemInfo?, "RankAdapter", data.resType.toString())
            }
            // showInfo 1 hides the price, 2 hides the title, 3 hides both, and any other value
            // hides nothing.
            if (showInfo == 1) {
                view.onPriceGone()
            } else if (showInfo == 2) {
                view.onTitleGone()
            } else if (showInfo == 3) {
                view.onPriceGone()
                view.onTitleGone()
            }
        }

        /**
         * Returns null when a price text exists or VIP is unsupported. A VIP ItemInfo gets the
         * theme VIP label, an item whose subText equals show_category gets nothing, and any other
         * item gets the generic VIP label.
         */
        private fun vipContent(context: Context, data: RankItemData): String? {
            // 判断是否支持会员
            if (!data.subMoney.isNullOrBlank() || !AgreeRepo.isSupportVip()) {
                return null
            }
            // 判断是否为会员资源
            val info = data.subItem as? ItemInfo
            if (info != null && info.isVipResouce()) {
                return context.getString(R.string.vip_rights_theme)
            }
            if (data.subText == context.getString(R.string.show_category)) {
                return null
            }
            return context.getString(R.string.vip_rights)
        }

        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            // Views are built in code here, so the layout id 0 passed to the base class is never
            // inflated.
            return createBaseViewHolder(MateGraphicView(parent.context))
        }
    }
}
