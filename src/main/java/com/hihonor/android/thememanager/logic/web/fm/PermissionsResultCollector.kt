/*
 * Passes each non-null permission result from a flow on to the web view wrapper of fm.
 */
package com.hihonor.android.thememanager.logic.web.fm

import com.hihonor.android.thememanager.logic.web.mate.PermissionsResult

import kotlinx.coroutines.flow.FlowCollector

class PermissionsResultCollector(private val fm: WebFM) : FlowCollector<PermissionsResult?> {

    override suspend fun emit(value: PermissionsResult?) {
        // Results are dropped when isNowAc() or notDestroy is false.
        if (value != null && fm.isNowAc() && fm.notDestroy) {
            fm.binding.webViewWrapper.onPermissionResult(value.requestCode, value.permissions, value.grantResults)
        }
    }
}
