package com.wx.desktop.common.network.http.service

import com.google.gson.JsonObject
import com.wx.desktop.api.paysdk.PayParam
import com.wx.desktop.api.paysdk.PayResultRsp
import com.wx.desktop.core.httpapi.model.GrantTrialRoleResponse
import com.wx.desktop.core.httpapi.model.QueryThemeResponse
import com.wx.desktop.core.httpapi.model.RoleInfoResponse
import com.wx.desktop.core.httpapi.model.SettleRoleResponse
import com.wx.desktop.core.httpapi.model.TrialSwitchRoleResponse
import com.wx.desktop.core.httpapi.model.VersionResResponse
import com.wx.desktop.core.httpapi.model.config.RespConfig
import com.wx.desktop.core.httpapi.response.AppUpdateInfo
import com.wx.desktop.core.httpapi.response.GetResDownloadInfoRsp
import com.wx.desktop.core.httpapi.response.ItemResponse
import com.wx.desktop.core.httpapi.response.NoticeDetailList
import com.wx.desktop.core.httpapi.response.UserInfoResponse
import com.wx.desktop.core.httpapi.response.VideoResLevel
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 请求接口
 */
interface ServerApi {
    //region ===============================服务器接口==========================

    /**
     * 登录授权
     */
    @POST("gatewayserver/user/auth")
    suspend fun userAuth(@Body params: HashMap<String, String>): ItemResponse<String?>

    /**
     * 获取用户配置
     */
    @POST("gatewayserver/user/config")
    suspend fun getUserConfig(@Body params: HashMap<String, String>): ItemResponse<RespConfig>

    /**
     * 获取免费体验角色列表
     */
    @POST("/user/loginPageRes")
    suspend fun getFreeRolesList(): ItemResponse<JsonObject?>

    /**
     * 获取web资源版本号
     */
    @POST("gatewayserver/user/web/version")
    suspend fun getWebResVersion(): ItemResponse<VersionResResponse>

    /**
     * 获取服务器Token
     */
    @POST("gatewayserver/user/getServer")
    suspend fun getServerToken(@Body params: HashMap<String, String>): ItemResponse<JsonObject?>

    /**
     * 获取服务器视频分辨率等级
     */
    @POST("gatewayserver/game/getVideoResLevel")
    suspend fun getVideoResLevel(): ItemResponse<VideoResLevel>

    /**
     * 查询桌宠套装id
     */
    @POST("gatewayserver/theme/queryThemeId")
    suspend fun queryThemeId(@Body params: HashMap<String, String>): ItemResponse<QueryThemeResponse>

    /**
     * 获取资源包下载信息
     */
    @POST("gatewayserver/user/resVersion")
    suspend fun getResourceDownloadInfo(@Body params: HashMap<String, String>): GetResDownloadInfoRsp?

    /**
     * 获取角色详情
     */
    @POST("gatewayserver/themePage/roleDetailPage")
    suspend fun getRoleInfo(@Body params: HashMap<String, String>): ItemResponse<RoleInfoResponse>

    /**
     * 领取免费体验角色
     */
    @POST("gatewayserver/themePage/grantTrial")
    suspend fun grantTrialRole(@Body params: HashMap<String, String>): ItemResponse<GrantTrialRoleResponse>

    /**
     * 结算前请求接口
     */
    @POST("gatewayserver/game/roleSettled")
    suspend fun settleRole(@Body params: HashMap<String, String>): ItemResponse<SettleRoleResponse>

    /**
     * 试玩角色与普通角色的切换接口
     */
    @POST("gatewayserver/game/trialSwitchRole")
    suspend fun trialSwitchRole(@Body params: HashMap<String, Any>): ItemResponse<TrialSwitchRoleResponse>

    //endregion ===============================服务器接口==========================


    //region ===============================后台接口==========================

    /**
     * 注册登录
     */
    @POST("user/login")
    suspend fun userLogin(@Body params: HashMap<String, Any>): ItemResponse<JsonObject?>

    /**
     * 设备ID登录
     */
    @POST("user/auth/device")
    suspend fun machineIdLogin(@Body params: HashMap<String, String>): ItemResponse<String>

    /**
     * 绑定手机号
     */
    @POST("user/bindPhone")
    suspend fun bindAccount(@Body params: HashMap<String, String>): ItemResponse<String>

    /**
     * 请求验证码
     */
    @POST("user/authCode")
    suspend fun sendAuthCode(@Body params: HashMap<String, String>): ItemResponse<String>

    /**
     * 验证验证码
     */
    @POST("user/authToken")
    suspend fun checkAuthCode(@Body params: HashMap<String, String>): ItemResponse<String?>

    /**
     * 重置密码
     */
    @POST("user/update")
    suspend fun resetPassword(@Body params: HashMap<String, String>): ItemResponse<String?>

    /**
     * 删除用户
     */
    @POST("user/cancel")
    suspend fun deleteAccount(@Body params: HashMap<String, String>): ItemResponse<String?>

    /**
     * 查询用户信息
     */
    @POST("user/queryHeader")
    suspend fun requestUserDisplayInfo(@Body params: HashMap<String, String>): ItemResponse<UserInfoResponse>

    /**
     * 后台请求获取公告列表
     */
    @POST("user/getServerNotice")
    suspend fun getNotices(@Body params: HashMap<String, String>): ItemResponse<NoticeDetailList>

    /**
     * 新的游戏内任务事件上报
     */
    @POST("gatewayserver/game/taskWall/event")
    suspend fun reportNewTaskWallEvent(@Body params: HashMap<String, String>): ItemResponse<String>

    /**
     * 旧的游戏内任务事件上报
     */
    @POST("gatewayserver/game/task/event")
    suspend fun reportTaskEvent(@Body params: HashMap<String, String>): ItemResponse<String>

    /**
     * 获取app新版本信息
     */
    @POST("user/appVersion")
    suspend fun checkAppUpdate(@Body params: HashMap<String, String>): ItemResponse<AppUpdateInfo>

    /**
     * 创建订单
     */
    @POST("gatewayserver/pay/createOrder")
    suspend fun createOrder(@Body params: HashMap<String, String>): ItemResponse<PayParam>

    /**
     * 查询订单结果
     */
    @POST("gatewayserver/pay/sdkCallback")
    suspend fun queryPayResult(@Body params: HashMap<String, String>): ItemResponse<PayResultRsp>

    //endregion ===============================后台接口==========================
}
