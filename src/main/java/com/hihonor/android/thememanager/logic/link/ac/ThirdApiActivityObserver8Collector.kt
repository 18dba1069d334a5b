/*
 * Opens the message center for each non-null string emitted, passing the activity and true to
 * MessageCenterModel.startActivity.
 */
package com.hihonor.android.thememanager.logic.link.ac

import com.hihonor.android.thememanager.message.modeImpl.MessageCenterModel
import kotlinx.coroutines.flow.FlowCollector

internal class ThirdApiActivityObserver8Collector<T>(
    private val activity: ThirdApiActivity
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // The cast throws if a non-null value is not a String, and null values are skipped.
        val message = value as String?
        message?.let {
            MessageCenterModel.startActivity(activity, it, true)
        }
    }
}
