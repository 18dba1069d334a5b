/*
 * Stateless listener that copies one count onto two red points: the mine menu tab's, named by
 * BUTTON_TAB_MENU joined with MenuType.MINE's value, and the one named "APP";
 * NewVersionRedPointCollector registers it through onChange.
 */
package com.hihonor.android.thememanager.logic.mine.fm

import com.hihonor.android.thememanager.common.LocalRedPointHelper
import com.hihonor.android.thememanager.common.redPoint.RedPointType
import com.hihonor.android.thememanager.hitop.entity.MenuType

internal object MineMenuRedPointListener : (Int) -> Unit {
    override fun invoke(value: Int) {
        LocalRedPointHelper.redPoint(
            RedPointType.BUTTON_TAB_MENU.concatName(MenuType.MINE.value),
            count = value
        )
        LocalRedPointHelper.redPoint("APP", count = value)
    }
}
