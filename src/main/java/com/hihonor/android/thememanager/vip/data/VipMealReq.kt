/*
 * Describes the request for the VIP tier list, as a parcelable BaseDataReq whose defaults are
 * filled in at each construction: the device ID and user ID come from their helpers, eventCode
 * gets a new UUID, and deviceInfo is a device description string. cursor 0 with pageSize
 * Int.MAX_VALUE asks for every row from the start in one page.
 */
package com.hihonor.android.thememanager.vip.data

import android.os.Parcelable
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeNavigator
import kotlinx.parcelize.Parcelize
import unnamed.MobileInfo

/**
 * 会员档位列表信息请求
 */
@Parcelize
data class VipMealReq(
    override var sign: String? = null,
    // 游标，从哪行数据开始取
    var cursor: Int = 0,
    // 所需数据行数，默认一次性取出所有套餐
    var pageSize: Int = Int.MAX_VALUE,
    // 业务类型，默认1
    var bizType: Int = 1,
    // 请求的设备ID
    var udid: String = MobileInfo.getUdId(),
    // 用户id
    var userId: String? = ThemeNavigator.AccountUserInfo().getUserId(),
    // 个性化推荐标识码 非必填
    var personalRecommendFlag: String? = null,
    // 语言 非必填
    var language: String? = null,
    // 地区编码 非必填
    var country: String? = null,
    // 渠道号 默认传CH0000000000
    var channelId: String = "CH0000000000",
    // 事件编码 唯一uuid指定
    var eventCode: String = ThemeHelper.getUuid(),
    // 手机信息 获取失败时为空
    var deviceInfo: String? = try {
        /**
         * If creating or printing DeviceInfo throws anything, deviceInfo is set to an empty string
         * rather than null, so a failure here does not stop the request being built.
         */
        DeviceInfo().toString()
    } catch (t: Throwable) {
        ""
    },
    // 场景 默认0
    var sceneCode: Int = 0

) : BaseDataReq, Parcelable {
    // These are values for sceneCode. The default of 0 matches none of them.
    companion object {
        // 我的页面数据加载
        const val SCENE_CODE_APP_MY_PAGE = 4

        // 会员中心刷新数据
        const val SCENE_CODE_VIP_CENTER_REFRESH = 3

        // APP启动数据请求
        const val SCENE_CODE_APP_START_PRELOAD = 2

        // 点击主题会员按钮后的数据加载
        const val SCENE_CODE_VIP_CENTER_FIRST_LOAD = 1
    }
}
