/*
 * Pairs a push-info check result with the shared response envelope fields, so the whole response
 * can be parcelled.
 */
package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable

import com.hihonor.android.thememanager.vip.data.BaseRspData
import com.hihonor.android.thememanager.vip.data.RspErrorInfo

import kotlinx.parcelize.Parcelize

/**
 * Envelope fields override BaseRspData; success and timeStamp have no defaults, so every
 * construction must supply them.
 */
@Parcelize
data class AIMagicContinueGenerateData(
    var data: PushInfoCheckData?,
    override var code: String?,
    override var errorInfo: RspErrorInfo?,
    override var message: String?,
    override var responseId: String?,
    override var success: Boolean,
    override var timeStamp: Long
) : Parcelable, BaseRspData
