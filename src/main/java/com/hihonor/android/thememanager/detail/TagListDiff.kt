/*
 * Lets DiffUtil compare an old and a current tag list: items match by equals, and contents match
 * by tagId.
 */
package com.hihonor.android.thememanager.detail

import androidx.recyclerview.widget.DiffUtil
import com.hihonor.android.thememanager.hitop.mate.TagBean

class TagListDiff(var old: List<TagBean>, var current: List<TagBean>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = old.size

    override fun getNewListSize(): Int = current.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Positions past the end of either list yield false instead of an index exception.
        val oldItem = if (oldItemPosition < oldListSize) old[oldItemPosition] else null
        val newItem = if (newItemPosition < newListSize) current[newItemPosition] else null
        if (oldItem == null || newItem == null) {
            return false
        }

        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = if (oldItemPosition < oldListSize) old[oldItemPosition] else null
        val newItem = if (newItemPosition < newListSize) current[newItemPosition] else null
        if (oldItem == null || newItem == null) {
            return false
        }

        // Only tagId is compared, so changes to other fields on matching items produce no change
        // event.
        return oldItem.tagId == newItem.tagId
    }
}
