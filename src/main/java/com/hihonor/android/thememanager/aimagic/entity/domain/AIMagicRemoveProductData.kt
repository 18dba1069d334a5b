package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable
import com.hihonor.android.thememanager.vip.data.BaseRspData
import com.hihonor.android.thememanager.vip.data.RspErrorInfo
import kotlinx.parcelize.Parcelize

/**
 * 私有商品删除返回
 */
@Parcelize
data class AIMagicRemoveProductData(
    var data: String?,
    override var code: String?,
    override var errorInfo: RspErrorInfo?,
    override var message: String?,
    override var responseId: String?,
    override var success: Boolean,
    override var timeStamp: Long
) : BaseRspData, Parcelable
