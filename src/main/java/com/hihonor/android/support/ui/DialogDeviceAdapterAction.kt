/*
 * Callback that asks the feedback screen to refresh its dialog button status; it returns null.
 */
package com.hihonor.android.support.ui

import kotlin.UInt
import kotlin.jvm.functions.Function0

internal class DialogDeviceAdapterAction(private val activity: FeedbackActivity) :
    Function0<UInt?> {
    override fun invoke(): UInt? {
        activity.setDialogButtonStatus()
        return null
    }
}
