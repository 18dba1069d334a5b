/*
 * Hands a non-null ad to roomPassAD only if checkDevice passes, then runs adGlobalTask unless sign
 * is true.
 */
package com.hihonor.android.thememanager.logic.page.model

import com.hihonor.android.arch.room.mate.AD

internal suspend fun PageModel.onCountBody(
    ad: AD?,
    sign: Boolean,
) {
    ad?.let {
        if (adSource.checkDevice()) {
            adSource.roomPassAD(it)
        }
    }

    if (!sign) {
        adSource.adGlobalTask()
    }
}
