/*
 * Implements the wallpaper API that the app uses to set, preview, stop and query the live
 * wallpaper and to update its script. Whether the wallpaper is running depends on whether
 * WallpaperManager reports this package's NativeWallpaperService as the active live wallpaper, and
 * most entry points branch on that result. Calls are routed by process: code in the ':wallpaper'
 * process or the data process acts locally, while other processes forward work through ipcClient
 * requests with first argument 3 and an operation number, or send EventActionBean events.
 * Suspending entry points switch to Dispatchers.IO, and the script download runs in this object's
 * MainScope. setWallpaper sets wallpaperLifecycleEventTracked, and uploadTrack consumes it once.
 */
package com.misadex.ipspace.wallpaper

import android.app.WallpaperManager
import android.content.Context
import android.widget.Toast

import androidx.annotation.RequiresPermission
import androidx.annotation.WorkerThread

import com.misadex.androidutils.md5
import com.misadex.ipspace.wallpaper.native_.ui.NativeWallpaperService
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.common.manager.PatchHotfixManager
import com.wx.desktop.common.manager.RoleResManager
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.constant.Constant
import com.wx.desktop.core.exception.DataNotFoundException
import com.wx.desktop.core.httpapi.response.HotfixPatchInfo
import com.wx.desktop.core.util.ContextUtil

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import unnamed.PingCtUtil
import unnamed.PreferenceUtil
import unnamed.ProcessChecker
import unnamed.SendEventHelper
import unnamed.SpUtils
import unnamed.ToastUtil
import unnamed.WallpaperResetUtil

class WallpaperApi(private val context: Context) : IWallpaperApi, CoroutineScope by MainScope() {
    /**
     * Holds the visibility last given to setWallpaperVisible. Only the ':wallpaper' process writes
     * it, so isVisible reads it only in that process.
     */
    private var wallpaperVisible = false
    /**
     * Set to true after each setWallpaper finishes. uploadTrack resets it and calls PingCtUtil
     * only when it is true, so one set leads to at most one such call.
     */
    private var wallpaperLifecycleEventTracked = false
    override fun saveVideoInfo(json: String) {
        WallpaperUtils.saveVideoInfoWithVersion(json)
    }

    override fun saveVideoInfo(roleID: Int, key: String, version: Int) {
        WallpaperUtils.saveVideoInfo(roleID, key, version)
    }

    /**
     * Clears the system wallpaper. Any Throwable is logged and swallowed, so stop() still goes on
     * to set the fallback wallpaper.
     */
    private fun callSysStopWallpaper(context: Context) {
        try {
            ModuleSharedComponents.logger.i(TAG, "stopWallpaper: ALL")
            WallpaperManager.getInstance(context).clearWallpaper()
        } catch (t: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "stopWallpaper error", t)
        }
    }


    @RequiresPermission(
        anyOf = [
            "android.permission.READ_WALLPAPER_INTERNAL",
            "android.permission.MANAGE_EXTERNAL_STORAGE",
        ],
    )
    /**
     * Used by setWallpaper when the wallpaper is already running. It stores roleID as the preview
     * role and switches the role; changeRoleIfRunning forwards to the data process when called
     * elsewhere. It then opens or closes the lock-screen display according to isOpenLock and
     * notifies the other processes.
     */
    private suspend fun changeWallpaperRole(context: Context, roleID: Int, isOpenLock: Boolean, from: Int) {
        ModuleSharedComponents.logger.i(TAG, "壁纸存在，切换角色:$roleID, from=$from")
        SpUtils.setWallpaperPreviewRoleID(roleID, "changeWallpaperRole")
        changeRoleIfRunning(roleID)
        if (!isOpenLock) {
            WallpaperUtils.closeLockWallpaper(context)
        } else {
            WallpaperUtils.openLockWallpaper(context)
        }
        WallpaperUtils.notifySetWallpaperSuccess(context)
    }

    /**
     * 设置角色的壁纸
     * @param context Context
     * @param roleId Int 角色ID
     * @param isOpenLock Boolean 是否解锁时显示，如果为false表示不在解锁时显示壁纸
     * @param from Int SetWallpaperFromType 壁纸的应用来源
     */
    @RequiresPermission(
        anyOf = [
            "android.permission.READ_WALLPAPER_INTERNAL",
            "android.permission.MANAGE_EXTERNAL_STORAGE",
        ],
    )
    /**
     * Runs on Dispatchers.IO. Here Constant resolves to the imported
     * com.wx.desktop.core.constant.Constant, because an explicit import takes precedence over this
     * package's own Constant object.
     */
    override suspend fun setWallpaper(context: Context, roleId: Int, isOpenLock: Boolean, @Constant.SetWallpaperFromType from: Int): Unit = withContext(Dispatchers.IO) {
        ModuleSharedComponents.logger.i(
            TAG,
            "setWallpaper roleId = $roleId, isOpenLock = $isOpenLock, from = $from",
        )
        // When the wallpaper is not running, both branches call WallpaperUtils.setWallpaper. An
        // open lock wallpaper additionally receives a role-change event so that it switches to
        // roleId.
        if (!isRunning()) {
            //壁纸未开启, 直接设壁纸
            if (isLockWallpaperOpen(context)) {
                WallpaperUtils.setWallpaper(context, isOpenLock, roleId, from)
                sendRoleChangeEvent(roleId)
            } else {
                WallpaperUtils.setWallpaper(context, isOpenLock, roleId, from)
            }
        } else {
            changeWallpaperRole(context, roleId, isOpenLock, from)
        }
        // Marks a lifecycle track as pending. The next uploadTrack call, from stop or
        // stopWallpaper, consumes it.
        wallpaperLifecycleEventTracked = true
    }

    /**
     * 预览壁纸。如果壁纸正在运行, 则发送事件到壁纸预览, 否则调用setWallpaper
     * @param context Context
     * @param roleID Int 角色ID
     * @param sceneID Int 预览壁纸的子场景
     * @param from Int SetWallpaperFromType 壁纸的应用来源
     */
    @RequiresPermission(
        anyOf = [
            "android.permission.READ_WALLPAPER_INTERNAL",
            "android.permission.MANAGE_EXTERNAL_STORAGE",
        ],
    )
    /**
     * If the wallpaper is running, only sceneID is sent, as an APP_REQUEST_WALLPAPER_SCENE event,
     * and roleID is not applied. Otherwise roleID becomes the preview role, and the wallpaper is
     * set with lock display enabled while sceneID is ignored.
     */
    override suspend fun previewWallpaper(context: Context, roleID: Int, sceneID: Int, from: Int): Unit = withContext(Dispatchers.IO) {
        if (isRunning()) {
            val event = EventActionBean()
            event.eventFlag = "APP_REQUEST_WALLPAPER_SCENE"
            event.jsonData = sceneID.toString()
            SendEventHelper.sendProcessEventData(context, event)
        } else {
            SpUtils.setWallpaperPreviewRoleID(roleID, "previewWallpaper")
            setWallpaper(context, roleID, true, from)
        }
    }


    override fun refreshVideoInfo(json: String) {
        WallpaperUtils.refreshVideoInfo(json)
    }

    /**
     * Returns early while the Java implementation is selected. Inside ':wallpaper' the restart
     * event goes straight onto the local EventBus; from any other process it is sent to the
     * wallpaper through SendEventHelper.
     */
    override fun restartJsEngine() {
        if (WallpaperUtils.USE_WALLPAPER_JAVA_IMPLEMENTATION) {
            ModuleSharedComponents.logger.i(TAG, "restartJsEngine 壁纸 java 实现，请先切换")
            return
        }
        val event = EventActionBean()
        event.eventFlag = "WALLPAPER_RESTART_JS"
        if (ProcessChecker.isThisProcess(ContextUtil.getContext(), ":wallpaper")) {
            EventBus.getDefault().post(event)
        } else {
            SendEventHelper.sendEventToWallpaper(event);
        }

    }

    override fun stop(reason: String) {
        ModuleSharedComponents.logger.i(
            TAG,
            "stop() called with: reason = $reason",
        )
        // Acts only while running. In sequence, it clears the stored wallpaper and lock flags,
        // closes the lock wallpaper, requests a thumbnail, uploads the track, and updates the
        // switch timestamp. It then broadcasts the close reason, clears the system wallpaper and
        // finally sets the fallback wallpaper.
        if (isRunning()) {
            //设壁纸状态false
            SpUtils.setWallpaperIsExits(false)
            SpUtils.setLockWallpaperIsExits(false)
            WallpaperUtils.closeAidlLockWallpaper(ContextUtil.getContext(), "WallpaperApi.stop", false)
            WallpaperUtils.generateWallpaperThumbnailViaIpc("closeWallpaper", 3)
            ModuleSharedComponents.logger.i(TAG, "stop: 已发送生成壁纸缩略图请求 coverFilePath=closeWallpaper, flag=3")
            uploadTrack("wallpaperOnDestroy", SpUtils.getRoleID(), reason)
            // In the data process the state-change timestamp is updated directly; elsewhere the
            // same update is requested over IPC with "false" as the payload.
            if (ContextUtil.getApp().myProcessName == "data") {
                ModuleSharedComponents.logger.i(TAG, "stopWallpaper:  update wp switch ts")
                ContextUtil.getApp().roleChangeManager.updateWallpaperStateChangeTs(false)
            } else {
                ContextUtil.getApp().ipcClient
                    .requestAsync(3, 1, false.toString())
            }
            notifyWallpaperCloseResult(reason);
            callSysStopWallpaper(ContextUtil.getContext())
            ModuleSharedComponents.logger.d(TAG, "setBackWallPaper")
            WallpaperResetUtil.setBackWallPaper(ContextUtil.getContext())
        } else {
            ModuleSharedComponents.logger.d(TAG, "stop not running")
        }
    }

    /**
     * 停止壁纸
     * @param ctx Context
     * @param from 触发来源, 用于统计
     */
    override fun stopWallpaper(ctx: Context, from: String) {
        // Unlike stop(), this does not check isRunning, clear the stored flags or notify other
        // processes. It only delegates to WallpaperUtils.stopWallpaper and then records the track.
        ModuleSharedComponents.logger.i(
            TAG,
            "stopWallpaper() called with: ctx = $ctx, from = $from",
        )
        WallpaperUtils.stopWallpaper(ctx)
        uploadTrack("wallpaperOnDestroy", SpUtils.getRoleID(), from)
    }

    /**
     * Broadcasts the close reason as an open_or_close_wallpaper_from_setting event. Failures are
     * logged and swallowed so that stop() continues.
     */
    private fun notifyWallpaperCloseResult(reason: String) {
        try {
            //发送壁纸关闭事件
            val event = EventActionBean()
            event.eventFlag = "open_or_close_wallpaper_from_setting"
            event.jsonData = reason
            SendEventHelper.sendProcessEventData(ContextUtil.getContext(), event)
            ModuleSharedComponents.logger.i(
                TAG,
                "notifyWallpaperCloseResult: 发送壁纸关闭结果通知 reason=$reason",
            )
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "notifyWallpaperCloseResult: 发送壁纸关闭结果通知失败", e)
        }
    }

    override fun isRunning(): Boolean {
            // WallpaperManager returns null wallpaperInfo when no live wallpaper is active, and
            // that case gives false. Otherwise both the package name and the service class name
            // must match.
            val wallpaperInfo = WallpaperManager.getInstance(ContextUtil.getContext()).wallpaperInfo ?: return false
            val nativeServiceName: String = NativeWallpaperService::class.java.name
            val isRunning = wallpaperInfo.packageName == ContextUtil.getContext()
                .packageName && wallpaperInfo.serviceName == nativeServiceName
            ModuleSharedComponents.logger.d(
                TAG,
                "isRunning: $isRunning, serviceName=${wallpaperInfo.serviceName}",
            )
            return isRunning
        }

    @WorkerThread
    override fun isVisible(): Boolean {
            // The value comes from the process that holds it: the local field in ':wallpaper', the
            // actor state in the data process, and otherwise a blocking IPC query. blockingGet
            // blocks, which is why this method is marked @WorkerThread.
            if (!this.isRunning()) {
                return false
            }
            return if (ProcessChecker.isThisProcess(ContextUtil.getContext(), ":wallpaper")) {
                wallpaperVisible
            } else if (ProcessChecker.isDataProcessByName()) {
                ContextUtil.getApp().wallPaperApiActor.isWallpaperVisible
            } else {
                try {
                    val ret = ContextUtil.getApp().ipcClient
                        .requestSingle(3, 2, "")
                        .blockingGet() as String
                    // toBoolean accepts only "true" (ignoring case), so any other reply counts as
                    // not visible; any IPC error also returns false.
                    ret.toBoolean()
                } catch (t: Throwable) {
                    ModuleSharedComponents.logger.e(TAG, "isVisible: ", t)
                    false
                }
            }
        }

    override fun onWallpaperEngineInitialized() {
        // Only the ':wallpaper' process reports engine initialization over IPC; calls from other
        // processes are ignored.
        if (!ProcessChecker.isThisProcess(ContextUtil.getContext(), ":wallpaper")) {
            return
        }
        ContextUtil.getApp().ipcClient.requestAsync(
            3,
            9,
            "",
        )
    }

    override fun onWallpaperStart() {
        // As with engine initialization, only the ':wallpaper' process reports the start; calls
        // from other processes are ignored.
        if (!ProcessChecker.isThisProcess(ContextUtil.getContext(), ":wallpaper")) {
            return
        }
        ContextUtil.getApp().ipcClient.requestAsync(
            3,
            4,
            "",
        )
    }

    override fun setWallpaperVisible(visible: Boolean) {
        // Ignored unless the wallpaper is running and the caller is the ':wallpaper' process.
        // There the value is cached for isVisible and forwarded over IPC as "true" or "false".
        if (!this.isRunning()) {
            return
        }
        if (!ProcessChecker.isThisProcess(ContextUtil.getContext(), ":wallpaper")) {
            return
        }
        wallpaperVisible = visible
        ContextUtil.getApp().ipcClient.requestAsync(
            3,
            3,
            visible.toString(),
        )
    }

    /**
     * 打开解锁时显示壁纸，壁纸未运行时先设置壁纸
     * @param context Context
     * @return Boolean
     */
    @RequiresPermission(
        anyOf = [
            "android.permission.READ_WALLPAPER_INTERNAL",
            "android.permission.MANAGE_EXTERNAL_STORAGE",
        ],
    )
    override suspend fun openLockWallpaper(context: Context, roleID: Int, from: Int): Boolean = withContext(Dispatchers.IO) {
        // If the wallpaper is running, only the lock display is toggled and its result is
        // returned. Otherwise the wallpaper is set with lock display enabled, and true is returned
        // without checking the outcome.
        if (isRunning()) {
            return@withContext WallpaperUtils.openLockWallpaperOnIo(context)
        } else {
            setWallpaper(context, roleID, true, from)
            return@withContext true
        }
    }

    /**
     * 关闭解锁时显示壁纸
     * @param context Context
     */
    @RequiresPermission(
        anyOf = [
            "android.permission.READ_WALLPAPER_INTERNAL",
            "android.permission.MANAGE_EXTERNAL_STORAGE",
        ],
    )
    override fun closeLockWallpaper(context: Context): Boolean {
        return WallpaperUtils.closeLockWallpaper(context)
    }

    /**
     * 清除壁纸
     */
    override fun clearWallpaper(context: Context, flag: Int) {
        WallpaperUtils.clearWallpaper(context, flag)
    }

    /**
     * 获取壁纸视频的解密密钥
     * @return String
     */
    @Throws(DataNotFoundException::class)
    override fun getVideoDecryptKey(roleId: Int): String = WallpaperUtils.getVideoInfo(context, roleId)

    /**
     * 获取当前角色ID，无效的ID会返回Null
     * @return Int?
     */
    override fun getWallpaperRoleId(): Int? {
        // Stored ids below zero map to null, so -1 gives null while 0 gives 0.
        return SpUtils.getWallpaperId().takeIf { it >= 0 }
    }

    /**
     * 是否存在锁屏静态壁纸
     * @return Boolean 存在返回true，不存在返回false
     */
    override fun isLockStaticWallpaperExist(context: Context): Boolean {
        return WallpaperUtils.isLockStaticWallpaperExist(context)
    }

    /**
     * 是否打开了解锁时显示壁纸
     * @return Boolean true为打开了，false为未打开
     */
    override fun isLockWallpaperOpen(context: Context): Boolean {
        return WallpaperUtils.isLockWallpaperRunning(context)
    }

    /**
     * 判断壁纸资源是否存在
     * @return Boolean true为存在，false为不存在
     */
    override fun isExistWallpaperRes(roleID: Int): Boolean {
        // Resources count as present when either resource type 1 or 2 has a positive version. For
        // example, versions 0 and 3 give true, while 0 and 0 give false.
        val firstResVersion = RoleResManager.getRoleResVersion(roleID, 1)
        val secondResVersion = RoleResManager.getRoleResVersion(roleID, 2)
        val hasRes = firstResVersion > 0 || secondResVersion > 0
        ModuleSharedComponents.logger.d(
            TAG,
            "isExistWallpaperRes: roleID=$roleID, firstResVersion=$firstResVersion, secondResVersion=$secondResVersion, hasRes=$hasRes",
        )
        return hasRes
    }

    /**
     * 获取/修改脚本版本号
     */
    override var scriptVersion: Long
        get() {
            val scriptVersion = SpUtils.getWallpaperScriptVersion()
            // A stored 0 falls back to 10105. Because the setter writes the value through
            // unchanged, setting 0 also reads back as 10105.
            return if (scriptVersion == 0L) {
                10105L
            } else {
                scriptVersion
            }
        }
        set(version) {
            SpUtils.setWallpaperScriptVersion(version)
        }

    /**
     * 通知其他进程已设壁纸
     */
    override fun notifyOtherProcessSetWallpaperSuccess() {
        WallpaperUtils.notifySetWallpaperSuccess(context)
    }

    override fun changeRoleIfRunning(roleId: Int) {
        //非data进程时转发到data进程处理
        if (!ProcessChecker.isDataProcessByName()) {
            ContextUtil.getApp().ipcClient.requestAsync(
                3,
                6,
                roleId.toString(),
            )
            return
        }

        // 壁纸开启了才切换角色
        if (!IWallpaperApi.get().isRunning()) {
            ModuleSharedComponents.logger.i(TAG, "changeRoleIfRunning: wp not running.")
            return
        }
        ModuleSharedComponents.logger.i(TAG, "changeRoleIfRunning: 壁纸存在, 切换角色${roleId}")
        WallpaperUtils.updateWallpaperCover(context, roleId)
        sendRoleChangeEvent(roleId)
        ContextUtil.getApp().roleChangeManager.onWallpaperChangeRoleSuccess(roleId)
    }

    private fun sendRoleChangeEvent(roleID: Int) {
        // 切换壁纸事件
        val event = EventActionBean()
        // The wallpaper receives the role id as text in a wallpaperChangeRole event.
        event.eventFlag = "wallpaperChangeRole"
        event.jsonData = roleID.toString()
        SendEventHelper.sendEventToWallpaper(event)

    }

    override fun checkScriptUpdate() {
        // 获取上次检查更新的时间，超过一天才检查更新
        val lastUpdateTime = SpUtils.getWallpaperScriptUpdateCheckTime()
        val interval = System.currentTimeMillis() - lastUpdateTime
        // 超过一天才检查更新
        if (interval < 24 * 60 * 60 * 1000) {
            ModuleSharedComponents.logger.i(TAG, "checkScriptUpdate 未满一天")
            return
        }
        if (WallpaperUtils.USE_WALLPAPER_JAVA_IMPLEMENTATION) {
            ModuleSharedComponents.logger.i(TAG, "checkScriptUpdate 壁纸 java 实现，请先切换")
            return
        }
        if (!ProcessChecker.isDataProcessByName()) {
            ModuleSharedComponents.logger.i(
                TAG,
                "checkScriptUpdate 仅支持主线程调用",
            )
            return
        }
        // The time is stored before the download is launched, so repeated calls on the same day
        // return early even while a download is still in progress.
        SpUtils.setWallpaperScriptCheckTime(System.currentTimeMillis())
        // 获取最新脚本信息
        launch(Dispatchers.IO) {
            // A null patch info ends the attempt, and the check time stays at now.
            val info = PatchHotfixManager.checkPatchUpdate(1)
            if (info == null) {
                ModuleSharedComponents.logger.i(TAG, "checkScriptUpdate patch info is null")
                return@launch
            }
            PatchHotfixManager.downloadPatch(info, "wp.all.js").onSuccess {
                restartWithNewVersion(info)
            }.onFailure {
                // 失败后一小时后再检查更新
                SpUtils.setWallpaperScriptCheckTime(System.currentTimeMillis() - 23 * 60 * 60 * 1000)
                ModuleSharedComponents.logger.e(TAG, "checkScriptUpdate update script failed", it)
            }.start()
        }
    }

    @WorkerThread
    private fun restartWithNewVersion(patchInfo: HotfixPatchInfo) {
        ModuleSharedComponents.logger.i(
            TAG,
            "restartWithNewVersion() called with: patchInfo = $patchInfo",
        )
        // Installs the downloaded wp.all.js. It records the file's MD5 under LATEST_WP_FILE_MD5,
        // copies it into filesDir, saves patchInfo.scriptVersion and then restarts the JS engine.
        // Without an external files directory or a downloaded file, nothing changes.
        val externalFilesDir = context.getExternalFilesDir(null)
        if (externalFilesDir == null) {
            return
        }
        val filePath = File(externalFilesDir.path, "wp.all.js")
        if (!filePath.exists()) {
            ModuleSharedComponents.logger.d(TAG, "downloadComplete: no new version script file.")
            return
        }
        try {
            // copy到js目录下
            val wpMd5 = filePath.md5()
            if (wpMd5 == null) {
                ModuleSharedComponents.logger.e(TAG, "restartWithNewVersion: md5 failed.")
                return
            }
            ModuleSharedComponents.logger.i(TAG, "downloadComplete: wp hash=$wpMd5")
            PreferenceUtil.commitString("LATEST_WP_FILE_MD5", wpMd5)
            val wpFile = File(context.filesDir, "wp.all.js")
            try {
                // copyTo without overwrite throws when the target exists, so any existing script
                // is deleted first.
                if (wpFile.exists()) {
                    wpFile.delete()
                }
                filePath.copyTo(wpFile)
                // 记录下版本号
                SpUtils.setWallpaperScriptVersion(patchInfo.scriptVersion)
                // 重启
                restartJsEngine()
            } catch (t: Throwable) {
                ModuleSharedComponents.logger.e(TAG, "downloadComplete: copy js file", t)
                ModuleSharedComponents.issueReporter.report("copy WP_SCRIPT file failed. ${t.message}")
                // Removing the key leaves no stored hash for a script that failed to copy. Any
                // partial copy is also deleted.
                PreferenceUtil.removeKey("LATEST_WP_FILE_MD5")
                try {
                    if (wpFile.exists()) {
                        wpFile.delete()
                    }
                } catch (t: Throwable) {
                    // ignore
                }
            }
            ModuleSharedComponents.logger.i(
                TAG,
                "downloadComplete: copy new version script file success.",
            )
            // 删除文件
            filePath.delete()
        } catch (t: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "restartWithNewVersion: ", t)
        }
    }

    /**
     * Toggles between the Java and JavaScript implementations. While Java is selected,
     * restartJsEngine and checkScriptUpdate return early. The previous toast is cancelled before
     * the new one is shown.
     */
    override fun switchImpl() {
        WallpaperUtils.USE_WALLPAPER_JAVA_IMPLEMENTATION = !WallpaperUtils.USE_WALLPAPER_JAVA_IMPLEMENTATION
        ToastUtil.cancelToast()
        if (WallpaperUtils.USE_WALLPAPER_JAVA_IMPLEMENTATION) {
            ToastUtil.show(ModuleSharedComponents.appContext, "壁纸Java实现", Toast.LENGTH_SHORT)
        } else {
            ToastUtil.show(ModuleSharedComponents.appContext, "壁纸Javascript实现", Toast.LENGTH_SHORT)
        }
    }


    /**
     * 埋点
     * @param type String 行为
     * @param reason String 原因
     */
    override fun uploadTrack(type: String, roleId: Int, reason: String) {
        // Acts only when a setWallpaper has happened since the last call. In that case it resets
        // the flag and sets PingCtUtil's limited start time.
        if (wallpaperLifecycleEventTracked) {
            wallpaperLifecycleEventTracked = false
            // 设置限制启动时间
            PingCtUtil.setLimitedStartTime("WallpaperApi uploadTrack user")
        }
    }


    companion object {
private const val TAG = "WallpaperApi"
    }
}
