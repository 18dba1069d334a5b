/*
 * Carries the server's reply to a request for a resource trial. Gson fills each field from the
 * JSON key in its SerializedName. @Parcelize generates the Parcel code, so a reply can travel in
 * an Intent or Bundle. Every field is nullable and defaults to null, so any key absent from the
 * JSON stays null.
 */
package com.hihonor.android.thememanager.incentive.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * 获取资源试用资格的响应结构体
 */
@Parcelize
data class ObtainTrialTaskResp (
    @SerializedName("timeLimitedTaskType") var timeLimitedTaskType: Int? = null,  // 子任务类型
    @SerializedName("errorCode") var errorCode: String? = null, // 错误码
    @SerializedName("trialId") var trialId: String? = null,     // 广告试用ID
    @SerializedName("adSlotId") var adSlotId: String? = null,   // 普通广告位id
    @SerializedName("gameSlotId") var gameSlotId: String? = null,   // 游戏广告位id
    @SerializedName("gameViewDuration") var gameViewDuration: Int? = null,  // 观看游戏广告时长
    @SerializedName("trialDuration") var trialDuration: Int? = null,    // 试用时长
    @SerializedName("trialDurationUnit") var trialDurationUnit: String? = null, // 试用时长单位
    @SerializedName("marketingCampaignId") var marketingCampaignId: String? = null,  // 转化活动id
    @SerializedName("transmitCpidSwitch") var transmitCpidSwitch: Int? = null,   // 是否传递cpId的开关
    @SerializedName("cpId") var cpId: String? = null            // 开发者编号
) : Parcelable {
    /**
     * Prints all eleven constructor fields in declaration order, writing null for unset ones. For
     * example, an empty instance prints timeLimitedTaskType=null, errorCode=null and so on through
     * cpId=null.
     */
    override fun toString(): String {
        return "ObtainTrialTaskResp(timeLimitedTaskType=$timeLimitedTaskType, errorCode=$errorCode, trialId=$trialId, adSlotId=$adSlotId, gameSlotId=$gameSlotId, gameViewDuration=$gameViewDuration, trialDuration=$trialDuration, trialDurationUnit=$trialDurationUnit, marketingCampaignId=$marketingCampaignId, transmitCpidSwitch=$transmitCpidSwitch, cpId=$cpId)"
    }
}
