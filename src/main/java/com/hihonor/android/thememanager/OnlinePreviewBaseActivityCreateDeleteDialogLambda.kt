/*
 * Singleton no-argument function object that, on each invocation, passes the tag
 * "OnlinePreviewBaseActivity" and an error message to Logger.error.
 */
package com.hihonor.android.thememanager

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import unnamed.Logger

internal object OnlinePreviewBaseActivityCreateDeleteDialogLambda : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        Logger.error("OnlinePreviewBaseActivity", "createDeleteDialog error")
    }
}
