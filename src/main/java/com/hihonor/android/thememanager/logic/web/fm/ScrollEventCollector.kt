package com.hihonor.android.thememanager.logic.web.fm

import kotlinx.coroutines.flow.FlowCollector

class ScrollEventCollector(private val fm: WebFM) : FlowCollector<IntArray?> {

    // value[0] is the target page index, value[1] the scroll value passed on to it
    override suspend fun emit(value: IntArray?) {
        // Needs at least two elements; a matching index also requires this page to be current.
        if (value != null && fm.isNowAc() && value[0] == fm.index) {
            fm.onScrollEvent(value[1])
        }
    }
}
