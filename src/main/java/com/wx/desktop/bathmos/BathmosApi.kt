/*
 * Implements IBathmosApi as a facade that behaves differently by process name. In the "bathmos"
 * process it acts locally, and elsewhere it forwards over ipcClient and usually blocks for the
 * reply. The instance keeps mutable state: a weak reference to the activity, a local visibility
 * flag, a session id that is replaced after 30 minutes, and a download manager created lazily. It
 * also builds deep links and version JSON, and registers a launcher that records privacy consent.
 */
package com.wx.desktop.bathmos

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.bathmos.IBathmosApi
import com.wx.desktop.api.bathmos.IPrivacyDialogListener
import com.wx.desktop.api.bathmos.ISilentDownloader
import com.wx.desktop.bathmos.logic.SilentDownloadManager
import com.wx.desktop.bathmos.ui.BathMosHomeActivity
import com.wx.desktop.common.manager.RoleResManager
import com.wx.desktop.core.util.ContextUtil
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference
import kotlin.math.abs
import unnamed.DeviceInfoUtil
import unnamed.OperatorRegister
import unnamed.SpUtils
import unnamed.WebCacheManager

private const val TAG = "BathmosModuleApi"

class BathmosApi : IBathmosApi {
    /**
     * Weak, so holding the API does not keep the activity alive; isBathmosRunning reads it.
     */
    private var bathmosActivityRef: WeakReference<Activity>? = null
    private var isBathMosVisible: Boolean = false
    /**
     * Start time of the current session in epoch milliseconds; 0 means none yet.
     */
    private var sessionId: Long = 0
    // sessionId 有效时长：30 分钟
    private val sessionIdTimeliness: Long = 30 * 60 * 1000L
    private var downloadProvider: SilentDownloadManager? = null

    override fun getBathMosClassName(): String = BathMosHomeActivity::class.java.canonicalName!!

    override fun operatorRegisterInit() {

        OperatorRegister.init()
    }

    override fun buildDeepLink(source: String): String {
        // The referer is inserted as given, without URL encoding, and ts is the current epoch
        // milliseconds.
        return "ciyuan://www.deeplink.example/outLink?referer=${source}&ts=${System.currentTimeMillis()}"
    }

    override fun getSessionId(): Long {
        // Example: a session starting at T returns T at T+20 min; at T+31 min the difference of
        // 1,860,000 ms exceeds 1,800,000, so the current time becomes the new id. Because abs is
        // used, a clock moving back by more than 30 minutes also resets it.
        val currSessionId = System.currentTimeMillis()
        //如果使用大于30分钟 需要重新创建sessionId
        val diffTime = abs(currSessionId - sessionId)
        if (sessionId <= 0 || diffTime > sessionIdTimeliness) { //session 只使用半个小时
            sessionId = currSessionId
            ModuleSharedComponents.logger.i(TAG, "getSessionId = 0 || 使用大于30分钟 需要创建sessionId: $currSessionId")
        }
        return sessionId
    }

    override fun setBathmosActivityReference(weakReference: WeakReference<Activity>) {
        bathmosActivityRef = weakReference
    }

    override fun cleanBathmosActivityReference() {
        // Clears the referent but keeps the field, so isBathmosRunning then returns false because
        // get() yields null.
        bathmosActivityRef?.clear()
    }

    override fun isBathmosRunning(): Boolean {
        // False when no reference was set, when it was cleared or collected, or when the activity
        // is destroyed.
        return bathmosActivityRef?.get()?.isDestroyed == false
    }

    override fun setBathMosVisible(visible: Boolean) {
        isBathMosVisible = visible
        // The local flag changes first, then "true" or "false" is sent asynchronously without
        // waiting for a reply.
        ContextUtil.getApp().ipcClient.requestAsync(2, 8, visible.toString())
    }

    override fun isBathmosVisible(): Boolean {
        // wallpaper and pendant block on an IPC request, and toBoolean is true only for "true" in
        // any case. data reads appApiActor, bathmos returns the local flag, and any other process
        // throws.
        return when (ContextUtil.getApp().myProcessName) {
            "wallpaper" -> {
                val result = ContextUtil.getApp().ipcClient.requestSingle(2, 31).blockingGet()
                result.toBoolean()
            }
            "data" -> {
                return ContextUtil.getApp().appApiActor.isBathmosVisible
            }
            "pendant" -> {
                val result = ContextUtil.getApp().ipcClient.requestSingle(2, 31).blockingGet()
                result.toBoolean()
            }
            "bathmos" -> {
                isBathMosVisible
            }
            else -> {
                throw RuntimeException("this api not implemented for pendant process")
            }
        }
    }

    override fun startBathmosWithJsonParam(jsonData: String): Pair<Boolean, String>  {
        // Malformed JSON throws JSONException to the caller; missing keys fall back to the
        // defaults.
        val jsonObject = JSONObject(jsonData)
        val referer = jsonObject.optString("referer", "")
        val isLaunchByOtherApp = jsonObject.optBoolean("isLaunchByOtherApp", false)
        val flag = jsonObject.optInt("flag", 0)
        ModuleSharedComponents.logger.i(TAG, "startBathmosWithJsonParam isLaunchByOtherApp=$isLaunchByOtherApp, flag=$flag, referer=$referer")
        return when (ContextUtil.getApp().myProcessName) {
            "bathmos" -> {
                // Prefers the current top activity as the launch context and falls back to the
                // application context.
                val context = ContextUtil.getApp().topActivityHolder?.topActivity ?: ContextUtil.getContext()
                ModuleSharedComponents.logger.d(TAG, "startBathmosFromBathmosProcess: context=$context")
                BathMosHomeActivity.start(context, referer, isLaunchByOtherApp, flag)
            }
            else -> {
                BathMosHomeActivity.start(ContextUtil.getContext(), referer, isLaunchByOtherApp, flag)
            }
        }

    }

    override fun startBathmos(context: Context, referer: String, isLaunchByOtherApp: Boolean, flag: Int): Pair<Boolean, String> {

        return if (ContextUtil.getApp().myProcessName == "bathmos") {
            BathMosHomeActivity.start(context, referer, isLaunchByOtherApp, flag)
        } else {
            // Sends the same keys that startBathmosWithJsonParam reads, then blocks until the
            // other process answers.
            runCatching {
                val data = JSONObject().apply {
                    put("referer", referer)
                    put("isLaunchByOtherApp", isLaunchByOtherApp)
                    put("flag", flag)
                }.toString()

                val result = ContextUtil.getApp().ipcClient.requestSingle(2, 33, data).blockingGet().toString()
                // Only the exact string "true" counts as success; any other reply is returned as
                // the failure message.
                if (result.toBooleanStrictOrNull() == true) {
                    Pair(true, "")
                } else {
                    Pair(false, result)
                }
            }.getOrElse {
                ModuleSharedComponents.logger.e(TAG, "startBathmos error: ${it.message}")
                Pair(false, "ipc startBathmos error: " + it.message)
            }
        }
    }

    override fun interceptRequest(request: WebResourceRequest): WebResourceResponse? {
        // Returning null lets the WebView load the request normally.
        return WebCacheManager.getInstance().interceptRequest(request.url.toString())
    }

    override fun ctaRegisterLauncher(activity: FragmentActivity, callback: IPrivacyDialogListener): ActivityResultLauncher<Intent> {
        return initLauncherForResult(activity, callback)
    }

    private fun initLauncherForResult(activity: ComponentActivity, callback: IPrivacyDialogListener): ActivityResultLauncher<Intent> {
        // AndroidX requires this registration before the activity reaches STARTED, so callers must
        // do it during creation.
        return activity.registerForActivityResult<Intent, ActivityResult>(
            ActivityResultContracts.StartActivityForResult()
        ) { it: ActivityResult ->
            ModuleSharedComponents.logger.i(TAG, "onActivityResult it: $it")
            // Results other than RESULT_OK, such as a cancel, do nothing.
            if (it.resultCode == Activity.RESULT_OK) {
                // A stored consent wins; only when none is stored is the intent extra read and
                // saved.
                var ctaResult = SpUtils.getCheckPolicy()
                if (!ctaResult) {
                    ctaResult = it.data!!.getBooleanExtra("user_agree_cta", false)
                    SpUtils.setCheckPlocy(ctaResult)
                }
                ModuleSharedComponents.logger.i(TAG, "onActivityResult ctaResult: $ctaResult")
                // Declining finishes the activity; agreeing calls confirm.
                if (!ctaResult) {
                    activity.finish()
                } else {
                    callback.confirm()
                }
            }
        }
    }

    override fun silentDownloader(): ISilentDownloader {
        // Created on first use; later calls return the same instance.
        if (downloadProvider == null) {
            downloadProvider = SilentDownloadManager()
        }
        return downloadProvider!!
    }

    override fun getVersionData(roleID: Int): String {
        try {
            val json = JSONObject().apply {
                put("packageName", ContextUtil.getContext().packageName)
                put("ipspaceVersion", 200800000)
                put("ipspaceName", "1.0.8.301_dfd6810")
                put("appVersion", DeviceInfoUtil.getVersionCode(ContextUtil.getContext()))
                // For roleID 0 the three role versions are reported as 0, while the common version
                // and local resource level are still queried.
                put("zerothVersion", if (roleID == 0) 0 else RoleResManager.getRoleResVersion(roleID, 0))
                put("commonVersion", RoleResManager.getCommonResVersion())
                put("firstVersion", if (roleID == 0) 0 else RoleResManager.getRoleResVersion(roleID, 1))
                put("secondVersion", if (roleID == 0) 0 else RoleResManager.getRoleResVersion(roleID, 2))
                put("localResourceLevel", RoleResManager.getLocalResourceLevelByRoleId(roleID))
            }
            val allData = json.toString()
            ModuleSharedComponents.logger.i(TAG, "getVersionData is $allData")
            return allData
        } catch (e: JSONException) {
            ModuleSharedComponents.logger.e(TAG, "getVersionData error: ${e.message}")
        }
        return ""
    }
}
