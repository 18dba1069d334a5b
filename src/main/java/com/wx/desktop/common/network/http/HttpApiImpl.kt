/*
 * Serves HTTP requests over one HttpApiServiceManager in two ways. The HttpApi methods call the
 * server through the ServerApi and DynamicServerApi services or through the raw OkHttp client.
 * handleIpcApiRequest routes a negative action code to an ipc* handler that decodes the payload,
 * calls one of those methods and wraps the result as an ApiResult; any exception a handler lets
 * through fails the Single built by BaseHttpApi.handleAsync. Trial-role grant and switch reach the
 * server only from the data process, and other processes forward them there under the same action
 * codes the dispatcher uses. Most service responses pass through unwrapResult or booleanResult,
 * while jsRequest, getWebResVersion, ipcGetResourceDownloadInfo and updatePushToken catch their
 * own failures.
 */
package com.wx.desktop.common.network.http

import com.misadex.androidutils.GsonUtil
import com.misadex.http.apiclient.HttpApiServiceManager
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.ipc.ApiResult
import com.wx.desktop.common.network.http.service.DynamicServerApi
import com.wx.desktop.common.network.http.service.ServerApi
import com.wx.desktop.core.httpapi.HttpApi
import com.wx.desktop.core.httpapi.model.TrackDataReq
import com.wx.desktop.core.httpapi.request.ChangeRoleReq
import com.wx.desktop.core.httpapi.request.GetNoticesReq
import com.wx.desktop.core.httpapi.request.GetResDownloadInfoReq
import com.wx.desktop.core.httpapi.request.GetUserConfigReq
import com.wx.desktop.core.httpapi.request.UserInfoReq
import com.wx.desktop.core.httpapi.request.honorpay.CreateOrderReq
import com.wx.desktop.core.httpapi.wrapAsApiResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import unnamed.ExceptionLogger2
import com.google.gson.JsonObject
import com.wx.desktop.core.httpapi.model.JsHttpRequest
import com.wx.desktop.core.httpapi.request.GrantTrialRoleReq
import com.wx.desktop.core.httpapi.request.PostPingReq
import com.wx.desktop.core.httpapi.request.QueryThemeIdReq
import com.wx.desktop.core.httpapi.request.ReportTaskEventReq
import com.wx.desktop.core.httpapi.request.TrialSwitchRoleReq
import com.wx.desktop.core.httpapi.request.UserMonthCardRoleReq
import com.wx.desktop.core.httpapi.request.honorpay.PayResultQueryReq
import com.wx.desktop.api.bathmos.model.RoleResourceUpdateRsp
import com.wx.desktop.core.httpapi.model.AuthCodeCheckRequest
import com.wx.desktop.core.httpapi.model.UserAuthRequest
import com.wx.desktop.core.httpapi.request.AppUpdateRequest
import com.wx.desktop.core.httpapi.response.AppUpdateInfo
import unnamed.SpUtils
import java.util.HashMap
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.paysdk.PayParam
import com.wx.desktop.core.httpapi.model.AccountInfo
import com.wx.desktop.core.httpapi.model.ClientParams
import com.wx.desktop.core.httpapi.model.DeleteAccountRequest
import com.wx.desktop.core.httpapi.request.GetAccountInfoReq
import com.wx.desktop.core.httpapi.request.GetClientParamsReq
import com.wx.desktop.core.httpapi.request.HotfixPatchUpdateRequest
import com.wx.desktop.core.httpapi.response.HotfixPatchInfo
import com.wx.desktop.core.util.ContextUtil
import unnamed.DeviceInfoUtil
import com.wx.desktop.common.util.MediaCodecCapabilityTester
import com.wx.desktop.core.httpapi.model.GetTaskWallUrlResponse
import com.wx.desktop.core.httpapi.model.RoleInfoResponse
import com.wx.desktop.core.httpapi.model.ServerTokenRequest
import com.wx.desktop.core.httpapi.model.config.RespConfig
import com.wx.desktop.core.httpapi.request.PostRoleInfoReq
import com.wx.desktop.core.httpapi.response.GetResDownloadInfoRsp
import com.wx.desktop.core.httpapi.response.NoticeDetailList
import com.wx.desktop.core.httpapi.model.GrantTrialRoleResponse
import com.wx.desktop.core.httpapi.model.VersionResResponse
import com.wx.desktop.core.httpapi.request.GetWallpaperSecKeReq
import com.wx.desktop.core.httpapi.request.UserMonthCardInfoReq
import com.wx.desktop.core.httpapi.response.SecKeyResponse
import com.wx.desktop.core.httpapi.response.UserInfoResponse
import com.wx.desktop.core.httpapi.response.UserMonthCardInfoRsp
import com.wx.desktop.core.httpapi.response.VideoResLevel
import io.reactivex.Single
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wx.desktop.core.httpapi.model.LuckyCardResponse
import com.wx.desktop.core.httpapi.model.MachineIdLoginRequest
import com.wx.desktop.core.httpapi.model.PingResponse
import com.wx.desktop.core.httpapi.request.HolidayResReqBean
import com.wx.desktop.core.httpapi.response.HolidayResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody
import com.wx.desktop.api.paysdk.PayResultRsp
import com.wx.desktop.core.httpapi.model.QueryThemeResponse
import com.wx.desktop.core.httpapi.model.ResetPwdRequest
import com.wx.desktop.core.httpapi.model.SendAuthCodeRequest
import com.wx.desktop.core.constant.Constant
import com.wx.desktop.core.httpapi.model.SettleRoleResponse
import com.wx.desktop.core.httpapi.model.TrialSwitchRoleResponse
import com.wx.desktop.core.httpapi.request.PostSettleReq
import com.wx.desktop.core.httpapi.request.UploadPhoneDataReq
import com.wx.desktop.core.httpapi.model.LoginRequest

private const val TAG = "HttpApiImpl"
/**
 * Implements [HttpApi]; the ipc* handlers parse an IPC request's JSON and forward it
 * to the matching HTTP call.
 */
// IPC handlers that parse a JSON request, call the matching HTTP endpoint
// and wrap the outcome as an ApiResult.
// This part of the HttpApiImpl class holds the suspending requests that send settle,
// tracking, trial switch, push token, phone data and month card data to the server.
// Members used here, declared in other parts of the class:
// private suspend fun getDynamicServerApi(): DynamicServerApi
// private suspend fun getServerApi(): ServerApi
// private suspend fun <T> requestHttpInDataProcess(action: Int, req: Any, responseClass: Class<T>): T

internal class HttpApiImpl(private val serviceManager: HttpApiServiceManager) : BaseHttpApi(), HttpApi {


    companion object {


        /**
         * Moves block onto Dispatchers.IO and cancels it once timeoutMilli passes; withTimeout
         * then throws TimeoutCancellationException to the caller. The top-level runIoWithTimeout
         * of the same name keeps the caller's dispatcher instead.
         */
        suspend fun <T> runIoWithTimeout(timeoutMilli: Long, block: suspend CoroutineScope.() -> T): T {
            return withContext(Dispatchers.IO) {
                withTimeout(timeoutMilli, block)
            }
        }

        private const val TAG = "HttpApiImpl"

        /**
         * Relative paths handed to DynamicServerApi's URL builders: the track upload, the push
         * token update and the month-card role use.
         */
        private const val PATH_TRACK_UPLOAD = "data/log/upload"
        private const val PATH_UPDATE_PUSH_TOKEN = "push/updateToken"
        private const val PATH_MOTH_CARD_USE = "transform/roleTryChoice"
    }

    /**
     * 创建一个json
     */
    private fun createHttpJsonResult(httpRequestId: String, httpResponseCode: Int): JSONObject {
        // Used only when jsRequest sees a non-success status. For example, request id r1 answered
        // with 404 gives {"reqId":"r1","httpCode":404}, and jsRequest then adds the body as
        // responseString.
        val json = JSONObject()
        json.put("reqId", httpRequestId)
        json.put("httpCode", httpResponseCode)
        return json
    }

    /**
     * Both getters ask serviceManager for the service on every call; this class keeps no instance.
     */
    private suspend fun getDynamicServerApi(): DynamicServerApi {
        return serviceManager.getService(DynamicServerApi::class.java)
    }

    private suspend fun getServerApi(): ServerApi {
        return serviceManager.getService(ServerApi::class.java)
    }

    /**
     * Like every parseRequest-based handler, a missing, empty or non-object payload throws before
     * any request is sent, and that error fails the IPC call.
     */
    private suspend fun ipcAdTrack(requestId: String, jsonData: String): ApiResult {
        val req = parseRequest(jsonData, TrackDataReq::class.java)
        return track(req)
            .wrapAsApiResult(requestId)
    }

    /**
     * changeRole takes its URL as a parameter, so the handler builds it here from the
     * user/changeRole path.
     */
    private suspend fun ipcChangeRole(requestId: String, jsonData: String): ApiResult {
        val finalUrl = DynamicServerApi.getFinalUrl("user/changeRole")
        val req = parseRequest(jsonData, ChangeRoleReq::class.java)
        return changeRole(finalUrl, req)
            .wrapAsApiResult(requestId)
    }

    /**
     * The payload is forwarded unparsed, and checkRoleResourceUpdate sends it as a single form
     * field.
     */
    private suspend fun ipcCheckRoleResourceUpdate(requestId: String, jsonData: String?): ApiResult {
        return checkRoleResourceUpdate(jsonData!!)
            .wrapAsApiResult(requestId)
    }

    private suspend fun ipcCreateOrder(requestId: String, jsonData: String): ApiResult {
        val req = parseRequest(jsonData, CreateOrderReq::class.java)
        return createOrder(req)
            .wrapAsApiResult(requestId)
    }

    private suspend fun ipcGetNotices(requestId: String, jsonData: String): ApiResult {
        val req = parseRequest(jsonData, GetNoticesReq::class.java)
        return getNotices(req)
            .wrapAsApiResult(requestId)
    }

    /**
     * Unlike the other handlers, every failure here, parsing included, is logged and answered with
     * GsonUtil's error JSON carrying code 700 as a normal result, so the IPC call still succeeds.
     * A successful response is serialized with GsonUtil instead of wrapAsApiResult.
     */
    private suspend fun ipcGetResourceDownloadInfo(requestId: String, jsonData: String): ApiResult {
        try {
            val req = GsonUtil.gson
                .fromJson(jsonData, GetResDownloadInfoReq::class.java)
            val rsp = getResourceDownloadInfo(req)
            val s = GsonUtil.toJsonIgnoreException(rsp)
            return ApiResult(requestId, s)
        } catch (e: Throwable) {
            val logger = ModuleSharedComponents.logger
            ExceptionLogger2.log("ipcGetResourceDownloadInfo: ", e.message, logger, "HttpApiImpl")
            val s = GsonUtil.createHttpJsonErrorResult(requestId, 700, e)
                .toString()
            return ApiResult(requestId, s)
        }
    }

    private suspend fun ipcGetUserConfig(requestId: String, jsonData: String): ApiResult {
        val req = parseRequest(jsonData, GetUserConfigReq::class.java)
        return getUserConfig(req)
            .wrapAsApiResult(requestId)
    }

    private suspend fun ipcGetUserDisplayInfo(requestId: String, jsonData: String): ApiResult {
        val req = parseRequest(jsonData, UserInfoReq::class.java)
        return getUserDisplayInfo(req)
            .wrapAsApiResult(requestId)
    }


    private suspend fun ipcJsRequest(requestId: String, jsonData: String): ApiResult {
        val req = parseRequest(jsonData, JsHttpRequest::class.java)

        // Absent headers become an empty string, which makes jsRequest skip header parsing
        // entirely.
        val result = jsRequest(requestId, req.isPost, req.url, req.headers ?: "", req.params)
        return result.wrapAsApiResult(requestId)
    }

    private suspend fun ipcGrantTrialRole(requestId: String, jsonData: String): ApiResult {
        val req = parseRequest(jsonData, GrantTrialRoleReq::class.java)

        val result = grantTrialRole(req)
        return result.wrapAsApiResult(requestId)
    }

    private suspend fun ipcTrialSwitchRole(requestId: String, jsonData: String): ApiResult {
        val req = parseRequest(jsonData, TrialSwitchRoleReq::class.java)

        val result = trialSwitchRole(req)
        return result.wrapAsApiResult(requestId)
    }

    private suspend fun ipcTrialUserMonthCardRole(requestId: String, jsonData: String): ApiResult {
        val req = parseRequest(jsonData, UserMonthCardRoleReq::class.java)

        val result = useMothCardRole(req)
        return result.wrapAsApiResult(requestId)
    }

    private suspend fun ipcQueryPayResult(requestId: String, jsonData: String): ApiResult {
        val req = parseRequest(jsonData, PayResultQueryReq::class.java)

        val result = queryPayResult(req)
        return result.wrapAsApiResult(requestId)
    }

    private suspend fun ipcReportTaskEvent(requestId: String, jsonData: String): ApiResult {
        val req = parseRequest(jsonData, ReportTaskEventReq::class.java)

        val result = reportTaskEvent(req)
        return result.wrapAsApiResult(requestId)
    }

    private suspend fun ipcQueryThemeId(requestId: String, jsonData: String): ApiResult {
        val req = parseRequest(jsonData, QueryThemeIdReq::class.java)

        val result = queryThemeId(req)
        return result.wrapAsApiResult(requestId)
    }

    private suspend fun ipcPostPing(requestId: String, jsonData: String): ApiResult {
        // As with changeRole, postPing takes its URL from the caller, so the game/ping URL is
        // built here.
        val url = DynamicServerApi.getFinalUrl("game/ping")
        val req = parseRequest(jsonData, PostPingReq::class.java)

        val result = postPing(url, req)
        return result.wrapAsApiResult(requestId)
    }

    private suspend fun ipcJsRequestFeibao(requestId: String, jsonData: String): ApiResult {
        // Read with org.json: a missing url or apiPath throws JSONException and fails the call,
        // while a missing body defaults to an empty object.
        val jsonObject = JSONObject(jsonData)
        val url = jsonObject.getString("url")
        val apiPath = jsonObject.getString("apiPath")

        val bodyStr = jsonObject.optString("body", "{}")
        val jsonBody = GsonUtil.convertJsonStringToMap(bodyStr)
        // The API path travels inside the body. For example, apiPath "a/b" with body {"k":"v"}
        // posts the map {k=v, urlMethodName=a/b} to url.
        jsonBody["urlMethodName"] = apiPath
        ModuleSharedComponents.logger.d("HttpApiImpl", "jsRequestFeibao() called with: requestId = $requestId, url = $url, bodyStr = $bodyStr")

        val dynamicServerApi = getDynamicServerApi()
        // The unwrapped result must be a JsonObject; anything else, null included, throws at the
        // cast. Its JSON text becomes the ApiResult directly, without wrapAsApiResult.
        val result = (dynamicServerApi.postFeibao(url, jsonBody)?.unwrapResult() as JsonObject).toString()
        return ApiResult(requestId, result)
    }


    /**
     * 从配置读取 use_new_task_wall，判断是否使用新任务墙（1=新）。
     * 读取失败或非 1 时均返回 false，即默认仍用旧任务墙。
     */
    private fun isNewTaskWallEnabled(): Boolean {
        return try {
            val v = SpUtils.getUseNewTaskWall()
            ModuleSharedComponents.logger.i(TAG, "isNewTaskWallEnabled: use_new_task_wall=$v")
            v == 1
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "isNewTaskWallEnabled: 读取配置失败，默认使用老任务墙", e)
            false
        }
    }

    /**
     * 调用 HTTP 请求处理流程
     */
    private suspend fun <T : Any> requestHttpInDataProcess(action:Int ,req: Any?, clazz: Class<T>):T? {
        // The top-level helper waits with blockingGet, so it runs on the IO dispatcher to keep
        // that wait off the caller's thread.
        return withContext(Dispatchers.IO) {
            com.wx.desktop.common.network.http.requestHttpInDataProcess(action, req, clazz)
        }
    }

    override suspend fun ascribeDeviceBind(req: HashMap<String, String>): Boolean {
        // The URL comes from getAscribeDeviceBindUrl rather than getFinalUrl, as promotionActive
        // below also uses its own builder; the caller's map is sent as given.
        val url = DynamicServerApi.getAscribeDeviceBindUrl("monpod/deviceBind")
        return getDynamicServerApi().ascribeDeviceBind(url, req).booleanResult
    }

    override suspend fun bindAccount(request: UserAuthRequest): String {
        // Runs on Dispatchers.IO, as do checkAuthCode, deleteAccount, getFreeRolesData,
        // getServerToken, machineIdLogin, resetPassword, sendAuthCode, userAuth and userLogin. The
        // other service calls here stay on the caller's dispatcher.
        return withContext(Dispatchers.IO) {
            getServerApi().bindAccount(request.hashMap()).unwrapResult()
        }
    }

    override suspend fun changeRole(url: String, req: ChangeRoleReq): Boolean {
        val map = req.toHashMap()
        return getDynamicServerApi().changeRole(url, map).booleanResult
    }

    override suspend fun checkAppUpdate(request: AppUpdateRequest): AppUpdateInfo {
        return getServerApi().checkAppUpdate(request.hashMap()).unwrapResult()
    }

    override suspend fun checkAuthCode(request: AuthCodeCheckRequest): String {
        return withContext(Dispatchers.IO) {
            getServerApi().checkAuthCode(request.hashMap()).unwrapResult()
        }
    }

    override suspend fun checkRoleResourceUpdate(json: String): RoleResourceUpdateRsp {
        val url = DynamicServerApi.getFinalUrl("user/resVersionList")
        // The raw JSON string is sent as one form field named data rather than expanded into
        // fields, and the response is returned without unwrapResult.
        val map = HashMap<String, String>().apply { put("data", json) }
        return getDynamicServerApi().checkRoleResourceUpdate(url, map)
    }


    override suspend fun createOrder(req: CreateOrderReq): PayParam =
        getServerApi().createOrder(req.toHashMap()).unwrapResult()

    override suspend fun deleteAccount(request: DeleteAccountRequest): String {
        return withContext(Dispatchers.IO) {
            getServerApi().deleteAccount(request.hashmap()).unwrapResult()
        }
    }

    override suspend fun getAccountInfo(req: GetAccountInfoReq): AccountInfo =
        getDynamicServerApi().getAccountInfo(
            DynamicServerApi.getFinalUrl("game/getAccountInfo"),
            req.toHashMap()
        ).unwrapResult()

    override suspend fun getClientParams(req: GetClientParamsReq): ClientParams {
        val map = req.toHashMap()
        return getDynamicServerApi().getClientParams(
            DynamicServerApi.getFinalUrl("game/getClientParams"),
            map
        ).unwrapResult()
    }

    override suspend fun getFreeRolesData(): JsonObject {
        return withContext(Dispatchers.IO) {
            getServerApi().getFreeRolesList().unwrapResult()
        }
    }

    override suspend fun getHotfixPatchUpdate(patchVersion: Long, type: Int): HotfixPatchInfo {
        // Built from the current account id converted to text, the installed version code, and the
        // caller's patch version and type. The URL comes from the update-server builder rather
        // than getFinalUrl.
        val request = HotfixPatchUpdateRequest(
            ISupportProvider.get().getAccountIdOrNull().toString(),
            DeviceInfoUtil.getVersionCode(ContextUtil.getContext()),
            patchVersion,
            type
        )
        val url = DynamicServerApi.getUpdateServerFinalUrl("user/scriptVersion")
        return getDynamicServerApi().getPatchUpdateInfo(url, request.hashmap()).unwrapResult()
    }



    override suspend fun getNotices(req: GetNoticesReq): NoticeDetailList {
        return getServerApi().getNotices(req.toHashMap()).unwrapResult()
    }

    override suspend fun getResourceDownloadInfo(req: GetResDownloadInfoReq): GetResDownloadInfoRsp? {
        // Returns the service result as is, so it may be null and is not passed through
        // unwrapResult.
        return getServerApi().getResourceDownloadInfo(req.toHashMap())
    }

    override suspend fun getResourceDownloadInfoByRole(roleId: Int): GetResDownloadInfoRsp? {
        val versionCode = DeviceInfoUtil.getVersionCode(ContextUtil.getContext())
        // Without an account id, the request carries account 0.
        val uid = ISupportProvider.get().getAccountIdOrNull() ?: 0L
        // Without a stored codec test result, the decode ability is sent as 0.
        val testCapacity =
            MediaCodecCapabilityTester(ContextUtil.getContext()).loadTestResultInt() ?: 0
        // Only this lookup is moved to the IO dispatcher; the rest runs on the caller's.
        val localResourceLevel = withContext(Dispatchers.IO) {
            localResourceLevel(roleId)
        }
        // Remaining request fields keep their default values
        val req = GetResDownloadInfoReq(
            accountId = uid,
            roleId = roleId,
            appVersion = versionCode,
            oesDecodeAbility = testCapacity,
            localResourceLevel = localResourceLevel
        )
        return getResourceDownloadInfo(req)
    }

    override suspend fun getRoleInfo(req: PostRoleInfoReq): RoleInfoResponse {
        return getServerApi().getRoleInfo(req.toHashMap()).unwrapResult()
    }

    override suspend fun getServerToken(request: ServerTokenRequest): JsonObject {
        return withContext(Dispatchers.IO) {
            getServerApi().getServerToken(request.hashMap()).unwrapResult()
        }
    }

    override suspend fun getTaskWallUrl(): GetTaskWallUrlResponse {
        // The task wall URL is requested with an empty parameter map.
        return getDynamicServerApi().getTaskWallUrl(
            url = DynamicServerApi.getFinalUrl("game/getTaskWallUrl"),
            params = hashMapOf(),
        ).unwrapResult()
    }

    override suspend fun getUserConfig(req: GetUserConfigReq): RespConfig {
        ModuleSharedComponents.logger.d("HttpApiImpl", "getUserConfig() called with: req = $req")
        return getServerApi().getUserConfig(req.toHashMap()).unwrapResult()
    }


    override suspend fun getUserDisplayInfo(req: UserInfoReq): UserInfoResponse {
        val api = getServerApi()
        val request = req.toHashMap()
        return api.requestUserDisplayInfo(
            request
        ).unwrapResult()
    }

    override suspend fun getUserMonthCardInfo(req: UserMonthCardInfoReq): UserMonthCardInfoRsp {
        val request = req.toHashMap()
        val url = DynamicServerApi.getFinalUrl("transform/roleTryPop")
        return getDynamicServerApi().getUserMonthCardInfo(
            url,
            request
        ).unwrapResult()
    }
    
    override suspend fun getVideoResLevel(): VideoResLevel {
        return getServerApi().getVideoResLevel().unwrapResult()
    }

    override suspend fun getWallpaperSecKey(req: GetWallpaperSecKeReq): SecKeyResponse {
        val request = req.toHashMap()
        val url = DynamicServerApi.getFinalUrl("user/querySecKey")
        return getDynamicServerApi().getWallpaperSecKey(
            url,
            request
        ).unwrapResult()
    }
    
    /**
     * Always yields a version. It is the resVersion field of <h5Url>/version.config on success, an
     * empty version when the stored URL is empty, or the current time in milliseconds for every
     * other failure.
     */
    override suspend fun getWebResVersion(): VersionResResponse = withContext(Dispatchers.IO) {
        try {
            val h5Url = SpUtils.getH5ResUrl()
            ModuleSharedComponents.logger.i("HttpApiImpl", "getWebResVersion: h5Url=$h5Url")
            
            // A null URL throws at !! and is caught below, so it gets the timestamp fallback
            // rather than the empty version that an empty URL returns.
            if (h5Url!!.isEmpty()) {
                ModuleSharedComponents.logger.i("HttpApiImpl", "getWebResVersion: h5Url为空")
                return@withContext VersionResResponse("")
            }
            
            // The millisecond suffix makes each call request a different URL, such as
            // <h5Url>/version.config?<current millis>.
            val versionConfigUrl = h5Url + "/version.config?" + System.currentTimeMillis()
            ModuleSharedComponents.logger.i("HttpApiImpl", "getWebResVersion: versionConfigUrl=$versionConfigUrl")
            
            val request = okhttp3.Request.Builder().url(versionConfigUrl).get().build()
            // execute blocks, which the surrounding withContext(Dispatchers.IO) allows for. use
            // closes the response on every path, the early return included.
            serviceManager.getHttpClient().newCall(request).execute().use { response ->
                if (response.isSuccessful && response.body != null) {
                    val responseBody = response.body!!.string()
                    ModuleSharedComponents.logger.i("HttpApiImpl", "getWebResVersion: responseBody=$responseBody")

                    val jsonObject = JSONObject(responseBody)
                    val resVersion = jsonObject.optString("resVersion", "")

                    // An empty or missing resVersion, like a non-success status, falls through to
                    // the fallback.
                    if (resVersion.isNotEmpty()) {
                        ModuleSharedComponents.logger.i("HttpApiImpl", "getWebResVersion: 成功获取版本 resVersion=$resVersion")
                        return@withContext VersionResResponse(resVersion)
                    }

                    ModuleSharedComponents.logger.w("HttpApiImpl", "getWebResVersion: resVersion 字段为空，使用兜底方案")
                } else {
                    ModuleSharedComponents.logger.w("HttpApiImpl", "getWebResVersion: 请求失败，statusCode=${response.code}")
                }
            }
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e("HttpApiImpl", "getWebResVersion: 请求异常", e)
        }
        
        // Taken from the clock at the moment of failure, so two failed calls normally return
        // different versions.
        val fallbackVersion = System.currentTimeMillis().toString()
        ModuleSharedComponents.logger.i("HttpApiImpl", "getWebResVersion: 使用兜底版本 version=$fallbackVersion")
        VersionResResponse(fallbackVersion)
    }

    override fun getWebResVersionSingle(): Single<VersionResResponse?> {
        // Delegates to HttpApi's default body; the qualified super names the interface that
        // supplies it.
        return super<HttpApi>.getWebResVersionSingle()
    }

    override suspend fun grantTrialRole(req: GrantTrialRoleReq): GrantTrialRoleResponse? {
        if (!ContextUtil.getApp().isDataProcess) {
            // Outside the data process the request is forwarded there under action code -17
            return requestHttpInDataProcess(-17, req, GrantTrialRoleResponse::class.java)
        }
        // In the data process the server is called directly. -17 is also the code
        // handleIpcApiRequest routes to ipcGrantTrialRole, which calls back into this method.
        return getServerApi().grantTrialRole(req.toHashMap()).unwrapResult()
    }


    // Dispatches an IPC request to its handler by its (negative) action code.
    override suspend fun handleIpcApiRequest(requestId: String, action: Int, jsonData: String?): ApiResult {
        // A request without data is parsed as an empty string.
        val jsonData = jsonData ?: ""
        // For example, action -5 goes to ipcGetNotices, while -6 has no branch and, like any
        // unlisted code, throws UnsupportedOperationException, which handleAsync reports as the
        // Single's error. Because a missing payload becomes an empty string, parseRequest-based
        // handlers reject it.
        return when (action) {
            -1 -> {
                ipcGetUserConfig(requestId, jsonData)
            }

            -2 -> {
                ipcGetUserDisplayInfo(requestId, jsonData)
            }

            -3 -> {
                ipcPostPing(requestId, jsonData)
            }

            -4 -> ipcChangeRole(requestId, jsonData)

            -5 -> ipcGetNotices(requestId, jsonData)

            -7 -> ipcCreateOrder(requestId, jsonData)

            -8 -> ipcTrialUserMonthCardRole(requestId, jsonData)

            -9 -> ipcAdTrack(requestId, jsonData)

            -10 -> ipcJsRequest(requestId, jsonData!!)

            -11 -> ipcJsRequestFeibao(requestId, jsonData!!)

            -12 -> {
                ipcCheckRoleResourceUpdate(requestId, jsonData!!)
            }

            -13 -> ipcQueryThemeId(requestId, jsonData!!)

            -14 -> ipcGetResourceDownloadInfo(requestId, jsonData)

            -15 -> ipcReportTaskEvent(requestId, jsonData)

            -16 -> ipcQueryPayResult(requestId, jsonData)
            
            -17 -> ipcGrantTrialRole(requestId, jsonData)
            
            -18 -> ipcTrialSwitchRole(requestId, jsonData)

            else -> {
                throw UnsupportedOperationException("unknown action $action")
            }
        }
    }

    override suspend fun holidayResReq(url: String, req: HolidayResReqBean): HolidayResponse {
        ModuleSharedComponents.logger.d("HttpApiImpl", "holidayResReq() called with: req = ${req}")
        return getDynamicServerApi().holidayResReq(url, req.toHashMap())
            .unwrapResult()
    }

    /**
     * Never throws. Success returns {reqId, code, data} with the body as text; a non-success
     * status returns {reqId, httpCode, responseString}; a missing body or any exception returns
     * GsonUtil's error JSON with code 700.
     */
    override suspend fun jsRequest(reqId: String, isPost: Boolean, url: String, headers: String, params: String): String {
        ModuleSharedComponents.logger.d("HttpApiImpl", "jsRequest() called with: reqId = $reqId, isPost = $isPost, url = $url, params = $params, headers = $headers")
        return try {
            val request = Request.Builder().apply {
                url(url)
                if (isPost) {
                    // POST sends params verbatim as an application/json body; GET sends no body
                    // and ignores params.
                    post(RequestBody.create("application/json".toMediaTypeOrNull(), params))
                } else {
                    get()
                }
                if (headers.isNotEmpty()) {
                    // headers must be a JSON object of strings: {"X-Token":"abc"} adds X-Token:
                    // abc, and a null value is sent as an empty header. Anything Gson cannot read
                    // as such a map throws into the catch below.
                    val type = object : TypeToken<Map<String, String>>() {}.type
                    val headersMap: Map<String, String> = Gson().fromJson(headers, type)
                    headersMap.forEach { (k, v) ->
                        val value = v ?: ""
                        addHeader(k, value)
                    }
                }
            }.build()
            val okHttpClient = serviceManager.getHttpClient()
            // execute blocks the current thread, and this method adds no dispatcher switch of its
            // own.
            val response = okHttpClient.newCall(request).execute()
            if (!response.isSuccessful) {
                // This return leaves jsRequest from inside the try, so the success branch below is
                // skipped.
                return createHttpJsonResult(reqId, response.code).apply {
                    val body = response.body
                    if (body != null) {
                        put("responseString", body.string())
                    }
                }.toString()
            }
            val body = response.body
            if (body != null) {
                val bodyString = body.string()
                JSONObject().apply {
                    put("reqId", reqId)
                    put("code", response.code)
                    put("data", bodyString)
                }.toString()
            } else {
                GsonUtil.createHttpJsonErrorResult(reqId, 700, IllegalStateException("invalid server response: null")).toString()
            }
        } catch (e: Throwable) {
            ModuleSharedComponents.logger.e("HttpApiImpl", "jsPost: ", e)
            GsonUtil.createHttpJsonErrorResult(reqId, 700, e).toString()
        }
    }

    override suspend fun machineIdLogin(request: MachineIdLoginRequest): String {
        return withContext(Dispatchers.IO) {
            getServerApi().machineIdLogin(request.hashMap())
                .unwrapResult()
        }
    }

    override suspend fun postLuckCard(req: HashMap<String, String>): LuckyCardResponse {
        val transformUrl = DynamicServerApi.getFinalUrl("transform/drawCard")
        return getDynamicServerApi().postLuckCard(transformUrl, req)
            .unwrapResult()
    }

    override suspend fun postPing(url: String, req: PostPingReq): PingResponse {
        ModuleSharedComponents.logger.d("HttpApiImpl", "postPing() called with: req = ${req}")
        val map = req.toHashMap()
        // ipcPostPing passes the game/ping URL built with getFinalUrl; other callers supply their
        // own.
        return getDynamicServerApi().postPing(url, map)
            .unwrapResult()
    }


    override suspend fun promotionActive(req: HashMap<String, String>): Boolean {
        val url = DynamicServerApi.getPromotionActiveUrl("promotion/active")
        return getDynamicServerApi().promotionActive(url, req).booleanResult
    }

    override suspend fun queryPayResult(req: PayResultQueryReq): PayResultRsp {
        return getServerApi().queryPayResult(req.toHashMap()).unwrapResult()
    }

    override suspend fun queryThemeId(req: QueryThemeIdReq): QueryThemeResponse {
        return getServerApi().queryThemeId(req.toHashMap()).unwrapResult()
    }

    override suspend fun reportTaskEvent(req: ReportTaskEventReq): Boolean {
        val api: ServerApi = getServerApi()
        // The new task wall reports to a different endpoint than the old one
        val useNew = isNewTaskWallEnabled()
        val branchTag = if (useNew) "新任务墙" else "老任务墙"
        ModuleSharedComponents.logger.i(
            "HttpApiImpl",
            "reportTaskEvent: 使用$branchTag 上报，eventType=${req.eventType}, scene=${req.scene}"
        )
        // The flag is read from SpUtils on every report, and both endpoints receive the same map.
        return if (!useNew) {
            api.reportTaskEvent(req.toHashMap())
        } else {
            api.reportNewTaskWallEvent(req.toHashMap())
        }.unwrapResultNull()!!
    }

    override suspend fun resetPassword(request: ResetPwdRequest): String {
        return withContext(Dispatchers.IO) {
            getServerApi().resetPassword(request.hashMap()).unwrapResult()
        }
    }

    override suspend fun sendAuthCode(request: SendAuthCodeRequest): String {
        return withContext(Dispatchers.IO) {
            getServerApi().sendAuthCode(request.hashMap()).unwrapResult()
        }
    }


    /**
     * 角色结算
     */
    override suspend fun settleRole(req: PostSettleReq): SettleRoleResponse {
        return getServerApi().settleRole(req.toHashMap()).unwrapResult()
    }

    override suspend fun track(req: TrackDataReq): Boolean {
        // Writes into the caller's data map before conversion, so the caller's request object is
        // changed too; the account id is 0 when none is set.
        req.data.put("ZmAccountID", ISupportProvider.get().getAccountIdOrNull() ?: 0L)
        req.data.put("app_version", Constant.APP_VERSION_CODE)
        val map = req.toHashMap()
        val url = DynamicServerApi.getTrackUrl(PATH_TRACK_UPLOAD)
        return getDynamicServerApi().track(
            url,
            map
        ).booleanResult
    }

    override suspend fun trialSwitchRole(req: TrialSwitchRoleReq): TrialSwitchRoleResponse? {
        // Outside the data process the request is forwarded to it.
        if (!ContextUtil.app.isDataProcess) {
            return requestHttpInDataProcess(
                -18,
                req,
                TrialSwitchRoleResponse::class.java
            )
        }
        // In the data process the server is called directly. -18 is the code handleIpcApiRequest
        // routes to ipcTrialSwitchRole.
        return getServerApi().trialSwitchRole(req.toHashMap()).unwrapResult()
    }

    override suspend fun updatePushToken(token: String, provider: String) {
        val data = hashMapOf("token" to token, "provider" to provider)
        val url = DynamicServerApi.getFinalUrl(PATH_UPDATE_PUSH_TOKEN)
        // Failures, including any thrown while reading booleanResult, are logged and not rethrown,
        // so callers get no error. The ok log is reached only when that read succeeds.
        try {
            val ret = getDynamicServerApi().updatePushTokenUrl(url, data)
            ret.booleanResult
            ModuleSharedComponents.logger.i("HttpApiImpl", "updatePushToken: ok")
        } catch (t: Throwable) {
            ModuleSharedComponents.logger.e("HttpApiImpl", "updatePushToken: ", t)
        }
    }

    /**
     * 上传手机等其他设备信息
     */
    override suspend fun uploadPhoneData(
        url: String,
        req: UploadPhoneDataReq
    ): Boolean {
        val hashMap = req.toHashMap()
        ModuleSharedComponents.logger.d("HttpApiImpl", "uploadPhoneData() called with: map = $hashMap")
        return getDynamicServerApi().uploadPhoneData(url, hashMap).booleanResult
    }

    /**
     * 上传月卡角色数据
     */
    override suspend fun useMothCardRole(req: UserMonthCardRoleReq): Boolean {
        val params = req.toHashMap()
        // The path comes from PATH_MOTH_CARD_USE, and action -8 through ipcTrialUserMonthCardRole
        // is the IPC route into this method.
        val url = DynamicServerApi.getFinalUrl(PATH_MOTH_CARD_USE)
        return getDynamicServerApi().useMothCardRole(
            url,
            params
        ).booleanResult
    }

    override suspend fun userAuth(request: UserAuthRequest): String {
        return withContext(Dispatchers.IO){
            val result = getServerApi().userAuth(request.hashMap()).unwrapResult()
            result
        }
    }

    override suspend fun userLogin(req: LoginRequest): JsonObject {
        return withContext(Dispatchers.IO){
            getServerApi().userLogin(req.toHashMap()).unwrapResult()
        }
    }

    override suspend fun verifyGooglePlayPurchase(purchaseToken: String, orderId: String): Boolean {
        val param = hashMapOf(
            "purchaseToken" to purchaseToken,
            "orderID" to orderId
        )
        // The order id travels under the key orderID.
        return getDynamicServerApi().verifyGooglePay(DynamicServerApi.getGooglePayVerifyUrl(), param).booleanResult
    }
}
