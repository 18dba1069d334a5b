/*
 * Shows each Slot as a MateGraphicView card that is built in code, with a card shape picked from
 * the device layout and the last slot. getItemViewType caches deviceType and then countType, and
 * onItem turns the resulting view type into a ratio on the card. deviceType and isDark are cleared
 * on detach and read again on the next attach or bind, but countType stays cached. A card click
 * calls onListener with 5, 0 and the holder's layout position.
 */
package com.hihonor.android.thememanager.logic.mine.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.support.R
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.PowerThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.entity.MateGraphicView
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.themes.imageloader.loadImage
import unnamed.AIMagicClickInfo
import unnamed.GlideImageUtils
import unnamed.ScreenUtils2

/**
 * targetId goes into the report data saved on every card; onListener gets (5, 0, position) on each
 * click.
 */
class MineFlowRecommendResourceAdapter(
    val onListener: (Int, Int, Int) -> Unit,
    private val targetId: Int
) : BaseQuickAdapter<Slot, BaseViewHolder>(0) {

    /**
     * Float and multi-window modes both force PhonePort, so those windows lay cards out like a
     * portrait phone.
     */
    private var deviceType: DeviceType? = null
    /**
     * View type shared by every position that does not get type 1, worked out once from the last
     * slot and kept across detach.
     */
    private var countType: Int? = null
    /**
     * Null means not read yet; onItem fills it before the stroke check, so the !! there cannot
     * meet null.
     */
    private var isDark: Boolean? = null

    override fun convert(holder: BaseViewHolder, item: Slot) {
        onItem(holder, item, false)
    }

    /**
     * Any payload takes the partial path, which rebinds layout, ratio and content but keeps the
     * onMateType call and click listener set on full bind.
     */
    override fun convertPayloads(holder: BaseViewHolder, item: Slot, payloads: MutableList<Any>) {
        onItem(holder, item, true)
    }

    private fun onItem(holder: BaseViewHolder, item: Slot, onlyUpdate: Boolean) {
        val itemView = holder.itemView as MateGraphicView
        // A view made in code may have no layout params yet; otherwise the existing params are
        // edited in place to full width and wrapped height.
        if (itemView.layoutParams == null) {
            itemView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            itemView.layoutParams.run {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        if (!onlyUpdate) {
            itemView.onMateType(0)
            itemView.setOnClickListener { onListener.invoke(5, 0, holder.layoutPosition) }
        }
        // Types 1 and 2 come from getItemViewType; type 3 and any other type fall back to ratio 0.
        when (holder.itemViewType) {
            2 -> itemView.onMateRadio(2)
            1 -> itemView.onMateRadio(1)
            else -> itemView.onMateRadio(0)
        }
        if (isDark == null) {
            isDark = PowerThemeHelper.isPowerThemeOn(itemView.context)
        }
        // Only targetType "3" with the power theme on gets a stroke, while the tag depends on
        // targetType alone.
        itemView.onMateStroke((item.targetType == "3") && isDark!!)
        itemView.onMateTag((item.targetType == "3"))
        itemView.onMatePriceSub(item.localText, item.localSubText, vipContent(itemView.context, item), MateGraphicView.Size.NORMAL)
        // Selected when a ThemeInfo is current and not on trial, or a FontInfo is current; any
        // other localData gives false.
        itemView.onMateSelect((item.localData as? ThemeInfo)?.currentAndNoTrial() ?: (item.localData as? FontInfo)?.isCurrent ?: false)
        itemView.onMateControl(item.targetType == "1", item.localData)
        AIMagicClickInfo.saveReportDataToView(itemView, item, targetId, 5)
        // The remote preview loads when any of targetId, resType or targetType is set, or preview
        // is non-empty; only when all are missing does the bundled drawable show.
        when {
            (!Box.isNull(item.targetId) || !Box.isNull(item.resType) || !Box.isNull(item.targetType)) || !Box.isEmpty(item.preview) -> {
                val needIsPadBa = item.targetType == "5"
                GlideImageUtils.simple(itemView.onMatePic(), item.getPreviewInDiffDeviceType(needIsPadBa, needShowSpecialPre(holder.itemViewType)))
            }

            else -> itemView.onMatePic().loadImage(2131231468)
        }
    }

    /**
     * Returns a VIP hint only when localSubText is null or blank and VIP is supported. VIP data
     * gets the VIP label, any localText other than the free-download string gets the join prompt,
     * and a free item gets null. Example: blank sub-text, non-VIP data, localText equal to
     * free_download gives null.
     */
    private fun vipContent(c: Context, s: Slot): String? {
        var obj: String? = null
        if ((s.localSubText == null || s.localSubText!!.isBlank()) && AgreeRepo.isSupportVip()) {
            val isVip = (s.localData as? ItemInfo)?.isVipResouce() == true
            obj = if (isVip) {
                c.getString(R.string.module_mine_online_server_vip_text)
            } else if (s.localText != c.getString(R.string.free_download)) {
                c.getString(R.string.module_mine_online_vip_join)
            } else {
                null
            }
        }
        return obj
    }

    private fun needShowSpecialPre(type: Int): Boolean {
        return MateGraphicView.needShowSpecialPre(type)
    }

    /**
     * Only base type 0 is remapped. On PhonePort or PhoneLand, position 0 becomes 1. Later
     * positions take countType: last slot targetType "4" gives 2, else PadLand gives 1, else 3.
     */
    override fun getItemViewType(position: Int): Int {
        var type = super.getItemViewType(position)
        if (type == 0) {
            if (deviceType == null) {
                // mContext can be null before attach, so the last activity stands in.
                deviceType = (mContext ?: ActivityMgr.getLastActivity()).let {
                    if (ScreenUtils2.isFloatWindowMode(it) || ScreenUtils2.isMultiWindowMode(it)) DeviceType.PhonePort else DeviceBox.getDeviceType()
                }
            }
            type = if ((deviceType == DeviceType.PhonePort || deviceType == DeviceType.PhoneLand) && position == 0) {
                1
            } else {
                if (countType == null) {
                    // The slot list must be non-empty here, which holds for a real position.
                    // onCountRatio's 0 becomes 3, so the result is never the base type 0.
                    countType = when (onCountRatio(deviceType!!, data.last().targetType)) {
                        1 -> {
                            1
                        }

                        2 -> {
                            2
                        }

                        else -> {
                            3
                        }
                    }
                }
                countType!!
            }
        }
        return type
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return createBaseViewHolder(MateGraphicView(parent.context))
    }

    /**
     * Fills deviceType and isDark before the first bind, preferring the RecyclerView's context.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (deviceType == null) {
            val context = if (recyclerView.context == null) {
                (mContext ?: ActivityMgr.getLastActivity())
            } else {
                recyclerView.context
            }
            deviceType = context.let {
                if (ScreenUtils2.isFloatWindowMode(it) || ScreenUtils2.isMultiWindowMode(it)) DeviceType.PhonePort else DeviceBox.getDeviceType()
            }
            if (context != null) {
                isDark = PowerThemeHelper.isPowerThemeOn(context)
            }
        }
    }

    /**
     * Clearing both makes the next attach or bind read window mode and power theme again.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        deviceType = null
        isDark = null
    }

    /**
     * resType "4" is checked first, so it wins even on PadLand.
     */
    private fun onCountRatio(deviceType: DeviceType?, resType: String?): Int {
        return if (resType == "4") {
            2
        } else if (deviceType == DeviceType.PadLand) {
            1
        } else {
            0
        }
    }
}
