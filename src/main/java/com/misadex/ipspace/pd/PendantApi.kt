/*
 * Implements IPendantApi by turning start, stop and restart requests into Intents with action
 * strings for PendantService, and by delivering events either on the in-process EventBus or
 * through SendEventHelper. Script updates run at most about once a day and only from the data
 * process. checkScriptUpdate launches an IO coroutine on the MainScope this class delegates to,
 * asks PatchHotfixManager for a patch and downloads pd.all.js. On success,
 * restartPendantWithNewScript moves that file into internal storage, records its MD5 and version,
 * and restarts the service. Role ID and script version are read from SpUtils, with fallbacks for
 * unset values.
 */
package com.misadex.ipspace.pd

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.WorkerThread
import androidx.core.os.bundleOf
import com.misadex.androidutils.md5
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.modulecomponent.ModuleSharedComponents.logger
import com.wx.desktop.api.pendant.IPendantApi
import com.wx.desktop.api.pendant.IPendantWatcher
import com.wx.desktop.common.manager.PatchHotfixManager
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.httpapi.response.HotfixPatchInfo
import com.wx.desktop.core.util.ContextUtil
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import unnamed.PreferenceUtil
import unnamed.ProcessChecker
import unnamed.SendEventHelper
import unnamed.SpUtils
import unnamed.WallpaperPendantWatcher

private const val TAG = "PendantApi"

internal class PendantApi(private val context: Context) : IPendantApi, CoroutineScope by MainScope(){
    /**
     * Built lazily on the first read of pendantWatcher from ContextUtil's application objects
     * rather than the constructor context, so every later read returns the same instance.
     */
    private val watcher: WallpaperPendantWatcher by lazy {
        WallpaperPendantWatcher(
            ContextUtil.getApp(),
            ContextUtil.getContext()
        )
    }


    override val pendantWatcher: IPendantWatcher get() {
        return watcher
    }

    /**
     * Hashes and copies a file, so it belongs off the main thread. It returns quietly when
     * external storage is unavailable or no downloaded pd.all.js exists.
     */
    @WorkerThread
    internal fun restartPendantWithNewScript(patchInfo: HotfixPatchInfo) {
        val dir = context.getExternalFilesDir(null) ?: return
        val pendantJS = File(dir.path, "pd.all.js")
        if (!pendantJS.exists()) {
            logger.i(TAG, "downloadComplete: no new version script file.")
            return
        }
        try {
            val hash = pendantJS.md5()
            if (hash == null) {
                logger.e(TAG, "restartPendantWithNewScript: md5 failed.")
                return
            }
            logger.i(TAG, "downloadComplete: pd hash=$hash")
            // The hash is committed before the copy, and the inner catch removes it again if the
            // copy, the version write or the service start throws.
            PreferenceUtil.commitString("LATEST_PD_FILE_MD5", hash)
            val appPendantJS = File(context.filesDir, "pd.all.js")
            try {
                if (appPendantJS.exists()) {
                    appPendantJS.delete()
                }
                // copyTo is called without overwrite and throws if the target already exists,
                // which is why any old internal copy is deleted first.
                pendantJS.copyTo(appPendantJS)
                SpUtils.setPendantScriptVersion(patchInfo.scriptVersion)
                val intent = Intent(context, PendantService::class.java)
                intent.action = "action_restart_pendant"
                context.startService(intent)
            } catch (e: Exception) {
                logger.e(TAG, "downloadComplete: copy file failed.", e)
                ModuleSharedComponents.issueReporter.report("copy PD_SCRIPT file failed. ${e.message}")
                PreferenceUtil.removeKey("LATEST_PD_FILE_MD5")
                // Removes a partly written copy; errors during this cleanup are ignored.
                try {
                    if (appPendantJS.exists()) {
                        appPendantJS.delete()
                    }
                } catch (e: Exception) {
                }
            }
            // Also reached after the inner catch, since that block does not return, so the
            // downloaded file is deleted in both cases.
            logger.i(TAG, "downloadComplete: copy new version script file success")
            pendantJS.delete()
        } catch (e: Exception) {
            logger.e(TAG, "restartPendantWithNewScript: ", e)
        }
    }



    /**
     * Catches Throwable so a failed service start from start() or stop() is only logged; restart()
     * and restartPendantWithNewScript call startService directly instead.
     */
    private fun startFloatWindowService(intent: Intent) {
        try {
            context.startService(intent)
        } catch (t: Throwable) {
            logger.e(TAG, "start service error $t")
        }
    }


    override fun changRole(roleID: Int, from: String) {
        logger.i(TAG, "changRole roleID : $roleID,from=$from")
        sendEvent("CHANGE_PENDANT_ROLE", bundleOf("roleId" to roleID,"from" to from))
    }


    /**
     * Returns if less than 86,400,000 ms have passed since the stored time. The new time is
     * committed before the process check, so a call from a non-data process still uses up the
     * day's window.
     */
    override fun checkScriptUpdate() {
        val lastTime = PreferenceUtil.getLong("PD_SCRIPT_UPDATE_CHECK_TIME", 0L)
        if (System.currentTimeMillis() - lastTime < 24 * 60 * 60 * 1000) {
            logger.w(TAG, "checkScriptUpdate 距上次检查未满一天 return")
            return
        }
        PreferenceUtil.commitLong("PD_SCRIPT_UPDATE_CHECK_TIME", System.currentTimeMillis())
        if (!ProcessChecker.isDataProcessByName()) {
            logger.e(TAG, "checkScriptUpdate not data process return")
            return
        }
        logger.i(TAG, "开始检查挂件 js 脚本更新")
        launch(Dispatchers.IO) {
            val patchInfo = PatchHotfixManager.checkPatchUpdate(2)
            if (patchInfo == null) {
                logger.w(TAG, "checkScriptUpdate no patchInfo")
                return@launch
            }
            // On failure the stored time is set 23 hours back. For example, a failure at time T
            // stores T − 82,800,000, so the one-day check passes again at T + 3,600,000.
            PatchHotfixManager.downloadPatch(patchInfo, "pd.all.js")
                .onSuccess {
                    restartPendantWithNewScript(patchInfo)
                }.onFailure {
                    // 一个小时后重试
                    PreferenceUtil.commitLong("PD_SCRIPT_UPDATE_CHECK_TIME", System.currentTimeMillis() - 23 * 60 * 60 * 1000)
                    logger.e(TAG,"checkScriptUpdate update script failed:" ,it)
                }
                .start()
        }
    }


    /**
     * Negative stored IDs mean no role and are returned as null.
     */
    override val pendantRoleId: Int? get() {
        val id =  SpUtils.getPendantRoleId()
        return if (id < 0) null else id
    }


    /**
     * A stored 0 is treated as unset and replaced by a fixed default.
     */
    override val scriptVersion: Long get() {
        val version = SpUtils.getPendantScriptVersion()
        return if (version == 0L) 10105L else version
    }


    override val isRunning: Boolean get() {
        return ProcessChecker.isServiceRunningInCurrentUser(context, PendantService::class.java)
    }


    override fun restart(from: String) {
        logger.i(TAG, "restart pendant from=$from")
        val intent = Intent(context, PendantService::class.java)
        intent.action = "action_restart_pendant"
        context.startService(intent)
    }


    /**
     * Inside the process named "pendant" the bean goes straight to the default EventBus; from any
     * other process SendEventHelper forwards it.
     */
    override fun sendEvent(eventId: String, eventData: Bundle) {
        val eventActionBean = EventActionBean()
        eventActionBean.eventFlag = eventId
        eventActionBean.eventData = eventData
        if (ContextUtil.getApp().myProcessName == "pendant") {
            EventBus.getDefault().post(eventActionBean)
        } else {
            SendEventHelper.sendEventToPendant(eventActionBean)
        }
    }


    /**
     * Builds the Intent from the context passed in, not from the one held by this class.
     */
    override fun start(context: Context, roleID: Int, from: String, isByUser: Boolean) {
        logger.i(TAG, "start() called with: context = $context, roleID = $roleID, from = $from, isByUser = $isByUser")
        val intent = Intent(context, PendantService::class.java)
        intent.action = "action_start_pendant"
        intent.putExtra("roleId", roleID)
        intent.putExtra("from", from)
        intent.putExtra("is_by_user", isByUser)
        startFloatWindowService(intent)
    }


    override fun stop(from: String, isByUser: Boolean) {
        logger.i(TAG, "stop() called with: from = $from, isByUser = $isByUser")
        // Only a stop made by the user clears the saved position, disables the pendant and sends
        // the async request through processCommunicator.
        if (isByUser) {
            SpUtils.removePendantPosition("pendant stop from $from")
            SpUtils.setPendantEnabled(false)
            ContextUtil.getApp().processCommunicator.requestAsync(
                2,
                -21,
                false.toString()
            )
        }
        // The stop Intent is sent only when the service is found running for the current user.
        if (isRunning) {
            val intent = Intent(context, PendantService::class.java).apply {
                action = "action_stop_pendant"
                putExtra("stop_pendant_from", from)
            }
            startFloatWindowService(intent)
        } else {
            logger.w(TAG, "stop: not running.")
        }
    }

}
