/*
 * Shows devices with their name and a Glide-loaded icon, and keeps at most one selected row in
 * selectPosition, where -1 means none. A click toggles that position, calls callback and rebinds
 * only the old and new selected rows, so their background, check icon and spoken description
 * update.
 */
package com.hihonor.android.support.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.hihonor.android.support.R
import com.hihonor.android.support.adapter.base.BaseQuickAdapter
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder
import com.hihonor.android.support.bean.Device

class LogUploadDeviceAdapter(
    private var callback: () -> UInt
) :
    BaseQuickAdapter<Device, BaseViewHolder>(R.layout.log_upload_device_item) {
    /**
     * Index of the selected row in adapter order, or -1 when no row is selected.
     */
    var selectPosition = -1

    override fun convert(holder: BaseViewHolder, item: Device) {
        val root = holder.itemView
        val position = holder.adapterPosition
        holder.getView<TextView>(R.id.tv_device_name).text = item.prdName
        Glide.with(context).load(item.icon).into(holder.getView<ImageView>(R.id.iv_device_icon))
        val select = holder.getView<ImageView>(R.id.iv_select)
        if (selectPosition == position) {
            root.background =
                context.resources.getDrawable(R.drawable.common_select_bg)
            select.visibility = View.VISIBLE
            holder.getView<TextView>(R.id.tv_device_name).contentDescription = item.prdName + context.getString(R.string.support_accessibility_selected)
        } else {
            root.background =
                context.resources.getDrawable(R.drawable.common_bg)
            select.visibility = View.GONE
            holder.getView<TextView>(R.id.tv_device_name).contentDescription = item.prdName + context.getString(R.string.support_accessibility_not_selected)
        }
        // Tapping the selected row clears it, and tapping another row moves the selection there.
        // With row 2 selected, a tap on row 5 sets selectPosition to 5 and rebinds rows 2 and 5.
        // The callback's UInt result is not used.
        root.setOnClickListener {
            val tempPosition = selectPosition
            selectPosition = if (selectPosition == position) {
                -1
            } else {
                position
            }
            if (callback != null) {
                callback?.invoke()
            }
            notifyItemChanged(tempPosition)
            notifyItemChanged(selectPosition)
        }
    }
}
