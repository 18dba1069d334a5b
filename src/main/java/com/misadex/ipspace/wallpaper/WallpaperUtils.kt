/*
 * Controls the app's live wallpaper on the home and lock screens, and keeps the keys used for
 * wallpaper video in SafeKeyStore. A wallpaper is started through a vendor WallpaperManagerEx
 * method called by reflection, or through the system live-wallpaper chooser when that call fails.
 * The lock screen is opened or closed either through the ThemeAbilityManager AIDL switch or
 * through WallpaperManager, depending on HonorCommonUtils. Each change is recorded in SpUtils
 * flags and followed by a thumbnail request sent over IPC. When a scene fails to load, a recovery
 * path downloads the role's resource zip through DownloadManager, checks its MD5, unzips it and
 * restarts the wallpaper. currentRecoverTask, the AIDL open mutex and its timestamp are shared
 * across these paths.
 */
package com.misadex.ipspace.wallpaper

import android.app.Activity
import android.app.DownloadManager
import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.RequiresPermission
import androidx.annotation.WorkerThread
import com.misadex.androidutils.registerReceiverCompat
import com.misadex.ipspace.wallpaper.gdx.GdxInteractiveWallpapersService
import com.misadex.ipspace.wallpaper.native_.ui.NativeWallpaperService
import com.misadex.modulecomponent.ModuleSharedComponents
import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.common.manager.RoleResManager
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.constant.Constant
import com.wx.desktop.core.exception.DataNotFoundException
import com.wx.desktop.core.httpapi.request.GetWallpaperSecKeReq
import com.wx.desktop.core.httpapi.response.GetResDownloadInfoRsp
import com.wx.desktop.core.httpapi.response.SecKeyResponse
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.util.HonorCommonUtils
import com.wx.desktop.renderdesignconfig.SceneException
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.security.InvalidParameterException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import io.reactivex.Completable
import unnamed.FileUtils6
import unnamed.SafeKeyStore
import unnamed.SendEventHelper
import io.reactivex.Single
import unnamed.SpUtils
import unnamed.StringUtils2
import unnamed.WallpaperInfoHelper
import unnamed.ZipUtils

object WallpaperUtils {
    /**
     * Chooses the wallpaper service for both the chooser intent and the silent reflective start:
     * true selects NativeWallpaperService and false selects GdxInteractiveWallpapersService.
     * isLockWallpaperRunning compares only against the NativeWallpaperService name.
     */
    var USE_WALLPAPER_JAVA_IMPLEMENTATION: Boolean = true


    /**
     * Builds an ACTION_CHANGE_LIVE_WALLPAPER intent with this app's service preselected as the
     * component. setWallpaperInternal uses it as the fallback, and previewWallpaper launches it
     * through an ActivityResultLauncher.
     */
    private fun createSetLiveWallpaperPreviewIntent(context: Context): Intent {
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
        val liveWallpaperServiceCls: Class<*> =
            if (USE_WALLPAPER_JAVA_IMPLEMENTATION) NativeWallpaperService::class.java else GdxInteractiveWallpapersService::class.java

        ModuleSharedComponents.logger.i(
            TAG,
            "createSetLiveWallpaperPreviewIntent: use service: " + liveWallpaperServiceCls.name
        )

        intent.putExtra(
            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName(
                context,
                liveWallpaperServiceCls
            )
        )
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws
        // on Android, so application or service contexts get the flag.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // NO_HISTORY keeps the chooser out of the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        return intent
    }

    /**
     * 清除壁纸
     */
    fun stopWallpaper(reason: String) {
        ModuleSharedComponents.logger.d(TAG, "stopWallpaper() called $reason")
        // Stopping is delegated entirely to IWallpaperApi. The success line below is logged
        // whenever stop returns without throwing.
        IWallpaperApi.get().stop(reason)
        ModuleSharedComponents.logger.i(TAG, "stopWallpaper success")
    }

    /**
     * 清除整体壁纸
     */
    fun stopWallpaper(context: Context) {
        ModuleSharedComponents.logger.d(TAG, "stopWallpaper: ALL")
        // Clears the whole wallpaper through the public API. A failure is only logged, so the
        // method never throws.
        try {
            val wm = WallpaperManager.getInstance(context)
            wm.clearWallpaper()
        } catch (t: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "stopWallpaper: ", t)
        }
        // Both SpUtils flags are reset even when the clear above failed, so later checks that read
        // them see no wallpaper.
        SpUtils.setWallpaperIsExits(false)
        SpUtils.setLockWallpaperIsExits(false)
    }

    /**
     * 无法恢复的壁纸错误：上报原因，并关闭桌面壁纸和锁屏壁纸。
     *
     * @param reason 提供给issue的详细原因
     */
    @JvmStatic
    @RequiresPermission(anyOf = ["android.permission.READ_WALLPAPER_INTERNAL", "android.permission.MANAGE_EXTERNAL_STORAGE"])
    fun disableWallpaperByUnrecoverableErr(reason: String?) {
        ModuleSharedComponents.logger.e(TAG, "disableWallpaperByUnrecoverableErr 关闭壁纸 $reason")

        // The report text is TAG followed directly by the reason. handleWallpaperException also
        // sends its own second report after calling this method.
        ModuleSharedComponents.issueReporter.report(TAG + reason)

        stopWallpaper("disableWallpaperByUnrecoverableErr")
        // The lock wallpaper is closed only when the cached SpUtils flag says one exists. The
        // application context from ContextUtil is used, because no caller context is available
        // here.
        if (SpUtils.getLockWallpaperIsExits()) {
            closeLockWallpaper(ContextUtil.getContext())
        }
    }

    /**
     * 关闭锁屏壁纸。
     * 主线程调用时异步投递到 IO 协程执行并直接返回 true，否则阻塞执行并返回结果。
     */
    @RequiresPermission(anyOf = ["android.permission.READ_WALLPAPER_INTERNAL", "android.permission.MANAGE_EXTERNAL_STORAGE"])
    fun closeLockWallpaper(context: Context): Boolean {
        // The application context is captured so the coroutine launched below does not keep an
        // Activity alive.
        val appContext = context.applicationContext
        // On the main thread the close is posted to the app's ioScope and true is returned before
        // it runs, so a main-thread caller never learns of a failure.
        return if (Looper.myLooper() == Looper.getMainLooper()) {
            ModuleSharedComponents.logger.w(
                TAG,
                "closeLockWallpaper: 主线程调用，异步投递关闭任务，避免阻塞H5调用线程",
            )
            ContextUtil.getApp().ioScope.launch {
                closeLockWallpaperOnIo(appContext)
            }
            true
        } else {
            // Off the main thread the call blocks until closeLockWallpaperOnIo finishes and
            // returns that result.
            closeLockWallpaperBlocking(appContext)
        }
    }

    /**
     * Fire-and-forget wrapper around closeAidlLockWallpaperInternal: the Boolean result is
     * discarded.
     */
    fun closeAidlLockWallpaper(context: Context, from: String, generateThumbnail: Boolean = true) {
        ContextUtil.getApp().ioScope.launch {
            closeAidlLockWallpaperInternal(context, from, generateThumbnail)
        }
    }

    internal suspend fun closeAidlLockWallpaperInternal(
        context: Context,
        from: String,
        generateThumbnail: Boolean = true
    ): Boolean {
        return withContext(Dispatchers.IO) {
            ModuleSharedComponents.logger.i(TAG, "closeAidlLockWallpaperInternal: from=$from")
            // setWallpaperToLockScreen returns a nullable Boolean. Comparing with true counts both
            // null and false as failure.
            val success = ThemeAbilityManager.setWallpaperToLockScreen(false) == true
            if (success) {
                SpUtils.setLockWallpaperIsExits(false)
                // On success the close-state thumbnail (IPC flag 2) is requested unless the caller
                // asks to skip it. On failure the SpUtils flag keeps its previous value.
                if (generateThumbnail) {
                    generateThumbnailAfterLockStateChange(context, false)
                }
            } else {
                ModuleSharedComponents.logger.w(TAG, "closeAidlLockWallpaperInternal: failed, from=$from")
            }
            success
        }
    }

    @RequiresPermission(anyOf = ["android.permission.READ_WALLPAPER_INTERNAL", "android.permission.MANAGE_EXTERNAL_STORAGE"])
    @WorkerThread
    private fun closeLockWallpaperBlocking(context: Context): Boolean {
        // runBlocking parks the calling thread until the IO work completes. closeLockWallpaper
        // sends main-thread callers to the async branch, so this only blocks worker threads.
        return runBlocking(Dispatchers.IO) {
            closeLockWallpaperOnIo(context)
        }
    }

    @RequiresPermission(anyOf = ["android.permission.READ_WALLPAPER_INTERNAL", "android.permission.MANAGE_EXTERNAL_STORAGE"])
    suspend fun closeLockWallpaperOnIo(context: Context): Boolean {
        return withContext(Dispatchers.IO) {
            // Devices with the AIDL lock-screen service use the theme API, whose result is
            // returned. Other devices clear FLAG_LOCK through clearWallpaper, which swallows every
            // error, so that branch always returns true.
            if (HonorCommonUtils.supportsAidlLockScreenWallpaper()) {
                closeAidlLockWallpaperInternal(context, "closeLockWallpaperOnIo")
            } else {
                clearWallpaper(context, WallpaperManager.FLAG_LOCK)
                SpUtils.setLockWallpaperIsExits(false)
                generateThumbnailAfterLockStateChange(context, false)
                true
            }
        }
    }

    /**
     * The suffix match is case-sensitive: "a.mp4" and "b.webm" are true, "A.MP4" and null are
     * false.
     */
    fun isVideoFile(filepath: String?): Boolean {
        return (filepath != null &&
                (filepath.endsWith(".mp4") ||
                        filepath.endsWith(".webm")))
    }


    /**
     * Holds the resources of one recovery run so that a newer run, or clearCurrentTask, can tear
     * them down: the coroutine job, the download-complete receiver and the DownloadManager id.
     */
    class RecoverTask {
        /**
         * The coroutine launched by fixWallpaperJsonNotFoundErr. Cancelling it interrupts the
         * suspended download wait.
         */
        var action: Job? = null
        /**
         * Set by registerOnDownloadCompleteListener and set back to null once the receiver has
         * unregistered itself, so cancel() only unregisters a receiver that is still registered.
         */
        var dlSuccessReceiver: BroadcastReceiver? = null
        /**
         * Written by downloadLvl1ResInfo from DownloadManager.enqueue. 0 means no download has
         * been enqueued yet, or it was already removed.
         */
        var downloadId: Long = 0


        /**
         * Stops the job, removes any queued or partial download, and unregisters the receiver, in
         * that order. It is safe to call twice, because each resource is reset after release.
         */
        fun cancel() {
            ModuleSharedComponents.logger.d(
                TAG,
                "RecoverTask cancel() called $downloadId"
            )
            try {
                action?.cancel()
            } catch (t: Throwable) {
                ModuleSharedComponents.logger.e(TAG, "cancel: ", t)
            }

            // DownloadManager.remove cancels a running download and deletes its file. Resetting
            // the id to 0 stops a second cancel from removing it again.
            if (downloadId != 0L) {
                val downloadManager =
                    ContextUtil.getContext().getSystemService(DownloadManager::class.java)
                downloadManager.remove(downloadId)
                downloadId = 0
            }

            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // the field is checked and then cleared.
            if (dlSuccessReceiver != null) {
                ContextUtil.getContext().unregisterReceiver(dlSuccessReceiver)
                dlSuccessReceiver = null
            }
        }

        override fun toString(): String {
            return "RecoverTask{" +
                    "downloadId=" + downloadId +
                    ", action=" + action +
                    ", dlSuccessReceiver=" + dlSuccessReceiver +
                    '}'
        }
    }


    /**
     * 当前的恢复任务
     */
    internal var currentRecoverTask: RecoverTask? = null

    /**
     * Releases and forgets the recovery task held in currentRecoverTask, if any.
     * fixWallpaperJsonNotFoundErr calls it first, so at most one recovery download is tracked at a
     * time.
     */
    internal fun clearCurrentTask() {
        currentRecoverTask?.let {
            it.cancel()
            currentRecoverTask = null
        }
    }

    /**
     * 启动恢复任务：取消之前的恢复任务，重新下载、校验并解压资源后恢复壁纸。
     *
     * @param roleId 待恢复的壁纸id
     */
    @RequiresPermission(anyOf = ["android.permission.READ_WALLPAPER_INTERNAL", "android.permission.MANAGE_EXTERNAL_STORAGE"])
    private fun fixWallpaperJsonNotFoundErr(roleId: Int) {
        ModuleSharedComponents.logger.d(TAG, "fixWallpaperJsonNotFoundErr() called with: roleId = [$roleId]")
        // Locks on the TAG string so that concurrent callers of this method cannot interleave
        // cancelling the old task with installing the new one.
        synchronized(TAG) {
            clearCurrentTask()
            currentRecoverTask = RecoverTask()
            val recoverTask = currentRecoverTask
            // The job is stored before it does any work, so a later recovery or clearCurrentTask
            // can cancel it while it is still suspended on the download.
            recoverTask?.action = ContextUtil.getApp().ioScope.launch {
                try {
                    // A null download info makes the !! throw a NullPointerException, which the
                    // catch below logs. No download is then started.
                    val downloadInfo = ContextUtil.getApp().httpApi.getResourceDownloadInfoByRole(roleId)!!
                    // Suspends until the DOWNLOAD_COMPLETE broadcast for this task's download id
                    // arrives, or until the job is cancelled.
                    downloadWallpaperResource(roleId, downloadInfo)
                    // The MD5 check must pass before unzipping starts. blockingAwait rethrows
                    // either failure into the catch below, so recoverWallpaper is skipped whenever
                    // validation or extraction fails.
                    validateDownloadedFile(downloadInfo)
                        .andThen(unzipLvl1ResInfo(roleId))
                        .blockingAwait()
                    recoverWallpaper(roleId)
                } catch (e: Exception) {
                    ModuleSharedComponents.logger.e(TAG, "fixWallpaperJsonNotFoundErr: ", e)
                }
            }
        }
    }

    /**
     * 资源还原完成后，重新开启指定roleId的壁纸
     */
    @RequiresPermission(anyOf = ["android.permission.READ_WALLPAPER_INTERNAL", "android.permission.MANAGE_EXTERNAL_STORAGE"])
    internal fun recoverWallpaper(roleId: Int) {
        // Recovery is abandoned if the user has previewed another role since it started. For
        // example, recovering role 101 stops when the preview role is now 205.
        if (SpUtils.getWallpaperPreviewRoleID() != roleId) {
            ModuleSharedComponents.logger.w(TAG, "recoverWallpaper: roleId not same. cancel recover .")
            return
        }
        // Restarts the wallpaper with the default flag 3. The SpUtils flags are not touched here.
        ContextUtil.getApp().ioScope.launch {
            setWallpaperInternal(ContextUtil.getContext())
        }
    }

    /**
     * 将下载的资源包解压到 sd 卡上以 roleId 命名的目录中，并删除资源包
     *
     * @param roleId 待解压资源的角色id
     */
    internal fun unzipLvl1ResInfo(roleId: Int): Completable {
        // Work runs when the Completable is subscribed, which is why the disposed check comes
        // first: a chain that was already cancelled skips the extraction.
        return Completable.create { emitter ->
            if (emitter.isDisposed) {
                ModuleSharedComponents.logger.i(TAG, "unzipLvl1ResInfo: cancelled")
                return@create
            }

            if (!FileUtils6.externalStorageIsAvailable()) {
                emitter.onError(IOException("unzipLvl1ResInfo sdcard not available."))
                return@create
            }
            try {
                // 对应路径下的文件
                val file = ContextUtil.getContext().getExternalFilesDir(null)!!.absolutePath
                // For role 101 the archive is <externalFilesDir>/tmp/101_wp_res_first.zip, the
                // same path that downloadLvl1ResInfo writes and validateDownloadedFile hashes.
                val zipFile = File(
                    "$file/tmp/${getLvl1ResTempFileName(roleId)}"
                )
                // Extracts into <externalFilesDir>/<roleId>. setWallpaper later looks for a
                // non-empty <roleId>/wallpaper directory under that same root.
                ZipUtils.unzip(zipFile, "$file/$roleId")

                // The zip is deleted only after extraction succeeds. When unzip throws, the
                // archive stays in tmp and the error goes to onError.
                FileUtils6.deleteFile(zipFile.absolutePath)
                emitter.onComplete()
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(TAG, "unzipLvl1ResInfo: $e")
                emitter.onError(e)
            }
        }
    }

    /**
     * 下载资源文件到外部私有目录的 tmp 目录，文件名为[getLvl1ResTempFileName]，并等待下载完成
     */
    @Throws(IOException::class)
    internal suspend fun downloadWallpaperResource(roleId: Int, downloadInfo: GetResDownloadInfoRsp) {
        // An invalid response throws InvalidParameterException before any file is touched or any
        // download is enqueued. Its message includes lvl1ResString.
        if (!downloadInfo.isLvl1ResInfoIsValid) {
            throw InvalidParameterException("downloadInfo is not valid. " + downloadInfo.lvl1ResString)
        }

        try {
            val tempFileName = getLvl1ResTempFileName(downloadInfo.roleId)
            // Prepares the tmp directory and the temporary file name that the download writes. The
            // name here is taken from downloadInfo.roleId, while the enqueue below uses the roleId
            // argument.
            FileUtils6.mkdirAndDeleteOldFile(ContextUtil.getContext(), "tmp", tempFileName)
            // The receiver is registered before the request is enqueued, so a download that
            // finishes at once cannot broadcast before anyone listens. No cancellation handler is
            // installed: cleanup on cancel depends on RecoverTask.cancel.
            suspendCancellableCoroutine<Unit> { cont ->
                registerOnDownloadCompleteListener(cont)
                downloadLvl1ResInfo(roleId, downloadInfo)
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "downloadWallpaperResource: $e")
            throw e
        }
    }

    /**
     * 注册下载完成广播，下载完成后恢复挂起的协程
     */
    private fun registerOnDownloadCompleteListener(continuation: CancellableContinuation<Unit>) {
        // Every DOWNLOAD_COMPLETE broadcast reaches this receiver, so each one is filtered by
        // download id.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // A missing intent or extra gives null or -1, and neither matches a real enqueue
                // id.
                val id = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
                // The id check ignores downloads started by other code. The isActive check
                // prevents resuming a continuation that was already cancelled or resumed.
                if (id == currentRecoverTask?.downloadId && continuation.isActive) {
                    // The field is cleared before the receiver unregisters itself, so a following
                    // RecoverTask.cancel does not unregister it a second time.
                    currentRecoverTask?.dlSuccessReceiver = null
                    ContextUtil.getContext().unregisterReceiver(this)
                    continuation.resume(Unit)
                }
            }
        }
        val filter = IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        ContextUtil.getContext().registerReceiverCompat(receiver, filter, true)
        // This needs currentRecoverTask to be set: it is only reached from the recovery job, which
        // installs the task first. Otherwise the !! throws.
        currentRecoverTask!!.dlSuccessReceiver = receiver
    }


    /**
     * 打开 AIDL 锁屏壁纸，需要时先生成缩略图
     *
     * @return 是否成功
     */
    private suspend fun openAidlLockWallpaperInternal(
        context: Context,
        generateThumbnail: Boolean
    ): Boolean {
        // The thumbnail is requested before the AIDL switch. With true,
        // generateThumbnailAfterLockStateChange also re-applies the live wallpaper with flag 3
        // when a cover exists.
        if (generateThumbnail) {
            generateThumbnailAfterLockStateChange(context, true)
        }

        if (openAidlLockWallpaperSwitch()) {
            return true
        }

        ModuleSharedComponents.logger.i(TAG, "openAidlLockWallpaperInternal，开启锁屏壁纸失败")
        return false
    }

    @Throws(IOException::class)
    private fun openSystemLockWallpaperInternal(
        context: Context,
        generateThumbnail: Boolean
    ): Boolean {
        val wallpaperManager = WallpaperManager.getInstance(context)
        // The separate lock-screen image is cleared so that the lock screen shows the home
        // wallpaper. A failure throws IOException or a runtime error, which
        // openLockWallpaperInternal turns into false.
        wallpaperManager.clear(WallpaperManager.FLAG_LOCK)
        ModuleSharedComponents.logger.d(
            TAG,
            "openSystemLockWallpaperInternal: 使用系统 API 清除锁屏壁纸成功"
        )

        // 根据 generateThumbnail 参数决定是否生成缩略图
        if (generateThumbnail) {
            generateThumbnailAfterLockStateChange(context, true)
        } else {
            ModuleSharedComponents.logger.d(
                TAG,
                "openSystemLockWallpaperInternal: skip thumbnail generation"
            )
        }

        return true
    }

    @WorkerThread
    private suspend fun openAidlLockWallpaperSwitch(): Boolean {
        // 调用 AIDL 接口开启锁屏壁纸
        return aidlLockWallpaperOpenMutex.withLock {
            val now = SystemClock.elapsedRealtime()
            // Example: a last success at elapsed 10,000 ms and now at 10,800 ms gives 800. That is
            // within the 1,000 ms window, so the API is skipped. At 11,200 ms the delta is 1,200
            // and the API is called again.
            val deltaSinceLastSuccess = now - lastAidlLockWallpaperOpenSuccessElapsedTime
            val isAidlLockScreenOpen = withContext(Dispatchers.IO) {
                // A null status from the theme API counts as not open, so the duplicate-call
                // shortcut is not taken.
                ThemeAbilityManager.getCiyuanWPStatus() == true
            }
            // All three conditions must hold. A timestamp of 0 means no success in this process
            // yet, so the first open always calls the API.
            if (isAidlLockScreenOpen
                && lastAidlLockWallpaperOpenSuccessElapsedTime > 0
                && deltaSinceLastSuccess <= AIDL_LOCK_WALLPAPER_OPEN_DEDUP_WINDOW_MS
            ) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "openAidlLockWallpaperSwitch: ${deltaSinceLastSuccess}ms 内已成功开启，跳过重复调用主题API"
                )
                return true
            }

            ModuleSharedComponents.logger.d(
                TAG,
                "openAidlLockWallpaperSwitch: 调用主题API开启AIDL独立锁屏壁纸"
            )
            // A null result is treated as failure, and the timestamp is left unchanged so the next
            // call retries right away.
            val success = ThemeAbilityManager.setWallpaperToLockScreen(true)
            if (success != true) {
                ModuleSharedComponents.logger.w(
                    TAG,
                    "openAidlLockWallpaperSwitch: 主题API开启AIDL独立锁屏壁纸失败"
                )
                return false

            }
            SpUtils.setLockWallpaperIsExits(true)
            // The time is read again after the API call so that the window starts when the switch
            // completed, not when this method started.
            lastAidlLockWallpaperOpenSuccessElapsedTime = SystemClock.elapsedRealtime()
            ModuleSharedComponents.logger.d(
                TAG,
                "openAidlLockWallpaperSwitch: 主题API开启AIDL独立锁屏壁纸成功"
            )
            return true

        }
    }

    @WorkerThread
    internal suspend fun openLockWallpaperInternal(
        context: Context,
        generateThumbnail: Boolean,
        isAidlLockScreenWallpaper: Boolean = HonorCommonUtils.supportsAidlLockScreenWallpaper()
    ): Boolean {

        try {
            val result: Boolean = if (!isAidlLockScreenWallpaper) {
                openSystemLockWallpaperInternal(context, generateThumbnail)
            } else {
                openAidlLockWallpaperInternal(context, generateThumbnail)
            }
            // On failure the SpUtils lock flag and the success event are left unchanged.
            if (!result) return false


            // The flag is set on both paths. The AIDL path also set it inside
            // openAidlLockWallpaperSwitch.
            SpUtils.setLockWallpaperIsExits(true)


            // 发送设置壁纸成功的通知
            notifySetWallpaperSuccess(context);

            return true
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "openLockWallpaperInternal failed", e)
            return false
        }
    }


    /**
     * Shared by every caller of openAidlLockWallpaperSwitch. Coroutine callers suspend here
     * instead of blocking a thread.
     */
    private val aidlLockWallpaperOpenMutex: Mutex = Mutex()
    /**
     * Elapsed-realtime time of the last confirmed AIDL open. It resets to 0 only with the process.
     */
    private var lastAidlLockWallpaperOpenSuccessElapsedTime = 0L
    private const val AIDL_LOCK_WALLPAPER_OPEN_DEDUP_WINDOW_MS = 1000L


    /**
     * Moves the open onto Dispatchers.IO. openLockWallpaper below does exactly the same.
     */
    suspend fun openLockWallpaperOnIo(context: Context, generateThumbnail: Boolean = true): Boolean {
        return withContext(Dispatchers.IO) {
            openLockWallpaperInternal(context, generateThumbnail)
        }
    }

    suspend fun openLockWallpaper(context: Context, generateThumbnail: Boolean = true): Boolean {
        return withContext(Dispatchers.IO) {
            openLockWallpaperInternal(context, generateThumbnail)
        }
    }

    /**
     * 开启壁纸：检查壁纸文件，更新封面和缩略图，设置动态壁纸，需要时开启锁屏壁纸
     */
    @RequiresPermission(anyOf = ["android.permission.READ_WALLPAPER_INTERNAL", "android.permission.MANAGE_EXTERNAL_STORAGE"])
    suspend fun setWallpaper(
        context: Context,
        isOpenLock: Boolean,
        roleId: Int,
        @Constant.SetWallpaperFromType from: Int
    ): Boolean {
        ModuleSharedComponents.logger.i(TAG, "setWallpaper isOpenLock = [$isOpenLock], from = [$from]")
        // Every precondition failure is reported and returns false before any state is written.
        // The preview role id is therefore only updated for a role whose files exist.
        if (!FileUtils6.externalStorageIsAvailable()) {
            ModuleSharedComponents.issueReporter.report(
                "WallpaperUtilssetWallpaper: sd 卡不可用，无法开启壁纸。"
            )
            return false
        }
        val externalFilesDir = context.getExternalFilesDir(null)
        if (externalFilesDir == null) {
            ModuleSharedComponents.issueReporter.report(
                "WallpaperUtilssetWallpaper error externalFilesDir == null "
            )
            return false
        }
        val wallpaperDir = File(externalFilesDir.absolutePath + "/" + roleId + "/wallpaper")
        // listFiles returns null for a missing or unreadable directory. With the exists check, a
        // missing directory and an empty one both fail.
        val files = wallpaperDir.listFiles()
        if (!wallpaperDir.exists() || files == null || files.isEmpty()) {
            ModuleSharedComponents.issueReporter.report(
                "WallpaperUtils setWallpaper error no wallpaper files $roleId"
            )
            return false
        }
        // Copies the role's cover into device-protected storage first, so
        // getWallpaperCoverFilePath below can fall back to it.
        updateWallpaperCover(context, roleId)
        ModuleSharedComponents.logger.i(TAG, "setWallpaper  previewRoleId=$roleId")
        // Persisting the preview role lets recoverWallpaper and the thumbnail helpers find the
        // role later without a parameter.
        SpUtils.setWallpaperPreviewRoleID(roleId, "setWallpaper")

        // A lock request is downgraded to home-only on devices where HonorCommonUtils reports no
        // lock-screen wallpaper support. The log shows this case.
        val openLock = isOpenLock && HonorCommonUtils.isLockScreenWallpaperSupported()
        if (isOpenLock && !openLock) {
            ModuleSharedComponents.logger.i(
                TAG,
                "setWallpaper: 荣耀 OS 7.1 以下不支持锁屏壁纸，仅开启桌面壁纸"
            )
        }
        // Flag 3 is used when the lock screen is opened too, 1 for home only. The same value goes
        // to the thumbnail IPC and to setWallpaperInternal.
        val flag = if (openLock) 3 else 1

        val coverFilePath = getWallpaperCoverFilePath(context, roleId)
        if (coverFilePath != null) {
            // Blocks for up to 4,500 ms waiting for the IPC reply. The result is ignored, so a
            // timeout does not stop the wallpaper from being set.
            generateWallpaperThumbnailViaIpcBlocking(coverFilePath, flag, 4500L)
            ModuleSharedComponents.logger.i(
                TAG,
                "setWallpaper: 已触发生成壁纸缩略图 coverFilePath=$coverFilePath, flag=$flag"
            )
        } else {
            ModuleSharedComponents.logger.w(
                TAG,
                "setWallpaper: 封面图片不存在，无法生成缩略图 roleId=$roleId"
            )
        }
        setWallpaperInternal(context, flag)
        if (openLock) {
            // false skips a second thumbnail, because one was already requested above with the
            // final flag.
            openLockWallpaper(context, false)
        }

        // In the process named "data" the timestamp is updated directly. Other processes send IPC
        // request (3, 1, "true") instead.
        if (ContextUtil.getApp().myProcessName == "data") {
            ModuleSharedComponents.logger.i(TAG, "setWallpaper: update wp switch ts")
            ContextUtil.getApp().roleChangeManager.updateWallpaperStateChangeTs(true)
        } else {
            ContextUtil.getApp().ipcClient.requestAsync(3, 1, "true")
        }
        notifySetWallpaperSuccess(context)
        return true
    }

    /**
     * 设置动态壁纸：优先通过荣耀接口静默开启，失败则打开系统设置界面
     */
    fun setWallpaperInternal(
        context: Context,
        flag: Int = 3
    ) {
        try {
            val liveWallpaperServiceCls: Class<*> =
                if (USE_WALLPAPER_JAVA_IMPLEMENTATION)
                    NativeWallpaperService::class.java
                else
                    GdxInteractiveWallpapersService::class.java
            // Any Throwable from the reflective call makes startLiveWallpaper return false, so
            // control falls through to the system chooser.
            if (startLiveWallpaper(context,
                    context.packageName, liveWallpaperServiceCls.name, flag)
            ) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "setWallpaperInternal: 荣耀静默开启成功 flag=$flag",
                )
                return
            }
            // The fallback needs the user to confirm in the system UI, so the wallpaper is not
            // active when this method returns.
            val intent = createSetLiveWallpaperPreviewIntent(context)
            context.startActivity(intent)
            ModuleSharedComponents.logger.i(
                TAG,
                "setWallpaperInternal: 启动系统设置界面: $intent, flag=$flag",
            )
        } catch (t: Throwable) {
            // Failures, for example a startActivity exception, are logged only at debug level and
            // never reach the caller.
            ModuleSharedComponents.logger.d(
                TAG,
                "setWallpaperInternal failed: ",
                t
            )
        }

    }

    fun previewWallpaper(context: Context, launcher: ActivityResultLauncher<Intent>) {
        val intent = createSetLiveWallpaperPreviewIntent(context)
        launcher.launch(intent)
    }

    @JvmStatic
    @Throws(DataNotFoundException::class)
    fun getVideoInfo(context: Context?, roleID: Int): String {
        // 60001-60999 范围内的角色不支持密钥获取
        if (roleID >= 60001 && roleID < 61000) {
            ModuleSharedComponents.logger.i(
                TAG,
                "getVideoInfo: 角色ID在60001-60999范围内，跳过密钥获取 roleId=$roleID"
            )
            throw DataNotFoundException("角色ID在60001-60999范围内，不支持密钥获取")
        }

        val version = tryGetVersionFromMultiSource(roleID)

        // Recorded before the store lookup so the fallback can refuse to block the main thread.
        val isOnMainThread = Looper.myLooper() == Looper.getMainLooper()

        try {
            // The store key is built from role and version, for example video_now101_3. A missing
            // entry throws DataNotFoundException, which the catch below handles.
            val key = getVideoSafeK(roleID, version)
            return SafeKeyStore.loadKey(context, key)
        } catch (e: DataNotFoundException) {
            ModuleSharedComponents.issueReporter.report(
                "WallpaperUtilsgetVideoInfo roleID:" + roleID + ", error: " + e.message,
                null
            )
            // On the main thread the server fetch is refused and the caller gets
            // DataNotFoundException instead of a blocking wait.
            if (isOnMainThread) {
                ModuleSharedComponents.logger.w(
                    TAG,
                    "getVideoInfo: skip blocking fetch on main thread roleId=$roleID"
                )
                throw DataNotFoundException("main thread blocking fetch is not allowed")
            }
            return try {
                // Blocks the worker thread for up to 10 s. reloadVideoKey also saves the key under
                // the current version, so the next call is served from the store.
                val secKeyResponse = reloadKey(
                    "WallpaperApi",
                    roleID
                ).timeout(10, TimeUnit.SECONDS)
                    .blockingGet()!!
                // Returns the same "<secKey>,<VINFO>" layout that the store holds, so both
                // branches give callers one format.
                val loadedKey = concatKeyWithIV(secKeyResponse)
                ModuleSharedComponents.logger.i(
                    TAG,
                    "getVideoDecryptKey: 从服务器获取密钥成功 roleId=$roleID"
                )
                loadedKey
            } catch (err: Exception) {
                ModuleSharedComponents.logger.e(
                    TAG,
                    "getVideoDecryptKey: 从服务器获取密钥失败 roleId=$roleID",
                    err
                )
                // Timeouts, network errors and an empty key all end up as DataNotFoundException.
                throw DataNotFoundException("无法获取视频密钥: " + err.message)
            }
        }
    }

    @JvmStatic
    fun concatKeyWithIV(response: SecKeyResponse): String {
        // The result has the form "<secKey>,<VINFO>", the same layout that the save methods write
        // to SafeKeyStore.
        return response.secKey + "," + VINFO
    }

    @JvmStatic
    @Throws(DataNotFoundException::class)
    suspend fun getVideoInfoSuspend(context: Context?, roleID: Int): String {
        // 60001-60999 范围内不支持密钥下载
        if (roleID >= 60001 && roleID < 61000) {
            ModuleSharedComponents.logger.i(
                TAG,
                "getVideoInfoSuspend: skip key fetch for roleId=$roleID"
            )
            throw DataNotFoundException("roleId does not support video key")
        }

        val version = tryGetVersionFromMultiSource(roleID)

        // Unlike getVideoInfo, this has no main-thread guard: the server fallback suspends instead
        // of blocking.
        return try {
            SafeKeyStore.loadKey(context, getVideoSafeK(roleID, version))
        } catch (e: DataNotFoundException) {
            ModuleSharedComponents.issueReporter.report(
                "WallpaperUtilsgetVideoInfoSuspend roleID:" + roleID + ", error: " + e.message,
                null
            )
            try {
                val secKeyResponse = reloadVideoKey(
                    "WallpaperApi",
                    roleID
                )
                val loadedKey = concatKeyWithIV(secKeyResponse)
                ModuleSharedComponents.logger.i(
                    TAG,
                    "getVideoInfoSuspend: fetched key from server roleId=$roleID"
                )
                loadedKey
            } catch (err: Exception) {
                ModuleSharedComponents.logger.e(
                    TAG,
                    "getVideoInfoSuspend: fetch key failed roleId=$roleID",
                    err
                )
                throw DataNotFoundException("getVideoInfoSuspend 壁纸密钥加载异常: " + err.message)
            }
        }
    }

    @JvmStatic
    fun reloadKey(calledBy: String, roleID: Int): Single<SecKeyResponse> {
        // Wraps the suspending reloadVideoKey in an RxJava Single for blocking callers such as
        // getVideoInfo. The work runs in the app's ioScope.
        return Single.create { emitter ->
            ModuleSharedComponents.logger.i(
                TAG,
                "reloadKey() called with: calledBy = $calledBy, roleID = $roleID"
            )
            try {
                // If the launch itself throws, the outer catch fails the Single so subscribers are
                // not left waiting.
                ContextUtil.getApp().ioScope.launch {
                    try {
                        emitter.onSuccess(reloadVideoKey(calledBy, roleID))
                    } catch (e: Exception) {
                        emitter.onError(e)
                    }
                }
            } catch (t: Throwable) {
                ModuleSharedComponents.logger.e(TAG, "getWallpaperSecKey: getIoScope launch error: $t")
                emitter.onError(t)
            }
        }
    }

    @JvmStatic
    suspend fun reloadVideoKey(calledBy: String, roleID: Int): SecKeyResponse {
        val httpApi = ContextUtil.getApp().httpApi
        val req = GetWallpaperSecKeReq(roleID)
        val secKeyResponse = httpApi.getWallpaperSecKey(req)

        // A null response or an empty secKey is turned into an exception that names the caller and
        // the role.
        if (secKeyResponse == null || TextUtils.isEmpty(secKeyResponse.secKey)) {
            throw Exception(calledBy + " secKey is null of " + roleID)
        }

        // 只打印密钥长度，避免在日志中泄露密钥
        val secKey = secKeyResponse.secKey!!
        val secKeyLength = secKey.length
        ModuleSharedComponents.logger.i(
            TAG,
            "reloadVideoKey: calledBy=$calledBy, roleID=$roleID, secKey长度=$secKeyLength"
        )

        // The key is cached under the version from tryGetVersionFromMultiSource before it is
        // returned, so the caller and the store agree.
        saveVideoInfoOfCurrentVersion(roleID, secKey)

        return secKeyResponse
    }


    /**
     * Handles a pushed key update whose JSON has roleID, version, k and an optional v. The value
     * is stored under the next-key name of the same version.
     */
    fun refreshVideoInfo(json: String) {
        try {
            val jsonObject = JSONObject(json)
            val roleId = jsonObject.getInt("roleID")
            val version = jsonObject.getInt("version")
            val key = jsonObject.getString("k")

            // The default when "v" is absent is the same literal as VINFO, so stored values keep
            // the "<key>,<VINFO>" layout.
            val fixed = "c2Rmc2RmZXI2ODkx"
            var VInfo = fixed
            if (jsonObject.has("v")) {
                VInfo = jsonObject.getString("v")
            }
            val currentVersion = SpUtils.getRoleKeyCurrentVersion(roleId)
            // A version mismatch drops the update without touching SafeKeyStore or the stored version.
            if (version != currentVersion) {
                ModuleSharedComponents.issueReporter.report(
                    "WallpaperUtils" + ", refresh info version not same " + version + "," + currentVersion
                )
                return
            }
            if (TextUtils.isEmpty(key)) {
                ModuleSharedComponents.issueReporter.report(
                    "refreshVideoInfo key is empty。json=$json",
                    null
                )
                return
            }
            // For role 101 and version 3 the name is video_next101_3, separate from the
            // video_now101_3 entry that getVideoInfo reads.
            val secKey = getVideoSafeNextK(roleId, version)
            ModuleSharedComponents.logger.i(TAG, "refreshVideoInfo: update version=$version")
            SpUtils.setRoleKeyCurrentVersion(roleId, version)
            SafeKeyStore.saveKey(secKey, key + "," + VInfo)
        } catch (e: JSONException) {
            ModuleSharedComponents.issueReporter.report(TAG + " refreshVideoInfo error", e)
        }
    }

    /**
     * Unlike refreshVideoInfo, the JSON version is accepted without comparison. It becomes the
     * current version and keys the video_now entry.
     */
    fun saveVideoInfoWithVersion(json: String) {
        try {
            val jsonObject = JSONObject(json)
            val roleId = jsonObject.getInt("roleID")
            val version = jsonObject.getInt("version")
            val key = jsonObject.getString("k")

            var VInfo = "c2Rmc2RmZXI2ODkx"
            if (jsonObject.has("v")) {
                VInfo = jsonObject.getString("v")
            }
            if (TextUtils.isEmpty(key)) {
                ModuleSharedComponents.issueReporter.report(
                    "WallpaperUtils saveVideoInfoWithVersion 小窝保存空密钥。roleID=$roleId,version=$version",
                    null
                )
                return
            }
            val safeKey = getVideoSafeK(roleId, version)
            ModuleSharedComponents.logger.i(
                TAG,
                "saveVideoInfoWithVersion: roleID=$roleId, keyId=$safeKey version=$version"
            )
            // The version is stored before the key, so a later getVideoInfo builds the same
            // video_now<roleID>_<version> name.
            SpUtils.setRoleKeyCurrentVersion(roleId, version)
            SafeKeyStore.saveKey(safeKey, key + "," + VInfo)
        } catch (e: JSONException) {
            ModuleSharedComponents.issueReporter.report(
                "saveVideoInfoWithVersion invalid json=" + StringUtils2.replaceLettersToStars(json),
                null
            )
        }
    }

    /**
     * Saves a key fetched from the server under the resolved current version. A version of 0 is
     * reported but still used, giving a name such as video_now101_0.
     */
    internal fun saveVideoInfoOfCurrentVersion(roleID: Int, key: String) {
        val version = tryGetVersionFromMultiSource(roleID)
        if (version == 0) {
            ModuleSharedComponents.issueReporter.report(
                TAG + "saveVideoInfoOfCurrentVersion version=0, roleId=" + roleID,
                null
            )
        }
        val safeKey = getVideoSafeK(roleID, version)
        SafeKeyStore.saveKey(safeKey, key + "," + VINFO)

    }

    fun saveVideoInfo(roleID: Int, key: String, version: Int = 0) {
        ModuleSharedComponents.logger.i(TAG, "saveVideoInfo roleID = $roleID")

        // A positive version from the caller is used as given. Otherwise it is resolved from
        // SpUtils or role resources, as in tryGetVersionFromMultiSource.
        val v = if (version <= 0) {
            tryGetVersionFromMultiSource(roleID)
        } else {
            version
        }
        // Unlike saveVideoInfoOfCurrentVersion, an unresolved version skips the save entirely. For
        // example, version 0 with no stored or resource version writes nothing.
        if (v <= 0) {
            ModuleSharedComponents.issueReporter.report(
                "WallpaperUtilssaveVideoInfo validVersion=0, roleId=$roleID",
                null
            )
            return
        }
        val safeKey = getVideoSafeK(roleID, v)
        SafeKeyStore.saveKey(safeKey, key + "," + VINFO)
    }

    /**
     * Resolves the key version: first the cached SpUtils value, then the level-1 resource version,
     * then level 0. A positive result found in resources is written back to SpUtils.
     */
    private fun tryGetVersionFromMultiSource(roleID: Int): Int {
        var version = SpUtils.getRoleKeyCurrentVersion(roleID)
        var errorMessage = ""


        if (version <= 0) {
            ModuleSharedComponents.logger.w(
                TAG,
                "getVideoInfo: getRoleKeyCurrentVersion < 0, getFirstVersionEx."
            )

            try {
                version = RoleResManager.getRoleResVersion(roleID, 1)
                ModuleSharedComponents.logger.d(TAG, "getVideoInfo: getFirstVersionEx$version")
                // A non-positive level-1 version is turned into an exception so the level-0 lookup
                // is tried. Example: SpUtils 0, level 1 returns -1, level 0 returns 5, and 5 is
                // saved and returned.
                if (version <= 0) throw RuntimeException("getFirstVersionEx <=0")
            } catch (e: Exception) {
                errorMessage = "getFirstVersionEx:" + e.message

                ModuleSharedComponents.logger.w(
                    TAG,
                    "getVideoInfo: FileNotFoundException " + e.message
                )
                try {
                    version = RoleResManager.getRoleResVersion(roleID, 0)
                    ModuleSharedComponents.logger.d(
                        TAG,
                        "getVideoInfo: getZerothVersionEx$version"
                    )
                } catch (e: Exception) {
                    // When level 0 throws too, version keeps the value from the last assignment,
                    // either the level-1 result or the original SpUtils value.
                    errorMessage += ",getZerothVersionEx: " + e.message
                }
            }

            // 更新 key version
            if (version > 0) {
                ModuleSharedComponents.logger.i(TAG, "tryGetVersionFromMultiSource: update version:$version")

                SpUtils.setRoleKeyCurrentVersion(
                    roleID,
                    version
                )
            }
        }
        // Only negative results are reported here. A result of 0 is returned silently, and callers
        // decide what to do with it.
        if (version < 0) {
            ModuleSharedComponents.issueReporter.report(
                "WallpaperUtilsgetVideoInfo roleID:" + roleID + ", error: " + errorMessage,
                null
            )
        }
        return version
    }

    @JvmStatic
    fun getVideoSafeK(roleID: Int, version: Int): String {
        // For role 101 and version 3 this gives "video_now101_3". Readers and writers must pass
        // the same pair to reach the same entry.
        return "video_now${roleID}_$version"
    }

    private fun getVideoSafeNextK(roleID: Int, version: Int): String {
        return "video_next${roleID}_$version"
    }

    @JvmStatic
    fun getWallpaperCoverFilePath(context: Context, roleId: Int): String? {
        // Candidates are checked in order:
        // <externalFilesDir>/<roleId>/wallpaper/ipspace_new_cover.png first, then the copy in
        // device-protected storage. The external one is skipped when external storage returns
        // null.
        val externalCandidate = context.getExternalFilesDir(null)?.let { externalRoot ->
            File(externalRoot, "$roleId/wallpaper/ipspace_new_cover.png")
        }
        val deviceProtectedCandidate = File(
            context.createDeviceProtectedStorageContext().filesDir,
            "ipspace/wallpaper/ipspace_new_cover.png"
        )
        // The device-protected copy does not depend on roleId, so it may hold the cover of the
        // last role copied by updateWallpaperCover.
        val candidates = listOfNotNull(externalCandidate, deviceProtectedCandidate)

        ModuleSharedComponents.logger.d(
            TAG,
            "getWallpaperCoverFilePath: 封面文件候选路径列表：" + candidates.map { it.absolutePath }
        )
        candidates.forEach { candidate ->
            if (candidate.exists()) {
                ModuleSharedComponents.logger.i(
                    TAG,
                    "getWallpaperCoverFilePath: 找到封面文件 path=" + candidate.absolutePath
                )
                // Returns from the whole function at the first existing file, so the external
                // cover wins over the device-protected copy.
                return candidate.absolutePath
            }
        }
        ModuleSharedComponents.logger.w(
            TAG,
            "getWallpaperCoverFilePath: 未找到封面文件 roleId=$roleId"
        )
        return null
    }

    private fun getLvl1ResTempFileName(roleId: Int): String {
        // For role 101 this gives "101_wp_res_first.zip". Download, validation and unzip all build
        // their paths from it.
        return "${roleId}_wp_res_first.zip"
    }

    /**
     *  处理由 SceneException 带来的，loadconfig 处理的异常。包裹的是 FileNotFoundException。
     *
     * @return 是否已自行处理。 false则应该交给上层函数处理。
     */
    @RequiresPermission(anyOf = ["android.permission.READ_WALLPAPER_INTERNAL", "android.permission.MANAGE_EXTERNAL_STORAGE"])
    private fun handleLoadConfigFileErr(e: SceneException): Boolean {
        // getInt returns 0 when the extras have no "roleId", so exceptions without a role fall
        // into the false branch below.
        val roleId = e.extra.getInt("roleId")
        val filename = e.extra.getString("filename")
        // 如果错误不包含roleId，那么这里不做任何处理
        if (roleId <= 0) {
            ModuleSharedComponents.logger.i(TAG, "handleLoadConfigFileErr: roleId < 0 $roleId")
            return false
        }

        // 配置文件找不到
        if ("wallpaper.json" == filename) {
            ModuleSharedComponents.logger.i(
                TAG,
                "尝试恢复加载配置文件wallpaper.json异常，先关闭壁纸。"
            )

            // The home and lock wallpapers are stopped before recovery starts, so the broken scene
            // is not shown while resources download.
            stopWallpaper("handleLoadConfigFileErr")

            if (SpUtils.getLockWallpaperIsExits()) {
                closeLockWallpaper(ContextUtil.getContext())
            }

            // Recovery runs asynchronously. true only means it was started, not that the wallpaper
            // was restored.
            fixWallpaperJsonNotFoundErr(roleId)
            return true
        }
        // A missing file other than wallpaper.json is left to handleWallpaperException, which
        // disables the wallpaper.
        return false
    }

    /**
     * Reads a user id through a static method of the vendor class named in the string. Any
     * reflection failure or null result leaves the default 0.
     */
    fun getHonorSystemUserId(): Int {
        var userId = 0
        kotlin.runCatching {
            val userHandleExClass = Class.forName("com.hihonor.android.os.UserHandleEx");
            val myUserId = userHandleExClass.getDeclaredMethod("myUserId");
            myUserId.isAccessible = true
            val invoke: Any? = myUserId.invoke(userHandleExClass);
            invoke?.let {
                userId = it as Int;
            }
        }.onFailure {
            ModuleSharedComponents.logger.e(TAG, "getUserId reflect error = " + it.message)
        }
        return userId;
    }

    fun clearWallpaper(context: Context, flag: Int) {
        try {
            val wallpaperManager = WallpaperManager.getInstance(context)
            val clz = wallpaperManager.javaClass

            // A lock-only clear uses the two-argument clearWallpaper(which, userId) by reflection.
            // Any other flag uses the no-argument form. If either fails, the public clear API is
            // used, limited to the lock wallpaper for a lock-only request.
            if (flag == WallpaperManager.FLAG_LOCK) {
                val methodClearWallpaper = clz.getMethod(
                    "clearWallpaper",
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType
                )
                methodClearWallpaper.isAccessible = true

                // The user id comes from getHonorSystemUserId, which gives 0 when its reflection
                // fails.
                val userId: Int = getHonorSystemUserId();
                methodClearWallpaper.invoke(wallpaperManager, flag, userId)

                ModuleSharedComponents.logger.i(TAG, "clearWallpaper flag = $flag ")
            } else {
                val methodClearWallpaper = clz.getMethod("clearWallpaper")
                methodClearWallpaper.isAccessible = true
                methodClearWallpaper.invoke(wallpaperManager)
                ModuleSharedComponents.logger.i(
                    TAG,
                    "clearWallpaper."
                )
            }
        } catch (t: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "clearWallpaper e:" + t.message)
            // The fallback uses only public WallpaperManager clear calls. A second failure is
            // logged and swallowed, so callers never see an exception.
            try {
                if (flag == WallpaperManager.FLAG_LOCK) {
                    WallpaperManager.getInstance(context).clear(flag)
                } else {
                    WallpaperManager.getInstance(context).clear()
                }
            } catch (t: Throwable) {
                ModuleSharedComponents.logger.e(TAG, "clearWallpaper e2:" + t.message)
            }

        }
    }



    /**
     * 处理壁纸异常。
     * 如果是 SceneException，则尝试还原。
     * 其它的关闭壁纸并上报问题
     */
    @RequiresPermission(anyOf = ["android.permission.READ_WALLPAPER_INTERNAL", "android.permission.MANAGE_EXTERNAL_STORAGE"])
    fun handleWallpaperException(e: Exception) {
        if (e is SceneException) {
            // 1. 配置文件不存在错误
            // 可以尝试先恢复一下
            if (e.cause is FileNotFoundException) {
                if (handleLoadConfigFileErr(e)) {
                    return
                }
            }

            // 2. 壁纸文件错误。直接关闭壁纸并上报
            if (e.cause is JSONException) {
                // The role defaults to -1 here, and that value is passed to both resource version
                // lookups for the report text.
                val roleId = e.extra.getInt("roleId", -1)
                val res1Version = RoleResManager.getRoleResVersion(roleId, 1)
                val res2Version = RoleResManager.getRoleResVersion(roleId, 2)
                // A JSONException cause disables the wallpaper with role and resource versions in
                // the reason, then returns without the generic report below.
                disableWallpaperByUnrecoverableErr(
                    e.cause!!.message +
                            " err " +
                            " extra" + " roleId=" + roleId +
                            " res1Version=" + res1Version +
                            " res2Version=" + res2Version
                )
                return
            }
        }

        if (e.cause is InvalidParameterException) {
            ModuleSharedComponents.logger.i(TAG, "handleWallpaperException: ")
        }
        // Every exception not handled above, SceneException or not, disables both wallpapers and
        // is reported again with its cause. This relies on e.cause being non-null.
        disableWallpaperByUnrecoverableErr(e.cause!!.message)
        ModuleSharedComponents.issueReporter.report(
            TAG + "handleSceneException unhandled: " + e.cause!!.message,
            e.cause!!,
            null
        )
    }

    /**
     * Applies the live wallpaper silently through the vendor WallpaperManagerEx class. It returns
     * true only when one of the reflective calls completes without throwing.
     */
    fun startLiveWallpaper(
        context: Context,
        pkgName: String,
        liveWallpaperName: String,
        flag: Int
    ): Boolean {
        ModuleSharedComponents.logger.i(
            TAG,
            "startLiveWallpaper: pkg=$pkgName, name=$liveWallpaperName, flag=$flag"
        )
        return try {
            val wallpaperManager = WallpaperManager.getInstance(context)
            val wallpaperManagerExClz =
                Class.forName("com.hihonor.android.app.WallpaperManagerEx")
            val componentName = ComponentName(pkgName, liveWallpaperName)
            try {
                // The three-argument form that takes a flag is tried first. If the class has no
                // such method, the two-argument form is used and the flag is dropped.
                val mth = wallpaperManagerExClz.getMethod(
                    "setWallpaperComponent",
                    WallpaperManager::class.java,
                    ComponentName::class.java,
                    Int::class.javaPrimitiveType
                )
                mth.invoke(null, wallpaperManager, componentName, flag)

                ModuleSharedComponents.logger.i(
                    TAG,
                    "startLiveWallpaper: 反射调用成功 flag = $flag"
                )
            } catch (t: NoSuchMethodException) {
                val nflag = wallpaperManagerExClz.getMethod(
                    "setWallpaperComponent",
                    WallpaperManager::class.java,
                    ComponentName::class.java
                )
                nflag.invoke(null, wallpaperManager, componentName)
                ModuleSharedComponents.logger.i(
                    TAG,
                    "startLiveWallpaper: 反射调用成功 --- no flag"
                )
            }
            // Any Throwable, such as a missing class, a denied call or an invocation error, gives
            // false, and setWallpaperInternal then falls back to the system chooser.
            true
        } catch (t: Throwable) {
            ModuleSharedComponents.logger.w(
                TAG,
                "startLiveWallpaper error: 反射不可用或非荣耀设备 " + t.message
            )
            false
        }
    }

    /**
     * 锁屏静态壁纸是否存在
     *
     * @return true:存在; false:不存在
     */
    fun isLockStaticWallpaperExist(context: Context?): Boolean {
        val wallpaperManager = WallpaperManager.getInstance(context)
        return if (wallpaperManager == null) {
            false
        } else {
            // True when getWallpaperId reports a non-negative id for FLAG_LOCK, or when the
            // manager reports no live wallpaper info at all.
            val hasLiveWallpaper =
                wallpaperManager.getWallpaperId(WallpaperManager.FLAG_LOCK) >= 0 ||
                        wallpaperManager.wallpaperInfo == null

            hasLiveWallpaper
        }
    }

    /**
     * 锁屏动态壁纸是否正在运行
     */
    fun isLockWallpaperRunning(context: Context): Boolean {
        // Devices without lock-screen wallpaper support return false at once.
        val isLockScreenWallpaper = !HonorCommonUtils.isLockScreenWallpaperSupported()
        if (isLockScreenWallpaper) {
            return false
        }

        // 支持 AIDL 锁屏渲染服务的设备，通过主题接口查询锁屏壁纸状态
        val usesAidlLockScreenService = HonorCommonUtils.supportsAidlLockScreenWallpaper()
        if (usesAidlLockScreenService) {
            // 主线程调用时不做 IPC 查询，直接返回本地缓存
            if (Looper.myLooper() == Looper.getMainLooper()) {
                val lockWallpaperStatus = SpUtils.getLockWallpaperIsExits()
                ModuleSharedComponents.logger.w(
                    TAG,
                    "isLockWallpaperRunning: 主线程调用，返回本地缓存；lockStatus=$lockWallpaperStatus",
                )
                return lockWallpaperStatus;
            }

            // A null status from the theme API is read as not running.
            val isAidlLockScreenServiceRunning =
                ThemeAbilityManager.getCiyuanWPStatus() ?: false

            ModuleSharedComponents.logger.i(
                TAG,
                "isLockWallpaperRunning(): LockscreenRenderService is running , isLockWallpaperExits = $isAidlLockScreenServiceRunning"
            )
            return isAidlLockScreenServiceRunning;
        } else {
            val wallpaperManager = WallpaperManager.getInstance(context)

            // On SDK 34 and above the info comes from WallpaperInfoHelper. An exception is logged
            // and gives null.
            val wallpaperInfo: WallpaperInfo? = try {
                // API 34 及以上通过厂商适配接口获取壁纸信息
                if (Build.VERSION.SDK_INT >= 34) {
                    WallpaperInfoHelper.getSystemWallpaperInfo(wallpaperManager)
                } else {
                    wallpaperManager.wallpaperInfo
                }
            } catch (e: Exception) {
                ModuleSharedComponents.logger.e(
                    TAG,
                    "isLockWallpaperRunning getWallpaperInfo error, " + e.message
                )
                null
            }

            val isServiceRunning =
                wallpaperInfo?.serviceName == NativeWallpaperService::class.java.name

            val isLockWallpaperExits = SpUtils.getLockWallpaperIsExits()
            // Running means the active service is NativeWallpaperService, or that no info was
            // available and the cached flag says a lock wallpaper exists. Example: info null and
            // flag true gives true.
            val isLockWallpaperRunning = isServiceRunning || (wallpaperInfo == null && isLockWallpaperExits)
            ModuleSharedComponents.logger.i(
                TAG,
                "isLockWallpaperRunning: info.serviceName=${wallpaperInfo?.serviceName}, " +
                        "expected=${NativeWallpaperService::class.java.name}, " +
                        "isServiceRunning=$isServiceRunning, " +
                        "isLockWallpaperExits=$isLockWallpaperExits, " +
                        "running=$isLockWallpaperRunning",
            )
            return isLockWallpaperRunning
        }
    }

    /**
     * 锁屏状态变化后生成壁纸缩略图
     */
    internal fun generateThumbnailAfterLockStateChange(context: Context, isOpenLock: Boolean) {
        // Opening needs a saved preview role above 0. Without one, neither the thumbnail nor the
        // wallpaper re-apply happens.
        if (isOpenLock) {
            val roleId = SpUtils.getWallpaperPreviewRoleID()
            if (roleId <= 0) {
                ModuleSharedComponents.logger.w(
                    TAG,
                    "generateThumbnailAfterLockStateChange: roleId无效，无法生成缩略图 roleId=$roleId"
                )
                return
            }
            val coverFilePath = getWallpaperCoverFilePath(context, roleId)
            if (coverFilePath != null) {
                // Blocks for up to the 4,500 ms default. The wallpaper is then re-applied with
                // flag 3, so the home and lock screens are both set.
                generateWallpaperThumbnailViaIpcBlocking(coverFilePath, 3)
                ModuleSharedComponents.logger.i(
                    TAG,
                    "generateThumbnailAfterLockStateChange: 已发送生成壁纸缩略图请求 coverFilePath=$coverFilePath, isOpenLock=$isOpenLock, flag=3"
                )
                setWallpaperInternal(context, 3)
            } else {
                ModuleSharedComponents.logger.w(
                    TAG,
                    "generateThumbnailAfterLockStateChange: 封面图片不存在，无法生成缩略图 roleId=$roleId"
                )
            }
        } else {
            // Closing sends the literal "closeWallpaper" instead of a file path, with flag 2. It
            // does not wait for a reply.
            generateWallpaperThumbnailViaIpc("closeWallpaper", 2)
            ModuleSharedComponents.logger.i(
                TAG,
                "generateThumbnailAfterLockStateChange: 已发送生成壁纸缩略图请求 coverFilePath=closeWallpaper, isOpenLock=$isOpenLock, flag=2"
            )
        }
    }

    /**
     * Sends the cover path and flag as JSON over process IPC, request (3, -7), without waiting. A
     * failure to build or send is only logged.
     */
    internal fun generateWallpaperThumbnailViaIpc(coverFilePath: String, flag: Int) {
        try {
            val jsonObject = JSONObject()
            jsonObject.put("coverFilePath", coverFilePath)
            jsonObject.put("flag", flag)
            ContextUtil.getApp().processCommunicator.requestAsync(3, -7, jsonObject.toString())
            ModuleSharedComponents.logger.d(
                TAG,
                "generateWallpaperThumbnailViaIpc: 已发送IPC请求 coverFilePath=$coverFilePath, flag=$flag"
            )
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(
                TAG,
                "generateWallpaperThumbnailViaIpc: 发送IPC请求失败",
                e
            )
        }
    }

    internal fun generateWallpaperThumbnailViaIpcBlocking(
        coverFilePath: String,
        flag: Int,
        timeoutMilSec: Long = 4500L
    ): Boolean {
        return try {
            val jsonObject = JSONObject()
            jsonObject.put("coverFilePath", coverFilePath)
            jsonObject.put("flag", flag)
            // Uses the same request as the async variant but waits for the reply. A timeout throws
            // from blockingGet and is caught below.
            val result = ContextUtil.getApp().processCommunicator
                .requestSingle(3, -7, jsonObject.toString())
                .timeout(timeoutMilSec, TimeUnit.MILLISECONDS)
                .blockingGet() as String?
            if (result != null && result.isNotBlank()) {
                ModuleSharedComponents.logger.d(
                    TAG,
                    "generateWallpaperThumbnailViaIpcBlocking: IPC返回=$result coverFilePath=$coverFilePath, flag=$flag"
                )
            } else {
                ModuleSharedComponents.logger.w(
                    TAG,
                    "generateWallpaperThumbnailViaIpcBlocking: IPC返回为空 coverFilePath=$coverFilePath, flag=$flag"
                )
            }
            true
        } catch (t: Throwable) {
            ModuleSharedComponents.logger.e(
                TAG,
                "generateWallpaperThumbnailViaIpcBlocking: IPC超时或失败 coverFilePath=$coverFilePath, flag=$flag",
                t
            )
            false
        }
    }

    /**
     * Refreshes the device-protected cover copy, then requests a thumbnail whose flag follows the
     * current lock state: 3 when the lock wallpaper runs, 1 otherwise.
     */
    suspend fun updateWallpaperThumbnailBlocking(context: Context, roleId: Int) {
        withContext(Dispatchers.IO) {
            updateWallpaperCover(context, roleId)
            val coverFilePath = getWallpaperCoverFilePath(context, roleId)
            if (coverFilePath != null) {
                val flag = if (isLockWallpaperRunning(context)) 3 else 1
                generateWallpaperThumbnailViaIpcBlocking(coverFilePath, flag)
            }
        }
    }

    fun updateWallpaperCover(context: Context, roleId: Int) {
        ModuleSharedComponents.logger.i(TAG, "updateWallpaperCover, roleId=$roleId")
        val externalRoot = context.getExternalFilesDir(null)
        if (externalRoot == null) {
            ModuleSharedComponents.logger.e(
                TAG,
                "update cover failed: externalRoot is null"
            )
            return
        }
        val coverFile = File(
            externalRoot,
            "$roleId/wallpaper/ipspace_new_cover.png"
        )
        // The source is the role's external cover. When it is missing, the old device-protected
        // copy is deleted and nothing replaces it.
        copyCoverToDeviceProtectedStorage(context, coverFile)
    }

    /**
     * 把封面拷贝到设备加密存储区，使其在用户解锁前也可访问
     */
    @WorkerThread
    private fun copyCoverToDeviceProtectedStorage(context: Context, srcFile: File) {
        try {
            val filesDir = context.createDeviceProtectedStorageContext().filesDir
            val targetFile = File(filesDir, "ipspace/wallpaper/ipspace_new_cover.png")
            // The old copy is deleted before copying, so a failed copy leaves no stale cover of
            // another role in device-protected storage.
            targetFile.delete()
            targetFile.parentFile?.mkdirs()
            // Missing sources and failed copies both log "failed". Exceptions are logged too, so
            // callers are never interrupted.
            if (srcFile.exists() && FileUtils6.copyFile(srcFile, targetFile)) {
                ModuleSharedComponents.logger.d(TAG, "copyCoverToDeviceProtectedStorage success")
            } else {
                ModuleSharedComponents.logger.e(TAG, "copyCoverToDeviceProtectedStorage failed")
            }
        } catch (e: Exception) {
            ModuleSharedComponents.logger.e(TAG, "copyCoverToDeviceProtectedStorage " + e.message)
        }
    }

    /**
     * 通过系统下载服务下载资源包，下载id记录到当前恢复任务
     */
    private fun downloadLvl1ResInfo(roleId: Int, downloadInfo: GetResDownloadInfoRsp) {
        val downloadManager = ContextUtil.getContext().getSystemService(DownloadManager::class.java)

        val uri = Uri.parse(downloadInfo.downUrl1)
        val dlRequest = DownloadManager.Request(uri)
        // Writes to <externalFilesDir>/tmp/<roleId>_wp_res_first.zip, where validateDownloadedFile
        // and unzipLvl1ResInfo look for it.
        dlRequest.setDestinationInExternalFilesDir(
            ContextUtil.getContext(),
            null,
            "tmp/" + getLvl1ResTempFileName(roleId)
        )
        dlRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)

        // The enqueue id is what the completion receiver compares against, and what
        // RecoverTask.cancel removes. This needs currentRecoverTask to be set, or the !! throws.
        currentRecoverTask!!.downloadId = downloadManager.enqueue(dlRequest)
        ModuleSharedComponents.logger.i(TAG, "downloadLvl1ResInfo :" + downloadInfo.downUrl1)
    }

    /**
     * 下载资源文件出来后，查验zip包的md5值。
     */
    internal fun validateDownloadedFile(rsp: GetResDownloadInfoRsp): Completable {
        // Hashes the downloaded zip when subscribed. A mismatch fails the chain, so
        // unzipLvl1ResInfo never runs on a bad file.
        return Completable.create { emitter ->
            if (emitter.isDisposed) {
                ModuleSharedComponents.logger.i(TAG, "validateDownloadedFile: cancelled")
                return@create
            }

            val file = ContextUtil.getContext().getExternalFilesDir(null)!!.absolutePath
            val f = File(
                file + "/tmp/" + getLvl1ResTempFileName(rsp.roleId)
            )

            val md5 = FileUtils6.fileMd5(f)
            // TextUtils.equals accepts null values, so a null MD5 only matches a null checkCode1.
            if (TextUtils.equals(rsp.checkCode1, md5)) {
                emitter.onComplete()
            } else {
                ModuleSharedComponents.logger.e(
                    TAG,
                    "validateDownloadedFile: checkCode1=" + rsp.checkCode1 + ", md5=" + md5
                )
                emitter.onError(IllegalStateException("dl file md5 validation failed. "))
            }
        }
    }

    /**
     * Broadcasts EVENT_SET_WALLPAPER_SUCCESS to other processes through SendEventHelper. It is
     * sent after a lock open and at the end of setWallpaper.
     */
    fun notifySetWallpaperSuccess(context: Context?) {
        val bean = EventActionBean()
        bean.eventFlag = "EVENT_SET_WALLPAPER_SUCCESS"
        SendEventHelper.sendProcessEventData(context, bean)
        ModuleSharedComponents.logger.d(TAG, "发送设置壁纸成功回调消息--")
    }


    /**
     * Appended after a comma to each stored or returned video key. Readers must expect the
     * "<key>,<VINFO>" layout.
     */
    private const val VINFO: String = "c2Rmc2RmZXI2ODkx"
    /**
     * Used as the log tag, as a report prefix, and as the lock object in
     * fixWallpaperJsonNotFoundErr.
     */
    private const val TAG: String = "WallpaperUtils"
}
