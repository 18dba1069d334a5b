package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 错误返回数据
 */
@Parcelize
data class ErrorData(

    /**
     * 错误码
     */
    var code: String?,

    /**
     * 错误信息
     */
    var errInfo: String?,

    /**
     * 错误提示信息
     */
    var message: String?
) : Parcelable
