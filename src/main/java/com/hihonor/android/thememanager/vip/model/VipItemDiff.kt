/*
 * Compares two VipCenterData lists for DiffUtil: items match when equal by equals, and their
 * contents match only when both carry equal, non-null tabData.
 */
package com.hihonor.android.thememanager.vip.model

import androidx.recyclerview.widget.DiffUtil
import com.hihonor.android.thememanager.vip.data.VipCenterData

class VipItemDiff(var old: List<VipCenterData>,
                  var current: List<VipCenterData>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return old.size
    }

    override fun getNewListSize(): Int {
        return current.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Positions past the end of either list become null, which makes the comparison false.
        val oldInfo = if (oldItemPosition < oldListSize) old[oldItemPosition] else null
        val newInfo = if (newItemPosition < newListSize) current[newItemPosition] else null
        return if (oldInfo != null && newInfo != null) {
            oldInfo == newInfo
        } else false
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldInfo = if (oldItemPosition < oldListSize) old[oldItemPosition] else null
        val newInfo = if (newItemPosition < newListSize) current[newItemPosition] else null
        // Two items whose tabData are both null still count as changed, so DiffUtil rebinds them.
        return oldInfo != null && newInfo != null && oldInfo.tabData != null && newInfo.tabData != null && oldInfo.tabData == newInfo.tabData
    }
}
