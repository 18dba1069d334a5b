/*
 * Gson model of the reply to a role trial grant, holding the role ID, trial end time and a result
 * code.
 */
package com.wx.desktop.core.httpapi.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 领取角色试用权限回包
 */
@Keep
data class GrantTrialRoleResponse(
    @SerializedName("roleId") val roleId: Int = 0,
    @SerializedName("tryEndTime") val tryEndTime: Long = 0,
    @SerializedName("result") val result: Int = 0,
) {
    // 0.失败 1.首次试用 2.续期试用 3.免费领取
    companion object {
        /**
         * isGranted counts codes 1 to 3 as granted, so 0 or an unlisted code such as 4 is not
         * granted.
         */
        const val RESULT_FAILED = 0
        const val RESULT_NEW_TRIAL = 1
        const val RESULT_EXTEND_TRIAL = 2
        const val RESULT_PERMANENT_OR_FREE = 3
    }

    /**
     * 角色是否已经试用
     */
    fun isGranted() = result in RESULT_NEW_TRIAL..RESULT_PERMANENT_OR_FREE
}
