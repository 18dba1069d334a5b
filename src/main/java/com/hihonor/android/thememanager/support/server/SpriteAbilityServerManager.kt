/*
 * Exposes theme-manager abilities (account and login queries, theme download, parse and install,
 * apply, wallpaper, video ringtone, weather and health queries, analytics reporting and app
 * update) as plain calls that each return a CallResult, nearly always with successCode() and the
 * outcome carried in the payload. Many entry points block the caller with runBlocking and hand the
 * work to package-level functions, which the aliased imports let share names with the public
 * methods here without calling themselves. Remote callers pass a binder under "callback" and a
 * string under "tag" in a Bundle, and asynchronous results go back through IThemeServerCallback
 * observers. Theme metadata fetched from the network by hitopId is kept in a small LRU cache,
 * which analytic, status and URL calls read from or fill. Concurrent theme analysis is blocked by
 * an atomic flag, and weather and health provider queries are throttled by timestamps held in this
 * object.
 */
package com.hihonor.android.thememanager.support.server

import com.hihonor.android.thememanager.support.server.doCheckCurrentVideoRing as checkCurrentVideoRing
import com.hihonor.android.thememanager.support.server.doSpriteThemeRecycle as spriteThemeRecycle
import com.hihonor.android.thememanager.support.server.doThemeApply as themeApplyWork
import com.hihonor.android.thememanager.support.server.themeApply as applyTheme
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.collection.LruCache
import com.hihonor.android.os.Build
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.account.AccountManager
import com.hihonor.android.thememanager.aidl.IThemeServerCallback
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.analytics.helper.ElfResourceEvent
import com.hihonor.android.thememanager.analytics.helper.AnalyticsEventReporter
import com.hihonor.android.thememanager.app.ThemeManagerApp.Companion.app
import com.hihonor.android.thememanager.capability.impl.AppInfoProvider
import com.hihonor.android.thememanager.capability.impl.LauncherStatusProvider
import com.hihonor.android.thememanager.common.Const
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.UpdateUtils
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.hitop.NetHelper
import com.hihonor.android.thememanager.hitop.entity.res.GetThemeBodyBean
import com.hihonor.android.thememanager.incentive.IncentiveCommonManager
import com.hihonor.android.thememanager.mvp.model.helper.tryout.RecycleTrialTheme
import com.hihonor.android.thememanager.overallretentiondialog.manager.ArrivedPushManager
import com.hihonor.android.thememanager.ringtone.RingtoneHelper
import com.hihonor.android.thememanager.theme.apply.source.ThemeWallpaperApply
import com.hihonor.android.thememanager.themeWidget.utils.WidgetUtil
import com.hihonor.android.thememanager.utils.CiyuanWallpaperUtil
import com.hihonor.android.thememanager.utils.GsonUtils
import com.dorbebex.thememanager.opensdk.capability.beans.AnalysisResult
import com.dorbebex.thememanager.opensdk.capability.beans.ApplyResult
import com.dorbebex.thememanager.opensdk.capability.beans.ResRequestBean
import com.dorbebex.thememanager.opensdk.capability.beans.ThemeResInfo
import com.dorbebex.thememanager.opensdk.capability.beans.ThemeStatus
import com.dorbebex.thememanager.opensdk.capability.beans.UserInfoBean
import com.dorbebex.thememanager.opensdk.capability.beans.VideoApplyResult
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import unnamed.AIMagicClickInfo
import unnamed.AnalyticsUtils
import unnamed.BitmapUtils3
import unnamed.CommonHelper
import unnamed.DownloadCommandManager
import unnamed.FileHashUtil
import unnamed.HitopHelper
import unnamed.LogUtil
import unnamed.MobileInfo
import unnamed.ScreenUtils2
import unnamed.ShellUtils
import unnamed.SpriteResBean
import unnamed.ThemeFileUtils
import unnamed.UpdateInfo
import unnamed.WallpaperUtils2

/**
 * Singleton, so the cache, the busy flags and the query timestamps below are shared by every
 * caller in the process.
 */
object SpriteAbilityServerManager {

    private const val TAG = "SpriteAbilityServerManager_TAG"

    /**
     * Error code returned by getUserInfo when neither login check finds an account.
     */
    private const val ERR_CODE_NO_LOGIN = 1

    const val ACTION_LAUNCHER_FOREGROUND = "com.hihonor.android.thememanager.action.LAUNCHER_FOREGROUND"

    const val THEME_PV_219 = "THEME_PV_219"

    const val THEME_E_222 = "THEME_E_222"

    /**
     * Actions for which reportSpriteEvent always adds "user_type", even when the caller passes
     * addUserType = false.
     */
    private val SPECIAL_ACTIONS =
        setOf("THEME_PV_211", "THEME_E_216", "THEME_PC_221", "THEME_PC_222", "THEME_PC_223",
            "THEME_PC_224", "THEME_PC_225", "THEME_PV_213", "THEME_E_217")

    // 天气信息查询上次时间间隔
    private var mLastWeatherQueryTime: Long = 0
    // 健康信息查询上次时间间隔
    private var mLastHealthQueryTime: Long = 0

    /**
     * Weather queries are allowed at most once per 90,000 ms; for example, a query at t =
     * 1,000,000 blocks any call up to t = 1,089,999.
     */
    private const val QUERY_WEATHER_INTERVAL: Long = 90 * 1000L
    /**
     * Health queries are allowed at most once per 5,000 ms.
     */
    private const val QUERY_HEALTH_INTERVAL: Long = 5 * 1000L

    /**
     * Guards analyticTheme and doAnalyticTheme together: only one analysis runs at a time, and a
     * second caller gets an immediate "busy" result rather than waiting.
     */
    private val isAnalyticIng = AtomicBoolean(false)
    /**
     * Internal rather than private, so other code in this module can read and flip these flags;
     * within this object only isAnalyticIng is used directly.
     */
    internal val isThemeApplyIng = AtomicBoolean(false)
    internal val isVideoRingApplyIng = AtomicBoolean(false)
    internal val isSpriteThemeRecycleIng = AtomicBoolean(false)

    /**
     * Holds at most 10 ThemeInfo entries keyed by hitopId (androidx LruCache counts each entry as
     * size 1 by default), evicting the least recently used. getThemeInfo fills it, and the
     * analytic and status calls read it first to avoid a network round trip.
     */
    private val resourceCaches = LruCache<Int, ThemeInfo>(10)

    /**
     * Nullable, so "not yet set" can be told apart from false; paired with configMutex for
     * coroutine access.
     */
    internal var config: Boolean? = null
    internal val configMutex = Mutex()

    /**
     * Null or empty actions are never special; otherwise membership in SPECIAL_ACTIONS decides.
     */
    private fun isExistEvent(action: String?): Boolean =
        !TextUtils.isEmpty(action) && action in SPECIAL_ACTIONS

    /**
     * True only when MAGIC_SDK_INT lies in 35..41 inclusive. Callers use it to choose the
     * single-unlock wallpaper setters and to skip the magazine-unlock style step.
     */
    private fun isMagicBelow90To70(): Boolean {
        val sdk = Build.VERSION.MAGIC_SDK_INT
        return sdk in 35..41
    }

    /**
     * Returns at once with no payload. If a binder was given, the SilentSignInObserver registered
     * here receives the account result and reports it under the tag, with null mapped to "". The
     * fetch is then triggered with flags (true, false, false), while silentSignIn uses (true,
     * true, true).
     */
    fun getAccountsByTypeNoAIDL(context: Context?, params: Bundle): CallResult<String> {
        val callbackObj = params.getBinder("callback")
        val tag = params.getString("tag")
        if (callbackObj != null) {
            val callback = IThemeServerCallback.Stub.asInterface(callbackObj)
            val observer = SilentSignInObserver(callback, tag.orEmpty())
            AccountManager.registerAccountObserver(observer)
        }
        AccountManager.getAccountsByType(context, true, false, false)
        return CallResult(
            successCode(), null
        )
    }

    /**
     * 获取用户信息
     */
    fun getUserInfo(context: Context?): CallResult<UserInfoBean?> =
         // 判断是否已经登录帐号
        if (!AccountManager.hasLoginAccount(context) && !runBlocking { accountIsLogin() }) {
            // Reached only when both AccountManager.hasLoginAccount and the blocking
            // accountIsLogin() report no login.
            LogUtil.info(TAG, "getUserInfoByAccount: NotLogin")
            // 用户未登录，返回错误码
            CallResult(errorCode(ERR_CODE_NO_LOGIN, null), null)
        } else {
            // The account type is looked up before branching, so both the direct path and the
            // silent sign-in path put it into the UserInfoBean.
            val accountType = runBlocking { accountTypeQuery() }
            LogUtil.info(TAG, "accountType ==== : $accountType")
            val userId = AccountManager.getUserId()
            if (!userId.isNullOrEmpty()) {
                LogUtil.info(TAG, "getUserInfoByAccount: loginAlready")
                // 用户已经登录，直接返回用户信息
                val userInfo = UserInfoBean(
                    AccountManager.getNickName(),
                    AccountManager.getHeadUrl(),
                    AccountManager.getUserId(),
                    accountType
                )
                CallResult(successCode(), userInfo)
            } else {
                LogUtil.info(TAG, "getUserInfoByAccount: silentSignIn")
                // A one-shot latch turns the callback-based account fetch into a synchronous
                // answer: storeUserInfo sets userInfo and then counts down, and await below
                // returns only after that happens.
                val countDownLatch = CountDownLatch(1)
                var userInfo: UserInfoBean? = null
                getAccountInfo(context, accountType) { info ->
                    storeUserInfo(
                        { userInfo = it }, countDownLatch, info
                    )
                }
                // Blocks the calling thread with no timeout until the block passed to
                // getAccountInfo has run once.
                countDownLatch.await()
                CallResult(successCode(), userInfo)
            }
        }

    /**
     * Registers an AccountInfoObserver that carries the block and the account type, then starts
     * the same account fetch as getAccountsByTypeNoAIDL; the observer must be registered first so
     * it is in place when the result is delivered.
     */
    private fun getAccountInfo(context: Context?, accountType: Int, block: (UserInfoBean) -> Unit) {
        val observer = AccountInfoObserver(block, accountType)
        AccountManager.registerAccountObserver(observer)
        AccountManager.getAccountsByType(context, true, false, false)
    }

    /**
     * Stores the value before counting down, so the thread waiting in getUserInfo sees userInfo
     * already assigned when await returns.
     */
    private fun storeUserInfo(setter: (UserInfoBean) -> Unit, countDownLatch: CountDownLatch, userInfo: UserInfoBean) {
        setter(userInfo)
        countDownLatch.countDown()
    }

    /**
     * Builds the four-key payload in a fixed insertion order: spriteId, errorCode, errorMsg,
     * result. For example, (0, "ok") gives {spriteId="", errorCode="0", errorMsg="", result="ok"}.
     */
    internal fun getSpriteLoginAccountInfo(errorCode: Int, result: String): LinkedHashMap<String, String> {
        val map = LinkedHashMap<String, String>()
        map["spriteId"] = ""
        map["errorCode"] = errorCode.toString()
        map["errorMsg"] = ""
        map["result"] = result
        return map
    }

    /**
     * Returns at once. sendSign runs on Dispatchers.IO in a new scope with its own Job, so it is
     * not cancelled along with any caller scope, and its result goes through the binder callback,
     * which may be null.
     */
    fun getSign(params: Bundle): CallResult<String> {
        val tag = params.getString("tag")
        val callbackObj = params.getBinder("callback")
        CoroutineScope(Job() + Dispatchers.IO).launch {
            sendSign(callbackObj, tag.orEmpty())
        }
        return CallResult(
            successCode(), null
        )
    }

    /**
     * The context argument is not used; the answer comes only from hasLoginQuery, run blocking.
     */
    fun isLoginStatus(context: Context?): CallResult<Boolean> {
        val isLogin = runBlocking {
            hasLoginQuery()
        }
        LogUtil.info(TAG, "getUserInfoByAccount = isLoginStatus $isLogin")
        return CallResult(successCode(), isLogin)
    }

    /**
     * The name applyTheme resolves to the aliased package-level function, not to this method, so
     * the call does not recurse.
     */
    fun themeApply(hitopId: Int): CallResult<Boolean> =
        runBlocking { applyTheme(hitopId) }

    fun doThemeApply(hitopId: Int): CallResult<ApplyResult> =
        runBlocking {
            themeApplyWork(hitopId)
        }

    fun doVideoRingApply(videoPath: String?): CallResult<VideoApplyResult> =
        runBlocking {
            // Fully qualified because a plain doVideoRingApply(String) call here would resolve to
            // this member itself.
            com.hihonor.android.thememanager.support.server.doVideoRingApply(videoPath.orEmpty())
        }

    fun doCheckCurrentVideoRing(videoPath: String?): CallResult<Boolean> =
         runBlocking {
            checkCurrentVideoRing(videoPath)
        }

    fun doSpriteThemeRecycle(): CallResult<ApplyResult> =
         runBlocking {
            spriteThemeRecycle()
        }


    /**
     * 根据 which 参数设置桌面/锁屏/桌面和锁屏壁纸
     * @param wallpaper 壁纸地址
     * @param which 应用范围
     */
    fun generateWallpaperThumbnail(wallpaper: String?, which: Int): CallResult<Unit?> {
        // Always returns success with no payload, including when wallpaper is null, the file is
        // missing or which is outside 1..3; those cases simply do nothing.
        LogUtil.info(
            TAG, "generateWallpaperThumbnail: wallpaper = $wallpaper which = $which"
        )
        // The "closeWallpaper" sentinel restores the default theme's home_wallpaper_0.jpg.
        // TextUtils.equals also handles a null wallpaper, which then falls through to the branches
        // below.
        if (TextUtils.equals(wallpaper, "closeWallpaper")) {
            val defaultThemeInfo = ThemeHelper.getDefaultThemeInfo(app)
            // If the default theme info is null, the path is built from a null prefix; the
            // existence check is only logged and does not stop the apply.
            val wallpaperPath = CommonHelper.concat(defaultThemeInfo?.getWallpaperInstalledPath(), "home_wallpaper_0.jpg")
            LogUtil.info(TAG, "applyHomeWallpaper = $wallpaperPath exist = ${FileUtil2.isFileExists(wallpaperPath)}")
            // which selects the target: 1 for home, 2 for lock screen, 3 for both. In the 35..41
            // SDK range, "both" becomes two separate calls because the combined setter is not used
            // there.
            when (which) {
                1 -> {
                    ThemeWallpaperApply.setHomeWallpaper(wallpaperPath)
                }

                2 -> {
                    if (isMagicBelow90To70()) {
                        ThemeWallpaperApply.setSingleUnlockWallpaper(wallpaperPath)
                    } else {
                        ThemeWallpaperApply.setUnlockWallpaper(wallpaperPath)
                    }
                }

                3 -> {
                    if (isMagicBelow90To70()) {
                        ThemeWallpaperApply.setHomeWallpaper(wallpaperPath)
                        ThemeWallpaperApply.setSingleUnlockWallpaper(wallpaperPath)
                    } else {
                        ThemeWallpaperApply.setUnlockAndHomeWallpaper(wallpaperPath, wallpaperPath)
                    }
                }

                else -> {}
            }
        } else if (wallpaper != null) {
            // Both dimensions are computed once and reused to scale the source in every branch
            // below.
            val screenWidth = ScreenUtils2.getScreenWidthHeight()[1]
            val screenHeight = ScreenUtils2.getScreenWidthHeight()[0]
            // A missing file skips all thumbnail and copy work silently.
            if (FileUtil2.isFileExists(wallpaper)) {
                when (which) {
                    1 -> {
                        // Regenerates the home preview thumbnail and removes the dark-mode home
                        // thumbnail, so a stale dark preview does not stay alongside the new one.
                        WallpaperUtils2.generateSettingsThumbnail(
                            wallpaper, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "home_wallpaper_0_thumbnail.jpg"
                        )
                        WallpaperUtils2.removeOldThumbnail("home_dark_wallpaper_0_thumbnail.jpg")
                        // A null bitmap from scaling skips both the save and the permission step,
                        // leaving the earlier home_wallpaper_0.jpg in place.
                        val bitmapHome = BitmapUtils3.scaledBitmapByPath(wallpaper, screenWidth.toFloat(), screenHeight.toFloat(), true, true)
                        bitmapHome?.let {
                            BitmapUtils3.saveBitmapToFile(
                                it,
                                Bitmap.CompressFormat.JPEG,
                                ThemeConstants.PATH_DATASKIN_WALLPAPER,
                                "home_wallpaper_0.jpg"
                            )
                            // Applied after the save, so permissions are set on the freshly
                            // written file.
                            FileUtil2.empowerToFile(ThemeConstants.getHomeWallpaperPath())
                        }
                    }
                    2 -> {
                        // The magazine-unlock style step runs only outside the 35..41 SDK range;
                        // inside it, the step is skipped and only logged.
                        if (!isMagicBelow90To70()) {
                            WallpaperUtils2.applyMagazineUnlockStyleForApplyStaticWallpaper()
                        } else {
                            LogUtil.info(TAG, "lock screen wallpaper uses the belbetec solution, and it cannot be cleaned up, type= 2")
                        }

                        // The literals 1 and 0 are passed as they stand to the unlock thumbnail
                        // generator.
                        WallpaperUtils2.generateUnlockThumbnail(
                            wallpaper,
                            ThemeConstants.PATH_DATA_SKIN_PREVIEW,
                            "unlock_wallpaper_0_thumbnail.jpg",
                            1,
                            0
                        )
                        val bitmapLock = BitmapUtils3.scaledBitmapByPath(wallpaper, screenWidth.toFloat(), screenHeight.toFloat(), true, true)
                        bitmapLock?.let {
                            BitmapUtils3.saveBitmapToFile(
                                it,
                                Bitmap.CompressFormat.JPEG,
                                ThemeConstants.PATH_DATASKIN_WALLPAPER,
                                "unlock_wallpaper_0.jpg"
                            )
                            FileUtil2.empowerToFile(ThemeConstants.getUnlockWallpaperPath())
                        }
                    }
                    // Combines both earlier branches and also clears the old unlock colour-picker
                    // file and dark wallpaper before regenerating thumbnails.
                    3 -> {
                        if (!isMagicBelow90To70()) {
                            WallpaperUtils2.applyMagazineUnlockStyleForApplyStaticWallpaper()
                        } else {
                            LogUtil.info(TAG, "lock screen wallpaper uses the belbetec solution, and it cannot be cleaned up, type= 3")
                        }
                        WallpaperUtils2.generateSettingsThumbnail(
                            wallpaper, ThemeConstants.PATH_DATA_SKIN_PREVIEW, "home_wallpaper_0_thumbnail.jpg"
                        )
                        WallpaperUtils2.removeOldThumbnail("home_dark_wallpaper_0_thumbnail.jpg")
                        WallpaperUtils2.removeOldUnlockColorPickerFile()
                        WallpaperUtils2.removeOldDarkWallpaper()
                        WallpaperUtils2.generateUnlockThumbnail(
                            wallpaper,
                            ThemeConstants.PATH_DATA_SKIN_PREVIEW,
                            "unlock_wallpaper_0_thumbnail.jpg",
                            1,
                            0
                        )
                        // One scaled bitmap is written twice, under the home and unlock names, so
                        // both screens get the same image from a single decode.
                        val bitmapGlobal = BitmapUtils3.scaledBitmapByPath(wallpaper, screenWidth.toFloat(), screenHeight.toFloat(), true, true)
                        bitmapGlobal?.let {
                            val homePath = ThemeConstants.PATH_DATASKIN_WALLPAPER
                            BitmapUtils3.saveBitmapToFile(it, Bitmap.CompressFormat.JPEG, homePath, "home_wallpaper_0.jpg")
                            BitmapUtils3.saveBitmapToFile(it, Bitmap.CompressFormat.JPEG, homePath, "unlock_wallpaper_0.jpg")
                            FileUtil2.empowerToFile(ThemeConstants.getHomeWallpaperPath())
                            FileUtil2.empowerToFile(ThemeConstants.getUnlockWallpaperPath())
                        }
                    }

                    else -> {}
                }
            }
        }
        return CallResult(successCode(), null)
    }


    /**
     * Boolean form of doAnalyticTheme: each failure maps to false instead of a coded result.
     * Unlike doAnalyticTheme, it does not check hitopId, does not delete an existing target first
     * and does not save the cover picture.
     */
    fun analyticTheme(hitopId: Int, srcPath: String?): CallResult<Boolean> {
        // compareAndSet both checks and claims the flag; the early return here leaves the flag
        // untouched, because this call never owned it.
        if (!isAnalyticIng.compareAndSet(false, true)) {
            LogUtil.info(TAG, "analyticTheme skipped: another analytic in progress")
            return CallResult(successCode(), false)
        }
        try {
            val file = FileUtil2.newFile(srcPath)
            if (!FileUtil2.isFileExists(file)) {
                LogUtil.info(TAG, "analyticTheme, srcFile is not exists $srcPath")
                return CallResult(successCode(), false)
            }
            // Uses cached metadata when present, otherwise fetches it, which also fills the cache.
            // A null result still lets the install go ahead, with paid and encrypted flags false
            // and resId null.
            val themeInfo = resourceCaches.get(hitopId) ?: getThemeInfo(hitopId)
            // The target name is the source file name plus ".hnt", placed by
            // generateDownloadItemPath according to the paid and special-encrypt flags.
            val installPath = ThemeHelper.generateDownloadItemPath(
                file.name + ".hnt",
                themeInfo?.isNeedPayItem ?: false, false,
                themeInfo?.isSpecialEncrypt ?: false
            )
            FileUtil2.copyFile(file, FileUtil2.newFile(installPath))
            val localHitopId = hitopId
            // Parses the copied package; null means it could not be read as a theme, and the
            // method returns false with the copy left in place.
            val themePackageInfo =
                ThemeHelper.getThemePackageInfoByPath(
                    app,
                    themeInfo?.resId,
                    "$localHitopId",
                    installPath,
                    false
                )
            if (themePackageInfo == null) {
                LogUtil.info(TAG, "analyticTheme, themePackageInfo isNull $installPath")
                return CallResult(successCode(), false)
            }
            themePackageInfo.installTheme()
            // Looked up after installTheme; when a local record exists, its id is copied onto the
            // new package info and the theme data table is refreshed with 1.
            val localThemeInfo = ThemeInfo.getThemeInfoByHitopId(hitopId)
            localThemeInfo?.let { themePackageInfo.id = it.id }
            localThemeInfo?.let {
                val databaseOperaterEngine = DownloadCommandManager.getInstance()
                databaseOperaterEngine.updateThemeDataDb(1)
            }
            // Widget info is built only when the launcher grants theme-provider access.
            if (WidgetUtil.isLauncherHasThemeProviderAccess(app)) {
                themePackageInfo.buildThemeWidgetInfo()
            }
            themePackageInfo.setServiceId(hitopId)
            themePackageInfo.resId = themeInfo?.resId
            themePackageInfo.saveThemeInfo(app)
            // Removes the previously installed package file through the root shell, but only for
            // non-preset themes whose path differs from the new one, so a reinstall to the same
            // path never deletes itself.
            localThemeInfo?.let {
                if (!it.isPresetItem && it.packagePath != themePackageInfo.packagePath) {
                    ShellUtils.rm("root", it.packagePath)
                }
            }
            // Clears all *.hwt files in the app cache directory after every successful analysis.
            ShellUtils.rm("root", FileUtil2.getFileCanonicalPath(app.cacheDir) + File.separator + "*.hwt")
            LogUtil.warn(TAG, "analyticTheme -success")
            return CallResult(successCode(), true)
        } catch (e: Exception) {
            LogUtil.info(TAG, "analyticTheme exception ${LogUtil.printException(e)}")
        } finally {
            // Runs on every path after the flag was claimed, including the early returns inside
            // try, so a failure cannot leave analysis locked.
            isAnalyticIng.set(false)
        }
        return CallResult(successCode(), false)
    }

    /**
     * Reports through AnalysisResult codes: 0 success, 1 busy, 2 source file missing, 3 hitopId
     * not positive, 4 package could not be parsed, 6 exception with its text.
     */
    fun doAnalyticTheme(hitopId: Int, srcPath: String?): CallResult<AnalysisResult> {
        if (!isAnalyticIng.compareAndSet(false, true)) {
            LogUtil.info(TAG, "doAnalyticTheme skipped: another analytic in progress")
            return CallResult(successCode(), AnalysisResult(1, "another analytic in progress $hitopId"))
        }
        LogUtil.info(TAG, "doAnalyticTheme start hitopId = $hitopId")
        try {
            val file = FileUtil2.newFile(srcPath)
            if (!FileUtil2.isFileExists(file)) {
                LogUtil.info(TAG, "doAnalyticTheme, srcFile is not exists $srcPath")
                return CallResult(successCode(), AnalysisResult(2, "srcFile is not exists $srcPath"))
            }
            if (hitopId <= 0) {
                LogUtil.info(TAG, "doAnalyticTheme, hitopId is error $hitopId")
                return CallResult(successCode(), AnalysisResult(3, "hitopId is error $hitopId"))
            }
            val themeInfo = resourceCaches.get(hitopId) ?: getThemeInfo(hitopId)
            val installPath = ThemeHelper.generateDownloadItemPath(
                file.name + ".hnt",
                themeInfo?.isNeedPayItem ?: false, false,
                themeInfo?.isSpecialEncrypt ?: false
            )
            // Deleting first makes sure the copy below replaces any earlier file at the target
            // path.
            FileUtil2.deleteFile(installPath)
            FileUtil2.copyFile(file, FileUtil2.newFile(installPath))
            val themePackageInfo =
                ThemeHelper.getThemePackageInfoByPath(
                    app,
                    themeInfo?.resId,
                    hitopId.toString(),
                    installPath,
                    false
                )
            if (themePackageInfo == null) {
                LogUtil.info(
                    TAG,
                    "doAnalyticTheme, themePackageInfo isNull $installPath fileHash = ${FileHashUtil.getFileHash(installPath)}"
                )
                // The file hash is logged before returning code 4, to help compare the copied file
                // with the expected package.
                return CallResult(successCode(), AnalysisResult(4, "themePackageInfo isNull $hitopId"))
            }
            // Only when remote metadata was found; the cover picture is saved before installTheme
            // runs.
            themeInfo?.saveCoverPic()
            themePackageInfo.installTheme()
            val localThemeInfo = ThemeInfo.getThemeInfoByHitopId(hitopId)
            localThemeInfo?.let { themePackageInfo.id = it.id }
            localThemeInfo?.let {
                val databaseOperaterEngine = DownloadCommandManager.getInstance()
                databaseOperaterEngine.updateThemeDataDb(1)
            }
            if (WidgetUtil.isLauncherHasThemeProviderAccess(app)) {
                themePackageInfo.buildThemeWidgetInfo()
            }
            themePackageInfo.setServiceId(hitopId)
            themePackageInfo.resId = themeInfo?.resId
            themePackageInfo.saveThemeInfo(app)
            localThemeInfo?.let {
                if (!it.isPresetItem && it.packagePath != themePackageInfo.packagePath) {
                    ShellUtils.rm("root", it.packagePath)
                }
            }
            ShellUtils.rm("root", FileUtil2.getFileCanonicalPath(app.cacheDir) + File.separator + "*.hwt")
            LogUtil.warn(TAG, "doAnalyticTheme -success $hitopId")
            return CallResult(successCode(), AnalysisResult(0, "analyticTheme -success $hitopId"))
        } catch (e: Exception) {
            LogUtil.info(TAG, "doAnalyticTheme exception ${LogUtil.printException(e)}")
            // Unlike analyticTheme, exceptions return from inside catch with code 6; finally still
            // clears the flag afterwards.
            return CallResult(successCode(), AnalysisResult(6, "sysException ${LogUtil.printException(e)}"))
        } finally {
            isAnalyticIng.set(false)
        }
    }

    /**
     * Maps state to four outcomes: no local record gives UN_DOWNLOAD; otherwise isCurrent picks
     * APPLYING or DOWNLOAD_COMPLETE, each becoming its UPDATE form when the remote version needs
     * an update. When remote metadata cannot be fetched, canUpdate is false.
     */
    fun getThemeStatus(hitopId: Int): CallResult<ThemeStatus> {
        val themeInfo = ThemeInfo.getThemeInfoByHitopId(hitopId)
        if (themeInfo == null) {
            return CallResult(successCode(), ThemeStatus.UN_DOWNLOAD)
        }
        val resourceInfo = resourceCaches.get(hitopId) ?: getThemeInfo(hitopId)
        val canUpdate = resourceInfo?.let {
            ThemeFileUtils.isNeedUpdate(themeInfo.version, it.version)
        } ?: false
        return if (themeInfo.isCurrent) {
            if (canUpdate) CallResult(successCode(), ThemeStatus.APPLYING_UPDATE) else CallResult(successCode(), ThemeStatus.APPLYING)
        } else {
            if (canUpdate) CallResult(successCode(), ThemeStatus.UPDATE) else CallResult(successCode(), ThemeStatus.DOWNLOAD_COMPLETE)
        }
    }

    /**
     * Always fetches fresh metadata and never reads the cache; a successful fetch refreshes the
     * cache entry, and failure returns a null URL with success code.
     */
    fun getThemeUrl(hitopId: Int): CallResult<String> {
        val themeInfo = getThemeInfo(hitopId)
        val url = themeInfo?.let {
            resourceCaches.put(hitopId, it)
            it.downloadUrl
        }
        return CallResult(successCode(), url)
    }

    /**
     * Same fetch as getThemeUrl, but returns the URL and size together, or null when the fetch
     * fails.
     */
    fun queryThemeResInfo(hitopId: Int): CallResult<ThemeResInfo?> {
        val themeInfo = getThemeInfo(hitopId)
        val resInfo = themeInfo?.let { ThemeResInfo(it.downloadUrl, it.size) }
        return CallResult(successCode(), resInfo)
    }

    fun queryPendantShowWhiteListInfo(): CallResult<String?> {
        // A mutable holder that the one-argument package-level queryPendantShowWhiteListInfo
        // receives; whatever element holds after the blocking call is returned, null if nothing
        // was assigned.
        val whiteListInfo = kotlin.jvm.internal.Ref.ObjectRef<String?>()
        runBlocking {
            queryPendantShowWhiteListInfo(whiteListInfo)
        }
        return CallResult(successCode(), whiteListInfo.element)
    }

    fun getAccessToken(): CallResult<String> =
        CallResult(successCode(), AccountManager.getToken())

    fun registerAccountListener(params: Bundle): CallResult<String?> {
        val callbackObj = params.getBinder("callback")
        val tag = params.getString("tag")
        if (callbackObj != null) {
            val callback = IThemeServerCallback.Stub.asInterface(callbackObj)
            LogUtil.info(TAG, "registerAccountListener: callback = $callback, tag = $tag")
            val observer = RegisterAccountObserver(callback, tag.orEmpty())
            AccountManager.registerAccountObserver(observer)
        }
        return CallResult(successCode(), null)
    }

    /**
     * Same as getAccountsByTypeNoAIDL except that the fetch flags are all true and a null tag is
     * passed on as null rather than "".
     */
    fun silentSignIn(context: Context?, params: Bundle): CallResult<String?> {
        val callbackObj = params.getBinder("callback")
        val tag = params.getString("tag")
        if (callbackObj != null) {
            val callback = IThemeServerCallback.Stub.asInterface(callbackObj)
            val observer = SilentSignInObserver(callback, tag)
            AccountManager.registerAccountObserver(observer)
        }
        AccountManager.getAccountsByType(context, true, true, true)
        return CallResult(successCode(), null)
    }

    fun queryHealthInfo(context: Context?): CallResult<String?> {
        if (context == null) {
            LogUtil.info(TAG, "health query context is null, return")
            return CallResult(successCode(), null)
        }
        // abs() means the limit also applies when the clock has moved backwards by less than the
        // interval.
        if (abs(System.currentTimeMillis() - mLastHealthQueryTime) < QUERY_HEALTH_INTERVAL) {
            LogUtil.info(TAG, "health query interval limit, return")
            return CallResult(successCode(), null)
        }
        try {
            val provider = "com.hihonor.android.thememanager.ThemeDataContentProvider"
            val authority = provider
            val method = "query_health_data"
            val extras = Bundle()
            extras.putLong("date", System.currentTimeMillis())
            LogUtil.debug(TAG, "call provider method = $method")
            // The timestamp is updated only after the provider call returns, so a call that throws
            // leaves it unchanged and the next request may retry immediately.
            val healthData = context.contentResolver.call(authority, method, null, extras)
            mLastHealthQueryTime = System.currentTimeMillis()
            LogUtil.debug(TAG, "call health provider method result------- = $healthData")
            // A null Bundle from the provider, or a missing "key_health_data", yields a null
            // payload.
            if (healthData != null) {
                val healthJson = healthData.getString("key_health_data")
                LogUtil.info(TAG, "health json------- = $healthJson")
                return CallResult(successCode(), healthJson)
            }
        } catch (e: Throwable) {
            LogUtil.warn(TAG, "health query err------- = ${e.message}")
        }
        return CallResult(successCode(), null)
    }

    /**
     * Runs in two layers: the inner try turns a provider failure into null, so unlike health
     * queries the timestamp below is updated even when the call fails and retries wait the full 90
     * s.
     */
    fun queryWeatherInfo(context: Context?): CallResult<String?> {
        if (context == null) {
            LogUtil.info(TAG, "weather query context is null, return")
            return CallResult(successCode(), null)
        }
        if (abs(System.currentTimeMillis() - mLastWeatherQueryTime) < QUERY_WEATHER_INTERVAL) {
            LogUtil.info(TAG, "weather query interval limit, return")
            return CallResult(successCode(), null)
        }
        try {
            val weatherContentUri = "com.hihonor.android.weather"
            val authority = weatherContentUri
            val method = "query_home_city_weather"
            val extras = Bundle()
            // Request arguments for the weather provider, passed as they stand.
            extras.putInt("city_type", 10)
            extras.putInt("dayAndNightWeather", 1)
            extras.putBoolean("weather_24hour", true)
            val weatherInfo = try {
                // Uses the application context for the call, while the null check above only
                // validates the context argument.
                val weatherData = app.contentResolver.call(authority, method, null, extras)
                weatherData?.getString("key_home_city_weather")
            } catch (e: Throwable) {
                LogUtil.warn(TAG, "queryWeatherInfo fail E=${LogUtil.printException(e)}")
                null
            }
            mLastWeatherQueryTime = System.currentTimeMillis()
            LogUtil.info(TAG, "call weather provider method weatherInfo = $weatherInfo")
            // Both null and empty strings fall through to the null result.
            if (!TextUtils.isEmpty(weatherInfo)) {
                return CallResult(successCode(), weatherInfo)
            }
        } catch (e: Throwable) {
            LogUtil.warn(TAG, "weather query err------- = ${e.message}")
        }
        LogUtil.info(TAG, "weather query result is null")
        return CallResult(successCode(), null)
    }

    fun queryAppInfo(): CallResult<Map<String, String>> =
        CallResult(successCode(), AppInfoProvider.getAppInfoCache())

    fun isGray(): CallResult<String?> =
        CallResult(successCode(), MobileInfo.getIsGrayValve())

    fun resRequestBody(): CallResult<ResRequestBean?> {
        val resRequestBean = runBlocking {
            resRequestBean()
        }
        return CallResult(successCode(), resRequestBean)
    }

    /**
     * true starts the progress activity tagged with the SPRITE_ARRIVED push code; false finishes
     * it.
     */
    fun doSpriteExpiredLoading(show: Boolean): CallResult<Unit?> {
        LogUtil.info(TAG, "doSpriteExpiredLoading show = $show")
        if (show) {
            RecycleTrialTheme.startProgressActivity(ArrivedPushManager.PushType.SPRITE_ARRIVED.code)
        } else {
            RecycleTrialTheme.finishProgressActivity()
        }
        return CallResult(successCode(), null)
    }

    fun setCiyuanWallpaperToUnlock(context: Context, isDynamic: Boolean): CallResult<Boolean?> {
        // Dynamic mode sets the unlock wallpaper; otherwise it is closed. The util's result is
        // returned as the payload.
        val result = if (isDynamic) CiyuanWallpaperUtil.setDynamicUnlockCiyuanWP(context) else CiyuanWallpaperUtil.closeUnlockCiyuanWP()
        LogUtil.info(TAG, "setCiyuanWallpaperToUnlock result------- = $result")
        return CallResult(successCode(), result)
    }

    /**
     * Builds a request for the single hitopId, fetches it using the NET cache mode and keeps only
     * the first returned item, which is also cached. It returns null for an empty or null list and
     * for any exception, including a failed cast of the request bean.
     */
    private fun getThemeInfo(hitopId: Int): ThemeInfo? {
        try {
            val bean = HitopHelper.updateResRequestFromHitopId(1, hitopId.toLong())
            val beans = NetHelper.getThemeList(bean as GetThemeBodyBean, null, Const.Cache.NET)
            val theData = HitopHelper.handThemeDataFromBean(beans)
            theData?.let {
                if (it.isNotEmpty()) {
                    // Caching here means any successful fetch, whatever the caller, is visible to
                    // later cache-first lookups.
                    resourceCaches.put(hitopId, theData[0])
                    return theData[0]
                }
            }
        } catch (e: Exception) {
            LogUtil.info(TAG, "getThemeInfo exception ${LogUtil.printException(e)}")
        }
        return null
    }

    // 通过媒体扫描获取视频文件的 Uri
    internal suspend fun queryVideoFromExternal(videoPath: String?): Uri? =
        videoPath?.let { path ->
            suspendCancellableCoroutine { continuation ->
                MediaScannerConnection.scanFile(app, arrayOf(path), arrayOf("video/*", "audio/*")) { _, uri ->
                    continuation.resume(uri)
                }
            }
        }

    /**
     * Does nothing for a null Uri. Otherwise it sets the video as ringtone type 1, and on
     * multi-SIM devices reuses the same extras with only RINGTYPE replaced by the second SIM's
     * type for a second set.
     */
    internal fun doSysVideoRingApply(videoUri: Uri?) {
        videoUri?.let {
            val extras = Bundle()
            extras.putInt("RINGTYPE", 1)
            extras.putString("appCategory", "settings")
            extras.putBoolean("isFollowSystem", false)
            extras.putString("videoTitel", "mCurrentVideoTitle")
            RingtoneHelper.setRingtoneUri(app, videoUri, null, extras)
            if (ThemeHelper.IS_MULTI_SIM_ENABLED) {
                LogUtil.info(TAG, "double simCard")
                extras.putInt("RINGTYPE", RingtoneHelper.getRingtone2Type())
                RingtoneHelper.setRingtoneUri(app, videoUri, null, extras)
            }
        }
    }

    /**
     * Copies info into a new LinkedHashMap because onEvent takes a mutable LinkedHashMap, and this
     * leaves the caller's map unchanged.
     */
    fun reportUpdateTrackEvent(type: Int, key: String, info: Map<String, String>, isReportNow: Boolean): CallResult<Unit?> {
        LogUtil.info(TAG, "type=$type, key=$key, info=$info")
        AnalyticsUtils.getInstance().onEvent(type, key, LinkedHashMap(info), isReportNow)
        return CallResult(successCode(), null)
    }

    /**
     *  上报事件（action为一级关键字）
     */
    fun reportSpriteEvent(action: String, data: LinkedHashMap<String, String>, addUserType: Boolean, isReportNow: Boolean): CallResult<Unit?> {
        // Adds the user type to the caller's own map, so the caller sees the added key after the
        // call.
        if (addUserType || isExistEvent(action)) {
            data["user_type"] = IncentiveCommonManager.userType()
        }
        LogUtil.info(TAG, "action=$action,  data=$data")
        // Reported with type 0.
        AnalyticsUtils.getInstance().onEvent(0, action, data, isReportNow)
        return CallResult(successCode(), null)
    }

    fun reportElfErrorEvent(action: String, data: LinkedHashMap<String, String>): CallResult<Unit?> {
        LogUtil.info(TAG, "action=$action,  data=$data")
        ElfResourceEvent.reportElfErrorEvent(action, data)
        return CallResult(successCode(), null)
    }

    fun reportSpriteResEvent(action: String, data: String?): CallResult<Unit?> {
        // Gson returns null for null or empty input, so !! throws and a default bean is used;
        // malformed JSON is caught the same way.
        val reportBean = try {
            GsonUtils.gson.fromJson(data, SpriteResBean::class.java)!!
        } catch (e: Exception) {
            SpriteResBean()
        }
        // 上报资源埋点
        val events = AIMagicClickInfo().apply {
            setSpriteId(reportBean.spriteResId)
            // The operation source is always "1" for these resource events.
            setOperationSource("1")
            setResId(reportBean.themeResId)
        }
        AnalyticsEventReporter.getInstance().resEvent(events, reportBean.eventType, null, null, null, null)
        LogUtil.info(TAG, "action=$action,  reportBean=$events")
        return CallResult(successCode(), null)
    }

    /**
     * The same launcher flag, false when absent, goes out twice: as a broadcast limited to this
     * package and as a call to LauncherStatusProvider. It returns true once both steps finish and
     * false if either throws.
     */
    fun registerLauncherForegroundListener(context: Context?, params: Bundle): CallResult<Boolean> {
        try {
            val intent = Intent(ACTION_LAUNCHER_FOREGROUND)
            intent.setPackage(context?.packageName)
            val isEnterLauncher = params.getBoolean("key_notify_launcher_status", false)
            intent.putExtra("key_notify_launcher_status", isEnterLauncher)
            LogUtil.info(TAG, "registerLauncherForegroundListener send broadcast: $isEnterLauncher")
            context?.sendBroadcast(intent)
            val extras = Bundle()
            extras.putBoolean("key_notify_launcher_status", isEnterLauncher)
            context?.contentResolver?.call(
                LauncherStatusProvider.URI,
                "notify_launcher_status",
                null,
                extras
            )
            return CallResult(successCode(), true)
        } catch (e: Exception) {
            // Ignore Exception
        }
        return CallResult(successCode(), false)
    }

    /**
     * 请求APP升级信息
     */
    @Deprecated("request update via deeplink directly")
    fun requestAppUpdate(context: Context, data: Map<String, String>?, params: Bundle): CallResult<Boolean> {
        LogUtil.info(TAG, "requestAppUpdate data: $data, listener exists:")
        val tag = params.getString("tag")
        val callbackObj = params.getBinder("callback")
        val callback = callbackObj?.let { IThemeServerCallback.Stub.asInterface(it) }
        val appUpdateCallback: (Boolean) -> Unit = { result -> appUpdateFinished(callback, tag, result) }
        // Missing data, a missing key or any value other than "true" (ignoring case) means a
        // non-silent install.
        val isSilentInstall = data?.get("isSilentInstall")?.toBoolean() ?: false
        LogUtil.info(TAG, "isSilentInstall: $isSilentInstall")
        try {
            val packageInfo = UpdateUtils.themeAppPackageInfo(context)
            UpdateUtils.queryAppUpdateInfo(context, packageInfo) { updateInfo: UpdateInfo? ->
                handleAppUpdateInfo(context, packageInfo, isSilentInstall, appUpdateCallback, updateInfo)
            }
        } catch (e: Exception) {
            LogUtil.warn(TAG, "requestAppUpdate exception: ${e.message}")
        }
        return CallResult(successCode(), null)
    }

    /**
     * Acts only when update info exists and reports both needUpdate and force; in every other case
     * nothing is installed and the callback is never called.
     */
    private fun handleAppUpdateInfo(
        context: Context,
        packageInfo: Bundle,
        isSilentInstall: Boolean,
        appUpdateFinishedCallback: (Boolean) -> Unit,
        updateInfo: UpdateInfo?
    ) {
        val hasUpdateInfo = updateInfo != null
        val needUpdate = updateInfo?.needUpdate
        val forceUpdate = updateInfo?.force
        LogUtil.info(TAG, "queryAppUpdateInfo finished, info received: $hasUpdateInfo, needUpdate: $needUpdate, force: $forceUpdate")
        if (updateInfo != null && updateInfo.needUpdate && updateInfo.force) {
            // update and install app
            UpdateUtils.updateAndInstallApp(
                context,
                packageInfo,
                updateInfo,
                isSilentInstall
            ) { isPositive: Boolean ->
                handleUpdateDialogResult(appUpdateFinishedCallback, context, updateInfo, isPositive)
            }
        }
    }

    /**
     * A positive answer reports true, then opens the update manager, and closes all activities for
     * forced updates. A negative answer reports false, then closes all activities when forced, or
     * shows the cancel toast when not.
     */
    private fun handleUpdateDialogResult(
        appUpdateFinishedCallback: (Boolean) -> Unit,
        context: Context,
        updateInfo: UpdateInfo,
        isPositive: Boolean
    ) {
        if (isPositive) {
            appUpdateFinishedCallback(true)
            UpdateUtils.openUpdateManagerApp(context)
            if (updateInfo.force) {
                ActivityMgr.finishAll()
            }
        } else {
            appUpdateFinishedCallback(false)
            if (updateInfo.force) {
                ActivityMgr.finishAll()
            } else {
                ThemeHelper.showToast(context, R.string.update_app_update_cancel_msg)
            }
        }
    }

    /**
     * Sends the Boolean as its string form ("true" or "false") with code 0; a null callback skips
     * reporting and only logs.
     */
    private fun appUpdateFinished(callback: IThemeServerCallback?, tag: String?, result: Boolean) {
        callback?.onResult(tag, 0, null, result.toString())
        LogUtil.info(TAG, "requestAppUpdate finished, result: $result")
    }
}
