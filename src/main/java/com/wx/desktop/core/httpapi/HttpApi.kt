/*
 * Declares the suspend network calls the app makes, typed with request models and typed, raw JSON
 * or plain results, and leaves the transport to implementations. Callers outside coroutines use
 * three default methods that wrap a suspend call as an RxJava Single: each subscription runs the
 * call inside runBlocking on Dispatchers.IO and emits its result or its exception. Some calls take
 * the endpoint URL from the caller rather than fixing it. The companion holds sixteen distinct
 * negative action codes and the prefix for a bearer-token header value.
 */
package com.wx.desktop.core.httpapi

import com.google.gson.JsonObject
import com.wx.desktop.api.bathmos.model.RoleResourceUpdateRsp
import com.wx.desktop.api.ipc.ApiResult
import com.wx.desktop.api.paysdk.PayParam
import com.wx.desktop.api.paysdk.PayResultRsp
import com.wx.desktop.core.httpapi.model.AccountInfo
import com.wx.desktop.core.httpapi.model.ClientParams
import com.wx.desktop.core.httpapi.model.GrantTrialRoleResponse
import com.wx.desktop.core.httpapi.model.TrialSwitchRoleResponse
import com.wx.desktop.core.httpapi.request.GetAccountInfoReq
import com.wx.desktop.core.httpapi.request.GetClientParamsReq
import com.wx.desktop.core.httpapi.request.GrantTrialRoleReq
import com.wx.desktop.core.httpapi.request.TrialSwitchRoleReq
import com.wx.desktop.core.httpapi.model.AuthCodeCheckRequest
import com.wx.desktop.core.httpapi.model.DeleteAccountRequest
import com.wx.desktop.core.httpapi.model.GetTaskWallUrlResponse
import com.wx.desktop.core.httpapi.model.LoginRequest
import com.wx.desktop.core.httpapi.model.LuckyCardResponse
import com.wx.desktop.core.httpapi.model.MachineIdLoginRequest
import com.wx.desktop.core.httpapi.model.PingResponse
import com.wx.desktop.core.httpapi.model.QueryThemeResponse
import com.wx.desktop.core.httpapi.model.ResetPwdRequest
import com.wx.desktop.core.httpapi.model.RoleInfoResponse
import com.wx.desktop.core.httpapi.model.SendAuthCodeRequest
import com.wx.desktop.core.httpapi.model.ServerTokenRequest
import com.wx.desktop.core.httpapi.model.SettleRoleResponse
import com.wx.desktop.core.httpapi.model.TrackDataReq
import com.wx.desktop.core.httpapi.model.UserAuthRequest
import com.wx.desktop.core.httpapi.model.VersionResResponse
import com.wx.desktop.core.httpapi.model.config.RespConfig
import com.wx.desktop.core.httpapi.request.AppUpdateRequest
import com.wx.desktop.core.httpapi.request.ChangeRoleReq
import com.wx.desktop.core.httpapi.request.GetNoticesReq
import com.wx.desktop.core.httpapi.request.GetResDownloadInfoReq
import com.wx.desktop.core.httpapi.request.GetUserConfigReq
import com.wx.desktop.core.httpapi.request.GetWallpaperSecKeReq
import com.wx.desktop.core.httpapi.request.HolidayResReqBean
import com.wx.desktop.core.httpapi.request.PostPingReq
import com.wx.desktop.core.httpapi.request.PostRoleInfoReq
import com.wx.desktop.core.httpapi.request.PostSettleReq
import com.wx.desktop.core.httpapi.request.QueryThemeIdReq
import com.wx.desktop.core.httpapi.request.ReportTaskEventReq
import com.wx.desktop.core.httpapi.request.UploadPhoneDataReq
import com.wx.desktop.core.httpapi.request.UserInfoReq
import com.wx.desktop.core.httpapi.request.UserMonthCardInfoReq
import com.wx.desktop.core.httpapi.request.UserMonthCardRoleReq
import com.wx.desktop.core.httpapi.request.honorpay.CreateOrderReq
import com.wx.desktop.core.httpapi.request.honorpay.PayResultQueryReq
import com.wx.desktop.core.httpapi.response.AppUpdateInfo
import com.wx.desktop.core.httpapi.response.GetResDownloadInfoRsp
import com.wx.desktop.core.httpapi.response.HolidayResponse
import com.wx.desktop.core.httpapi.response.HotfixPatchInfo
import com.wx.desktop.core.httpapi.response.NoticeDetailList
import com.wx.desktop.core.httpapi.response.SecKeyResponse
import com.wx.desktop.core.httpapi.response.UserInfoResponse
import com.wx.desktop.core.httpapi.response.UserMonthCardInfoRsp
import com.wx.desktop.core.httpapi.response.VideoResLevel

import java.util.HashMap

import io.reactivex.Single

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

interface HttpApi {
    suspend fun getUserConfig(req: GetUserConfigReq): RespConfig

    suspend fun getUserDisplayInfo(req: UserInfoReq): UserInfoResponse

    suspend fun getUserMonthCardInfo(req: UserMonthCardInfoReq): UserMonthCardInfoRsp

    /**
     * The URL comes from the caller, so the endpoint is not fixed here; the Boolean is the
     * implementation's own success flag.
     */
    suspend fun changeRole(url: String, req: ChangeRoleReq): Boolean

    /**
     * Like changeRole, the caller supplies the endpoint URL.
     */
    suspend fun postPing(url: String, req: PostPingReq): PingResponse

    suspend fun getVideoResLevel(): VideoResLevel

    suspend fun settleRole(req: PostSettleReq): SettleRoleResponse

    suspend fun getRoleInfo(req: PostRoleInfoReq): RoleInfoResponse

    suspend fun getWebResVersion(): VersionResResponse

    /**
     * Returns the raw JSON object, so any field lookup happens at the call site and is not checked
     * against a model.
     */
    suspend fun userLogin(req: LoginRequest): JsonObject

    suspend fun machineIdLogin(request: MachineIdLoginRequest): String

    /**
     * Also returns untyped JSON, with the same caveat as userLogin.
     */
    suspend fun getFreeRolesData(): JsonObject

    suspend fun getNotices(req: GetNoticesReq): NoticeDetailList

    /**
     * Takes its URL from the caller and reports only a Boolean, so the caller sees no detail about
     * a failure.
     */
    suspend fun uploadPhoneData(
        url: String,
        req: UploadPhoneDataReq
    ): Boolean

    suspend fun checkAppUpdate(request: AppUpdateRequest): AppUpdateInfo

    /**
     * 月卡角色试用
     */
    suspend fun useMothCardRole(req: UserMonthCardRoleReq): Boolean

    /**
     * The caller passes the endpoint; the request and response use dedicated holiday resource
     * types.
     */
    suspend fun holidayResReq(
        url: String,
        req: HolidayResReqBean
    ): HolidayResponse

    /**
     * Parameters are a raw String-to-String map, so key names are not checked at compile time;
     * postLuckCard and ascribeDeviceBind below take the same kind of map.
     */
    suspend fun promotionActive(req: HashMap<String, String>): Boolean

    suspend fun postLuckCard(req: HashMap<String, String>): LuckyCardResponse

    suspend fun ascribeDeviceBind(req: HashMap<String, String>): Boolean

    /**
     * 发送验证码
     */
    suspend fun sendAuthCode(request: SendAuthCodeRequest): String

    /**
     * 登录、注册、绑定接口
     */
    suspend fun userAuth(request: UserAuthRequest): String

    /**
     * The nullable Unit return lets an implementation answer null instead of Unit, so callers that
     * care must check for null rather than assume completion.
     */
    suspend fun updatePushToken(token: String, provider: String): Unit?

    /**
     * 绑定账号
     */
    suspend fun bindAccount(request: UserAuthRequest): String

    /**
     * 重置密码
     */
    suspend fun resetPassword(request: ResetPwdRequest): String

    /**
     * 校验验证码
     */
    suspend fun checkAuthCode(request: AuthCodeCheckRequest): String

    /**
     * Returns untyped JSON like userLogin.
     */
    suspend fun getServerToken(request: ServerTokenRequest): JsonObject

    /**
     * 注销账号
     */
    suspend fun deleteAccount(request: DeleteAccountRequest): String

    /**
     * @param url http请求地址
     * @param headers 请求的header
     */
    suspend fun jsRequest(
        reqId: String,
        isPost: Boolean,
        url: String,
        headers: String,
        params: String
    ): String

    /**
     * 上传上报日志
     */
    suspend fun track(req: TrackDataReq): Boolean

    suspend fun getWallpaperSecKey(req: GetWallpaperSecKeReq): SecKeyResponse

    suspend fun getTaskWallUrl(): GetTaskWallUrlResponse

    /**
     * The patch version is a Long and the type is an Int code; both go to the implementation
     * unchanged.
     */
    suspend fun getHotfixPatchUpdate(patchVersion: Long, type: Int): HotfixPatchInfo

    suspend fun getAccountInfo(req: GetAccountInfoReq): AccountInfo

    suspend fun getClientParams(req: GetClientParamsReq): ClientParams

    /** getAccountInfo as a Single, run like getWebResVersionSingle. */
    fun getAccountInfoSingle(req: GetAccountInfoReq): Single<AccountInfo> {
        // fromCallable defers the work until subscription, and runBlocking then blocks the
        // subscribing thread until getAccountInfo finishes on the IO dispatcher. An exception
        // thrown by the suspend call leaves runBlocking and reaches the subscriber as onError.
        // Subscribing twice performs two requests.
        return Single.fromCallable { runBlocking(Dispatchers.IO) { getAccountInfo(req) } }
    }

    /** getClientParams as a Single, run like getWebResVersionSingle. */
    fun getClientParamsSingle(req: GetClientParamsReq): Single<ClientParams> {
        // Same deferred, blocking pattern as getAccountInfoSingle, so subscribe off the main
        // thread if blocking it matters.
        return Single.fromCallable { runBlocking(Dispatchers.IO) { getClientParams(req) } }
    }

    /**
     * Both trial-role calls may return null, so callers must handle a missing response as well as
     * thrown errors.
     */
    suspend fun grantTrialRole(req: GrantTrialRoleReq): GrantTrialRoleResponse?

    suspend fun trialSwitchRole(req: TrialSwitchRoleReq): TrialSwitchRoleResponse?

    fun getWebResVersionSingle(): Single<VersionResResponse?> {
        // The Single's element type is nullable while getWebResVersion is declared non-null; the
        // wrapper behaves like the other two Single methods, blocking the subscriber and turning
        // exceptions into onError.
        return Single.fromCallable { runBlocking(Dispatchers.IO) { getWebResVersion() } }
    }

    /**
     * 创建支付订单
     */
    suspend fun createOrder(
        req: CreateOrderReq
    ): PayParam

    /**
     * 查询支付结果
     */
    suspend fun queryPayResult(
        req: PayResultQueryReq
    ): PayResultRsp

    /**
     * 查询主题id信息
     */
    suspend fun queryThemeId(req: QueryThemeIdReq): QueryThemeResponse

    /**
     * 获取角色资源下载信息
     */
    suspend fun getResourceDownloadInfo(req: GetResDownloadInfoReq): GetResDownloadInfoRsp?

    /**
     * 按角色获取资源下载信息
     */
    suspend fun getResourceDownloadInfoByRole(roleId: Int): GetResDownloadInfoRsp?

    /**
     * 上报任务事件
     */
    suspend fun reportTaskEvent(req: ReportTaskEventReq): Boolean

    /**
     * 谷歌内购二次校验
     */
    suspend fun verifyGooglePlayPurchase(
        purchaseToken: String,
        orderId: String
    ): Boolean

    /**
     * Takes a prebuilt JSON string instead of a request model, so the caller is responsible for
     * its shape.
     */
    suspend fun checkRoleResourceUpdate(json: String): RoleResourceUpdateRsp

    companion object {
        /**
         * All action codes are negative and distinct, from -1 to -16; a new code needs a value not
         * already in this list.
         */
        const val ACTION_GET_USER_CONFIG = -1
        const val ACTION_GET_USER_DISPLAY_INFO = -2
        const val ACTION_GET_USER_STATE = -3
        const val ACTION_POST_CHANGE_ROLE = -4
        const val ACTION_GET_NOTICES = -5
        const val ACTION_UPLOAD_DATA = -6
        const val ACTION_CREATE_ORDER = -7
        const val ACTION_TRIAL_USE_MONTH_CARD_ROLE = -8
        const val ACTION_AD_TRACK = -9
        const val ACTION_JS_REQUEST = -10
        const val ACTION_JS_REQUEST_FEIBAO = -11
        const val ACTION_CHK_ROLE_RES_UPDATE = -12
        /**
         * This name uses the shorter ACT_ prefix, as ACT_QUERY_PAY_RESULT does, and
         * REPORT_TASK_EVENT has no prefix, so search by value as well as by name.
         */
        const val ACT_QUERY_THEME_ID = -13
        const val ACTION_GET_RESOURCE_DOWNLOAD_INFO = -14
        const val REPORT_TASK_EVENT = -15
        const val ACT_QUERY_PAY_RESULT = -16

        /**
         * The trailing space matters: prepended to a token "abc" it gives "Bearer abc", the usual
         * HTTP bearer authorization form; dropping it would run the scheme and token together.
         */
        const val HTTP_HEAD_FEIBAO_TOKEN_PREFIX = "Bearer "
    }
}
