/*
 * Answers a synchronous support query by verifying the caller's signature and the system version,
 * then reporting whether the launcher can access the theme provider. Error codes end the call
 * early: a failed signature check returns its own code, and an invalid version returns code 11.
 * Before answering, it starts a background remote check of an online-widget switch, which stores
 * its outcome in preferences and never in the response. That check runs at most once per 24 hours,
 * gated by a timestamp shared by all instances and persisted across restarts.
 */
package com.hihonor.android.thememanager.themeWidget.server

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.hihonor.android.thememanager.ams.source.SystemParamSource
import com.hihonor.android.thememanager.hitop.entity.GetSystemParamRspBean
import com.hihonor.android.thememanager.hitop.entity.SystemRequestParams
import com.hihonor.android.thememanager.support.server.AbstractCallServer
import com.hihonor.android.thememanager.support.server.CallResult
import com.hihonor.android.thememanager.support.server.CallerInfo
import com.hihonor.android.thememanager.support.server.CoroutineProvider
import com.hihonor.android.thememanager.support.server.ServerLifecycleListener
import com.hihonor.android.thememanager.support.server.checkSign
import com.hihonor.android.thememanager.support.server.errorCode
import com.hihonor.android.thememanager.support.server.isError
import com.hihonor.android.thememanager.support.server.successCode
import com.hihonor.android.thememanager.themeWidget.server.response.WidgetSupportInfo
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.LogUtil2
import unnamed.PreferenceUtils

//判断当前Launcher是否已经预置主题动态卡片widget以及手机系统版本是否有效
class WidgetSupportInfoServer(
    context: Context,
    caller: CallerInfo,
    params: Bundle,
    coroutineProvider: CoroutineProvider,
    listener: ServerLifecycleListener<in WidgetSupportInfo>
) : AbstractCallServer<WidgetSupportInfo>(context, caller, params, coroutineProvider, listener) {

    /**
     * State here is shared by every server instance in the process, so concurrent calls see the
     * same last-check time.
     */
    companion object {
        private const val TAG = "WidgetSupportInfoServer"

        private const val KEY_CHECK_WIDGET_ONLINE_TIME = "check_widget_online_time"

        /**
         * 检查间隔24h
         */
        private const val CHECK_ONLINE_INTERVAL = 24 * 60 * 60 * 1000

        /**
         * -1 means the timestamp has not yet been loaded from preferences in this process.
         */
        private var lastCheckOnlineTimeMillis = AtomicLong(-1)
    }

    private val systemParamSource by lazy {
        SystemParamSource()
    }

    /**
     * runBlocking lets the suspend-style body produce the synchronous result; the steps run in
     * order: signature, version, background launch, then the response.
     */
    override fun doCall(): CallResult<WidgetSupportInfo> = runBlocking {
        // 校验签名
        val appCtx = context.applicationContext as Application
        val signCode = checkSign(appCtx)
        if (signCode.isError()) {
            return@runBlocking CallResult(signCode)
        }

        // An invalid version stops the call before the remote check is launched, so such devices
        // never refresh the stored switch.
        if (WidgetUtil.checkValidSysVersion().not()) {
            return@runBlocking CallResult(
                errorCode(
                    11,
                    "system version invalid"
                )
            )
        }

        // The remote check runs in the background so the synchronous call does not wait for it. Its
        // result goes only to preferences and is not part of this response. A failure is only
        // logged, as call() did when the check ran inline.
        GlobalScope.launch {
            runCatching { updateOnlineWidgetSupport() }.onFailure { LogUtil2.error(TAG, "updateOnlineWidgetSupport error: ${it.message}") }
        }

        // The response is computed locally and does not wait for, or depend on, the background
        // check.
        val isSupportWidget = WidgetUtil.isLauncherHasThemeProviderAccess(context.applicationContext)
        val supportInfo = WidgetSupportInfo(isSupportWidget)
        CallResult(successCode(), supportInfo)
    }

    override fun name(): String {
        return TAG
    }

    override fun isAsync(): Boolean {
        return false
    }

    override fun defaultTimeout(): Long {
        return 2000
    }

    /**
     * Nothing is cancelled here; the GlobalScope job is not tied to this call and keeps running
     * after it returns.
     */
    override fun doCancel() {
    }

    /**
     * 检查云端参数是否支持在线卡片功能
     */
    private suspend fun updateOnlineWidgetSupport() {
        // Example: a last check at T and now at T+1h gives 3,600,000 < 86,400,000, so the remote
        // request is skipped.
        val now = System.currentTimeMillis()

        // The timestamp is seeded lazily from preferences; if none is stored it stays -1, the
        // difference is huge, and the check runs.
        if (lastCheckOnlineTimeMillis.get() == -1L) {
            lastCheckOnlineTimeMillis.set(
                PreferenceUtils.readLong(
                    KEY_CHECK_WIDGET_ONLINE_TIME,
                    -1
                )
            )
        }

        // 在间隔内
        if (now - lastCheckOnlineTimeMillis.get() < CHECK_ONLINE_INTERVAL) {
            LogUtil2.info(
                TAG,
                "updateOnlineWidgetSupport in the interval"
            )
            return
        }

        costAllocationAnalyseHelper.addRequestUrlCost("themeServer/themeBiz/getOnlineParamList")
        val systemResp: GetSystemParamRspBean? = systemParamSource.remoteWidgetSupport()
        // Only a successful response advances the timestamp, so a failed or null response is
        // retried on the next call.
        if (systemResp?.isSuccess() == true) {
            lastCheckOnlineTimeMillis.set(System.currentTimeMillis())
            PreferenceUtils.writeLong(
                KEY_CHECK_WIDGET_ONLINE_TIME,
                lastCheckOnlineTimeMillis.get()
            )

            // The switch entry must match both this key prefix and the key name.
            val find =
                systemResp.list.find { it.keyPrefix == "10001000" && it.key == "widget_support_online" }
            // Status "1" yields isWhite() and any other status yields its negation; a missing
            // entry also yields the negation.
            val onlineSwitchOpen =
                find?.let {
                    if (TextUtils.equals("1", it.status)) {
                        SystemRequestParams.WIDGET_SUPPORT_ONLINE_KEY.isWhite()
                    } else {
                        !SystemRequestParams.WIDGET_SUPPORT_ONLINE_KEY.isWhite()
                    }
                } ?: !SystemRequestParams.WIDGET_SUPPORT_ONLINE_KEY.isWhite()

            LogUtil2.info(
                TAG,
                "updateOnlineWidgetSupport onlineEnable: $onlineSwitchOpen"
            )
            // The result is saved under the same key name as the remote entry, for readers
            // elsewhere.
            PreferenceUtils.writeBoolean("widget_support_online", onlineSwitchOpen)
        } else {
            LogUtil2.error(
                TAG,
                "updateOnlineWidgetSupport failed, resultCode: ${systemResp?.resultCode}"
            )
        }
    }
}
