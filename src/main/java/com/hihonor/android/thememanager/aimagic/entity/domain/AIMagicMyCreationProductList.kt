/*
 * Holds one page of product entries along with paging values and the common response status fields
 * that BaseRspData requires, and can be passed between Android components as a Parcelable.
 */
package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable
import com.hihonor.android.thememanager.vip.data.BaseRspData
import com.hihonor.android.thememanager.vip.data.RspErrorInfo
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcelable code from the constructor properties, so every property,
 * including the BaseRspData overrides, must be a type that Parcelize can write.
 */
@Parcelize
data class AIMagicMyCreationProductList(
    var data: List<AIMagicProductDetailData>?,
    var cursor: Int,
    var pageSize: Int,
    var hasNext: Boolean,
    override var code: String?,
    override var errorInfo: RspErrorInfo?,
    override var message: String?,
    override var responseId: String?,
    override var success: Boolean,
    override var timeStamp: Long
) : BaseRspData, Parcelable
