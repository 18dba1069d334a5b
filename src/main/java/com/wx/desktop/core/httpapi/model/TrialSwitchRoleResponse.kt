/*
 * Response giving a role switch's reason code and previous and target role IDs.
 */
package com.wx.desktop.core.httpapi.model

import androidx.annotation.Keep

@Keep
data class TrialSwitchRoleResponse (
        val switchReason: Int,
        val prevRoleId: Int,
        val targetRoleId: Int
)
