/*
 * Carries one theme-detail button type code, -1 when none is given.
 */
package com.hihonor.android.thememanager.incentive

import androidx.annotation.Keep

@Keep
data class ButtonType(
    var themeDetailButtonType: Int = -1
)
