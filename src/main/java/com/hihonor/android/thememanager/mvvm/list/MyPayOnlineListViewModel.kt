/*
 * Gives the shared sort-order view model the paid list's own preference key and log tag, and adds
 * a mutable containPayList flag for callers.
 */
package com.hihonor.android.thememanager.mvvm.list

import android.app.Application

class MyPayOnlineListViewModel(app: Application) : BaseOnlineListViewModel(app) {
    override val historySortTypeKey: String
        get() = KEY_PAY_LIST_SORT_TYPE

    override val logTAG: String
        get() = TAG

    var containPayList = false

    companion object {
        private const val TAG = "MyPayOnlineListViewModel"

        const val KEY_PAY_LIST_SORT_TYPE = "key_pay_list_sort_type"
    }
}
