/*
 * Compares two lists of MyDownloadInfo for RecyclerView's DiffUtil. DiffUtil reads both sizes,
 * pairs entries by their any field through areItemsTheSame, then asks areContentsTheSame whether a
 * paired entry's version or update flag changed. Both lists are public vars, so they can be
 * replaced before the next diff is calculated.
 */
package com.hihonor.android.thememanager.mvvm.download

import androidx.recyclerview.widget.DiffUtil

import com.hihonor.android.thememanager.mvvm.bean.MyDownloadInfo

class MyDownloadDiff(var old: List<MyDownloadInfo>, var current: List<MyDownloadInfo>) : DiffUtil.Callback() {

    /**
     * Every changed pair gets the same non-null marker, so changes are reported with a payload
     * rather than a null one, but the payload says nothing about what changed.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return "getChangePayload"
    }

    override fun getOldListSize(): Int {
        return old.size
    }

    override fun getNewListSize(): Int {
        return current.size
    }

    /**
     * A position past the end of its list yields null and so false.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = if (oldItemPosition < oldListSize) {
            old[oldItemPosition]
        } else {
            null
        }
        val newItem = if (newItemPosition < newListSize) {
            current[newItemPosition]
        } else {
            null
        }

        // Entries whose any is null never match, so DiffUtil treats them as removed and reinserted
        // rather than moved or updated.
        return if (oldItem != null && newItem != null && oldItem.any != null && newItem.any != null) {
            oldItem.any == newItem.any
        } else {
            false
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = if (oldItemPosition < oldListSize) {
            old[oldItemPosition]
        } else {
            null
        }
        val newItem = if (newItemPosition < newListSize) {
            current[newItemPosition]
        } else {
            null
        }
        // Same any with version 3 in the old list and 4 in the new list reports a content change,
        // as does a flip of isUpdateAble.
        return oldItem != null &&
                newItem != null &&
                oldItem.any != null &&
                newItem.any != null &&
                oldItem.version == newItem.version &&
                oldItem.isUpdateAble == newItem.isUpdateAble
    }
}
