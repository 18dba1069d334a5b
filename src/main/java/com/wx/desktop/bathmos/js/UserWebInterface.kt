/*
 * Bridges calls from an H5 page to native Android. It answers JavaScript callbacks through
 * jsApi.callJS, reads stored session values from SpUtils, starts deeplinks and settings screens,
 * posts EventActionBean events on the EventBus and drives the web socket connector. Server info
 * reaches JavaScript either at once from stored user app info or once the session LiveData emits,
 * after a referer is merged in and only when accountID is nonzero. User info is fetched on the IO
 * dispatcher and delivered on Main as Gson JSON, with an empty string on failure. Task wall
 * opening goes through TaskWallHelper, which calls back into this class.
 */
package com.wx.desktop.bathmos.js

import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.misadex.modulecomponent.ModuleSharedComponents.logger
import com.google.gson.Gson
import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager
import com.wx.desktop.api.account.AccountApi
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.bathmos.callback.BathMosCoordinator
import com.wx.desktop.bathmos.interfaces.IJsFragment
import com.wx.desktop.bathmos.interfaces.UserService
import com.wx.desktop.bathmos.logic.observer.IBathJsApi
import com.wx.desktop.bathmos.utils.TaskWallHelper
import com.wx.desktop.common.track.Tracker
import com.wx.desktop.common.track.bean.TrackData
import com.wx.desktop.common.web.DeepLinkWhiteListManager
import com.wx.desktop.core.app.IApp
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.httpapi.response.UserInfoResponse
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.webconnector.WebConnectorManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import unnamed.IntentDataUtil
import unnamed.SpUtils
import unnamed.ToastUtil
import org.greenrobot.eventbus.EventBus

/**
 * The session service supplies the referer, the server-info LiveData and the task wall refresh;
 * the inherited app, jsApi and fragment are used for JS callbacks and for host lifecycle and
 * activity access.
 */
class UserWebInterface(
    app: IApp,
    jsApi: IBathJsApi,
    fragment: IJsFragment,
    private val sessionViewModel: UserService
) : AbsBathMosWebInterface(app, jsApi, fragment) {

    /**
     * When user app info is already stored, the callback runs at once. Otherwise a one-shot
     * observer waits for the session's server info, so JavaScript is answered later or not at all.
     */
    override fun getServerInfo(cbJsMethod: String) {
        logger.i(TAG, "getServerInfo js referer :" + sessionViewModel.referer)
        val userAppInfo: String = SpUtils.getUserAppInfo()
        if (!TextUtils.isEmpty(userAppInfo)) {
            logger.i(TAG, "getServerInfo: 已登录，回调")
            handlerServerInfoCallback(cbJsMethod, userAppInfo, sessionViewModel.referer)
        } else {
            logger.d(TAG, "getServerInfo: 未登录，等待结果")

            fragment.fragment().lifecycleScope.launch {
                val observer = object : Observer<String> {
                    override fun onChanged(value: String) {

                        // Removing the observer before anything else makes it one-shot: only the
                        // first emitted value is handled, so an empty first value ends the wait
                        // without any callback to JavaScript.
                        sessionViewModel.serverInfoLiveData.removeObserver(this)
                        logger.i(TAG, "getServerInfo---onChanged----")
                        if (!TextUtils.isEmpty(value)) {
                            handlerServerInfoCallback(cbJsMethod, value, sessionViewModel.referer)

                        }
                    }
                }
                // Observing with the fragment as lifecycle owner detaches the observer when the
                // fragment is destroyed. observe must run on the main thread, which
                // lifecycleScope.launch provides by default. If the LiveData already holds a
                // value, it is delivered as soon as the fragment is active.
                sessionViewModel.serverInfoLiveData.observe(fragment.fragment(), observer)
            }
        }
    }

    /**
     * 处理服务器信息回调
     * 给serverInfo添加referer后返回给JavaScript
     */
    private fun handlerServerInfoCallback(cbJsMethod: String, serverInfoJson: String, referer: String?) {
        try {
            val json = JSONObject(serverInfoJson)
            // The session referer is used only when it is non-empty and parses as JSON; for
            // example, "" or a plain word falls back to the default launcher icon referer from
            // IntentDataUtil.
            val refererJson: JSONObject = referer?.takeIf { it.isNotEmpty() }
                ?.let { runCatching { JSONObject(it) }.getOrNull() }
                ?: JSONObject(IntentDataUtil.getDefaultLauncherIconReferer())
            json.put("referer", refererJson)
            // A missing accountID reads as 0 through optInt, so {"accountID":0} and a payload
            // without the key both count as not logged in, and the callback is never called.
            val accountID = json.optInt("accountID", 0)
            if (accountID != 0) {
                // 登录成功，回调给H5
                val mergedJson = json.toString()
                logger.i("UserWebInterface", "getServerInfo: 登录成功，回调给 H5")
                jsApi.callJS(cbJsMethod, mergedJson)
            } else {
                // 登录失败，不回调给H5
                logger.d("UserWebInterface", "getServerInfo: 登录失败，不回调给 H5")
            }
        } catch (jsonEx: JSONException) {
            // A malformed server info string, or a default referer that is not JSON, ends here;
            // only a log is written and JavaScript gets no reply.
            logger.e("UserWebInterface", "getServerInfo: 解析当前 userAppInfo 失败", jsonEx)
        }
    }

    /**
     * The purchase result goes to native listeners, not to JavaScript: it is posted as a
     * "purchase_props_complete" event carrying {"cancel":...,"position":...} as a JSON string.
     */
    override fun purchaseProps(cancel: Boolean, position: Int) {
        logger.e(TAG, "purchaseProps callback, cancel=$cancel position=$position")
        val obj = JSONObject()
        obj.put("cancel", cancel)
        obj.put("position", position)
        val eventBean = EventActionBean()
        eventBean.eventFlag = "purchase_props_complete"
        eventBean.jsonData = obj.toString()
        EventBus.getDefault().post(eventBean)
    }

    /**
     * The activity is started from the application context, so FLAG_ACTIVITY_NEW_TASK is required.
     * A deeplink rejected by the whitelist, or one that fails to start, is only logged.
     */
    override fun startDeeplinkNativeActivity(deeplink: String) {
        logger.i(TAG, "startDeeplinkNativeActivity : $deeplink")
        if (deeplink.isEmpty()) {
            logger.e(TAG, "startDeeplinkNativeActivity : deeplink is empty")
            return
        }
        
        // 白名单验证 + 安全启动
        val success = DeepLinkWhiteListManager.startActivitySafely(
            ContextUtil.getContext(),
            deeplink,
            Intent.FLAG_ACTIVITY_NEW_TASK
        )
        
        if (!success) {
            logger.e(TAG, "startDeeplinkNativeActivity : blocked or failed, deeplink=$deeplink")
        }
    }

    /**
     * Unlike the first version, this one always answers cbJsMethod exactly once: result 0 on
     * success, 1 otherwise, with roleID echoed. A blocked deeplink for role 3, for example, yields
     * {"result":1,"roleID":3,"errorMsg":"deeplink not allowed or activity not found"}.
     */
    override fun startDeeplinkNativeActivityV2(deeplink: String, roleID: Int, cbJsMethod: String) {
        var result: JSONObject = try {
            if (deeplink.isEmpty()) {
                logger.e("UserWebInterface", "startDeeplinkNativeActivityV2 : deeplink is empty")
                JSONObject()
                    .put("result", 1)
                    .put("roleID", roleID)
                    .put("errorMsg", "deeplink is empty")
            } else {
                // 白名单验证 + 安全启动
                val success = DeepLinkWhiteListManager.startActivitySafely(
                    ContextUtil.getContext(),
                    deeplink,
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
                
                if (success) {
                    logger.i("UserWebInterface", "startDeeplinkNativeActivityV2 : success")
                    JSONObject()
                        .put("result", 0)
                        .put("roleID", roleID)
                        .put("errorMsg", "")
                } else {
                    logger.e("UserWebInterface", "startDeeplinkNativeActivityV2 : blocked or failed, deeplink=$deeplink")
                    JSONObject()
                        .put("result", 1)
                        .put("roleID", roleID)
                        .put("errorMsg", "deeplink not allowed or activity not found")
                }
            }
        } catch (e: android.content.ActivityNotFoundException) {
            // ActivityNotFoundException is caught before Throwable so that JavaScript gets a more
            // specific message that includes the exception text.
            logger.e("UserWebInterface", "startDeeplinkNativeActivityV2 : ActivityNotFoundException", e)
            JSONObject()
                .put("result", 1)
                .put("roleID", roleID)
                .put("errorMsg", "Activity not found: ${e.message ?: "Unknown error"}")
        } catch (e: Throwable) {
            logger.e("UserWebInterface", "startDeeplinkNativeActivityV2 : Exception", e)
            JSONObject()
                .put("result", 1)
                .put("roleID", roleID)
                .put("errorMsg", e.message ?: "Unknown error")
        }
        // The callback is sent on whatever thread invoked this method; no dispatcher switch is
        // made here.
        jsApi.callJS(cbJsMethod, result.toString())
    }

    private fun requestAndShowUserInfo(openId: String, cbJsMethod: String) {
        jsApi.callJS(cbJsMethod, "")
    }

    private fun reqSignInAccount(cbJsMethod: String) {
        jsApi.callJS(cbJsMethod, "")
    }

    /**
     * Same path as reLoadUserInfo: the third-party SDK user info is fetched and returned as JSON
     * through cbJsMethod.
     */
    override fun getUserLoginInfo(cbJsMethod: String) {
        logger.i(TAG, "getUserLoginInfo() called with: cbJsMethod = [$cbJsMethod]")
        requestUserInfo(cbJsMethod)

    }

    override fun reLoadUserInfo(cbJsMethod: String) {
        logger.i(TAG, "reLoadUserInfo ---------------------- ")
        // A new MainScope is created for each call, so the work is not tied to the fragment
        // lifecycle and is not cancelled when the page goes away.
        MainScope().launch(Dispatchers.IO) {
            try {

                // The account SDK call runs on Dispatchers.IO, off the main thread.
                val userResponse = AccountApi.get().getThirdSdkUserInfo()

                val userResp = UserInfoResponse()
                // An empty SDK response still produces a JSON object, with accountID 0 and an
                // empty nickName and avatar, so JavaScript can tell "not logged in" apart from a
                // failure, which returns an empty string.
                if (TextUtils.isEmpty(userResponse)) {
                    logger.e(TAG, "requestUserInfo: thirdSdkUserInfo is null")
                    userResp.accountID = 0L
                    userResp.nickName = ""
                    userResp.avatar = ""
                } else {
                    val jsonObject = JSONObject(userResponse)
                    // The SDK fields are renamed for JavaScript: userId becomes accountID, and
                    // headUrl becomes avatar.
                    userResp.accountID = jsonObject.optLong("userId", 0L)
                    userResp.nickName = jsonObject.optString("nickName", "")
                    userResp.avatar = jsonObject.optString("headUrl", "")
                }

                // The switch back to Main puts every callJS from this coroutine on the main
                // thread.
                withContext(Dispatchers.Main) {
                    val data = Gson().toJson(userResp)
                    jsApi.callJS(cbJsMethod, data)
                }
            } catch (e: Throwable) {
                logger.e(TAG, "requestUserInfo: ", e)
                withContext(Dispatchers.Main) {
                    errorCallBack(cbJsMethod, e)
                }
            }
        }
    }

    private fun requestUserInfo(cbJsMethod: String) {

        // Same mapping as reLoadUserInfo; a change to the field mapping must be made in both
        // places.
        MainScope().launch(Dispatchers.IO) {
            try {

                val userResponse = AccountApi.get().getThirdSdkUserInfo()

                val userResp = UserInfoResponse()
                if (TextUtils.isEmpty(userResponse)) {
                    logger.e(TAG, "requestUserInfo: thirdSdkUserInfo is null")
                    userResp.accountID = 0L
                    userResp.nickName = ""
                    userResp.avatar = ""
                } else {
                    val jsonObject = JSONObject(userResponse)
                    userResp.accountID = jsonObject.optLong("userId", 0L)
                    userResp.nickName = jsonObject.optString("nickName", "")
                    userResp.avatar = jsonObject.optString("headUrl", "")
                }

                withContext(Dispatchers.Main) {
                    val data = Gson().toJson(userResp)
                    jsApi.callJS(cbJsMethod, data)
                }
            } catch (e: Throwable) {
                logger.e(TAG, "requestUserInfo: ", e)
                withContext(Dispatchers.Main) {
                    errorCallBack(cbJsMethod, e)
                }
            }
        }
    }

    /**
     * The throwable is only accepted, not forwarded; JavaScript always receives an empty string as
     * the failure signal.
     */
    private fun errorCallBack(cbJsMethod: String, throwable: Throwable) {
        jsApi.callJS(cbJsMethod, "")

    }

    /**
     * The value is returned synchronously to the H5 caller straight from SpUtils, with no refresh.
     */
    override fun getToken(): String {
        logger.i("UserWebInterface", "getToken: H5调用获取token接口")
        return SpUtils.getToken()
    }

    override fun getIsUserLogin(): String {
        return SpUtils.getIsUserLogin()
    }

    override fun getH5ResUrl(): String {
        return SpUtils.getH5ResUrl()
    }

    /**
     * Unlike getServerInfo, stored info is passed through raw, with no referer added and no
     * accountID check. When nothing is stored, only an async IPC request is sent, and cbJsMethod
     * is not answered from here.
     */
    override fun reqServerInfo(cbJsMethod: String) {
        logger.i("UserWebInterface", "reqServerInfo $cbJsMethod")
        val userAppInfo: String = SpUtils.getUserAppInfo()
        if (!TextUtils.isEmpty(userAppInfo)) {
            jsApi.callJS(cbJsMethod, userAppInfo)
        } else {
            val app = ContextUtil.getApp()
            app.ipcClient
                .requestAsync(5, -19, null)
        }
    }

    override fun setUserAppInfo(info: String) {
        logger.i("UserWebInterface", "setUserAppInfo")
    }

    override fun isWallpaperDowngrade(): Boolean = false

    /**
     * The Wi-Fi settings screen is started from the application context, hence
     * FLAG_ACTIVITY_NEW_TASK. Any failure to start it is only logged.
     */
    override fun openNetworkSetting() {
        logger.i("UserWebInterface", "openNetworkSetting: H5调用打开网络设置接口")
            try {
                val settingsIntent = Intent(Settings.ACTION_WIFI_SETTINGS)
                settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                ContextUtil.getContext().startActivity(settingsIntent)
            } catch (e: Throwable) {
                logger.e("UserWebInterface", "openNetworkSetting: 打开网络设置时发生异常", e)
            }

    }

    /**
     * Returns false when the fragment has no activity; otherwise it returns whatever
     * TaskWallHelper decides. The helper gets the fragment scope, an isAdded liveness check for
     * use after async work, toasts bound to the captured activity, and both task wall launchers.
     */
    override fun openTaskWall(): Boolean {
        val activity = fragment.activity ?: return false
        return TaskWallHelper.openTaskWall(
            scope = fragment.fragment().lifecycleScope,
            roleId = SpUtils.getRoleID(),
            spriteName = null,
            isHostAlive = { fragment.fragment().isAdded },
            showLoading = {
                ToastUtil.show(
                    activity,
                    "正在加载任务墙配置…",
                    Toast.LENGTH_SHORT,
                )
            },
            showRefreshFailed = {
                ToastUtil.show(
                    activity,
                    "任务墙配置加载失败，请稍后重试",
                    Toast.LENGTH_SHORT,
                )
            },
            refreshConfig = { sessionViewModel.refreshTaskWallConfig() },
            openNewTaskWall = { url -> openNewTaskWall(url) },
            openOldTaskWall = { openOldTaskWall() },
        )
    }

    /**
     * Expects JSON such as {"content":"hi","duration":1}. A missing content key throws
     * JSONException, which is caught and logged, while an empty content shows nothing.
     */
    override fun showToastContent(params: String) {
        if (TextUtils.isEmpty(params)) {
            logger.e("UserWebInterface", "showToastContent params is null")
            return
        }
        try {
            val jsonObject = JSONObject(params)
            val content = jsonObject.getString("content")
            var duration = jsonObject.optInt("duration")
            if (TextUtils.isEmpty(content)) {
                return
            }
            // The duration is clamped into 0..1: 5 becomes 1, -3 becomes 0, and a missing duration
            // reads as 0 through optInt.
            if (duration < 0) {
                duration = 0
            } else if (duration > 1) {
                duration = 1
            }
            ToastUtil.showCenter(ContextUtil.getContext(), content, duration)
        } catch (e: JSONException) {
            logger.e("UserWebInterface", "showToastContent", e)
        }
    }

    override fun showTreasureBoxGuide() {
    }

    /**
     * The box state is posted as integer eventData under "sync_treasure_box_state" for native
     * subscribers.
     */
    override fun syncTreasureBoxState(state: Int) {
        logger.i("UserWebInterface", "h5调用：syncTreasureBoxState，同步领取宝箱状态 state：$state")
        val eventBean = EventActionBean()
        eventBean.eventFlag = "sync_treasure_box_state"
        eventBean.eventData = state
        EventBus.getDefault().post(eventBean)
    }

    /**
     * The stored bottom height is reported only under gesture navigation; with button navigation
     * the result is 0, so a stored 48 with gesture false returns 0.
     */
    override fun getNavigationBarHeight(): Int {
        val height = SpUtils.getSysBottomHeight()
        val gesture = SpUtils.isGestureNav()
        logger.i("UserWebInterface", "getNavigationBarHeight height:$height  isGesture:$gesture")
        return if (!gesture) {
            0
        } else height
    }

    override fun isTaskPageVisible(): Boolean = false

    override fun triggerTreasureBoxGuide(show: Boolean) {
        logger.i(TAG, "triggerTreasureBoxGuide: $show")
    }

    /**
     * The diamond count travels as eventData on the "treasureBoxAnimationComplete" event.
     */
    override fun treasureBoxAnimationComplete(treasureBoxDiamonds: Int) {
        val eventBean = EventActionBean()
        eventBean.eventFlag = "treasureBoxAnimationComplete"
        eventBean.eventData = treasureBoxDiamonds
        EventBus.getDefault().post(eventBean)
    }

    override fun refreshToken(): String {
        logger.i("UserWebInterface", "refreshToken: H5调用刷新token接口")
        return try {
            // runBlocking holds the calling thread until the IO refresh finishes, so the token can
            // be returned synchronously.
            val result = runBlocking(Dispatchers.IO) {
                val refreshTokenResult = ISupportProvider.get().refreshToken()
                refreshTokenResult.success
            }
            // success is compared with true, so a null result counts as failure. A null stored
            // token makes !! throw, which the outer catch turns into "".
            if (result == true) {
                SpUtils.getToken()!!
            } else {
                logger.w("UserWebInterface", "refreshToken: token刷新失败")
                ""
            }
        } catch (e: Throwable) {
            logger.e("UserWebInterface", "refreshToken: 刷新token时发生异常", e)
            ""
        }
    }

    /**
     * The connector status integer is returned to JavaScript unchanged.
     */
    override fun getCurrentSocketStatus(): Int {
        val status = WebConnectorManager.instance().currentStatus
        logger.e("UserWebInterface", "getCurrentSocketStatus: H5调用获取socket状态接口 status:$status")
        return status
    }

    override fun webReconnectSocket() {
        logger.i("UserWebInterface", "webReconnectSocket: H5调用重连socket接口")
        val manager = WebConnectorManager.instance()
        // The state is captured before reconnect(), so the tracked socket_status records the state
        // before the reconnect, while result is always "1".
        val statusBeforeReconnect = if (manager.isConnected) "CONNECTED" else "DISCONNECTED"
        manager.reconnect()
        val params = linkedMapOf<String, String>()
        params["socket_status"] = statusBeforeReconnect
        params["result"] = "1"
        val trackData = TrackData.OperationTrackData("web_reconnect_socket", params)
        Tracker.track(trackData)
    }

    private fun openNewTaskWall(url: String) {
        // Does nothing when no activity is attached. The launch is scoped to the fragment, so it
        // stops when the fragment is destroyed.
        val currentActivity = fragment.activity ?: return
        fragment.fragment().lifecycleScope.launch {
            ThemeAbilityManager.openOrCloseWallTask(currentActivity,url,true)
        }
    }

    /**
     * Asks the host fragment to open JS window {"wndID":14}. This works only when the host
     * implements BathMosCoordinator; otherwise it logs and returns false.
     */
    private fun openOldTaskWall(): Boolean {
        val requestData = JSONObject()
        requestData.put("wndID", 14)
        val wndParamJson = requestData.toString()
        val fragment = fragment.fragment()
        val hostCoordinator = fragment as? BathMosCoordinator
        if (hostCoordinator == null) {
            logger.w("UserWebInterface", "openTaskWall: host fragment does not implement BathMosCoordinator")
            return false
        }
        hostCoordinator.openJsWindow(wndParamJson, null)
        return true
    }

    /**
     * Puts the referer, parsed as JSON, into the "data" object of s. If parsing fails or "data" is
     * missing, s is returned unchanged.
     */
    private fun addReferer(s: String, referer: String): String {
        var json: String? = null
        var ret = s
        try {
            val jsonObject = JSONObject(s)
            val dataObj = jsonObject.getJSONObject("data")
            // 直接添加 referer 字段，不处理可能存在的原有 referer
            dataObj.put("referer", JSONObject(referer))
            json = jsonObject.toString()
        } catch (e: Exception) {
            logger.e(TAG, "checkLogin error: " + e.message)
        }
        if (json != null) {
            ret = json
        }
        logger.i(TAG, "checkLogin :---------- onSuccess json : $ret")
        return ret
    }




    companion object {
        /**
         * TAG is the log tag shared by most logger calls in this class.
         */
        private const val TAG = "UserWebInterface"
        private const val TOKEN_INVALID = 2020002
        private const val NETWORK_ERR = 80086
    }
}
