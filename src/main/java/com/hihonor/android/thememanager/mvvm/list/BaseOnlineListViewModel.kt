/*
 * Holds a list's date sort order, which toggles between "asc" and "desc" and is saved under a key
 * the subclass supplies, in the "file_res_sort_type" preference store. The title and icon getters
 * describe the action that would switch to the other order.
 */
package com.hihonor.android.thememanager.mvvm.list

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.hihonor.uikit.hnbubble.R

import unnamed.LogUtil2
import unnamed.PreferenceUtils

abstract class BaseOnlineListViewModel(app: Application) : AndroidViewModel(app) {
    abstract val historySortTypeKey: String

    abstract val logTAG: String

    var sortType: String = "desc"
        private set

    fun changeSortType() {
        sortType = if ("asc" == sortType) "desc" else "asc"
        LogUtil2.info(logTAG, "changeSortType to $sortType")
        PreferenceUtils.writeString(historySortTypeKey, sortType, "file_res_sort_type")
    }

    /**
     * Call this before reading sortType. A missing stored value falls back to "desc".
     */
    fun initSortType() {
        sortType = PreferenceUtils.readString(historySortTypeKey, "file_res_sort_type") ?: "desc"
        LogUtil2.info(logTAG, "initSortType key: $historySortTypeKey, sortType: $sortType")
    }

    /**
     * Any value other than "asc" counts as descending here, so the label offers ascending.
     */
    fun getNextSortTypeTitle(): Int {
        return if ("asc" == sortType) R.string.resourceManagement_sort_by_date_descending_order_operation else R.string.resourceManagement_sort_by_date_ascending_order_operation
    }

    fun getNextSortTypeIconId(): Int {
        return if ("asc" == sortType) R.drawable.local_sort4 else R.drawable.icsvg_public_sort_regular
    }
}
