/*
 * Gives every Application the same lazily created coroutine scope.
 */
package com.hihonor.mh.delegate

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

private val appScopeHolder: CoroutineScope by lazy {
    // SupervisorJob keeps one failing child from cancelling its siblings.
    CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
}

val Application.appScope: CoroutineScope
    get() = appScopeHolder
