package com.hihonor.android.thememanager.vip.data

import kotlinx.parcelize.Parcelize

/**
 * 开通记录返回
 *
 */
@Parcelize
data class OpenVipRecordResponse(
    var data: OpenRecordData? = null,
    override var code: String?,
    override var errorInfo: RspErrorInfo?,
    override var message: String?,
    override var responseId: String?,
    override var success: Boolean,
    override var timeStamp: Long
) :
    BaseRspData
