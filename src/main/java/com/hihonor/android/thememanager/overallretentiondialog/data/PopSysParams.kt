package com.hihonor.android.thememanager.overallretentiondialog.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 弹框命中类型
 * */
@Parcelize
data class PopSysParams(
    @SerializedName("trial_arrived")
    val trialArrived: Int = 1,

    @SerializedName("limit_arrived_applying")
    val limitArrivedApplying: Int = 1,

    @SerializedName("limit_arrived_vip")
    val limitArrivedVip: Int = 1,

    @SerializedName("vip_soon_arrived")
    val vipSoonArrived: Int = 1,

    @SerializedName("vip_arrived_applying")
    val vipArrivedApplying: Int = 1
) : Parcelable
