/*
 * Passes each non-null activity result from a flow on to the web view wrapper of fm.
 */
package com.hihonor.android.thememanager.logic.web.fm

import com.hihonor.android.thememanager.logic.web.mate.ActivityResult

import kotlinx.coroutines.flow.FlowCollector

class ActivityResultCollector(private val fm: WebFM) : FlowCollector<ActivityResult?> {

    override suspend fun emit(value: ActivityResult?) {
        // When isNowAc() or notDestroy is false the result is dropped, not queued.
        if (value != null && fm.isNowAc() && fm.notDestroy) {
            fm.binding.webViewWrapper.onActivityResult(value.requestCode, value.resultCode, value.data)
        }
    }
}
