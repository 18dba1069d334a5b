package com.hihonor.android.thememanager.overallretentiondialog.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * 资源系统参数timeout部分
 *
 */
@Parcelize
data class TimeOutSysParams(
    @SerializedName("trial_time_out")
    val trialTimeout: Long /** 试用超期时间(分钟) */ = 60,

    @SerializedName("vip_limit_time_out")
    val vipLimitTimeout: Long /** vip年限超期时间(分钟) */ = 24 * 60
) : Parcelable
