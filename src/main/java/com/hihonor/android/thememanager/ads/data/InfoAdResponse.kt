/*
 * Wraps an info-flow ad reply: the shared response fields are overrides of BaseRspData, the
 * payload sits in data, and @Parcelize generates the Parcelable code.
 */
package com.hihonor.android.thememanager.ads.data

import com.hihonor.android.thememanager.vip.data.BaseRspData
import com.hihonor.android.thememanager.vip.data.RspErrorInfo
import kotlinx.parcelize.Parcelize

@Parcelize
data class InfoAdResponse(
    override var code: String?,
    override var errorInfo: RspErrorInfo?,
    override var message: String?,
    override var responseId: String?,
    override var success: Boolean,
    override var timeStamp: Long,
    var data: InfoFlowAdResponse?
) : BaseRspData
