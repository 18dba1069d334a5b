/*
 * Gives the shared sort-order view model the download list's own preference key and log tag, so
 * this list's order is saved separately.
 */
package com.hihonor.android.thememanager.mvvm.list

import android.app.Application

class MyDownloadListViewModel(app: Application) : BaseOnlineListViewModel(app) {
    override val historySortTypeKey: String
        get() = KEY_DOWNLOAD_LIST_SORT_TYPE

    override val logTAG: String
        get() = TAG

    companion object {
        private const val TAG = "MyDownloadListViewModel"
        const val KEY_DOWNLOAD_LIST_SORT_TYPE = "key_download_list_sort_type"
    }
}
