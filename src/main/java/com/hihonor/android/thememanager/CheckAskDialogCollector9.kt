/*
 * Collects a flow of mixed values and passes any text it can resolve to ThemeHelper.showToastNow.
 */
package com.hihonor.android.thememanager

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.common.ThemeHelper
import kotlinx.coroutines.flow.FlowCollector

internal class CheckAskDialogCollector9(private val activity: SubTabBaseActivity): FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Int values are string resource ids and Strings pass unless Box.isNull accepts them; null
        // and any other type show nothing.
        val content = when(value) {
            is Int -> activity.getString(value)
            is String -> value.takeUnless { Box.isNull(it) }
            else -> null
        }
        content?.let { ThemeHelper.showToastNow(it) }
    }
}
