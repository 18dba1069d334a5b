/*
 * Collects a flow of mixed values and passes any usable text to ThemeHelper.showToastNow.
 */
package com.hihonor.android.thememanager

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.common.ThemeHelper
import kotlinx.coroutines.flow.FlowCollector

internal class CheckAskDialogCollector8(private val activity: SubTabBaseActivity): FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // An Int is read as a string resource id, and a String is kept only if Box.isNull returns
        // false; any other type gives null, so nothing is shown.
        val content = when(value) {
            is Int -> activity.getString(value)
            is String -> value.takeUnless { Box.isNull(it) }
            else -> null
        }
        content?.let { ThemeHelper.showToastNow(it) }
    }
}
