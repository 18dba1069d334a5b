/*
 * Applies, recovers, reverts and looks up the current font through the shared BaseManager
 * machinery, as a singleton set up by chained setters. Callers set a FontInfo with setFontRes, and
 * optionally a listener and the fallback flag, then call applyFont. applyFont uses the
 * ThemeProvider path when isCapabilitiesEnabled reports font support; otherwise it starts an
 * ApplyFontTask if fallback is allowed. The ThemeProvider path reports its outcome through
 * handleApplyResult, which records module and settings info on success and then tells the
 * listener. All font state lives in fields of this one object, shared by every caller, so the
 * setters must run before applyFont, and a second setFontRes replaces the first caller's font.
 */
package com.hihonor.android.thememanager.theme.apply

import android.content.Context
import android.os.Process
import com.hihonor.android.os.FileUtilsEx
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.detail.ResChangeReceiver
import java.lang.ref.WeakReference
import unnamed.ApplyFontTask
import unnamed.ApplyFontTask.ApplyFontListener
import unnamed.ApplyFontTask.ApplyFontListenerWithResult
import unnamed.ApplyMetricsHelper
import unnamed.ErrorLogger4
import unnamed.ErrorLogger
import unnamed.ExceptionLogger2
import unnamed.FontHelper
import unnamed.LogUtil2
import unnamed.MainThreadPoster
import unnamed.ModuleInfoHelper
import unnamed.NotifyManager
import unnamed.ThemeTool

object FontResManager : BaseManager() {

    private val TAG = "FontResManager"

    // 试用版字体
    const val TRIAL_FONT = "trial"

    private val methodType = "font"

    /**
     * Resolved on first use, so the application object must already exist when any method that
     * reads it runs.
     */
    private val mContext by lazy { ThemeManagerApp.getApp() }

    /**
     * Set by setFontRes; the apply paths and handleApplyResult stop early when it is null, and
     * getTitle and getDesigner return an empty string.
     */
    private var mFontInfo: FontInfo? = null

    /**
     * Held weakly, so a listener with no other strong reference can be collected, and its
     * callbacks are then skipped silently.
     */
    private var mOnApplyListener: WeakReference<ApplyFontListener?>? = null

    /**
     * When false, applyFont returns false instead of starting ApplyFontTask on devices without
     * ThemeProvider font support; it defaults to true.
     */
    private var mIsNeedFallback: Boolean = true

    /**
     * The context argument is ignored; only the FontInfo is stored, and the same instance is
     * returned for chaining.
     */
    fun setFontRes(context: Context, fontInfo: FontInfo): FontResManager {
        mFontInfo = fontInfo
        return this
    }

    fun setFontRes(fontInfo: FontInfo): FontResManager {
        mFontInfo = fontInfo
        return this
    }

    /**
     * The default font is sent as the literal path "Default" and any other font as its package
     * path. Both a false result and an exception are reported as an apply-failure metric and
     * passed to handleApplyResult, so the listener hears the outcome either way.
     */
    private fun applyFontViaThemeProvider(): Boolean {
        val context = mContext
        val fontInfo = mFontInfo ?: return false
        return try {
            val path = if (fontInfo.isDefaultFont) {
                "Default"
            } else {
                fontInfo.packagePath
            }
            LogUtil2.info(TAG, "applyFontViaThemeProvider path: $path")
            val result = handleAndApplyResource(context, "font", path)
            LogUtil2.info(TAG, "applyFontViaThemeProvider result: $result")
            if (!result) {
                ApplyMetricsHelper.reportApplyFailedEvent(
                    "401",
                    "ThemeProvider font apply failed",
                    "1"
                )
            }
            handleApplyResult(result)
            result
        } catch (e: Exception) {
            LogUtil2.error(TAG, "applyFontViaThemeProvider exception: ${e.message}")
            ApplyMetricsHelper.reportApplyFailedEvent(
                "401",
                e.message ?: "ThemeProvider font apply exception",
                "1"
            )
            handleApplyResult(false)
            false
        }
    }

    /**
     * Returns true as soon as the task starts, not when the font is applied, and does not call
     * handleApplyResult on success; completion is left to the task and the listener handed to it.
     * Only a failure to create or start the task goes through handleApplyResult(false).
     */
    private fun applyFontViaFallback(): Boolean {
        val context = mContext
        val fontInfo = mFontInfo ?: return false
        LogUtil2.info(TAG, "applyFontViaFallback start")
        return try {
            val task = ApplyFontTask(context, fontInfo)
            mOnApplyListener?.get()?.let { listener ->
                task.setApplyFontListener(listener)
            }
            task.execute()
            LogUtil2.info(TAG, "applyFontViaFallback task started")
            true
        } catch (e: Exception) {
            ErrorLogger.logException("applyFontViaFallback exception: ", e.message, TAG)
            handleApplyResult(false)
            false
        }
    }

    /**
     * With no font set, this returns false and no listener is called. For example, with font
     * capability off and setNeedFallback(false), it only logs a warning and returns false, also
     * without any listener call.
     */
    public fun applyFont(): Boolean {
        val context = mContext
        val fontRes = mFontInfo ?: return false
        LogUtil2.info(TAG, "applyFont start, font: ${fontRes.title}")
        return try {
            if (isCapabilitiesEnabled(context, "font")) {
                // ThemeProvider路径（透传）
                LogUtil2.info(TAG, "Apply font via ThemeProvider")
                applyFontViaThemeProvider()
            } else if (mIsNeedFallback) {
                // 回退：旧的ApplyFontAsyncTask
                LogUtil2.info(TAG, "Apply font via fallback (ApplyFontAsyncTask)")
                applyFontViaFallback()
            } else {
                LogUtil2.warn(TAG, "ThemeProvider not supported and fallback disabled")
                false
            }
        } catch (e: Exception) {
            ErrorLogger.logException("applyFont exception: ", e.message, TAG)
            handleApplyResult(false)
            false
        }
    }

    /**
     * Passing null still stores a non-null WeakReference whose get() yields null, so no listener
     * is notified.
     */
    public fun setListener(listener: ApplyFontListener?): FontResManager {
        mOnApplyListener = WeakReference(listener)
        return this
    }

    /**
     * 设置是否降级到ApplyTask应用
     *
     * @param needFallback 是否需要降级
     * @return 返回经过处理的实例
     */
    public fun setNeedFallback(needFallback: Boolean): FontResManager {
        mIsNeedFallback = needFallback
        return this
    }

    public fun exportFont(context: Context): String? {
        return exportTheme(context, true, "fonts",
                "font")
    }

    /**
     * Locks this singleton, so two font syncs into the local database cannot overlap;
     * IconResManager locks its own object, so a font sync and an icon sync can still run at the
     * same time.
     */
    public fun syncPluginToLocal(): Boolean {
        synchronized(this) {
            return syncPluginToLocalDatabase(ThemeManagerApp.getApp(), "font")
        }
    }

    /**
     * Reads the stored font record rather than mFontInfo; if there is no record, nothing is
     * updated.
     */
    public fun updateDb() {
        val fontInfo = getFontInfo()
        fontInfo?.let { info ->
            val fontIconResId = FontHelper.getFontIconPath(info.resourceId?.toIntOrNull() ?: 0)
            ThemeTool.updateFontToSettingsDb(info.title)
            var cnNameFont = info.title
            // The title "Android" gets a fixed alternate string as the second name; any other
            // title is passed unchanged for both names.
            if (info.title == "Android") {
                cnNameFont = "\u5b89\u5353\u539f\u751f"
            }
            ModuleInfoHelper.updateFontModuleInfo(fontIconResId, info.title, cnNameFont)
            ResChangeReceiver.sendResChangeBroadcast(ThemeManagerApp.getApp(), 4)
            ThemeHelper.setUserChangeTheme()
            // Everything above runs on the caller's thread; only the notification dismissal is
            // posted to the main thread.
            MainThreadPoster.postInMainThread {
                NotifyManager.getInstance(ThemeManagerApp.getApp()).dismissNotify(2)
            }
        }
    }

    override fun getMethodType(): String {
        return methodType
    }

    /**
     * Requires DroidSansChinese.ttf in backupDir; without it this returns false and does not try
     * the fallback. If no session id is obtained, or the write to fonts/DroidSansChinese.ttf under
     * that session fails, it falls back to copying the backup directory directly.
     */
    private fun recoverFontViaThemeProvider(context: Context, backupDir: String): Boolean {
        val backupFont = java.io.File(backupDir, "DroidSansChinese.ttf")
        if (!backupFont.exists()) {
            LogUtil2.warn(TAG, "recoverFontViaThemeProvider: backup font not exists")
            return false
        }
        val sessionId = getSessionId(context, "font")
            ?: return recoverFontViaFallback(backupDir)
        val fontTargetUri = buildUri("font",
            sessionId, "fonts/DroidSansChinese.ttf")
        val success = writeFile(
            context, fontTargetUri, backupFont.absolutePath)
        if (success) {
            LogUtil2.info(TAG, "recoverFontViaThemeProvider success")
            return true
        }
        return recoverFontViaFallback(backupDir)
    }

    /**
     * Copies the whole backup directory over the skin font folder, then checks that
     * DroidSansChinese.ttf arrived. If it did not, the entire target folder is deleted and false
     * is returned. Otherwise the font file and the default preview image get their permissions
     * widened, and the folder gets FILE_RULE permissions for this process's uid.
     */
    private fun recoverFontViaFallback(backupDir: String): Boolean {
        LogUtil2.info(TAG, "recoverFontViaFallback")
        val context = mContext
        val targetFontFolder = ThemeConstants.PATH_DATA_SKIN_FONT
        val targetFontPath = targetFontFolder + "/DroidSansChinese.ttf"
        val targetFontJpg = "$targetFontFolder/" + "pic_font_default.jpg"
        FileUtil2.atomCopyDir(backupDir, targetFontFolder, false)

        if (!FileUtil2.isFileExists(targetFontPath)) {
            FileUtil2.deleteAll(java.io.File(targetFontFolder))
            return false
        } else {
            FileUtil2.empowerToFile(targetFontJpg)
            FileUtil2.empowerToFile(targetFontPath)
            FileUtilsEx.setPermissions(
                targetFontFolder, ThemeConstants.FILE_RULE, Process.myUid(), 1023)
        }
        // Returns true once the font file is in place in the target folder.
        return true
    }

    override fun getTitle(): String {
        return mFontInfo?.title ?: ""
    }

    /**
     * Reads the stored record, not mFontInfo; a missing record or a non-numeric resourceId yields
     * 0.
     */
    public fun getServiceId(): Int {
        return getFontInfo()?.resourceId?.toIntOrNull() ?: 0
    }

    override fun getDesigner(): String {
        return mFontInfo?.designer ?: ""
    }

    override fun getVersion(): String {
        return ""
    }

    override fun getAodModeSupported(): String {
        return ""
    }

    /**
     * Returns only the first row of the font query, even when several rows match.
     */
    public fun getFontInfo(): BaseManager.QueryResult? {
        return queryByType(mContext, "font").firstOrNull()
    }

    /**
     * Unlike getFontInfo, this checks every row returned by the full-condition query, not just the
     * first.
     */
    public fun isTimeLimitFont(): Boolean {
        val list = queryWithFullCondition(ThemeManagerApp.getApp(), "font")
        return list.any { it.attribute == "timeLimited" }
    }

    /**
     * A serviceId of 0 or below matches any trial record. A positive one also needs the record's
     * resourceId to equal its decimal string; for example, 1200 matches only resourceId "1200".
     */
    public fun isTrialFont(serviceId: Int = 0): Boolean {
        val list = queryWithFullCondition(ThemeManagerApp.getApp(), "font")
        return list.any {
            it.attribute == TRIAL_FONT && (if (serviceId > 0) serviceId.toString() == it.resourceId else true)
        }
    }

    public fun revertFont(): Boolean {
        return restore("font")
    }

    /**
     * Uses the ThemeProvider recovery when font capability is enabled. Any exception on either
     * route, including one from the capability check, leads to the direct copy; if the exception
     * came from that copy itself, the copy is run once more, and anything it throws then reaches
     * the caller.
     */
    public fun recoverFont(context: Context, backupDir: String): Boolean {
        LogUtil2.info(TAG, "recoverFont from $backupDir")
        return try {
            if (isCapabilitiesEnabled(context, "font")) {
                recoverFontViaThemeProvider(context, backupDir)
            } else {
                recoverFontViaFallback(backupDir)
            }
        } catch (e: Exception) {
            ErrorLogger.logException("recoverFont exception: ", e.message, TAG)
            recoverFontViaFallback(backupDir)
        }
    }

    override fun isNeedExportTheme(): Boolean {
        return false
    }

    /**
     * On success, this updates the fonts module info with the first preview path (or an empty
     * string), writes the title to the settings database, and marks both the font and the theme as
     * user-changed. An ApplyFontListenerWithResult then hears every outcome; a plain
     * ApplyFontListener hears only successes.
     */
    override fun handleApplyResult(isSuccess: Boolean) {
        ExceptionLogger2.logWithFlag("handleApplyResult success: ", TAG, isSuccess)
        val fontInfo = mFontInfo ?: return
        val context = mContext
        if (isSuccess) {
            // 更新字体模块信息
            val fontIconResId = fontInfo.fontPreviewPath?.firstOrNull() ?: ""
            ModuleInfoHelper.updateModuleInfo("fonts", fontIconResId,
                fontInfo.title, fontInfo.cnTitle)
            ThemeTool.updateFontToSettingsDb(fontInfo.title)

            ThemeHelper.setUserChangeFont()
            ThemeHelper.setUserChangeTheme()
        }
        mOnApplyListener?.get()?.let { listener ->
            if (listener is ApplyFontListenerWithResult) {
                listener.applyFontFinish(fontInfo, isSuccess)
            } else if (isSuccess) {
                listener.applyFontFinish(fontInfo)
            }
        }
    }
}
