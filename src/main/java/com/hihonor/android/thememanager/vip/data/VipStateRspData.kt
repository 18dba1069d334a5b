/*
 * Carries a response whose nullable data payload sits beside the status fields that BaseRspData
 * requires.
 */
package com.hihonor.android.thememanager.vip.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * No parameter has a default, so callers must supply all of them. Any of them may be null except
 * success and timeStamp.
 */
@Parcelize
data class VipStateRspData(
    var data: VipStateData?,

    override var code: String?,
    override var errorInfo: RspErrorInfo?,
    override var message: String?,
    override var responseId: String?,
    override var success: Boolean,
    override var timeStamp: Long
) : BaseRspData, Parcelable {

}
