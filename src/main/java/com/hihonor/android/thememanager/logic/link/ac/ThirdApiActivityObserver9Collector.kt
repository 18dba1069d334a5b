/*
 * Turns each emitted value into a toast on the activity. An Int is used as a string resource id,
 * and a String is shown as it is.
 */
package com.hihonor.android.thememanager.logic.link.ac

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.common.ThemeHelper
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LogUtil2

internal class ThirdApiActivityObserver9Collector(private val activity: ThirdApiActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        LogUtil2.info("ThirdApiACTag", "toast msg:$value")
        if (value is Int) {
            ThemeHelper.showToastNow(activity.getString(value))
        } else if (value is String && !Box.isNull(value)) {
            ThemeHelper.showToastNow(value)
        }
    }
}
