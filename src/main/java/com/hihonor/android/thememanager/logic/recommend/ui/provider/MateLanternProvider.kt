package com.hihonor.android.thememanager.logic.recommend.ui.provider

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.magicui.view.MateLanternView
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.common.LocalRedPointHelper
import com.hihonor.android.thememanager.common.redPoint.RedPointType
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import unnamed.GlideImageUtils
import unnamed.StringFormatter

/**
 * Red-point id built from targetId, targetUrl and title joined by "_"; changing any of them gives
 * a new id.
 */
private fun Slot.getCustomId() = RedPointType.LANTERN_SLOT.concatName(
    StringFormatter.concat(
        targetId,
        "_",
        targetUrl,
        "_",
        title
    )
)

/**
 * Lantern row (type 4): a row of round pictures with a caption under each, bound from the slots
 * of the slot list; a click reports (type, row position, item position) to the listener, and each
 * item carries its own red point.
 */
class MateLanternProvider(
    pool: RecyclerView.RecycledViewPool,
    listener: (Int, Int, Int) -> Unit,
    deviceType: DeviceType
) : MateGridProvider(7, pool, listener, deviceType) {

    /** MateGridProvider takes only the grid types (7, 8, 9, 24): the row lays out as grid 7 and is type 4. */
    override fun viewType(): Int = 4

    override fun createMateGridAdapter(position: () -> Int): MateGridAdapter = LanternAdapter(position)

    /** The row is the adapter's host around one list (no grid layout, no header): its items scroll across it. */
    override fun convert(holder: BaseViewHolder, mate: SlotList, position: Int) {
        onCount(holder.itemView.context, deviceType)
        val list = (holder.itemView as ViewGroup).getChildAt(0) as RecyclerView
        list.layoutManager = list.layoutManager ?: LinearLayoutManager(list.context, RecyclerView.HORIZONTAL, false)
        val adapter = list.adapter as? MateGridAdapter ?: createMateGridAdapter { holder.layoutPosition }.also { list.adapter = it }
        adapter.num = mate.localColumn
        adapter.slotList = mate
        adapter.setNewData(mate.list)
    }

    override fun convertPayloads(holder: BaseViewHolder, mate: SlotList, position: Int, payloads: List<Any>) =
        convert(holder, mate, position)

    inner class LanternAdapter(position: () -> Int) : MateGridAdapter(position) {
        override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
            createBaseViewHolder(MateLanternView(parent.context))

        override fun convert(holder: BaseViewHolder, item: Slot) {
            val view = holder.itemView as MateLanternView
            view.layoutParams.width = itemWidth
            GlideImageUtils.simple(view.onMatePic(), item.getPreviewInDiffDeviceType())
            view.onMateText(item.title)
            LocalRedPointHelper.redPoint(item.getCustomId(), view)
            view.setOnClickListener {
                onListener.invoke(viewType(), position.invoke(), getPayloadLayoutPosition(holder))
            }
        }
    }

    companion object {
        /** The item position that a click reports. */
        @JvmStatic
        fun getPayloadLayoutPosition(holder: BaseViewHolder): Int = holder.layoutPosition

        /** After a vision-theme switch the row rebinds its items. */
        @JvmStatic
        @JvmName("onHiVisionThemeSwitch\$lambda5")
        fun onHiVisionThemeSwitch(recyclerView: RecyclerView) {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }
}
