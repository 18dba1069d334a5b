/*
 * Holds the ad-button response: result code, message, button type (-1 by default), group id and
 * links.
 */
package com.hihonor.android.thememanager.incentive

import androidx.annotation.Keep

/***
 * ----------应用激励接口定义----------
 */
@Keep
data class IncentiveData(
    var resultCode: String?,
    var message: String?,
    var themeDetailButtonType: Int = -1,
    var detailButtonGroupId: String?,
    var welfareCenterUrl: String?,
    var activityRuleLink: String? = null,
    ) {
    /**
     * Only the exact string "0" counts as success, so a null or any other code returns false.
     */
    fun success(): Boolean {
        return (resultCode == "0")
    }
}
