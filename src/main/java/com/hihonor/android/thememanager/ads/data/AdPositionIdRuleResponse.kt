/*
 * Serializable reply giving a result code and info, plus an ad share rule type and a share id.
 */
package com.hihonor.android.thememanager.ads.data

import java.io.Serializable

data class AdPositionIdRuleResponse(
    val resultCode: String,
    val resultInfo: String,
    val adShareRuleType: Int,
    val adShareId: String,
): Serializable
