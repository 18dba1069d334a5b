/*
 * Checks the server for newer app versions, downloads the APK in the background and offers it
 * through a notification or a desktop dialog. checkUpdate is throttled by isNeedCheckUpdate and
 * reuses the update info saved in preferences while its versionID is above the installed version
 * code. Otherwise it makes a blocking server request, and a newer version is saved, its shown
 * marks are cleared and its download starts. Downloads land in tmp_ipspace.apk, and
 * DownloadListenerWrapper copies them to ipspace.apk, which is offered only when its MD5 matches.
 * The state shared across calls is downloadListenerWrapper, downloadId and isCallingShowDialog.
 */
package com.wx.desktop.common.appupdate

import android.content.Context
import android.os.Build
import com.misadex.download.IDownloadApi
import com.misadex.download.data.DownloadError
import com.misadex.download.data.DownloadRequest
import com.misadex.download.logic.core.listener.DownloadListener
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.app.ISupportProvider
import com.wx.desktop.api.bathmos.IBathmosApi
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.core.httpapi.request.AppUpdateRequest
import com.wx.desktop.core.httpapi.response.AppUpdateInfo
import com.wx.desktop.core.util.ContextUtil
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import unnamed.ApkInstaller
import unnamed.DeviceInfoUtil
import unnamed.FileUtils6
import unnamed.Md5Utils2
import unnamed.PreferenceUtil

object AppUpdateManager {

  private val appContext: Context
    get() = ContextUtil.getContext()

  /**
   * Read once when the object is first used, and every version comparison below uses this value;
   * for example, a saved versionID of 120 against 110 means an update is pending.
   */
  private val appVersionCode = DeviceInfoUtil.getVersionCode(appContext)

  /**
   * Sits between the download library and the caller's listener. Success is forwarded only after
   * the temp file is copied to ipspace.apk; otherwise it becomes a failure with UNKNOWN_ERROR. The
   * inner listener is a var so downloadApkFromJs can swap it while a download is running.
   */
  class DownloadListenerWrapper(var listener: DownloadListener) :
      DownloadListener {

    override fun onSuccess(downloadId: String) {
      if (onDownloadSuccess()) {
        listener.onSuccess(downloadId)
      } else {
        listener.onFailure(downloadId, "copy apk failed", DownloadError.UNKNOWN_ERROR.code)
      }
      // Clearing the shared wrapper after either outcome is what downloadApkFromJs reads as no
      // download in progress.
      downloadListenerWrapper = null
      ModuleSharedComponents.logger.d(TAG, "apk download success id $downloadId")
    }

    override fun onUnregistered(id: String?) {
      super.onUnregistered(id)
    }

    override fun onProgress(downloadId: String, progress: Double, speed: Long) {
      // A 100.0 update is dropped so the caller learns of completion only through onSuccess, after
      // the copy.
      if (progress == 100.0) {
        return
      }
      listener.onProgress(downloadId, progress, speed)
    }

    override fun getThreadType(): Int {
      return super.getThreadType()
    }

    override fun onFailure(downloadId: String, errorMessage: String, errorCode: Int) {
      listener.onFailure(downloadId, errorMessage, errorCode)
      downloadListenerWrapper = null
      ModuleSharedComponents.logger.d(TAG, "apk download failed, errorMessage = ${errorMessage}")
    }
  }

  internal var downloadListenerWrapper : DownloadListenerWrapper? = null

  /**
   * Id of the most recently enqueued download. Cancel, restart, progress and isDownloading queries
   * all use it, and nothing here resets it.
   */
  private var downloadId :String? = null

  private fun getDownloadingTempApk(): File? {
    return getExternalFile("tmp_ipspace.apk")
  }

  /**
   * Returns null both when the file is absent and when the external files directory is
   * unavailable, since the NPE from dir!! is caught and logged.
   */
  private fun getExternalFile(fileName: String): File? {
    var result: File? = null
    try {
      val dir = appContext.getExternalFilesDir(null)
      val file = File(dir!!.absolutePath + File.separator + fileName)
      if (file.exists()) {
        result = file
      }
    } catch (e: Exception) {
      ModuleSharedComponents.logger.e(TAG, "getDownloadingFile", e)
    }
    return result
  }

  private fun getUpdateApkFile(): File? {
    return getExternalFile("ipspace.apk")
  }

  /**
   * runBlocking holds the calling thread until the request returns, so checkUpdate blocks its
   * caller for that long. A missing account id is sent as 0, and any exception yields null.
   */
  private fun httpRequestAppUpdate(): AppUpdateInfo? = runBlocking {
    try {
      val userId = ISupportProvider.get().getAccountIdOrNull() ?: 0L
      val channel = ContextUtil.getApp().channel
      val request =
          AppUpdateRequest(userId, channel, appVersionCode, Build.MODEL, Build.VERSION.SDK_INT.toString())
      ContextUtil.getApp()
          .httpApi
          .checkAppUpdate(request)
    } catch (e: Exception) {
      ModuleSharedComponents.logger.e(TAG, "httpRequestAppUpdate failed", e)
      null
    }
  }

  /**
   * Only checks that the temp file exists, so a temp file left by an interrupted download also
   * counts as downloading.
   */
  private fun isApkDownloading(): Boolean {
    return getDownloadingTempApk() != null
  }

  /**
   * True only for a non-empty md5, an existing ipspace.apk and a matching hash; every exception
   * gives false.
   */
  internal fun isReadyToInstall(md5: String?): Boolean {
    return try {
      if (md5.isNullOrEmpty()) {
        false
      } else {
        val file = getUpdateApkFile() ?: return false
        file.exists() && Md5Utils2.isFileMD5Matched(file.absolutePath, md5)
      }
    } catch (e: Exception) {
      false
    }
  }

  private fun onDownloadSuccess(): Boolean {
    try {
      val tmpFile = getDownloadingTempApk()
      val dir = appContext.getExternalFilesDir(null)
      val destFile = File(dir, "ipspace.apk")
      // The previous APK is deleted first, so no older APK survives a failed copy.
      FileUtils6.deleteFileQuietly(destFile)
      val result = FileUtils6.copyFile(tmpFile, destFile)
      // Deleted even after a failed copy: a kept temp file makes isApkDownloading() true, and
      // downloadApkUpdateSilently would then never download again.
      FileUtils6.deleteFileQuietly(tmpFile)
      ModuleSharedComponents.logger.d(TAG, "onDownloadSuccess $destFile, saved $result")
      return result
    } catch (e: Exception) {
      ModuleSharedComponents.logger.e(TAG, "onDownloadSuccess change file name failed")
      return false
    }
  }

  fun clearSavedUpdateInfo() {
    setSavedUpdateInfo(null)
  }

  fun clearUpdateNotificationShowedMark() {
    clearUpdateNotificationShowed()
  }

  // 清除检测更新频率限制时间
  fun clearCheckUpdateTimeLimit() {
    PreferenceUtil.removeKey(CHECK_APP_UPDATE_TIME)
  }

  /**
   * Allows a method only when the saved version is newer, that method's mark is unset and the
   * downloaded file matches the saved MD5. For example, saved 120 over app 110, mark false and a
   * matching hash gives true.
   */
  private fun checkCanNotify(method: NotifyMethod): Boolean {
    val info = getSavedUpdateInfo()
    val hasUpgrade = info != null && info.versionID > appVersionCode
    ModuleSharedComponents.logger.i(TAG, "check has update $hasUpgrade by ${method.name}")
    if (!hasUpgrade) {
      return false
    }

    if (method.isShowed()) {
      ModuleSharedComponents.logger.w(TAG, "showUpdate ${method.name} return, already showed")
      return false
    }

    if (isReadyToInstall(getSavedUpdateInfo()?.md5)) {
      return true
    }

    ModuleSharedComponents.logger.w(TAG, "showUpdate ${method.name} return, no apk file found")
    return false
  }

  /**
   * Stops overlapping dialog attempts during the one-second wait and while a dialog is open. It is
   * reset on close, on failure to show, and when the visibility check refuses.
   */
  private var isCallingShowDialog = false

  @JvmStatic
  fun tryShowUpdateDesktopDialog(context: Context = appContext) {
    if (!checkCanNotify(NotifyMethod.DesktopDialog)) {
      return
    }

    if (isCallingShowDialog) {
      ModuleSharedComponents.logger.d(TAG, "tryShowUpdateDesktopDialog is calling, return")
      return
    }

    isCallingShowDialog = true
    ModuleSharedComponents.logger.d(TAG, "tryShowUpdateDesktopDialog called")
    // Runs on the main dispatcher. After one second it shows the dialog only if the wallpaper is
    // visible and the Bathmos view is not.
    MainScope().launch {
      delay(1000L)
      if (IWallpaperApi.get().isVisible() && !IBathmosApi.get().isBathmosVisible()) {
        AppUpdateDialog.show(
          context,
          // primary button click
          {
            ModuleSharedComponents.logger.d(TAG, "AppUpdateDialog on primary click")
            ApkInstaller.installApk(appContext)
          },
          // dialog shown
          {
            // The dialog mark is set only once the dialog is really on screen, so a refused or
            // failed attempt can be retried later.
            NotifyMethod.DesktopDialog.setShowedState()
            ModuleSharedComponents.logger.d(TAG, "AppUpdateDialog show")
          },
          // dialog closed
          {
            ModuleSharedComponents.logger.d(TAG, "AppUpdateDialog close")
            isCallingShowDialog = false
          },
          // dialog cancelled
          {
            // Passed as onFailedToShow, so a dialog that could not be shown frees the guard.
            isCallingShowDialog = false
          }
        )
      } else {
        ModuleSharedComponents.logger.d(TAG, "tryShowUpdateDesktopDialog 壁纸不可见，或小窝可见中，不展示")
        isCallingShowDialog = false
      }
    }
  }

  private fun tryShowUpdateNotification() {
    val method = NotifyMethod.Notification
    if (!checkCanNotify(method)) {
      return
    }

    // The mark is set only when the notification was posted; without notification permission it
    // stays unset and a later check tries again.
    if (showAppUpdateNotification(appContext)) {
      ModuleSharedComponents.logger.d(TAG, "showUpdateNotification notified")
      method.setShowedState()
    }
  }

  fun cleanUpDownloadListener() {
    downloadListenerWrapper = null
  }

  /**
   * Skipped while tmp_ipspace.apk exists. Otherwise it installs a fresh shared wrapper whose inner
   * listener drops the saved info on failure, so the next check asks the server again, and tries
   * the notification on success.
   */
  private fun downloadApkUpdateSilently(info: AppUpdateInfo) {
    if (isApkDownloading()) {
      ModuleSharedComponents.logger.d(
        TAG,
        "downloadApkUpdateSilently apk exists, may downloading return"
      )
      return
    }

    downloadListenerWrapper = DownloadListenerWrapper(object : DownloadListener {
      override fun onProgress(downloadId: String, progress: Double, speed: Long) {
      }

      override fun onUnregistered(msg: String?) {
        super.onUnregistered(msg)
      }

      override fun onFailure(downloadId: String, errorMessage: String, errorCode: Int) {
        setSavedUpdateInfo(null)
        ModuleSharedComponents.logger.d(
          TAG,
          "download Apk failed errorMessage = $errorMessage, delete savedUpdateInfo",
        )
      }

      override fun onSuccess(downloadId: String) {
        tryShowUpdateNotification()
      }

      override fun getThreadType(): Int {
        return 2
      }
    })
    ModuleSharedComponents.logger.i(TAG, "submit download task from native")
    downloadApk(info.downUrl, info.md5)
  }

  private fun downloadApk(url: String?, md5: String?) {
    // A blank url or md5 returns without calling any listener.
    if (url.isNullOrBlank() || md5.isNullOrBlank()) {
      ModuleSharedComponents.logger.e(
        TAG,
        "downloadApk url or md5 is null, url=$url, md5=$md5"
      )
      return
    }

    // The wrapper is read before the coroutine starts, so a later replacement of
    // downloadListenerWrapper does not change which wrapper this request reports to.
    val wrapper = downloadListenerWrapper
    ContextUtil.getApp().ioScope.launch {
      try {
        val dir = appContext.getExternalFilesDir(null)
        val filepath = dir!!.absolutePath + File.separator + "tmp_ipspace.apk"
        // The file is saved under the temp name; DownloadListenerWrapper moves it to ipspace.apk
        // when the library reports success.
        downloadId = IDownloadApi.get().enqueue(
          DownloadRequest(
            url = url,
            savePath = filepath,
            md5 = md5,
            downloadListener = wrapper!!
          )
        )
      } catch (e: Exception) {
        ModuleSharedComponents.logger.e(TAG, "download failed", e)
        // Goes to the inner listener directly, so the copy step and the wrapper clearing are
        // skipped. The id passed is the last known one or an empty string.
        wrapper?.listener?.onFailure(
          downloadId ?: "",
          e.message ?: "download Apk failed",
          DownloadError.UNKNOWN_ERROR.code
        )
      }
    }
  }

  /**
   * Returns the pending update info or a valid server response that is not newer. It returns null
   * when throttled, when the saved info is outdated, or when the response is invalid or the
   * request fails.
   */
  @JvmStatic
  fun checkUpdate(): AppUpdateInfo? {
    if (!isNeedCheckUpdate()) {
      ModuleSharedComponents.logger.d(TAG, "not reach check update time")
      return null
    }

    // 检查保存的，本地升级信息还有效吗
    val savedUpdateInfo = getSavedUpdateInfo()
    if (savedUpdateInfo != null) {
      ModuleSharedComponents.logger.d(TAG, "checkUpdate find savedUpdateInfo $savedUpdateInfo")
      // 已保存的升级信息版本号已经落后，清除之
      if (savedUpdateInfo.versionID <= appVersionCode) {
        ModuleSharedComponents.logger.d(
          TAG,
          "app updated, find old savedUpdateInfo, remove it"
        )
        clearSavedUpdateInfo()
        // Cancels the last enqueued download off the calling thread, and ignores any errors.
        ContextUtil.getApp().ioScope.launch {
          try {
            downloadId?.let { IDownloadApi.get().cancel(it)}
          } catch (e: Exception) {
          }
        }
        return null
      }

      // 保存的升级信息依然有效，尝试继续升级
      if (savedUpdateInfo.versionID > appVersionCode) {
        if (!isReadyToInstall(savedUpdateInfo.md5)) {
          // 之前升级信息中的包文件已经被清除了，可能是文件损坏了
          ModuleSharedComponents.logger.d(
            TAG,
            "find valid update info, but file is missing, re-download"
          )
          downloadApkUpdateSilently(savedUpdateInfo)
        } else {
          // 已下载，等待安装
          ModuleSharedComponents.logger.d(TAG, "find valid update info, try show notification")
          tryShowUpdateNotification()
        }
        return savedUpdateInfo
      }
    }

    // 本地没有有效的升级信息，向服务器请求一次升级信息
    ModuleSharedComponents.logger.d(TAG, "no valid update info, go check update")
    return try {
      val newInfo = httpRequestAppUpdate()
      ModuleSharedComponents.logger.d(TAG, "new update info $newInfo")
      // For example, a valid response with versionID 121 while the app is at 120 is saved, clears
      // both shown marks so each method may appear once again, and starts the silent download.
      val isUpdated = newInfo != null && newInfo.isValid() && newInfo.versionID > appVersionCode
      if (isUpdated) {
        // 保存升级信息到本地，清空已显示标记，等待下次检查升级时重新显示通知
        ModuleSharedComponents.logger.d(TAG, "saved updated info to data store, clear notify marks")
        setSavedUpdateInfo(newInfo)
        clearUpdateNotificationShowed()
        downloadApkUpdateSilently(newInfo)
        newInfo
      } else {
        ModuleSharedComponents.logger.i(
          TAG,
          "no update, info valid=${newInfo?.isValid()}, " +
              "newVer=${newInfo?.versionID} appVer=$appVersionCode"
        )
        if (newInfo != null && newInfo.isValid()) newInfo else null
      }
    } catch (e: Exception) {
      ModuleSharedComponents.logger.e(TAG, "checkUpdate failed with", e)
      null
    }
  }

  /**
   * Rounds the library's progress for the last download, so 57.5 gives 58; no id or any exception
   * gives 0.
   */
  fun getApkDownloadProgress(): Int {
    return try {
      downloadId?.let {
        Math.round(IDownloadApi
            .get()
            .getProgress(it)).toInt()
      }?:0
    } catch (e: Exception) {
      ModuleSharedComponents.logger.e(TAG, "getApkDownloadProgress() called failed, ${e.message}")
      0
    }
  }

  /**
   * Runs on the IO scope with three outcomes. If the last download is still running and a wrapper
   * exists, only the listener is swapped. If ipspace.apk already matches md5, the listener
   * succeeds at once. Otherwise a new wrapper replaces any previous one and the download starts.
   * fileSize is only logged.
   */
  fun downloadApkFromJs(
    url: String,
    md5: String,
    fileSize: Long,
    listener: DownloadListener,
  ) {
    ModuleSharedComponents.logger.d(TAG, "downloadApkFromJs with url=$url, md5=$md5, size=$fileSize")
    ContextUtil.getApp().ioScope.launch {
      val downloading = try {
        downloadId?.let { IDownloadApi.get().isDownloading(it)} == true
      } catch (e: Exception) {
        ModuleSharedComponents.logger.e(TAG, "downloadApkFromJs getIsDownloading failed ,${e.message}")
        false
      }
      if (downloading && downloadListenerWrapper != null) {
        downloadListenerWrapper?.listener = listener
        ModuleSharedComponents.logger.d(TAG, "downloadApkFromJs already in downloading, replaced listener")
        return@launch
      }

      if (isReadyToInstall(md5)) {
        listener.onSuccess(downloadId ?: "")
        ModuleSharedComponents.logger.d(TAG, "bathmos download, file is ready, do not download")
        return@launch
      }

      downloadListenerWrapper = DownloadListenerWrapper(listener)
      ModuleSharedComponents.logger.i(TAG, "bathmos submit download apk task")
      downloadApk(url, md5)
    }
  }

  /**
   * Restarts the last enqueued download, and does nothing when there is no id.
   */
  fun retryDownloadUpdateApk() {
    ContextUtil.getApp().ioScope.launch {
      try {
        downloadId?.let { IDownloadApi.get().restart(it)}
      } catch (e: Exception) {
        ModuleSharedComponents.logger.w(TAG, "retryDownloadUpdateApk() called failed", e)
      }
    }
  }

}
