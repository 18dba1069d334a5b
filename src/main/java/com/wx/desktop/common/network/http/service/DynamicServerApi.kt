/*
 * Declares Retrofit POST calls whose full address each caller supplies through @Url, and companion
 * helpers that build those addresses by joining a base host with one of the path constants above.
 * The ping and update helpers read an override string from SpUtils on every call and fall back to
 * IEnvConfigProvider when LogUtils.logIfEmpty returns true for that string. The track, activation
 * and device-bind helpers always use trackServerUrl. The Google Pay helper uses its own host. A
 * caller first builds the URL with the helper that fits the endpoint, then passes it to the
 * matching suspend method, whose @ParamSignPath repeats the same path constant.
 */
package com.wx.desktop.common.network.http.service

import com.misadex.http.apiclient.annotation.ParamSignPath
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.JsonObject
import com.wx.desktop.api.IEnvConfigProvider
import com.wx.desktop.api.bathmos.model.RoleResourceUpdateRsp
import com.wx.desktop.api.paysdk.PayParam
import com.wx.desktop.core.httpapi.model.AccountInfo
import com.wx.desktop.core.httpapi.model.ClientParams
import com.wx.desktop.core.httpapi.model.GetTaskWallUrlResponse
import com.wx.desktop.core.httpapi.model.LuckyCardResponse
import com.wx.desktop.core.httpapi.model.PingResponse
import com.wx.desktop.core.httpapi.response.HolidayResponse
import com.wx.desktop.core.httpapi.response.HotfixPatchInfo
import com.wx.desktop.core.httpapi.response.ItemResponse
import com.wx.desktop.core.httpapi.response.OpenApiResponse
import com.wx.desktop.core.httpapi.response.SecKeyResponse
import com.wx.desktop.core.httpapi.response.SimpleResultResponse
import com.wx.desktop.core.httpapi.response.UserMonthCardInfoRsp
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import unnamed.LogUtil
import unnamed.LogUtils
import unnamed.SpUtils

/**
 * Paths are relative and are joined to a host by plain string concatenation, so the slash must
 * come from the base: a base ending in "/" plus "game/ping" gives ".../game/ping", while a base
 * without a trailing slash runs host and path together.
 */
const val GET_CLIENT_PARAMS_PATH = "game/getClientParams"
const val PING_URL_PATH = "game/ping"
const val GET_WALLPAPER_SEC_KEY = "user/querySecKey"
const val POST_LUCKY_CARD_DATA_PATH = "transform/drawCard"
const val LOG_DATA_PATH = "transform/logData"
/**
 * Same value as TRANSFORM_CHARGE, so both names end in the same request path.
 */
const val CREATE_ORDER_PATH = "transform/charge"
const val GET_ACCOUNT_INFO_PATH = "game/getAccountInfo"
const val DELETE_USER = "user/cancel"
const val APP_CONFIG_PATH = "user/config"
const val DATA_UPLOAD_PATH = "user/dataUpload"
const val VERIFY_GOOGLE_PAY = "sdk/google/payVerify"
const val USER_MONTH_CARD_INFO_PATH = "transform/roleTryPop"
const val ROLE_TRIAL_USE_MONTH_CARD_ROLE_PATH = "transform/roleTryChoice"
const val UPDATE_PATCH_STATUS = "patch/updateStatus" // 补丁更新状态上报
const val USER_SCRIPT_VERSION = "user/scriptVersion"
@Deprecated("服务端接口已废弃")
const val UPLOAD_PHONE_DATA_PATH = "transform/phoneData"// 已废弃
const val TRACK_PATH = "data/log/upload" // 数据打点
const val ASCRIBE_DEVICE_BIND_PATH = "monpod/deviceBind"
const val GET_TASK_WALL_URL_PATH = "game/getTaskWallUrl"
const val PROMOTION_ACTIVE_PATH = "promotion/active" // 激活
const val CHANGE_ROLE_URL_PATH = "user/changeRole" // 更换角色
const val UPDATE_PUSH_TOKEN_URL = "push/updateToken" // 上报pushToken
const val CHECK_RES_VERSION = "user/resVersionList" // 检查角色资源更新
const val TRANSFORM_CHARGE = "transform/charge"
const val GET_HOLIDAY_RES_PATH = "transform/holidayRes" // 节日资源

/**
 * File-private tag used by every URL-building log line in the companion below.
 */
private const val TAG = "http:DynamicSvcApi"

interface DynamicServerApi {

    /**
     * Stateless helpers: each call re-reads SpUtils and IEnvConfigProvider, so nothing is cached
     * between requests.
     */
    companion object {


        /**
         * 获取ping授权接口地址
         */
        fun getFinalUrl(apiUrl: String): String {
            // Read on every call, so a new override stored in SpUtils applies to the next URL
            // built, without a restart.
            val pingUrlChange: String = SpUtils.getPingUrlChange()
            // Holds the chosen base joined to apiUrl; for example, an override "x/" and apiUrl
            // PING_URL_PATH give "x/game/ping".
            val url: String
            // logIfEmpty receives the override both as the logged value and as the value it tests;
            // when it returns true, the configured pingUrl is used, otherwise the override
            // replaces it.
            url = if (LogUtils.logIfEmpty(ModuleSharedComponents.logger, "getFinalUrl changUrl=", pingUrlChange, TAG, pingUrlChange)) {
                IEnvConfigProvider.get().pingUrl + apiUrl
            } else {
                pingUrlChange + apiUrl
            }
            // Logs the final address so it can be checked whether an override or the default host
            // was picked.
            LogUtil.logConcat("getFinalUrl url: ", url, ModuleSharedComponents.logger, TAG)
            return url
        }

        /**
         * 获取数据打点当前转发链接
         */
        fun getAscribeDeviceBindUrl(path: String): String {
            // No SpUtils override is consulted here, unlike the ping and update helpers, so only a
            // change in IEnvConfigProvider moves this host.
            val url = IEnvConfigProvider.get().trackServerUrl + path
            LogUtil.logConcat("getAscribeDeviceBindUrl: ", url, ModuleSharedComponents.logger, TAG)
            return url
        }

        /**
         * 激活
         */
        fun getPromotionActiveUrl(path: String): String {
            // Builds the address the same way as getTrackUrl; the result is what promotionActive
            // expects as its url argument.
            val url = IEnvConfigProvider.get().trackServerUrl + path
            LogUtil.logConcat("getPromotionActiveUrl: ", url, ModuleSharedComponents.logger, TAG)
            return url
        }

        /**
         * 获取数据打点当前转发链接
         */
        fun getTrackUrl(path: String): String {
            // Joins trackServerUrl with the given path, normally TRACK_PATH, for use with track.
            val url = IEnvConfigProvider.get().trackServerUrl + path
            LogUtil.logConcat("getTrackUrl: ", url, ModuleSharedComponents.logger, TAG)
            return url
        }

        /**
         * 获取update 授权接口地址
         */
        fun getUpdateServerFinalUrl(apiPath: String): String {
            // The update override lives in SpUtils separately from the ping override, so each host
            // can be redirected independently.
            val changUrl: String = SpUtils.getUpdateUrl()
            val url: String
            // Same fallback rule as getFinalUrl: when logIfEmpty returns true, updateUrl from
            // IEnvConfigProvider is used; otherwise the stored override replaces it.
            url = if (LogUtils.logIfEmpty(ModuleSharedComponents.logger, "getUpdateServerFinalUrl changUrl=", changUrl, TAG, changUrl)) {
                IEnvConfigProvider.get().updateUrl + apiPath
            } else {
                changUrl + apiPath
            }
            LogUtil.logConcat("getUpdateServerFinalUrl url: ", url, ModuleSharedComponents.logger, TAG)
            // Returned unvalidated; a malformed override yields a malformed URL that only fails
            // when Retrofit sends the request.
            return url
        }

        /**
         * 获取谷歌支付验证
         */
        fun getGooglePayVerifyUrl(): String {
            // Uses its own host, not the ping or update override, so SpUtils settings never
            // redirect payment verification.
            return IEnvConfigProvider.get().googlePayVerifyHost + VERIFY_GOOGLE_PAY
        }
    }

    /**
     * 上传数据
     */
    @POST
    suspend fun postFeibao(@Url url: String, @Body req: HashMap<String, String>): ItemResponse<JsonObject>?

    /**
     * pingUrl 获取任务墙链接
     *
     * @param path GET_TASK_WALL_URL_PATH
     */
    @POST
    @ParamSignPath(GET_TASK_WALL_URL_PATH)
    suspend fun getTaskWallUrl(@Url url: String, @Body params: HashMap<String, String>): ItemResponse<GetTaskWallUrlResponse>

    /**
     * pingUrl 获取节日活动资源
     *
     * @param path GET_HOLIDAY_RES_PATH
     */
    @POST
    @ParamSignPath(GET_HOLIDAY_RES_PATH)
    suspend fun holidayResReq(@Url url: String, @Body params: HashMap<String, String>): ItemResponse<HolidayResponse>

    /**
     * pingUrl 获取提交客户端参数
     *
     * @param path GET_CLIENT_PARAMS_PATH
     */
    @POST
    @ParamSignPath(GET_CLIENT_PARAMS_PATH)
    suspend fun getClientParams(@Url url: String, @Body params: HashMap<String, Any>): ItemResponse<ClientParams>

    /**
     * pingUrl 提交心跳包的接口，该接口返回值会影响客户端部分行为
     *
     * @param PING_URL_PATH
     */
    @POST
    @ParamSignPath(PING_URL_PATH)
    suspend fun postPing(@Url url: String, @Body params: HashMap<String, String>): ItemResponse<PingResponse>

    /**
     * pingUrl hotfixUrl 查询当前设备是否有热更新补丁
     *
     * @param path USER_SCRIPT_VERSION
     */
    @POST
    @ParamSignPath(USER_SCRIPT_VERSION)
    @JvmSuppressWildcards
    suspend fun getPatchUpdateInfo(@Url url: String, @Body params: HashMap<String, String>): ItemResponse<HotfixPatchInfo>

    /**
     * 获取壁纸密钥
     *
     * @param path GET_WALLPAPER_SEC_KEY
     */
    @POST
    @ParamSignPath(GET_WALLPAPER_SEC_KEY)
    @JvmSuppressWildcards
    suspend fun getWallpaperSecKey(@Url url: String, @Body params: HashMap<String, String>): ItemResponse<SecKeyResponse>

    /**
     * pingUrl 皮肤抽卡
     *
     * @param path POST_LUCKY_CARD_DATA_PATH
     */
    @POST
    @ParamSignPath(POST_LUCKY_CARD_DATA_PATH)
    suspend fun postLuckCard(@Url url: String, @Body req: HashMap<String, String>): ItemResponse<LuckyCardResponse>

    /**
     * 数据打点
     *
     * @param path LOG_DATA_PATH
     */
    @POST
    @ParamSignPath(LOG_DATA_PATH)
    suspend fun logData(@Url url: String, @Body params: HashMap<String, String>): SimpleResultResponse

    /**
     * 下单
     *
     * @param CREATE_ORDER_PATH
     */
    @POST
    @ParamSignPath(CREATE_ORDER_PATH)
    suspend fun charge(@Url url: String, @Body params: HashMap<String, String>): ItemResponse<PayParam>

    /**
     * Posts to whatever address the caller built; the account data comes back wrapped in
     * ItemResponse, so the caller reads it from that wrapper.
     */
    @POST
    @ParamSignPath(GET_ACCOUNT_INFO_PATH)
    suspend fun getAccountInfo(@Url url: String, @Body params: HashMap<String, String>): ItemResponse<AccountInfo>

    /**
     * pingUrl 删除用户
     *
     * @param path DELETE_USER
     */
    @POST
    @ParamSignPath(DELETE_USER)
    suspend fun deleteAccount(@Url url: String, @Body params: HashMap<String, String>): ItemResponse<String>

    /**
     * 验证谷歌支付
     *
     * @param path VERIFY_GOOGLE_PAY
     */
    @POST
    @ParamSignPath(VERIFY_GOOGLE_PAY)
    suspend fun verifyGooglePay(@Url url: String, @Body params: HashMap<String, String>): SimpleResultResponse

    /**
     * 上传手机数据
     */
    @POST
    @ParamSignPath(UPLOAD_PHONE_DATA_PATH)
    @Deprecated("服务端接口已废弃")
    suspend fun uploadPhoneData(@Url url: String, @Body params: HashMap<String, String>): SimpleResultResponse

    /**
     * 获取用户月卡信息
     */
    @POST
    @ParamSignPath(USER_MONTH_CARD_INFO_PATH)
    @JvmSuppressWildcards
    suspend fun getUserMonthCardInfo(@Url url: String, @Body params: HashMap<String, String>): ItemResponse<UserMonthCardInfoRsp>

    /**
     * Chooses the month-card trial role; the reply is a SimpleResultResponse with no typed
     * payload, so success can only be judged from its result fields.
     */
    @POST
    @ParamSignPath(ROLE_TRIAL_USE_MONTH_CARD_ROLE_PATH)
    suspend fun useMothCardRole(@Url url: String, @Body params: HashMap<String, String>): SimpleResultResponse

    /**
     * 更换角色
     *
     * @param path CHANGE_ROLE_URL_PATH
     */
    @POST
    @ParamSignPath(CHANGE_ROLE_URL_PATH)
    suspend fun changeRole(@Url url: String, @Body params: HashMap<String, String>): SimpleResultResponse

    /**
     * 上报pushToken
     *
     * @param path UPDATE_PUSH_TOKEN_URL
     */
    @POST
    @ParamSignPath(UPDATE_PUSH_TOKEN_URL)
    suspend fun updatePushTokenUrl(@Url url: String, @Body map: HashMap<String, String>): SimpleResultResponse

    /**
     * Returns RoleResourceUpdateRsp directly rather than inside ItemResponse, so callers must not
     * unwrap it as they do for the other endpoints.
     */
    @POST
    @ParamSignPath(CHECK_RES_VERSION)
    suspend fun checkRoleResourceUpdate(@Url url: String, @Body params: HashMap<String, String>): RoleResourceUpdateRsp

    /**
     * Pair with getTrackUrl(TRACK_PATH) so that the host comes from trackServerUrl and the path
     * matches the signing tag.
     */
    @POST
    @ParamSignPath(TRACK_PATH)
    suspend fun track(@Url url: String, @Body params: HashMap<String, String>): SimpleResultResponse

    /**
     * Pair with getPromotionActiveUrl; the reply uses OpenApiResponse rather than the ItemResponse
     * wrapper used by most calls here.
     */
    @POST
    @ParamSignPath(PROMOTION_ACTIVE_PATH)
    suspend fun promotionActive(@Url url: String, @Body params: HashMap<String, String>): OpenApiResponse

    /**
     * Pair with getAscribeDeviceBindUrl; like promotionActive, this call goes to the track host
     * and returns OpenApiResponse.
     */
    @POST
    @ParamSignPath(ASCRIBE_DEVICE_BIND_PATH)
    suspend fun ascribeDeviceBind(@Url url: String, @Body params: HashMap<String, String>): OpenApiResponse

}
