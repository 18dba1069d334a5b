/*
 * Holds the query parameters for a recommendation-slot request as a Parcelable data class, and
 * builds a filled instance through buildRequestBean in the companion object. The factory reads
 * each field from app-wide helpers when it is called, so the bean reflects the state at that
 * moment. Callers pass only the page, an optional scene type and whether to look up the video
 * resource level.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcel
import android.os.Parcelable

import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.capability.impl.FeatureFlagsUtils
import com.hihonor.android.thememanager.common.VideoResLevelUtils
import com.hihonor.android.thememanager.hitop.OnlineConfigData
import com.hihonor.android.thememanager.logic.task.source.TaskRecordSource
import com.hihonor.android.thememanager.support.server.ResourceDataManager
import com.hihonor.android.thememanager.vip.data.DeviceInfo

import kotlinx.parcelize.Parcelize

import unnamed.HitopHelper
import unnamed.MobileInfo

/**
 * 推荐栏位请求参数
 * @param appPage 当前页面标识
 * @param udid 移动设备识别码
 * @param specialFeature 特征位
 * @param apkFeatureFlags 特征位，默认0
 */
@Parcelize
data class RecommendSlotRequestBean(
    val appPage: String?,
    val sign: String?,
    val chargeFlag: String?,
    val vendor: String?,
    val personalRecommendFlag: String?,
    val udid: String?,
    val specSceneType: String? = null,
    val specialFeature: Int,
    val aoFeatureExtra: String?,
    val liveWPFeatureList: String?,
    var engineVersion: String? = null,
    var apkFeatureFlags: Long? = 0L,
    var relationResLevel: Int? = 2,
    var relationResType: Int? = 1,
    var deviceInfo: String? = null
) : Parcelable {
    companion object {
        /**
         * Being suspend, it can only be called from a coroutine or another suspend function.
         */
        suspend fun buildRequestBean(
            appPage: String?,
            specSceneType: String? = null,
            isNeedResLevel: Boolean? = true,
        ): RecommendSlotRequestBean {
            // This is read once here and sent below as the string "1" when true or "0" when false.
            val personalRecommend = TaskRecordSource().isContentOpen()
            // Only an explicit true looks up the device level; false or null falls back to 2, the
            // same value as the relationResLevel default.
            val videoResLevel = if (isNeedResLevel == true) {
                VideoResLevelUtils.getVideoResLevel(ThemeManagerApp.getApp())
            } else {
                2
            }
            // The factory always sets relationResType to 1, and leaves engineVersion at its null
            // default because it does not pass it.
            return RecommendSlotRequestBean(
                appPage = appPage,
                sign = OnlineConfigData.sign(),
                chargeFlag = HitopHelper.checkChargeFlag().toString(),
                vendor = AgreeRepo.checkVendor(),
                personalRecommendFlag = if (personalRecommend) "1" else "0",
                udid = MobileInfo.getUdId(),
                specSceneType = specSceneType,
                specialFeature = AgreeRepo.specialFeature(),
                aoFeatureExtra = ResourceDataManager.getCapabilityData(),
                liveWPFeatureList = ResourceDataManager.getLiveWPCapabilityData(),
                apkFeatureFlags = FeatureFlagsUtils.specialFeature(ThemeManagerApp.getApp()),
                relationResLevel = videoResLevel,
                relationResType = 1,
                deviceInfo = DeviceInfo().toString()
            )
        }
    }
}
