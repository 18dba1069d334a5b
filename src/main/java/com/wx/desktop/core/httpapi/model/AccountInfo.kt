/*
 * Holds one account's profile and settings as a Gson-mapped data class, with each property bound
 * to a fixed JSON key through SerializedName, so renaming a Kotlin property does not change the
 * wire format. Every constructor parameter has a default, so Kotlin also emits a no-argument
 * constructor. Gson can build the object through it, and a key missing from the JSON then keeps
 * its default: 0, false or null. Date and time fields such as lastLoginTime stay as raw strings
 * and are never parsed here. Reading accountType raises a deprecation warning at the call site.
 */
package com.wx.desktop.core.httpapi.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class and its members. Gson finds them
 * by reflection, so without it a release build could fail to fill them.
 */
@Keep
data class AccountInfo(
    @SerializedName("accountID") val accountID: Long = 0L, //	账户ID
    @SerializedName("accountType") @Deprecated("服务端字段已标记废弃") val accountType: Int = 0,
    @SerializedName("age") val age: Int = 0, //	年龄
    @SerializedName("ageDate") val ageDate: String? = null,
    @SerializedName("appVersion") val appVersion: Int = 0, //app版本号
    @SerializedName("autoClearResState") val autoClearResState: Boolean = false, //  自动清除状态
    @SerializedName("autoDownloadState")
    val autoDownloadState: Boolean = false, //自动下载状态
    @SerializedName("brand") val brand: String? = null, //	品牌
    @SerializedName("channelID") val channelID: Int = 0,
    @SerializedName("city") val city: String? = null,
    @SerializedName("continueDayCount") val continueDayCount: Int = 0, //连续登陆天数
    @SerializedName("continueMainAppDay") val continueMainAppDay: Int = 0, //进入app连续天数
    @SerializedName("createDate") val createDate: String? = null, //  创建时间
    @SerializedName("fistAppLoginDay") val fistAppLoginDay: String? = null, //客户端第一次登陆时间
    @SerializedName("globalThemeState") val globalThemeState: Boolean = false, //  全局主题状态
    @SerializedName("isAppOnline") val isAppOnline: Boolean = false,
    @SerializedName("isFirstLogin1") val isFirstLogin1: Boolean = false, //  是否是第一次登录
    @SerializedName("isOnline") val isOnline: Boolean = false,  //是否在线 true:在线 false:不在线
    @SerializedName("isThemeGuide") val isThemeGuide: Boolean = false, //  是否打开引导页
    @SerializedName("lastAppLogin") val lastAppLogin: String? = null, //客户端最后登陆时间
    @SerializedName("lastLoginTime") val lastLoginTime: String? = null, //	最后登录时间
    @SerializedName("lastLogoutTime") val lastLogoutTime: String? = null, //	最后退出时间
    @SerializedName("lastMachineID") val lastMachineID: String? = null, //	最后登录手机id
    @SerializedName("machineID") val machineID: String? = null, //	手机id
    @SerializedName("model") val model: String? = null, //  型号
    @SerializedName("nick") val nick: String? = null, //	昵称
    @SerializedName("openID") val openID: String? = null,
    @SerializedName("pendentState") val pendentState: Boolean = false, //是否订制个性挂件
    @SerializedName("phoneNumber") val phoneNumber: Long = 0L, //	手机号
    @SerializedName("quickState") val quickState: Boolean = false, //是否修改快捷设置
    @SerializedName("regID") val regID: String? = null, //	注册ID
    @SerializedName("screenLockState") val screenLockState: Boolean = false, //是否打开锁屏功能
    @SerializedName("secondAppLoginDay") val secondAppLoginDay: String? = null,
    @SerializedName("serverID") val serverID: Int = 0, //服务器Id
    @SerializedName("serverParam") val serverParam: Int = 0,
    @SerializedName("serverVersion") val serverVersion: Int = 0, // 服务器版本号
    @SerializedName("serverVersionTime") val serverVersionTime: String? = null,
    @SerializedName("sex") val sex: Int = 0, //	性别
    @SerializedName("source") val source: String? = null,
    @SerializedName("stepState") val stepState: Boolean = false,
    @SerializedName("subID") val subID: Int = 0,
    @SerializedName("totalChargeMoney") val totalChargeMoney: Int = 0, //累计充值金额
    @SerializedName("totalLoginDay") val totalLoginDay: Int = 0, //累计登录天数
    @SerializedName("wallpaperState") val wallpaperState: Boolean = false, //是否设置壁纸
    @SerializedName("videoRingtoneState")
    val videoRingtoneState: Boolean = false, //是否设置视频铃声
)
