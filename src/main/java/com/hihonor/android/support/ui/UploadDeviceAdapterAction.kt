/*
 * Callback that calls changeMoreText only while the device more view is visible and otherwise does
 * nothing; it always returns null.
 */
package com.hihonor.android.support.ui

import android.view.View
import kotlin.UInt
import kotlin.jvm.functions.Function0

internal class UploadDeviceAdapterAction(
    private val activity: FeedbackActivity
) : Function0<UInt?> {
    override fun invoke(): UInt? {
        if (activity.binding.deviceInfoLl.deviceMore.visibility == View.VISIBLE) {
            activity.changeMoreText()
        }
        return null
    }
}
