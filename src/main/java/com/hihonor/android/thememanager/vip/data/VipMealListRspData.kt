/*
 * Parcelable response that carries a VipMealInfoData payload with the status, error and timing
 * fields that BaseRspData requires.
 */
package com.hihonor.android.thememanager.vip.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VipMealListRspData(
    var data: VipMealInfoData? = null,
    override var code: String?,
    override var message: String?,
    override var errorInfo: RspErrorInfo?,
    override var responseId: String?,
    override var success: Boolean,
    override var timeStamp: Long,
) : BaseRspData
