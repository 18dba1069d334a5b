/*
 * Implements the native side of the bridge that H5 pages call. Most overrides parse the page's
 * string or JSON arguments, drive wallpaper, pendant, theme, video ring, download, payment,
 * tracking or settings helpers, and answer by calling named JS functions through jsApi. The class
 * is also a main-thread coroutine scope and an EventBus subscriber: init registers it, and destroy
 * unregisters it and cancels every coroutine launched from it, so destroy must run once the page
 * goes away. Blocking or disk work is moved to Dispatchers.IO or Default, while onEvent turns bus
 * events into JS calls or fragment results. Some results loop back: h5LoadFinish posts an event
 * that this same instance receives in onEvent and forwards to the fragment.
 */
package com.wx.desktop.bathmos.js

import com.wx.desktop.bathmos.js.getImgAndSaveTopDCIM as getImgAndSaveTopDCIMWork
import com.wx.desktop.bathmos.js.isImageInAlbum as isImageInAlbumWork
import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.TextUtils
import androidx.annotation.ChecksSdkIntAtLeast
import androidx.annotation.RequiresApi
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import com.misadex.androidutils.ApkInfoUtil
import com.misadex.androidutils.GsonUtil
import com.misadex.androidutils.backToDesktop
import com.misadex.download.IDownloadApi
import com.misadex.download.data.DownloadError
import com.misadex.modulecomponent.ModuleSharedComponents
import com.google.gson.Gson
import com.dorbebex.thememanager.opensdk.capability.ThemeAbilityManager
import com.wx.desktop.api.account.AccountApi
import com.wx.desktop.api.bathmos.IBathmosApi
import com.wx.desktop.api.paysdk.IHonorPayApi
import com.wx.desktop.api.paysdk.PayParam
import com.wx.desktop.api.pendant.IPendantApi
import com.wx.desktop.api.roleinfo.FeibaoPayResult
import com.wx.desktop.api.wallpaper.IWallpaperApi
import com.wx.desktop.bathmos.interfaces.IJsFragment
import com.wx.desktop.bathmos.logic.LiveBgManager
import com.wx.desktop.bathmos.logic.observer.IBathJsApi
import com.wx.desktop.bathmos.operator.download.DownloadFileOperator
import com.wx.desktop.bathmos.ui.BathMosHomeActivity
import com.wx.desktop.common.bean.DownloadUpdateResData
import com.wx.desktop.common.bean.ResData
import com.wx.desktop.common.bean.ResDownloadBean
import com.wx.desktop.common.bean.RoleTrialCbParam
import com.wx.desktop.common.ini.constant.SettingEventType
import com.wx.desktop.common.manager.ResUpdateManager
import com.wx.desktop.common.manager.RoleResManager
import com.wx.desktop.common.manager.ShortcutManager
import com.wx.desktop.common.track.Tracker
import com.wx.desktop.common.track.bean.TrackData
import com.wx.desktop.common.util.SDKTrasParams
import com.wx.desktop.common.util.ScreenDataManager
import com.wx.desktop.common.web.WebActivity
import com.wx.desktop.core.app.IApp
import com.wx.desktop.core.bean.EventActionBean
import com.wx.desktop.core.constant.Constant
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.core.util.HonorCommonUtils
import com.wx.desktop.core.utils.LocalPersistUtils
import com.wx.desktop.core.web.response.CommonWebResponse
import com.wx.desktop.core.web.response.ResultData
import java.io.File
import java.lang.ref.WeakReference
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject
import unnamed.AppExecutors
import unnamed.WallpaperResetUtil
import unnamed.SendEventHelper
import unnamed.AppManager
import unnamed.CacheManager
import unnamed.CommonParams
import unnamed.DeviceInfoUtil
import unnamed.DisplayUtil
import unnamed.GsonUtil2
import unnamed.MemoryUtil
import unnamed.PermissionUtil2
import unnamed.Result3
import unnamed.SpUtils
import unnamed.StringUtils2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * H5 页面调用的 native 接口基础实现
 */
abstract class AbsBathMosWebInterface constructor(app: IApp, jsApi: IBathJsApi, fragment: IJsFragment) :
  BathInterfaceWrapper(app, jsApi, fragment), CoroutineScope by CoroutineScope(Dispatchers.Main) {

  /**
   * Lazy, so IWallpaperApi.get() first runs when a wallpaper method needs it rather than at
   * construction; later accesses reuse that one instance.
   */
  internal val wallpaperApi: IWallpaperApi by lazy { IWallpaperApi.get() }

  init {
    // Registering in init makes the instance receive bus events from construction on; destroy is
    // the only place here that unregisters it, so an instance never destroyed stays reachable from
    // the bus.
    EventBus.getDefault().register(this)
    ModuleSharedComponents.logger.i(TAG, "AbsBathMosWebInterface init: hashCode=${hashCode()}, registered to EventBus")
  }

  private var realShowCallBack: JSONObject? = null

  /**
   * Time in ms of the last account_logout that was forwarded to the page; 0 means none yet, which
   * lets the first logout through regardless of the interval.
   */
  private var lastLogoutCallbackTime = 0L

  /**
   * Built once per instance, so every pay call hands the same callback to payAsync; it closes over
   * the constructor's jsApi and forwards each result to onPayResult.
   */
  private val payCallback: (FeibaoPayResult) -> Unit = { payResult -> onPayResult(jsApi, payResult) }

  /**
   * h5 加载发生错误，显示错误页面
   */
  override fun h5LoadFailed() {
    // Delegates with code 15 and a generic message; the three-argument overload does the actual
    // posting.
    h5LoadFailed(15, "h5 fail")
  }

  /**
   * 打开壁纸
   */
  override fun openWallpaper() {
    // Defaults to also asking for the lock-screen wallpaper; the overload still drops that request
    // on devices without lock-screen support.
    openWallpaper(true)
  }

  /**
   * h5 加载发生错误，显示错误页面
   */
  override fun h5LoadFailed(code: Int) {
    h5LoadFailed(code, "h5 fail")
  }

  /**
   * 打开桌面, 系统壁纸
   * @param isOpenLock 是否开启锁屏壁纸
   */
  override fun openWallpaper(isOpenLock: Boolean) {
    // A role id of 0 or below means no role is chosen, so nothing is applied and the request is
    // only logged.
    val roleID = SpUtils.getRoleID()
    if (roleID <= 0) {
      ModuleSharedComponents.logger.e(TAG, "openWallpaper roleId is <= 0")
      techTrack("openWallpaper roleId is <= 0")
      return
    }
    // true selects the enable branch; lock is requested only when the caller asks and the device
    // supports it, and 2 is passed on as the source tag.
    checkOpenOrCloseWallpaper(
      true,
      roleID,
      isOpenLock && HonorCommonUtils.isLockScreenWallpaperSupported(),
      2
    )
  }

  /**
   * h5 加载发生错误，显示错误页面
   */
  override fun h5LoadFailed(code: Int, errorInfo: String) {
    val activity = fragment.activity
    // Only the home activity gets the h5_fail event; any other host just logs, so no error page is
    // triggered there.
    if (activity is BathMosHomeActivity) {
      // Posting through the main executor keeps the bus post on the main thread whatever thread
      // the JS bridge called from.
      AppExecutors.main().execute {
        ModuleSharedComponents.logger.i(TAG, "h5LoadFailed $code, msg $errorInfo")
        EventBus.getDefault().post(EventActionBean().apply {
          eventFlag = "h5_fail"
          // The bundle's type is always 15 while code carries the caller's value, e.g.
          // h5LoadFailed(404) posts type 15, code 404 and msg "h5 fail".
          eventData = bundleOf("type" to 15, "code" to code, "msg" to errorInfo)
        })
      }
    } else {
      ModuleSharedComponents.logger.e(TAG, "not NewBathMosActivity call h5LoadFailed method")
    }
  }

  /**
   * Sends {"code":code,"msg":msg} as a JSON string to the page's OnLaunchActivityCallBack;
   * launchActivity uses it with code -1 for an empty url.
   */
  private fun activityCallBackToH5(code: Int, msg: String) {
    val result = JSONObject().apply {
      put("code", code)
      put("msg", msg)
    }
    val jsData = result.toString()
    jsApi.callJS("OnLaunchActivityCallBack", jsData)
    ModuleSharedComponents.logger.i(TAG, "launchActivity onFailed: $jsData")
  }

  private fun authorizedStepPermissions(cbJsMethod: String, eventType: String) = Unit

  /**
   * Returns false when the requested size plus a 10% margin exceeds free storage, telling the page
   * when a progress callback is named; any exception also yields false and is reported.
   */
  private fun checkDownload(roleID: Int, fileSize: Long, cbProgress: String): Boolean {
    return try {
      val freeSize = MemoryUtil.getSDAvailableSize(ContextUtil.getContext())
      val allSize = fileSize
      // Bytes plus 10% converted to whole MiB, e.g. 100 MiB (104857600 bytes) gives 110, which is
      // then compared with freeSize.
      val allSizeM = (allSize * 1.1 / 1024 / 1024).roundToInt()
      ModuleSharedComponents.logger.i(TAG, "checkDownload allSizeM:" + allSizeM + ", freeSize: " + freeSize + "mb allSizeM > freeSize: " + (allSizeM > freeSize))
      if (allSizeM > freeSize) {
        ModuleSharedComponents.logger.e(TAG, "checkDownload: 空间不足")
        if (!StringUtils2.isEmpty(cbProgress)) {
          // The progress callback receives a minus sign, the storage error code, a comma and the
          // role id; with no callback name the page is not told.
          jsApi.callJS(cbProgress, "-" + DownloadError.STORAGE_ERROR.code + "," + roleID)
        }
        return false
      }
      true
    } catch (e: Throwable) {
      ModuleSharedComponents.logger.e(TAG, "checkDownload: ", e)
      ModuleSharedComponents.issueReporter.report("checkDownload ${e.message}", e)
      return false
    }
  }

  /**
   * 检查打开或者关闭壁纸(系统)
   *
   * @param wallpaper   wallpaper ==true   ----->>>  启用壁纸.false ----->>> 关闭壁纸
   */
  private fun checkOpenOrCloseWallpaper(
    wallpaper: Boolean,
    roleID: Int,
    isOpenLock: Boolean,
    @Constant.SetWallpaperFromType from: Int
  ) {
    ModuleSharedComponents.logger.i(
      TAG,
      "checkOpenOrCloseWallpaper() called with: wallpaper = " + wallpaper + ", roleID = " + roleID + ", isOpenLock = " + isOpenLock + ", from = " + from
    )
    // Enabling runs on Dispatchers.IO and returns at once; disabling runs synchronously on the
    // caller and only while the wallpaper service reports running.
    if (wallpaper) {
      ModuleSharedComponents.logger.i(
        TAG,
        "checkOpenOrCloseWallpaper: 开启壁纸 roleID=$roleID, isOpenLock=$isOpenLock, from=$from"
      )

      launch(Dispatchers.IO) {
        try {
          val context = ContextUtil.getContext()
          wallpaperApi.setWallpaper(context, roleID, isOpenLock, from)
          // bath_set_wallpaper is posted only if setWallpaper returned without throwing; a failure
          // is logged and nothing is posted.
          EventBus.getDefault().post(EventActionBean().apply {
            eventFlag = "bath_set_wallpaper"
            eventData = bundleOf("roleId" to roleID, "isOpenLock" to isOpenLock, "from" to from)
          })
        } catch (ex: Throwable) {
          ModuleSharedComponents.logger.e(
            TAG,
            "checkOpenOrCloseWallpaper: 开启壁纸 roleID=$roleID, isOpenLock=$isOpenLock, from=$from error. error = $ex"
          )
        }
      }
    } else {
      if (wallpaperApi.isRunning()) {
        ModuleSharedComponents.logger.i(TAG, "checkOpenOrCloseWallpaper  close wallpaper ")
        // closeWallpaper stops the wallpaper service and then restores the previous wallpaper.
        closeWallpaper()
      }
    }
  }

  /**
   * Moves the theme switch onto Dispatchers.IO and hands this instance to the top-level
   * checkOpenOrCloseTheme, with "tryCheckOpenOrCloseTheme" as caller label and from as the source.
   */
  private fun tryCheckOpenOrCloseTheme(theme: Boolean, roleID: Int, from: String) {
    ModuleSharedComponents.logger.i(
      TAG,
      "tryCheckOpenOrCloseTheme called with: theme = $theme, roleID = $roleID, from = $from"
    )
    launch(Dispatchers.IO) {
      checkOpenOrCloseTheme(this@AbsBathMosWebInterface, theme, roleID, "tryCheckOpenOrCloseTheme", from)
    }
  }

  /**
   * Supplies the suffix uploadLog appends to the report title; an empty result makes uploadLog
   * skip its length trimming.
   */
  private fun getPrefix(): String {
    return ""
  }

  private fun onSettingWallpaperBtnClicked() {
    ModuleSharedComponents.logger.d(TAG, "壁纸预览页壁纸设置按钮点击回调")
    jsApi.callJS("EventCallback", "wallpaper_view_click")
  }

  private fun postEventActionFinish(eventFlag: String) {
    EventBus.getDefault().post(EventActionBean().apply {
      this.eventFlag = eventFlag
    })
  }

  /**
   * Sends {"id":..,"process":..}, serialized by GsonUtil2, to the page's downloadProgress
   * function.
   */
  fun downloadProcess(id: String, process: Int) {
    val map: MutableMap<String, Any> = mutableMapOf()
    map["id"] = id
    map["process"] = process
    jsApi.callJS("downloadProgress", GsonUtil2.ObjectToString(map))
  }

  /**
   * Reached from handlePermissionResult once storage permission is granted; without a host
   * activity nothing happens.
   */
  private fun realUpdateImg() {
    val hostActivity = fragment.activity ?: return
    ModuleSharedComponents.logger.i(TAG, "start upload img")
    val intent = Intent(Intent.ACTION_PICK)
    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
    try {
      // The picker result goes to a new RealUpdateImgResultObserver bound to the host activity and
      // this instance; 1003 is the request code sent with the intent.
      fragment.startActivityForResult(intent, 1003) { resultCode, data ->
        RealUpdateImgResultObserver(hostActivity, this).onResult(resultCode, data)
      }
    } catch (e: ActivityNotFoundException) {
      // If no app handles ACTION_PICK the failure is only logged and the page gets no callback.
      ModuleSharedComponents.logger.e(TAG, e.message)
    }
  }

  @SuppressLint("CheckResult")
  private fun savePreviousStaticWallpaper() {

  }

  private fun saveTrialInfoAndStartTimer(json: String) {

  }

  private fun stepOptionalCallJs(
    cbJsMethod: String,
    eventType: String,
    stepAuthorized: String,
    stepSwitch: String
  ) {
    try {
      val result = LinkedHashMap<String, String>()
      result["result"] = "1"
      result["eventType"] = eventType
      result["stepAuthorized"] = stepAuthorized
      result["stepSwitch"] = stepSwitch
      val jsData = GsonUtil2.toJson(CommonWebResponse.success(result))
      ModuleSharedComponents.logger.i(TAG, "stepOptionalCallJs jsonData: $jsData")
      jsApi.callJS(cbJsMethod, jsData)
    } catch (e: Exception) {
      jsApi.callJS(cbJsMethod, GsonUtil2.toJson(CommonWebResponse.errorMsg(e.message)))
    }
  }

  private fun techTrack(msg: String) {

  }

  /**
   * Each requested name must appear as a substring of the returned text, e.g.
   * [READ_EXTERNAL_STORAGE] against a JSON string containing that name passes; an empty array
   * always passes.
   */
  private fun isCurrentRequestPermissions(
    permissionString: String,
    permissions: Array<String>,
  ): Boolean {
    // 保证当前回调是当前申请的权限
    for (permission in permissions) {
      if (!permissionString.contains(permission)) {
        ModuleSharedComponents.logger.i(TAG, "isCurrentRequestPermissions 回调的不是当前申请的权限")
        return false
      }
    }
    return true
  }

  /**
   * Main flow behind useFunction: reads the role settings from data, stores role and pendant
   * state, applies pendant, theme or wallpaper and video ring, then calls cbJsMethod with an empty
   * string.
   */
  private fun useFunctionInternal(cbJsMethod: String, data: String) {
    val activity = fragment.activity ?: return
    try {
      val jsonObject = JSONObject(data)
      // roleID is required; if it is missing or not an int, getInt throws JSONException, caught at
      // the end, so nothing after this line runs and the page is not called back.
      val roleID = jsonObject.getInt("roleID")
      val isOpenLock = jsonObject.optBoolean("lock", false)
      val isOpenWallpaper = jsonObject.optBoolean("wallpaper", false)
      var mIsOpenTheme = false
      var isOpenTheme = -1
      // The mere presence of "theme" moves the method onto the theme path instead of the wallpaper
      // path, e.g. {"roleID":5,"theme":false} turns the theme off and leaves the wallpaper
      // untouched.
      if (jsonObject.has("theme")) {
        mIsOpenTheme = jsonObject.optBoolean("theme", false)
        isOpenTheme = if (mIsOpenTheme) 1 else 0
      }
      val isPhoneCall = jsonObject.optBoolean("phone")
      // 拿到是否试用标志位
      val isTry = jsonObject.optBoolean("isTry")
      // A trial call skips saving the last role id, so the stored last role stays the one from the
      // previous non-trial use.
      if (isTry) {
        savePreviousStaticWallpaper()
      } else {
        SDKTrasParams.saveLastRoleId(roleID)
      }
      // Both pendant flags default to true when absent; only "pendant" changes what happens below.
      val isOpenPendant = jsonObject.optBoolean("pendant", true)
      val pendant = jsonObject.optBoolean("showPendant", true)
      ModuleSharedComponents.logger.i(
        TAG,
        "useFunctionInternal pendant: $pendant, showPendant: $pendant"
      )
      SpUtils.setPendantEnabled(isOpenPendant)
      // The role id is stored before the fragment is notified, so listeners of
      // save_sputils_roleid_notify read the new id.
      SpUtils.setRoleID(roleID, "useFunctionInternal")
      fragment.fragment().setFragmentResult("save_sputils_roleid_notify", bundleOf())

      val pendantApi = IPendantApi.get()
      // With overlay permission a running pendant switches role and a stopped one is started;
      // without it only an already running pendant switches role; a disabled pendant is always
      // stopped.
      if (isOpenPendant) {
        if (Settings.canDrawOverlays(activity)) {
          if (IPendantApi.get().isRunning) {
            pendantApi.changRole(roleID, "AbsBathMosWebInterface useFunctionInternal")
          } else {
            pendantApi.start(activity, roleID, "AbsBathMosWebInterface useFunctionInternal", true)
          }
        } else if (IPendantApi.get().isRunning) {
          IPendantApi.get().changRole(roleID, "AbsBathMosWebInterface useFunctionInternal")
        }
      } else {
        IPendantApi.get().stop("AbsBathMosWebInterface useFunctionInternal", true)
      }
      // isOpenTheme stays -1 unless "theme" was present; the wallpaper path passes 1 as its source
      // tag.
      if (isOpenTheme > -1) {
        tryCheckOpenOrCloseTheme(mIsOpenTheme, roleID, "useFunctionInternal")
      } else {
        checkOpenOrCloseWallpaper(isOpenWallpaper, roleID, isOpenLock, 1)
      }
      // Without phoneParam the video ring is not applied and the stored flag is cleared, even when
      // "phone" is true.
      if (isPhoneCall && jsonObject.has("phoneParam")) {
        val phoneCallParam = jsonObject.optString("phoneParam")
        applyPhoneCall(phoneCallParam)
      } else {
        SpUtils.setPhoneCallIsExits(false)
      }
      // The page callback gets an empty payload, and only after it is the cross-process request
      // sent.
      jsApi.callJS(cbJsMethod, "")
      ModuleSharedComponents.logger.i(TAG, "useFunctionInternal 小窝一键入住")
      app.processCommunicator.requestAsync(2, 13, "")
    } catch (e: JSONException) {
      ModuleSharedComponents.logger.e(TAG, "useFunctionInternal", e)
    }
  }

  /**
   * An empty param returns with no callback; malformed JSON is not caught here and propagates to
   * the bridge caller.
   */
  override fun addShortcut(param: String) {
    ModuleSharedComponents.logger.i(TAG, "param:$param")
    if (TextUtils.isEmpty(param)) {
      return
    }
    val jsonObject = JSONObject(param)
    val id = jsonObject.optString("id")
    val label = jsonObject.optString("label")
    val icon = jsonObject.optString("icon")
    val uriString = jsonObject.optString("uriString")
    val callbackMethodName = jsonObject.optString("callbackMethodName")

    // id, label, icon and uriString are all required; if any is empty the callback gets "-1", with
    // an empty function name if that too was missing.
    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(label) &&
      !TextUtils.isEmpty(icon) && !TextUtils.isEmpty(uriString)
    ) {
      val shortcutTool = ShortcutManager()
      // The shortcut intent carries only the parsed uri as data; the result lambda passes the
      // numeric code as a string to callbackMethodName and does not use msg.
      shortcutTool.addPinnedShortcut(
        id,
        ContextUtil.getContext(),
        Intent().apply {
          data = Uri.parse(uriString)
        },
        icon,
        label
      ) { code: Int, msg: String ->
        jsApi.callJS(callbackMethodName, "" + code)
      }
    } else {
      ModuleSharedComponents.logger.e(TAG, "param is null")
      jsApi.callJS(callbackMethodName, "-1")
    }
  }

  override fun applyPhoneCall(param: String): Int {
    // 参数：
    // videoPath: 视频相对路径, 需要用 DownloadFileOperator.getFileAbsolutePath 转换为绝对路径
    //
    // 返回值(int): VideoRingApplyResult 中的结果码
    ModuleSharedComponents.logger.i(TAG, "applyPhoneCall: param=$param")
    // Returning 2 for empty input equals VideoRingApplyResult.CODE_RESOURCE_READ_FAILED, the same
    // code used for unparseable JSON below.
    if (TextUtils.isEmpty(param)) {
      ModuleSharedComponents.logger.w(TAG, "applyPhoneCall: param is empty")
      return 2
    }
    return try {
      val json = JSONObject(param)
      val relativeVideoPath = json.optString("videoPath", "")
      if (TextUtils.isEmpty(relativeVideoPath)) {
        ModuleSharedComponents.logger.w(TAG, "applyPhoneCall: videoPath is empty in param")
        return 2
      }
      // Any ".." segment returns 2 before the path is resolved, e.g. "7/../x.webm" is refused
      // while "7/a..b.webm" is accepted.
      if (hasParentSegment(relativeVideoPath)) {
        ModuleSharedComponents.logger.w(TAG, "applyPhoneCall: videoPath must stay inside download dir")
        return 2
      }
      val absoluteVideoPath = DownloadFileOperator.getFileAbsolutePath(relativeVideoPath)
      ModuleSharedComponents.logger.i(
        TAG,
        "applyPhoneCall: relativeVideoPath=$relativeVideoPath, absoluteVideoPath=$absoluteVideoPath"
      )
      // runBlocking makes the bridge thread wait while applyPhoneCallResult runs on
      // Dispatchers.IO.
      val result = runBlocking(Dispatchers.IO) {
        applyPhoneCallResult(absoluteVideoPath)
      }
      ModuleSharedComponents.logger.i(TAG, "applyPhoneCall: result code=${result?.code}, msg=${result?.msg}")
      // A null result counts as CODE_SYSTEM_ERROR; only CODE_SUCCESS sets the stored video-ring
      // flag, and the code is returned to the page either way.
      val appliedResultCode = result?.code ?: VideoRingApplyResult.CODE_SYSTEM_ERROR
      if (appliedResultCode == VideoRingApplyResult.CODE_SUCCESS) {
        ModuleSharedComponents.logger.i(TAG, "applyPhoneCall: 应用成功")
        SpUtils.setPhoneCallIsExits(true)
      } else {
        ModuleSharedComponents.logger.w(TAG, "applyPhoneCall: 应用失败, code=$appliedResultCode, msg=${result?.msg}")
      }
      appliedResultCode
    } catch (e: JSONException) {
      ModuleSharedComponents.logger.e(TAG, "applyPhoneCall: JSON解析失败", e)
      // Unparseable param maps to CODE_RESOURCE_READ_FAILED, any other exception to
      // CODE_SYSTEM_ERROR.
      VideoRingApplyResult.CODE_RESOURCE_READ_FAILED
    } catch (t: Exception) {
      ModuleSharedComponents.logger.e(TAG, "applyPhoneCall: 异常", t)
      VideoRingApplyResult.CODE_SYSTEM_ERROR
    }
  }

  /**
   * Splits on both slash kinds and matches whole segments only, e.g. "a\..\b" gives true and
   * "a..b/c" gives false.
   */
  private fun hasParentSegment(relativePath: String): Boolean {
    return relativePath.split('/', '\\').any { it == ".." }
  }

  override fun backDesktop() {
    val activity = fragment.activity ?: return
    backToDesktop(activity)
  }

  override fun backDesktopAndDestroy() {
    // Only posts h5_back_finish; whatever subscribes to that flag does the finishing.
    EventBus.getDefault().post(EventActionBean().apply {
      eventFlag = "h5_back_finish"
    })
  }

  override fun cameraPermissionCheck(): Boolean {
    return PermissionUtil2.getNeedPermissions(fragment.activity)
  }

  override fun canclePhoneCall() {
    // 关闭视频铃声
    ModuleSharedComponents.logger.i(TAG, "canclePhoneCall: 关闭视频铃声")
    try {
      // Blocks the caller until canclePhoneCallResult returns; the stored flag is cleared only on
      // CODE_SUCCESS, and a null result or exception leaves it unchanged.
      val result = runBlocking(Dispatchers.IO) {
        canclePhoneCallResult()
      }
      ModuleSharedComponents.logger.i(TAG, "canclePhoneCall: result code=${result?.code}, msg=${result?.msg}")
      if (result != null && result.code == VideoRingApplyResult.CODE_SUCCESS) {
        ModuleSharedComponents.logger.i(TAG, "canclePhoneCall: 关闭成功")
        SpUtils.setPhoneCallIsExits(false)
      } else {
        ModuleSharedComponents.logger.w(TAG, "canclePhoneCall: 关闭失败, code=${result?.code}, msg=${result?.msg}")
      }
    } catch (t: Exception) {
      ModuleSharedComponents.logger.e(TAG, "canclePhoneCall: 异常", t)
    }
  }

  override fun checkPayEnvReady(cbJsMethod: String) {
    val api = IHonorPayApi.get()
    // handlePayEnvReadyCheckResponse turns the result code into 1 or 0 before calling cbJsMethod.
    api.checkPayEnvReady { resultCode: Int, resultDesc: String? ->
      handlePayEnvReadyCheckResponse(this, cbJsMethod, resultCode, resultDesc)
    }
  }

  override fun checkResDownload(roleID: Int): Boolean {
    return RoleResManager.isRoleResDownloading(roleID)
  }

  override fun checkResetWallpaperPermission() {

  }

  /**
   * Returns true for the six capability keys matched below and false for anything else, including
   * an empty string.
   */
  override fun checkSupportFunction(isSupportThisFunction: String): Boolean {
    if (TextUtils.isEmpty(isSupportThisFunction)) return false
    when (isSupportThisFunction) {
      ISSUPPORTRESOURCEAUTOCLEAR -> {
        ModuleSharedComponents.logger.i(TAG, "客户端是否支持自动清理：true")
        return true
      }

      ISSUPPORTNATIVEWEBMIX -> {
        ModuleSharedComponents.logger.i(TAG, "客户端是否是小窝native版本：true")
        return true
      }

      ISSUPPORTCLIENTDOWNLOAD -> {
        // 是否支持静默下载
        ModuleSharedComponents.logger.i(TAG, "客户端是否支持静默下载：true")
        return true
      }

      UNINSTALLMINIDESKTOP -> {
        ModuleSharedComponents.logger.i(TAG, "客户端支持miniApp功能：true")
        return true
      }

      ISSUPPORTREALITYSHOW -> {
        ModuleSharedComponents.logger.i(TAG, "客户端支持真人秀功能：true")
        return true
      }

      ISSUPPORTRESOURCEDATA -> {
        ModuleSharedComponents.logger.i(TAG, "客户端是否支持获取剧情资源数据：true")
        return true
      }

      else -> {}
    }
    return false
  }

  override fun clearCache() {
    CacheManager.getInstance().clearCache()
  }

  override fun clearRoleRes(roleIDs: String, cbFinish: String) {
    if (roleIDs.isEmpty()) return
    // cbFinish is called with an empty string from a background executor; an empty roleIDs returns
    // with no callback.
    AppExecutors.background().execute { notifyClearRoleResult(this, cbFinish) }
  }

  override fun clearRoleTrialInfo() {
    ModuleSharedComponents.logger.i(TAG, "clearRoleTrialInfo() called")
  }

  /**
   * A device without lock-screen wallpaper support reports success, as there is nothing to close;
   * otherwise the wallpaper API's result is returned.
   */
  override fun closeLockWallpaper(): Boolean {
    if (!HonorCommonUtils.isLockScreenWallpaperSupported()) {
      ModuleSharedComponents.logger.i(TAG, "closeLockWallpaper: 荣耀 OS 7.1 以下不支持锁屏壁纸，无需关闭")
      return true
    }
    ModuleSharedComponents.logger.i(TAG, "closeLockWallpaper: 关闭锁屏壁纸")
    val context = ContextUtil.getContext()
    val ret = wallpaperApi.closeLockWallpaper(context)
    ModuleSharedComponents.logger.i(TAG, "closeLockWallpaper: 结果=$ret")
    return ret
  }

  /**
   * Stops the wallpaper service first, then WallpaperResetUtil restores the previous wallpaper.
   */
  override fun closeWallpaper() {

    ModuleSharedComponents.logger.i(TAG, "run: closeWallpaper")
    wallpaperApi.stop("bath_mos")
    ModuleSharedComponents.logger.i(TAG, "setBackWallPaper")
    WallpaperResetUtil.setBackWallPaper(ContextUtil.getContext())
  }

  /**
   * Needs both fileName and downloadPath; a missing key or bad JSON is logged and the page gets no
   * callback from here.
   */
  override fun copyPicToCameraDir(data: String, cbJsMethod: String) {
    ModuleSharedComponents.logger.i(TAG, "-------------- copyPicToCameraDir data : $data")
    try {
      val jsonObject = JSONObject(data)
      val fileName = jsonObject.getString("fileName")
      val downloadPath = jsonObject.getString("downloadPath")
      getImgAndSaveTopDCIM(fileName, downloadPath, cbJsMethod)
    } catch (e: Exception) {
      ModuleSharedComponents.logger.e(TAG, "copyPicToCameraDir", e)
    }
  }

  override fun debugOnlyForWebView() {
    // Pauses all downloads on Dispatchers.Default, then resumes on the main dispatcher to reload
    // the page; the coroutine belongs to this scope, so destroy cancels it.
    launch {
      withContext(Dispatchers.Default) { debugOnlyForWebViewPauseAll() }
      fragment.debugOnlyForH5Load()
    }
  }

  /**
   * Unregistering first stops bus events from arriving during teardown; cancel() then stops every
   * coroutine launched from this scope before the base class cleans up.
   */
  override fun destroy() {
    ModuleSharedComponents.logger.i(TAG, "AbsBathMosWebInterface destroy: hashCode=${hashCode()}, unregistering from EventBus")
    EventBus.getDefault().unregister(this)
    cancel()
    super.destroy()
  }

  override fun destroyBathmos() {
    // Only finishes the host activity; with no activity attached it does nothing.
    val activity = fragment.activity ?: return
    ModuleSharedComponents.logger.i(TAG, "destroyBathmos-------------- finish Activity")
    activity.finish()
  }

  override fun downloadApp(param: String) {
  }

  override fun downloadAppByPkg(param: String): String {
    return "downloadAppByPkg error: unsupported api"
  }

  override fun downloadAppStore(param: String): Boolean {
    ModuleSharedComponents.logger.i(TAG, "downloadAppStore 商店下载，能力暂不支持， 参数:$param")
    return false
  }

  /**
   * Checks free space, builds one ResData and starts its download with the page's progress and
   * finish callbacks; any exception is reported, not passed to the page.
   */
  override fun downloadRes(param: String) {
    try {
      ModuleSharedComponents.logger.i(TAG, "downloadRes:$param")
      val jsonObject = JSONObject(param)
      var fileSize1 = jsonObject.optLong("fileSize1")
      val fileSize2 = jsonObject.optLong("fileSize2")
      val cbProgress = jsonObject.optString("cbProgress")
      val cbFinish = jsonObject.optString("cbFinish")
      val resType: Int
      // A missing cbProgress is reported but the download still goes on; storage errors are then
      // not shown to the page.
      if (cbProgress.isEmpty()) {
        ModuleSharedComponents.issueReporter.report("AbsBathMosWebInterface downloadRes: missing cbProgress filed.")
      }
      val roleID = jsonObject.getInt("roleID")
      // The space check covers fileSize1 + fileSize2, e.g. 80 MiB and 20 MiB need about 110 MiB
      // free.
      if (!checkDownload(roleID, fileSize1 + fileSize2, cbProgress)) {
        return
      }
      val url = jsonObject.getString("url")
      val md5 = jsonObject.getString("md5")
      val version = jsonObject.getInt("version")
      val isFirstRes = jsonObject.getBoolean("isFirstRes")
      // First resources use type 1 with fileSize1; otherwise type 2, with fileSize2 replacing
      // fileSize1 as the size given to createResData.
      if (isFirstRes) {
        resType = 1
      } else {
        resType = 2
        fileSize1 = fileSize2
      }
      // Holiday resources for the role are fetched only alongside first resources.
      if (isFirstRes) {
        LiveBgManager.getHolidayRes(roleID)
      }
      val resData = ResUpdateManager.createResData(roleID, url, md5, version, fileSize1, resType)
      if (resData == null) {
        ModuleSharedComponents.logger.w(TAG, "createResData resData =  null")
        return
      }
      // The listener holds jsApi through a WeakReference, so a pending download does not keep the
      // bridge object from being garbage collected.
      val weakReference = WeakReference(jsApi)
      resUpdateManager.downloadRes(cbFinish, cbProgress, roleID, DownloadResListener(cbProgress, weakReference, roleID), resData)
    } catch (e: Exception) {
      ModuleSharedComponents.issueReporter.report("AbsBathMosWebInterface downloadRes Error: ${e.message} ", e)
    }
  }

  /**
   * One manager per instance, shared by downloadRes, downloadUpdateRes and downloadUpdateResList;
   * declared here but initialized with the other properties at construction.
   */
  private val resUpdateManager = ResUpdateManager()

  /**
   * sRoleID must parse as an int; a non-numeric string throws from toInt, and nothing here catches
   * it.
   */
  override fun downloadRetry(sRoleID: String) {
    val roleID = sRoleID.toInt()
    // -2, -1 and 0 return without retrying; any other id is retried on Dispatchers.Default through
    // the top-level downloadRetry.
    if (roleID == -2) {
      ModuleSharedComponents.logger.w(TAG, "downloadRetry: TODO self upgrade")
      return
    }
    if (roleID == -1) {
      ModuleSharedComponents.logger.w(TAG, "downloadRetry: TODO 更新重试")
      return
    }
    if (roleID == 0) return
    launch(Dispatchers.Default) { com.wx.desktop.bathmos.js.downloadRetry(roleID) }
  }

  /**
   * Parses the whole param into DownloadUpdateResData; a null bean or a role id of 0 or below
   * stops before the space check.
   */
  override fun downloadUpdateRes(param: String) {
    try {
      ModuleSharedComponents.logger.i(TAG, "downloadUpdateRes:$param")
      val data = GsonUtil2.StringToObject(param, DownloadUpdateResData::class.java)
      if (data == null) {
        ModuleSharedComponents.logger.e(TAG, "downloadUpdateRes: data bean = null")
        return
      }
      if (data.roleID <= 0) {
        ModuleSharedComponents.logger.e(TAG, "downloadUpdateRes: roleID <= 0")
        return
      }
      if (!checkDownload(data.roleID, data.fileSize1 + data.fileSize2, data.cbProgress)) {
        return
      }
      val weakReference = WeakReference(jsApi)
      LiveBgManager.getHolidayRes(data.roleID)
      // Holiday resources are requested before the update download starts; the listener gets the
      // bean and a weak jsApi reference.
      resUpdateManager.downloadRoleUpdateRes(data, DownloadUpdateResListener(data, weakReference))
    } catch (e: Exception) {
      ModuleSharedComponents.logger.e(TAG, "downloadUpdateRes", e)
      ModuleSharedComponents.issueReporter.report("AbsBathMosWebInterface downloadUpdateRes", e)
    }
  }

  /**
   * Checks totalSize once, converts each downloadResList entry into a ResData and downloads them
   * all in one call with shared callbacks.
   */
  override fun downloadUpdateResList(param: String) {
    try {
      ModuleSharedComponents.logger.i(TAG, "downloadUpdateResList:$param")
      val jsonObject = JSONObject(param)
      val totalSize = jsonObject.optLong("totalSize")
      val roleID = jsonObject.getInt("roleID")
      val cbProgress = jsonObject.optString("cbProgress")
      val cbFinish = jsonObject.optString("cbFinish")
      val cbFileProgress = jsonObject.optString("cbFileProgress")
      if (!checkDownload(roleID, totalSize, cbProgress)) {
        return
      }
      val jsonArray = jsonObject.getJSONArray("downloadResList")
      val datas = ArrayList<ResData>()
      val len = jsonArray.length()
      // Entries that fail to parse, or for which createResData returns null, are skipped, e.g.
      // three entries with one bad one yield two downloads.
      for (i in 0 until len) {
        val download = GsonUtil2.StringToObject(jsonArray.optString(i), ResDownloadBean::class.java)
        if (download != null) {
          val data = ResUpdateManager.createResData(roleID,
            download.url,
            download.md5,
            download.version,
            download.fileSize.toLong(),
            download.type)
          if (data != null) {
            datas += data
          }
        } else {
          ModuleSharedComponents.logger.w(TAG, "downloadResList 列表下标: $i, 内容: ${jsonArray.optString(i)} to bean = null.")
        }
      }
      LiveBgManager.getHolidayRes(roleID)
      val weakReference = WeakReference(jsApi)
      // The list is spread as varargs; the listener also receives the list and cbFileProgress for
      // per-file progress.
      resUpdateManager.downloadRes(cbFinish,
        cbProgress,
        roleID,
        DownloadUpdateResListListener(cbProgress, weakReference, roleID, datas, cbFileProgress),
        *datas.toTypedArray()
      )
    } catch (e: Exception) {
      ModuleSharedComponents.logger.e(TAG, "downloadUpdateResList", e)
      ModuleSharedComponents.issueReporter.report("AbsBathMosWebInterface downloadUpdateResList error", e)
    }
  }

  /**
   * Wraps params as jsonData with eventType as the flag and hands the bean to SendEventHelper.
   */
  override fun excuteEvent(eventType: String, params: String) {
    SendEventHelper.sendEventData(EventActionBean().apply {
      jsonData = params
      this.eventFlag = eventType
    })
  }

  override fun exit() {
    AppManager.getAppManager().finishActivity()
  }

  /**
   * Builds JSON with app version code, brand, SDK level and display size; if a put fails, the
   * fields added so far are still returned.
   */
  override fun getAppInfo(): String {
    ModuleSharedComponents.logger.i(TAG, "getAppInfo ---------------------- ")
    val versionCode = DeviceInfoUtil.getVersionCode(ContextUtil.getContext())
    val deviceBrand = Build.BRAND
    val sdkVersion = Build.VERSION.SDK_INT
    val physicalDisplayMetrics = DisplayUtil.getDisplayMetrics(ContextUtil.getContext())
    val jsonObject = JSONObject()
    try {
      jsonObject.put("versionCode", versionCode)
      jsonObject.put("brand", deviceBrand)
      jsonObject.put("sdkVersion", sdkVersion)
      jsonObject.put("displayX", physicalDisplayMetrics.widthPixels)
      jsonObject.put("displayY", physicalDisplayMetrics.heightPixels)
    } catch (e: Exception) {
      ModuleSharedComponents.logger.e(TAG, "getAppInfo", e)
    }
    val info = jsonObject.toString()
    ModuleSharedComponents.logger.i(TAG, "getAppInfo info: $info")
    return info
  }

  override fun getChangeRoleIndex(): Int {
    return LocalPersistUtils.getChangeRoleIndex()
  }

  override fun getChannelID(): Int {
    return AccountApi.get().channelId
  }

  override fun getCopyThemeFileStatus(): Int {
    return SpUtils.getCopyThemeFileStatus()
  }

  override fun getDownloadAppProgress(isOurs: Boolean): Int {
    return 0
  }

  /**
   * Averages the progress of each download id registered for the role; a failing id counts as 0.0,
   * and a non-numeric role id or other error returns 0.
   */
  override fun getDownloadProgress(sRoleID: String): Int {
    val progress = try {
      val roleID = sRoleID.toInt()
      val downloadIds = RoleResManager.getDownloadIdsByRoleId(roleID)
      var progressTotal = 0.0
      for (downloadID in downloadIds) {
        val singleProgress = try {
          IDownloadApi.get().getProgress(downloadID)
        } catch (t: Throwable) {
          ModuleSharedComponents.logger.w(TAG,
            "getDownloadProgress,  error = ${t.message},downloadID:$downloadID,sRoleID:$sRoleID")
          0.0
        }
        progressTotal += singleProgress
      }
      if (downloadIds.isNotEmpty()) {
        // Math.round on a Double yields a Long, e.g. 40.0 and 61.0 average 50.5 and round to 51;
        // with no ids the total 0.0 rounds to 0.
        Math.round(progressTotal / downloadIds.size)
      } else {
        Math.round(progressTotal)
      }
    } catch (e: Exception) {
      ModuleSharedComponents.logger.w(TAG, "h5 getDownloadProgress called sRoleID = $sRoleID, error :${e.message}", e)
      0L
    }
    return progress.toInt()
  }

  /**
   * Runs the top-level getImgAndSaveTopDCIM on Dispatchers.IO; the annotation requires API level O
   * or higher at call sites.
   */
  @RequiresApi(api = Build.VERSION_CODES.O)
  fun getImgAndSaveTopDCIM(fileName: String, downloadPath: String, cbJsMethod: String) {
    launch(Dispatchers.IO) {
      this@AbsBathMosWebInterface.getImgAndSaveTopDCIMWork(fileName, downloadPath, cbJsMethod)
    }
  }

  /**
   * A stored hide time that is positive and already past turns show-when-locked back on before it
   * is read; setShowWhenLocked(true) resets that time to 0.
   */
  override fun getLeHuaLockedSwitch(): Boolean {
    val tempTime = LocalPersistUtils.getHideLeHuaCodTime()
    if (tempTime > 0 && System.currentTimeMillis() > tempTime) {
      SpUtils.setShowWhenLocked(true)
    }
    val lockSwitch = SpUtils.getShowWhenLocked()
    ModuleSharedComponents.logger.i(TAG, "getLeHuaLockedSwitch --------- lockedSwitch :$lockSwitch")
    return lockSwitch
  }

  /**
   * switchStr is a comma-separated list of names, e.g. "a,b" yields {"a":1,"b":0} from the stored
   * states; empty input yields "{}".
   */
  override fun getPhoneDataSwitch(switchStr: String): String {
    ModuleSharedComponents.logger.i(TAG, "getPhoneDataSwitch ---------switchStr :$switchStr")
    var jsonObject = JSONObject()
    try {
      if (!TextUtils.isEmpty(switchStr)) {
        val splitArray = switchStr.split(",").toTypedArray()
        if (splitArray.isNotEmpty()) {
          for (s in splitArray) {
            jsonObject.put(s, if (SpUtils.getPhoneDataSwitch(s)) 1 else 0)
          }
        }
      }
    } catch (e: Exception) {
      ModuleSharedComponents.logger.e(TAG, "getPhoneDataSwitch : ${e.message}")
    }
    val ret = jsonObject.toString()
    ModuleSharedComponents.logger.i(TAG, "getPhoneDataSwitch ---------getPhoneDataSwitch :$ret")
    return ret
  }

  override fun getPhoneInfo(): String {
    val jsonObject = CommonParams.getInstance().getCommonParamJson(ContextUtil.getContext())
    return jsonObject.toString()
  }

  override fun getPhoneMemory(): Int {
    // Divides by 1024 three times, the last step in float, then rounds up, e.g. 6,000,000,000
    // gives about 5.59 and returns 6.
    val totalMemorySize = DeviceInfoUtil.getTotalMemorySize(ContextUtil.getContext())

    // 使用 Math.ceil 向上取整
    return Math.ceil((totalMemorySize / 1024 / 1024 / 1024.0f).toDouble()).toInt()
  }

  override fun getRoleID(): Int {
    val roleId = SpUtils.getRoleID()
    ModuleSharedComponents.logger.i(TAG, "getRoleID() roleId")
    return roleId
  }

  override fun getStausBarHeight(): Int {
    return DisplayUtil.getStatusHeight(ContextUtil.getContext())
  }

  /**
   * Refreshes the stored screen data before reading it; when none is available an empty JSON
   * object is returned.
   */
  override fun getUsePhoneData(): String {
    //获取手机锁屏信息
    ScreenDataManager.getInstance().savePhoneScreenData()

    //获取收集到的手机状态信息
    val screenDataModel = ScreenDataManager.getInstance().getNewScreenData()
    if (screenDataModel == null) {
      ModuleSharedComponents.logger.e(TAG, "getUsePhoneData: getNewScreenData无数据")
      return JSONObject().toString()
    }
    val jsonObject = JSONObject()
    try {
      jsonObject.put("phoneCount", screenDataModel.todayUserPresentCount)
      // Both durations are divided by 60 before sending, and the three foot fields are always 0.
      jsonObject.put("phoneTime", screenDataModel.todayUseDuration / 60)
      jsonObject.put("phoneMaxTime", screenDataModel.nowUseDuration / 60)
      jsonObject.put("footCount", 0)
      jsonObject.put("footLength", 0)
      jsonObject.put("footCalorie", 0)
    } catch (e: Exception) {
      ModuleSharedComponents.logger.e(TAG, "getUsePhoneData", e)
    }
    val s = jsonObject.toString()
    ModuleSharedComponents.logger.i(TAG, "getUsePhoneData ---------- jsonObject :$s")
    return s
  }

  /**
   * Wraps the package's version code as a string in a success response; a Gson failure returns an
   * empty string.
   */
  override fun getVersionCode(pkg: String): String {
    val versionCode = DeviceInfoUtil.getVersionCode(ContextUtil.getContext(), pkg)
    val updateVersion = CommonWebResponse.success(ResultData("$versionCode"))
    var updateVersionJson: String
    try {
      updateVersionJson = Gson().toJson(updateVersion)
    } catch (exception: Exception) {
      ModuleSharedComponents.logger.e(TAG, "getVersionCode error $exception")
      updateVersionJson = ""
    }
    return updateVersionJson
  }

  override fun getVersionData(roleID: Int): String {
    return IBathmosApi.get().getVersionData(roleID)
  }

  override fun getViewDisplayStatus(params: String): String {
    return ""
  }

  /**
   * Only the home activity may resolve view positions; other hosts get a fixed error text instead
   * of location data.
   */
  override fun getViewLocation(params: String): String {
    val activity = fragment.activity
    return if (activity is BathMosHomeActivity) {
      fragment.getViewLocation(params)
    } else {
      ModuleSharedComponents.logger.e(TAG, "not NewBathMosActivity call getViewLocation method")
      "非小窝界面禁止调用此方法"
    }
  }

  /**
   * Lists files under the external files dir at <roleID>/wallpaper/video/ and joins their names
   * with commas, e.g. "a.mp4,b.mp4"; a missing directory gives "", while a null
   * getExternalFilesDir throws because of !!.
   */
  override fun getWallpaperFileName(roleID: Int): String {
    val context = ContextUtil.getContext()
    val absolutePath =
      context.getExternalFilesDir(null)!!.absolutePath + "/" + roleID + "/wallpaper/video/"
    val files = File(absolutePath).listFiles()
    val builder = StringBuilder()
    if (files != null) {
      for (i in files.indices) {
        builder.append(files[i].name)
        if (i < files.size - 1) {
          builder.append(",")
        }
      }
    }
    return builder.toString()
  }

  override fun getWallpaperPlayVideos(accountID: Long, roleID: Int): String {
    val ret = SpUtils.getWallpaperPlayVideo(accountID, roleID)
    return ret
  }

  /**
   * Opens this app's system details page; if no activity handles it, only a log line is written.
   */
  override fun goToSettingsView() {
    val activity = fragment.activity ?: return
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    intent.data = Uri.fromParts("package", activity.packageName, null)
    try {
      activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      ModuleSharedComponents.logger.e(TAG, e.message)
    }
  }

  /**
   * Tags h5_load_finish with the fragment's hashCode; this instance's own onEvent then forwards it
   * to the fragment under hash_code.
   */
  override fun h5LoadFinish() {
    val activity = fragment.activity
    if (activity is BathMosHomeActivity) {
      EventBus.getDefault().post(EventActionBean().apply {
        eventFlag = "h5_load_finish"
        jsonData = fragment.fragment().hashCode().toString()
      })
      ModuleSharedComponents.logger.i(TAG, "h5LoadFinish. notify h5 auth:")
    } else {
      ModuleSharedComponents.logger.e(TAG, "not NewBathMosActivity call h5LoadFinish method")
    }
  }

  /**
   * Both step methods forward the raw string to the fragment, with the bridge method name as the
   * second argument.
   */
  override fun h5LoadStepFinish(trackInfo: String) {
    fragment.h5InvokeBindFragmentMethod(trackInfo, "h5LoadStepFinish")
  }

  override fun h5LoadSteps(step: String) {
    fragment.h5InvokeBindFragmentMethod(step, "h5LoadSteps")
  }

  /**
   * type defaults to "honor"; only "operation" selects OperationTrackData, and any other value
   * builds HonorTrackData with the two flags.
   */
  override fun h5Track(jsonParam: String) {
    try {
      val jsonObject = JSONObject(jsonParam)
      val action = jsonObject.optString("action")
      val type = jsonObject.optString("type", "honor")
      ModuleSharedComponents.logger.i(TAG, "h5Track type: $type, action: $action")
      // A missing "map" becomes an empty map; values are turned into strings, so a nested object
      // arrives as its JSON text.
      val params = (jsonObject.optJSONObject("map") ?: JSONObject()).let { jo ->
        val map = LinkedHashMap<String, String>()
        for (key in jo.keys()) {
          // A null value is sent as "", as TrackData's own builders do.
          map[key] = jo.opt(key)?.toString().orEmpty()
        }
        map
      }
      val trackData = if (type == "operation") {
        TrackData.OperationTrackData(action, params)
      } else {
        TrackData.HonorTrackData(
          action,
          params,
          jsonObject.h5TrackJsonBoolean("addUserType"),
          jsonObject.h5TrackJsonBoolean("isReportNow")
        )
      }
      Tracker.track(trackData)
    } catch (e: Exception) {
      ModuleSharedComponents.logger.e(TAG, "h5Track e ${e.message}")
    }
  }

  /**
   * Accepts JSON true or the string "true" in any case; anything else, such as 1 or a missing key,
   * gives false.
   */
  private fun JSONObject.h5TrackJsonBoolean(key: String): Boolean {
    return optString(key).equals("true", ignoreCase = true)
  }

  override fun hasShortcut(id: String): Boolean {
    ModuleSharedComponents.logger.i(TAG, "id: $id")
    if (TextUtils.isEmpty(id)) {
      return false
    }

    return false
  }

  /**
   * Checks the install-packages permission for this app's own package; any exception returns
   * false.
   */
  override fun hasSilentInstallPermission(): Boolean {
    return try {
      ContextUtil.getContext().packageManager
        .checkPermission(
          "android.permission.INSTALL_PACKAGES", ContextUtil.getContext().packageName
        ) == PackageManager.PERMISSION_GRANTED
    } catch (e: Exception) {
      ModuleSharedComponents.logger.e(TAG, "hasSilentInstallPermission error $e")
      false
    }
  }

  override fun installApk() {
    ModuleSharedComponents.logger.i(TAG, "installApk ---------------------- ")
  }

  override fun isFlipWallpaperExits(): Boolean {
    return true
  }

  /**
   * Runs the top-level isImageInAlbum on Dispatchers.IO; it answers cbJsMethod itself.
   */
  override fun isImageInAlbum(imageName: String, cbJsMethod: String) {
    launch(Dispatchers.IO) { this@AbsBathMosWebInterface.isImageInAlbumWork(imageName, cbJsMethod) }
  }

  /**
   * Returns whether that package is installed, using ApkInfoUtil on the app's PackageManager.
   */
  override fun isInstalledIpspace(): Boolean {
    val pm = ContextUtil.getContext().packageManager
    return ApkInfoUtil.isExistPackage(pm, "com.oplus.ipspace")
  }

  override fun isKeyguardLocked() {

  }

  /**
   * @return 返回是否存在锁屏壁纸
   */
  override fun isLockWallpaperExits(): Boolean {
    // Checks in order: no lock-screen support, lock magazine enabled, the AIDL path, and only then
    // the stored flag with a running service; the first case that applies decides the result.
    if (!HonorCommonUtils.isLockScreenWallpaperSupported()) {
      return false
    }
    // 锁屏画报开启时，视为锁屏壁纸不存在
    if (HonorCommonUtils.isLockMagazineEnabled()) {
      ModuleSharedComponents.logger.i(TAG, "isLockWallpaperExits: 锁屏画报已开启，视为锁屏壁纸不存在")
      return false
    }
    // On the AIDL path the answer comes from ThemeAbilityManager, and a null status counts as
    // false.
    if (HonorCommonUtils.supportsAidlLockScreenWallpaper()) {
      // 当前运行在os 7.1 ～ 9.0os 单独判断
      val ret = ThemeAbilityManager.getCiyuanWPStatus() ?: false
      ModuleSharedComponents.logger.i(TAG, "isLockWallpaperExits: 当前运行在os 7.1 ～ 9.0os 单独判断 isLockWallpaperExits = $ret")
      return ret
    }
    // Needs both the stored lock flag and a running wallpaper service; a static lock wallpaper
    // being present makes the result false, hence the negation.
    return if (SpUtils.getLockWallpaperIsExits() && wallpaperApi.isRunning()) {
      val context = ContextUtil.getContext()
      val isLockStaticWallpaperExist = wallpaperApi.isLockStaticWallpaperExist(context)
      val result = !isLockStaticWallpaperExist
      ModuleSharedComponents.logger.i(TAG, "isLockWallpaperExits: isRunning=true, isLockWallpaperSet=true, isStaticWallpaperExist=${isLockStaticWallpaperExist}, result=$result")
      result
    } else {
      ModuleSharedComponents.logger.i(TAG, "isLockWallpaperExits: 未开锁屏或壁纸服务未运行，result=false")
      false
    }
  }

  /**
   * h5 来判断是否有网络
   *
   */
  override fun isNetworkConnected(): Boolean {
    ModuleSharedComponents.logger.i(TAG, "isNetworkConnected: called")
    return ContextUtil.getApp().networkMonitor.isNetworkAvailable()
  }

  /**
   * Both pendant checks report true only when the overlay position check for the activity passes
   * and the pendant is running.
   */
  override fun isPendantExits(): Boolean {
    val result = IPendantApi.get().isRunning
    ModuleSharedComponents.logger.i(TAG, "isPendantExits isPendantServiceRunning: $result")
    return IPendantApi.checkOverlayPosition(
      fragment.activity
    ) && result
  }

  override fun isPendantShow(): Boolean {
    val result = IPendantApi.get().isRunning
    ModuleSharedComponents.logger.i(TAG, "isPendantShow pendantIsShow: $result")
    return IPendantApi.checkOverlayPosition(
      fragment.activity
    ) && result
  }

  /**
   * Checks on Dispatchers.IO whether the role's video file is the current video ring and always
   * answers cbJs on the main thread with "true" or "false"; no role or any exception answers
   * "false".
   */
  override fun isPhoneCallExits(cbJs: String) {
    ModuleSharedComponents.logger.i(TAG, "isPhoneCallExits: 检查视频铃声是否应用")
    launch(Dispatchers.IO) {
      var phoneCallExits = false
      try {
        val roleID = SpUtils.getRoleID()
        if (roleID <= 0) {
          ModuleSharedComponents.logger.w(TAG, "isPhoneCallExits: roleId <= 0, 返回 false")
        } else {
          // e.g. role 7 gives "7/phonecall/7_ldx.webm", which DownloadFileOperator turns into an
          // absolute path.
          val relativeVideoPath = "$roleID/phonecall/${roleID}_ldx.webm"
          val absoluteVideoPath = DownloadFileOperator.getFileAbsolutePath(relativeVideoPath)
          ModuleSharedComponents.logger.i(
            TAG,
            "isPhoneCallExits: relativeVideoPath=$relativeVideoPath, absoluteVideoPath=$absoluteVideoPath"
          )
          phoneCallExits = ThemeAbilityManager.doCheckCurrentVideoRing(absoluteVideoPath)
          ModuleSharedComponents.logger.i(TAG, "isPhoneCallExits: result=$phoneCallExits")
        }
      } catch (e: Exception) {
        ModuleSharedComponents.logger.e(TAG, "isPhoneCallExits: 异常", e)
      }
      withContext(Dispatchers.Main) {
        jsApi.callJS(cbJs, phoneCallExits.toString())
      }
    }
  }

  override fun isPhoneCallPermissionOpen(cbJs: String) {
  }

  @ChecksSdkIntAtLeast(api = 30)
  override fun isSupportWallpaperLock(): Boolean {
    return HonorCommonUtils.isLockScreenWallpaperSupported()
  }

  override fun isUseColorEngine(): Boolean = false

  override fun isWallpaperChatMusicOpen(): Boolean = false

  override fun isWallpaperExits(): Boolean {
    return wallpaperApi.isRunning()
  }

  override fun killPendant() {
    IPendantApi.get().stop("AbsBathMosWebInterface killPendant", true)
  }

  /**
   * An empty or null url reports code -1 to OnLaunchActivityCallBack.
   */
  override fun launchActivity(url: String?) {
    if (TextUtils.isEmpty(url)) {
      activityCallBackToH5(-1, "url为空")
    }
  }

  override fun needShowUninstallBtn(): Boolean {
    return false
  }

  /**
   * Sends "type,value,groupID", e.g. 1, 20, 3 gives "1,20,3", through SendEventHelper's process
   * event path.
   */
  override fun newRoleImage(type: Int, value: Int, groupID: Int) {
    val param = type.toString() + "," + value.toString() + "," + groupID.toString()
    val event = EventActionBean().apply {
      this.eventFlag = "newRoleImage"
      this.jsonData = param
    }
    ModuleSharedComponents.logger.i(TAG, "newRoleImage: type=$type, value=$value, groupID=$groupID, jsonData=$param")
    SendEventHelper.sendProcessEventData(ContextUtil.getContext(), event)
  }

  /**
   * Receives each EventActionBean posted on the default bus while registered; flags tested by if
   * return early, the rest go through the when, and unmatched flags are ignored.
   */
  @Subscribe
  fun onEvent(actionBean: EventActionBean?) {
    if (actionBean == null) {
      return
    }
    ModuleSharedComponents.logger.i(TAG, "eventFlag ---------------- ${actionBean.eventFlag}")

    if (TextUtils.equals("EVENT_NOTIFY_ROLE_TRIAL_CALLBACK", actionBean.eventFlag)) {
      try {
        // eventData must be a RoleTrialCbParam; a wrong type throws and is logged instead of
        // reaching the page.
        val value = actionBean.eventData as RoleTrialCbParam
        val json = Gson().toJson(value)
        jsApi.callJS("onRoleTryFinishBack", json)
      } catch (throwable: Throwable) {
        ModuleSharedComponents.logger.e(TAG, "onEvent: EVENT_NOTIFY_ROLE_TRIAL_CALLBACK", throwable)
      }
      return
    }

    if (actionBean.eventFlag == "open_or_close_pendant_action") {
      val isOpenPendant = actionBean.jsonData as String
      ModuleSharedComponents.logger.i(TAG, "eventFlag open_or_close_pendant_action_key-isOpen :  $isOpenPendant")

      jsApi.callJS("isOpenPendantAction", isOpenPendant)
      return
    }

    if (actionBean.eventFlag == "notify_webView_ui_index_key") {
      // jsonData must parse as an int and is sent back as its decimal string, e.g. "03" becomes
      // "3".
      val uiIndexValue = (actionBean.jsonData as String).toInt()
      jsApi.callJS("goToUiIndexPage", uiIndexValue.toString())
      return
    }

    if (actionBean.eventFlag == "account_logout") {
      val currentTime = System.currentTimeMillis()
      // Drops a logout arriving within 1000 ms of the last forwarded one, e.g. a second logout 600
      // ms later is ignored; ignored calls do not move the timestamp, so the window counts from
      // the forwarded call.
      if (lastLogoutCallbackTime > 0 && currentTime - lastLogoutCallbackTime < MIN_LOGOUT_CALLBACK_INTERVAL_MS) {
        ModuleSharedComponents.logger.w(
          TAG, "OnAcountChangeCallBack 调用过于频繁，距离上次调用仅${currentTime - lastLogoutCallbackTime}ms，忽略本次"
        )
        return
      }
      lastLogoutCallbackTime = currentTime
      ModuleSharedComponents.logger.d(TAG, "onEvent: logout reset openIdCode")
      jsApi.callJS("OnAcountChangeCallBack", "")
      return
    }

    if (actionBean.eventFlag == "destroyBathmos") {
      destroyBathmos()
      return
    }

    if (actionBean.eventFlag == "EVENT_POST_WEBEXT_MESSAGE") {
      ModuleSharedComponents.logger.i(
        TAG, "onEvent: EVENT_POST_MESSAGE, jsonData = " + actionBean.jsonData
      )
      jsApi.callJS("onWebviewMessage", actionBean.jsonData)
      return
    }
    if (actionBean.eventFlag == "EVENT_OPEN_PENDANT") {
      ModuleSharedComponents.logger.i(TAG, "onEvent: EVENT_OPEN_PENDANT")
      openPendant()
      return
    }
    when (actionBean.eventFlag) {
      "wallpaerSettingSuccess", "EVENT_SET_WALLPAPER_SUCCESS" -> {
        ModuleSharedComponents.logger.i(TAG, "设置壁纸成功回调 eventFlag=${actionBean.eventFlag}")
        jsApi.callJS("setWallpaperSuccess", "")
      }
      "h5_load_finish" -> {
        ModuleSharedComponents.logger.i(TAG, " onEvent: H5_LOAD_FINISH ${actionBean.jsonData}")
        // Runs on the main executor and does nothing once the fragment is no longer added; an
        // empty jsonData sends the result without hash_code.
        AppExecutors.main().execute {
          if (!fragment.fragment().isAdded) {
            return@execute
          }
          val bundle = Bundle()
          val jsonData = actionBean.jsonData
          if (!TextUtils.isEmpty(jsonData)) {
            bundle.putString("hash_code", jsonData)
          }
          fragment.fragment().setFragmentResult("h5_load_finish", bundle)
        }
      }
      "phoneCallSetting" -> {
        ModuleSharedComponents.logger.i(TAG, "来电秀设置通知==")
        jsApi.callJS(
          "phoneCallSettingResult", actionBean.jsonData
        )
      }
      "testUpdateCheck" -> {
        ModuleSharedComponents.logger.i(TAG, "test update check msg=")
        // eventData carries the JS function name and jsonData the payload.
        jsApi.callJS(
          actionBean.eventData as String, actionBean.jsonData
        )
      }

      "updateResFail" -> {
        // jsonData is "a,b,callback": the callback gets the first two fields swapped, e.g.
        // "5,12,cbFail" calls cbFail with "12,5"; fewer than three fields throws here.
        val args = actionBean.jsonData.split(",").toTypedArray()
        ModuleSharedComponents.logger.i(TAG, "update res fail callback h5:${args[2]}")
        jsApi.callJS(args[2], args[1] + "," + args[0])
      }

      "updateresfinish" -> {
        ModuleSharedComponents.logger.i(TAG, "update res finish callback h5:${actionBean.jsonData}")
        // Needs at least three fields and a non-empty third; the callback gets only the first
        // field, e.g. "5,12,cbDone" calls cbDone with "5".
        val args = actionBean.jsonData.split(",").toTypedArray()
        if (args.size >= 3 && !TextUtils.isEmpty(args[2])) {
          jsApi.callJS(args[2], args[0])
        }
      }

      "open_or_close_wallpaper_from_setting" -> {
        ModuleSharedComponents.logger.i(
          TAG,
          "壁纸关闭结果回调 eventFlag=${actionBean.eventFlag}, jsonData=${actionBean.jsonData}"
        )
        // A null jsonData becomes "", which is forwarded to WallpaperCloseResult.
        val data = actionBean.jsonData ?: ""
        if (data == "1" || data == "0") {
          ModuleSharedComponents.logger.i(
            TAG,
            "OPEN_OR_CLOSE_WALLPAPER_FROM_SETTING: jsonData 是 switchStatus($data)，跳过 WallpaperCloseResult 避免循环"
          )
        } else {
          jsApi.callJS("WallpaperCloseResult", data)
        }
      }

      "killBathmos" -> {
        ModuleSharedComponents.logger.d(TAG, "kill bathmos msg")
        fragment.activity?.finish()
      }
      "ROLE_TRIAL_END_CHANGE" -> { // 通知h5角色体验到期
        ModuleSharedComponents.logger.i(TAG, " onEvent: ROLE_TRIAL_END_CHANGE ${actionBean.jsonData}")
        jsApi.callJS(
          "AndroidTryRoleSwitchNew", actionBean.jsonData
        )
      }
    }
  }

  /**
   * Opens the url with ACTION_VIEW; a missing handler is only logged, and without a host activity
   * nothing happens.
   */
  override fun openBrowser(url: String) {
    val activity = fragment.activity ?: return
    val intent = Intent()
    intent.action = Intent.ACTION_VIEW
    intent.data = Uri.parse(url)
    try {
      activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      ModuleSharedComponents.logger.e(TAG, e.message)
    }
  }

  /**
   * Returns true as soon as the request is launched on Dispatchers.IO, before openLockWallpaper
   * finishes; 6 is the source tag passed with it.
   */
  override fun openLockWallpaper(): Boolean {
    if (!HonorCommonUtils.isLockScreenWallpaperSupported()) {
      ModuleSharedComponents.logger.i(TAG, "openLockWallpaper: 荣耀 OS 10 以下不支持锁屏壁纸")
      return false
    }
    val roleId = SpUtils.getRoleID()
    if (roleId <= 0) {
      ModuleSharedComponents.logger.e(TAG, "openLockWallpaper: $roleId")
      techTrack("openLockWallpaper roleId 0")
      return false
    }
    val context = ContextUtil.getContext()
    ModuleSharedComponents.logger.i(TAG, "openLockWallpaper: 重新设置壁纸 roleId=$roleId")
    launch(Dispatchers.IO) {
      wallpaperApi.openLockWallpaper(context, roleId, 6)
    }
    return true
  }

  override fun openLoginPage() {
    AccountApi.get().openLoginPage()
  }

  /**
   * Both outcomes return 1; without overlay permission it posts open_system_over instead of
   * starting the pendant.
   */
  override fun openPendant(): Int {
    ModuleSharedComponents.logger.i(TAG, "openPendant")
    if (!Settings.canDrawOverlays(ContextUtil.getContext())) {
      val event = EventActionBean()
      event.eventFlag = "open_system_over"
      EventBus.getDefault().post(event)
      return 1
    }
    val result = IPendantApi.get().isRunning
    // start is called whether or not the pendant already runs, the running state only going into
    // the reason text; the apply type is then stored as 1.
    IPendantApi.get().start(
        ContextUtil.getContext(), SpUtils.getRoleID(),
        "AbsBathMosWebInterface openPendant running $result", true
      )
    SpUtils.setPendantApplyType(1)
    return 1
  }

  override fun openRoleTryFinishWnd(wndParam: String) {
  }

  /**
   * With an activity this returns GsonUtil2's serialization of an empty string; without one, an
   * empty string.
   */
  override fun openWebProPage(url: String?): String {
    if (fragment.activity == null) return ""
    return GsonUtil2.ObjectToString("")
  }

  /**
   * NEW_TASK lets the activity start from any context; url and title ride in key_string and
   * key_title.
   */
  override fun openWebView(url: String, title: String) {
    ModuleSharedComponents.logger.i(TAG, "openWebView url=$url title=$title")
    val activity = fragment.activity ?: return
    val intent = Intent(activity, WebActivity::class.java)
    intent.putExtra("key_string", url)
    intent.putExtra("key_title", title)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
      activity.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
      ModuleSharedComponents.logger.e(TAG, e.message)
    }
  }

  /**
   * Returns silently without an activity or when sParam does not parse to PayParam; payAsync runs
   * on the UI thread and results go to payCallback.
   */
  override fun pay(sParam: String) {

    val act = fragment.activity
    if (act == null) {
      ModuleSharedComponents.logger.e(TAG, "pay activity is null.")
      return
    }
    val payParam = GsonUtil2.StringToObject(sParam, PayParam::class.java)
    if (payParam == null) {
      ModuleSharedComponents.logger.e(TAG, "pay payParam is null.")
      return
    }
    act.runOnUiThread {
      IHonorPayApi.get().payAsync(act, param = payParam, fromBiz = 2, debugIntent = null, callback = payCallback)
    }
  }

  @Deprecated("兼容2.5代码壁纸预览")
  override fun playWallpaperVideo(sParam: String) {
  }

  override fun playWallpaperVideo2(sParam: String) {

  }

  override fun postWebviewMessage(param: String): String {
    return ""
  }

  override fun refreshResInfo(json: String) = Unit

  override fun reload() {
    ModuleSharedComponents.logger.i(TAG, "JavascriptInterface reload")
    fragment.triggerPageLoad(false)
  }

  override fun reloadWebView() {
    ModuleSharedComponents.logger.i(TAG, "reloadWebView() called")
    // Downloads are paused on Dispatchers.Default first, and the reload waits for the pause to
    // finish.
    launch {
      withContext(Dispatchers.Default) { pauseAllDownloads() }
      fragment.triggerPageLoad(false)
    }
  }

  override fun requestDismissKeyguard() {
  }

  /**
   * Runs the top-level restartDownloadAll on Dispatchers.Default within this scope.
   */
  override fun restartDownloadAll() {
    launch(Dispatchers.Default) {
      com.wx.desktop.bathmos.js.restartDownloadAll()
    }
  }

  /**
   * Stores the role data and its index separately; getChangeRoleIndex reads the index back.
   */
  override fun saveChangeRoleData(data: String, index: Int) {
    SpUtils.setChangRole(data)
    LocalPersistUtils.setChangeRoleIndex(index)
  }

  override fun saveCommonResInfo(json: String) = Unit

  override fun saveOrUpdateRoleNames(info: String) {
    if (TextUtils.isEmpty(info)) {
      ModuleSharedComponents.logger.e(TAG, "saveOrUpdateRoleNames: name info is empty")
      return
    }
    ModuleSharedComponents.logger.i(TAG, "saveOrUpdateRoleNames $info")
  }

  /**
   * Passes the JSON straight to the wallpaper API.
   */
  override fun saveResInfo(json: String) {
    wallpaperApi.saveVideoInfo(json)
  }

  /**
   * Needs a host activity; otherwise only a warning is logged.
   */
  override fun saveTrialInfo(json: String) {
    ModuleSharedComponents.logger.i(TAG, "trial:saveTrialInfo: $json")
    if (fragment.activity != null) {
      saveTrialInfoAndStartTimer(json)
    } else {
      ModuleSharedComponents.logger.w(TAG, "saveTrialInfo: no act ??")
    }
  }

  override fun setPhoneDataSwitch(switchName: String, isOpen: Boolean) {
    SpUtils.setPhoneDataSwitch(switchName, isOpen)
    ModuleSharedComponents.logger.i(TAG, "setPresentSwitch--switchName : $switchName , isOpen : $isOpen")
  }

  override fun setSenseValueByH5(senseValue: Int) {
    ModuleSharedComponents.logger.e(TAG, "setSenseValueByH5 senseValue :" + senseValue)
  }

  /**
   * Turning the switch on clears the hide time, so getLeHuaLockedSwitch will not flip it again;
   * turning it off leaves the stored time as it is.
   */
  override fun setShowWhenLocked(isShow: Boolean) {
    ModuleSharedComponents.logger.i(TAG, "setShowWhenLocked --------- :$isShow")
    SpUtils.setShowWhenLocked(isShow)
    if (isShow) {
      LocalPersistUtils.setHideLeHuaCodTime(0L)
    }
  }

  override fun setWallpaperChatMusic(open: Boolean) {
  }

  override fun settingEvent(eventID: Int) {
    val event = EventActionBean().apply {
      this.eventFlag = "ini_setting_event"
      eventData = SettingEventType.USE
    }
    SendEventHelper.sendEventData(event)
  }

  /**
   * Sends "limitId,type,value", e.g. 3, 1, 10 gives "3,1,10", as a process event.
   */
  override fun singleWallpaperUnlocked(limitId: Int, type: Int, value: Int) {
    val param = limitId.toString() + ',' + type.toString() + ',' + value.toString()
    val event = EventActionBean().apply {
      this.eventFlag = "SINGLE_WALLPAPER_UNLOCKED"
      this.jsonData = param
    }
    ModuleSharedComponents.logger.i(TAG, "singleWallpaperUnlocked: limitId=$limitId, type=$type, value=$value")
    SendEventHelper.sendProcessEventData(ContextUtil.getContext(), event)
  }

  /**
   * Only STEP_OPTIONAL_AUTHORIZED ("1") dispatches; "2" to "5" match but do nothing, and other
   * values match no branch.
   */
  override fun stepSwitchOptional(cbJsMethod: String, eventType: String) {
    ModuleSharedComponents.logger.i(TAG, "stepSwitchOptional $cbJsMethod")
    when (eventType) {
      STEP_OPTIONAL_AUTHORIZED -> authorizedStepPermissions(cbJsMethod, eventType)
      STEP_OPTIONAL_SWITCH_STATE, STEP_OPTIONAL_SWITCH_OPEN, STEP_OPTIONAL_SWITCH_CLOSE, STEP_OPTIONAL_UPLOAD_DATA -> {}
    }
  }

  override fun stopFlipWallpaper(reason: String) {}

  override fun testUpdateCheck(cbJs: String) {
    ModuleSharedComponents.logger.i(
      TAG,
      "testUpdateCheck: called. parm: cbJs " + " " + "testUpdateCheck 检查更新能力暂不支持"
    )
  }

  override fun testUpdateDownload(cbJs: String) {
    ModuleSharedComponents.logger.i(
      TAG,
      "testUpdateDownload: called. parm: cbJs " + " " + "testUpdateDownload 检查更新能力暂不支持"
    )
  }

  override fun trackCheck(key: String): Boolean {
    return true
  }

  override fun uninstallMiniDesktop() {
  }

  override fun updateDailyRoleChangeInfo(info: String) {

  }

  /**
   * Hops to the main thread to request storage permission; the flow goes on in
   * handlePermissionResult and realUpdateImg.
   */
  override fun uploadImg(cbJsMethod: String) {

    ModuleSharedComponents.logger.i(TAG, "uploadImg $cbJsMethod")
    AppExecutors.main().execute { requestStoragePermission(this) }
  }

  override fun uploadLog(param: String) {
    if (TextUtils.isEmpty(param)) {
      ModuleSharedComponents.logger.e(TAG, "uploadLog ---------传参数据为空取消上传日志 ")
      return
    }
    try {
      var logTitle = ""
      var errorTime: Long
      val jsonObject = JSONObject(param)
      val prefix = getPrefix()
      if (!jsonObject.isNull(LOG_TITLE)) {
        logTitle = jsonObject.optString(LOG_TITLE)
      }
      if (!jsonObject.isNull(ERROR_TIME)) {
        errorTime = jsonObject.optLong(ERROR_TIME)
      }
      // With a non-empty prefix and a combined length of 255 or more, prefix length plus one
      // characters are cut from the title, e.g. a 250-character title with a 10-character prefix
      // keeps 239.
      if (!TextUtils.isEmpty(prefix) && (logTitle.length + prefix.length >= 255)) {
        logTitle = logTitle.substring(0, logTitle.length - prefix.length - 1)
      }
      val reportTitle = logTitle + prefix.trim()

      ModuleSharedComponents.logger.i(
        TAG,
        "uploadLog ---------param : $param , reportTitle =$reportTitle "
      )
    } catch (e: Exception) {
      ModuleSharedComponents.logger.e(TAG, "uploadLog error: ${e.message}")
    }
  }

  /**
   * Any occurrence of "isTryBack" in data, even inside another value, routes to the restore
   * request instead of useFunctionInternal.
   */
  override fun useFunction(cbJsMethod: String, data: String) {
    ModuleSharedComponents.logger.i(TAG, "useFunction-------------- : $data")
    if (data.contains("isTryBack")) {
      ModuleSharedComponents.logger.i(TAG, "useFunction: trial: restoreRole")
      app.processCommunicator.requestSingle(
        2, 17, ""
      ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(object : SingleObserver<String> {
          override fun onSuccess(s: String) {
            ModuleSharedComponents.logger.i(TAG, "useFunction $s")
          }

          override fun onError(e: Throwable) {
            ModuleSharedComponents.logger.e(TAG, "restoreRole: ", e) // log error only.
          }

          override fun onSubscribe(d: Disposable) {
            // The subscription is passed to addDisposable so the base class tracks it.
            addDisposable(d)
          }
        })
    } else {
      useFunctionInternal(cbJsMethod, data)
    }
  }

  companion object {

    const val TAG = "AbsBathMosWebInterface"

    /**
     * Minimum gap between forwarded account_logout callbacks in onEvent.
     */
    private const val MIN_LOGOUT_CALLBACK_INTERVAL_MS = 1000L // 1000ms

    /**
     * Codes returned by applyPhoneCall and compared with canclePhoneCall's result; only
     * CODE_SUCCESS changes the stored video-ring flag.
     */
    object VideoRingApplyResult {
      const val CODE_SUCCESS = 0
      const val CODE_IN_PROGRESS = 1
      const val CODE_RESOURCE_READ_FAILED = 2
      const val CODE_IPC_FAILED = 3
      const val CODE_SYSTEM_ERROR = 4
    }

    /**
     * Keys read from uploadLog's param.
     */
    private const val LOG_TITLE = "logTitle"
    private const val ERROR_TIME = "errorTime"

    private const val APP_ID = "111111"

    private const val DOWNLOAD_REQUEST = "999999"

    /**
     * String ids matched against stepSwitchOptional's eventType; only "1" leads to
     * authorizedStepPermissions.
     */
    private const val STEP_OPTIONAL_SWITCH_STATE = "4"

    private const val STEP_OPTIONAL_UPLOAD_DATA = "5"
    private const val STEP_OPTIONAL_AUTHORIZED = "1"

    /**
     * Sends {"code":..,"msg":..} where only a result code of exactly 1 passes as 1, e.g. 0, 2 or
     * -1 all become 0.
     */
    private fun handlePayEnvReadyCheckResponse(
      abmwi: AbsBathMosWebInterface, cb: String, resultCode: Int, resultDesc: String?
    ) {
      val resultCodePass = if (resultCode == 1) {
        1
      } else {
        0
      }
      val payResultData = JSONObject().apply {
        put("code", resultCodePass)
        put("msg", resultDesc)
      }.toString()
      abmwi.jsApi.callJS(cb, payResultData)
    }

    private const val STEP_OPTIONAL_SWITCH_OPEN = "2"

    private const val STEP_OPTIONAL_SWITCH_CLOSE = "3"

    private const val ISSUPPORTRESOURCEAUTOCLEAR = "isSupportResourceAutoClear"

    private const val ISSUPPORTNATIVEWEBMIX = "isSupportNativeWebMix"

    private const val ISSUPPORTCLIENTDOWNLOAD = "isSupportClientDownload"

    private const val UNINSTALLMINIDESKTOP = "uninstallMiniDesktop"

    private const val ISSUPPORTREALITYSHOW = "isSupportRealityShow"

    private const val ISSUPPORTRESOURCEDATA = "isSupportResourceData"

    /**
     * Success and Failure both send payResult.data as JSON to OnPayResult; opening the payment
     * page calls OnPayPageOpened with ""; any other result is only logged.
     */
    private fun onPayResult(jsApi: IBathJsApi, payResult: FeibaoPayResult) {
      ModuleSharedComponents.logger.i(TAG, "payCallback. payResult:$payResult")
      when (payResult) {
        is FeibaoPayResult.Success -> { /** 支付成功 */
          jsApi.callJS("OnPayResult", GsonUtil.toJsonIgnoreException(payResult.data))
        }

        is FeibaoPayResult.Failure -> { /** 支付失败 */
          jsApi.callJS("OnPayResult", GsonUtil.toJsonIgnoreException(payResult.data))
        }

        is FeibaoPayResult.OnPayPageOpened -> { /** 拉起支付付款页回调 */
          ModuleSharedComponents.logger.i(TAG, "OnPayPageOpened")
          jsApi.callJS("OnPayPageOpened", "")
        }

        else -> {
          ModuleSharedComponents.logger.i(TAG, "else: $payResult")
        }
      }
    }

    /**
     * Calls cbFinish with an empty string on the thread it runs on, the background executor from
     * clearRoleRes.
     */
    private fun notifyClearRoleResult(abmwi: AbsBathMosWebInterface, cbFinish: String) {
      abmwi.jsApi.callJS(cbFinish, "")
    }

    /**
     * A granted result whose data does not name every requested permission is ignored as belonging
     * to another request; otherwise a grant opens the picker and a denial sends
     * {"showDilogger":true} to OnUploadFinish.
     */
    private fun AbsBathMosWebInterface.handlePermissionResult(permissionList: List<String>, mResult: Result3<JSONObject>) {
      if (mResult.success) {
        val permissionData = mResult.data
        if (permissionData != null) {
          val permissionString = permissionData.toString()
          ModuleSharedComponents.logger.i(TAG, "uploadImg permissionsString$permissionString")
          if (!isCurrentRequestPermissions(
              permissionString,
              permissionList.toTypedArray<String>()
            )
          ) {
            return
          }
        }
      }
      if (mResult.success) {
        // 同意权限
        // 进入相册，选择照片
        realUpdateImg()
      } else {
        // 拒绝权限
        val result = JSONObject()
        result.put("showDilogger", true)
        jsApi.callJS("OnUploadFinish", result.toString())
      }
    }

    /**
     * Requests READ_EXTERNAL_STORAGE through the fragment and observes the returned value with the
     * activity as lifecycle owner; each emitted result goes to handlePermissionResult, and without
     * an activity nothing is requested.
     */
    private fun requestStoragePermission(abmwi: AbsBathMosWebInterface) {
      val activity = abmwi.fragment.activity ?: return
      val permissionList = listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
      val field = abmwi.fragment.requestPermission(permissionList.toTypedArray())

      field.observe(activity, Observer { value ->
        abmwi.handlePermissionResult(permissionList, value)
      })
    }
  }
}
