/*
 * Compares two snapshots of ItemInfo lists for RecyclerView's DiffUtil. Items are matched by
 * equality, and their contents count as unchanged when their version values agree.
 */
package com.hihonor.android.thememanager.diyresource.source

import androidx.recyclerview.widget.DiffUtil

import com.hihonor.android.thememanager.common.ItemInfo

class MyDiyDiff(var old: List<ItemInfo>, var current: List<ItemInfo>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = old.size

    override fun getNewListSize(): Int = current.size

    /**
     * A position at or past its list's end yields null, so the method reports false instead of
     * throwing.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldInfo = if (oldItemPosition < oldListSize) old[oldItemPosition] else null
        val newInfo = if (newItemPosition < newListSize) current[newItemPosition] else null
        return if (oldInfo != null && newInfo != null) {
            oldInfo == newInfo
        } else false
    }

    /**
     * Only version is compared, so an item that changed but kept the same version counts as
     * unchanged.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldInfo = if (oldItemPosition < oldListSize) old[oldItemPosition] else null
        val newInfo = if (newItemPosition < newListSize) current[newItemPosition] else null
        return if (oldInfo != null && newInfo != null) {
            oldInfo.version == newInfo.version
        } else false
    }
}
