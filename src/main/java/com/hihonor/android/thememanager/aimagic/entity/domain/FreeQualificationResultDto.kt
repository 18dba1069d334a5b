package com.hihonor.android.thememanager.aimagic.entity.domain

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * 免费权益验证结果
 */
@Parcelize
data class FreeQualificationResultDto(

    /**
     * 验证结果
     */
    val verifyResult: Int?,

    /**
     * 免费次数限制
     */
    val freeLimit: Int?,

    /**
     * 剩余免费次数
     */
    val remainFreeTime: Int?,

    /**
     * 当月免费权益上限
     */
    val monthFreeTimeLimit: Int?,

    /**
     * 当日免费权益上限
     */
    val dayFreeTimeLimit: Int?
) : Parcelable
