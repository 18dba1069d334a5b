/*
 * Builds a type-24 grid row of icon-with-title items on top of MateGridProvider. The parent's
 * convert binds the row first; this class then hides the privacy, top icon, new-status and tip
 * views. The inner IconTitleAdapter sizes each item to itemWidth, loads its picture and title, and
 * reports clicks to the constructor listener as (type, row position, item layout position).
 * Partial rebinds read a SparseArray payload, where key 1 reloads the picture and key 2 resets the
 * title. refresh only stores the device type and zeroes verMargin.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.provider

import com.hihonor.android.thememanager.R
import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.entity.MateGraphicView
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import unnamed.AIMagicClickInfo
import unnamed.GlideImageUtils

/**
 * Each instance passes a new RecycledViewPool, so its item views are not pooled with other
 * providers.
 */
internal class MateIconTitleProvider(
    listener: (
        type: Int,
        position: Int,
        layoutPosition: Int
    ) -> Unit,
    deviceType: DeviceType,
    fromSearch: Boolean = false,
    fromConfigurationChanged: Boolean = false,
    mRootLayoutBottom: Int = 0
) : MateGridProvider(
    type = 24,
    pool = RecyclerView.RecycledViewPool(),
    onListener = listener,
    deviceType = deviceType,
    fromSearch = fromSearch,
    fromConfigurationChanged = fromConfigurationChanged,
    mRootLayoutBottom = mRootLayoutBottom
) {
    override fun convert(holder: BaseViewHolder, mate: SlotList, position: Int) {
        super.convert(holder, mate, position)
        // These hides run after super.convert, so they override whatever visibility the parent set
        // for the same views.
        holder.getView<View>(R.id.privacy_text)?.visibility = View.GONE
        holder.getView<View>(R.id.top_icon)?.visibility = View.GONE
        holder.getView<View>(R.id.lin_top_new_status)?.visibility = View.GONE
        holder.getView<View>(R.id.hong_status_tip)?.visibility = View.GONE
    }

    /**
     * Returns false whatever the device type is.
     */
    override fun needShowSpecialPre(deviceType: DeviceType): Boolean = false

    /**
     * The context is unused; the new device type is read later by getTypeIndex when items bind.
     */
    override fun refresh(context: Context, checkDeviceType: DeviceType) {
        this.deviceType = checkDeviceType
        verMargin = 0
    }

    /**
     * The position lambda is kept by the adapter and invoked on each click, so clicks report the
     * row's position at click time rather than at bind time.
     */
    override fun createMateGridAdapter(position: () -> Int): MateGridAdapter {
        return IconTitleAdapter(position)
    }

    @NBSInstrumented
    inner class IconTitleAdapter(position: () -> Int) : MateGridAdapter(position) {
        override fun convert(h: BaseViewHolder, slot: Slot) {
            // The cast assumes the adapter's item views are MateGraphicView; any other view throws
            // ClassCastException.
            val view = h.itemView as MateGraphicView
            val host = this@MateIconTitleProvider
            // Existing params are adjusted in place; new ones are made only when the view has none
            // yet.
            if (view.layoutParams != null) {
                view.layoutParams.width = itemWidth
                view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                view.layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            view.onMateType(24)
            // The corner radius comes from the index that getTypeIndex gives for the current
            // device type.
            view.onMateRadius(host.getTypeIndex(host.deviceType))
            GlideImageUtils.simple(
                view.onMateIconPic(),
                slot.getPreviewInDiffDeviceType(
                    slot.targetType == "5",
                    false
                )
            )
            view.onMateIconTitle()?.text = slot.title

            view.setOnClickListener {
                onConvertClick(host, this, h, it)
            }
            // Attaches report data to the view, keyed by type 24 and the item's layout position at
            // bind time.
            AIMagicClickInfo.saveReportDataToViewWithPosition(
                view,
                slot,
                slotList,
                host.type,
                h.layoutPosition
            )
        }

        /**
         * Repeats the sizing, styling and click wiring of convert, but the picture and title
         * change only as the payload keys ask.
         */
        override fun convertPayloads(h: BaseViewHolder, slot: Slot, payloads: List<Any>) {
            val view = h.itemView as MateGraphicView
            val host = this@MateIconTitleProvider
            if (view.layoutParams != null) {
                view.layoutParams.width = itemWidth
                view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                view.layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            view.onMateType(24)
            view.onMateRadius(host.getTypeIndex(host.deviceType))
            view.setOnClickListener {
                onPayloadClick(host, this, h, it)
            }
            if (payloads.isNotEmpty()) {
                // Only the first payload is read; any later ones in the list are ignored, as is a
                // first payload that is not a SparseArray.
                val payload = payloads.first()
                if (payload is SparseArray<*>) {
                    val total = payload.size()
                    var i = 0
                    // Walks every key by index. A payload holding both 1 and 2 refreshes both the
                    // picture and the title, and other keys do nothing.
                    while (i < total) {
                        val key = payload.keyAt(i)
                        val value = payload.valueAt(i)
                        // key 1 refreshes the picture, key 2 the title
                        when (key) {
                            1 -> GlideImageUtils.simple(
                                view.onMateIconPic(),
                                slot.getPreviewInDiffDeviceType(
                                    slot.targetType == "5",
                                    false
                                )
                            )
                            2 -> view.onMateIconTitle()?.text = slot.title
                        }
                        i++
                    }
                }
            }
        }

        /**
         * The listener call is wrapped between the instrumentation enter and exit calls for the
         * clicked view.
         */
        private fun onConvertClick(host: MateIconTitleProvider, adapter: IconTitleAdapter, h: BaseViewHolder, it: View) {
            NBSActionInstrumentation.onClickEventEnter(it)
            host.onListener.invoke(host.type, adapter.position.invoke(), h.layoutPosition)
            NBSActionInstrumentation.onClickEventExit()
        }

        /**
         * Same as onConvertClick; it is kept separate for clicks wired during payload binds.
         */
        private fun onPayloadClick(host: MateIconTitleProvider, adapter: IconTitleAdapter, h: BaseViewHolder, it: View) {
            NBSActionInstrumentation.onClickEventEnter(it)
            host.onListener.invoke(host.type, adapter.position.invoke(), h.layoutPosition)
            NBSActionInstrumentation.onClickEventExit()
        }
    }
}
