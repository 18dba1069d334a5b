/*
 * Singleton that applies a theme package and answers questions about the theme currently applied.
 * Callers set the theme and options through chained setters, then call applyTheme. applyTheme uses
 * the ThemeProvider path when isThemeProviderEnabled is true, and otherwise uses ThemeApplyHelper2
 * if fallback is allowed. Both paths end in handleApplyResult, which marks a user theme change on
 * success and notifies the weakly held listener. Query methods read "theme" records through
 * queryByType and queryWithFullCondition, and read files served by ThemeAssetsProviderHelper. All
 * settings live in object-level fields shared by every caller, so a value set for one apply
 * carries over to the next.
 */
package com.hihonor.android.thememanager.theme.apply

import android.content.Context
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import unnamed.ApplyMetricsHelper
import unnamed.LogHelper
import unnamed.ThemeApplyHelper2

/**
 * 主题管理器
 * 
 * 处理主题相关操作，支持 ThemeProvider 和 Java API (ApplyHelper)
 * 
 * @see BaseManager 基类
 */
object ThemeResManager : BaseManager() {

    private const val TAG = "ThemeResManager"

    /**
     * Taken from the application object on first access, then reused for every record query and
     * provider file read.
     */
    val mContext: Context by lazy { ThemeManagerApp.getApp() }

    /**
     * When true (the default), applyTheme falls back to ThemeApplyHelper2 if the provider is
     * disabled; when false, that case returns false without notifying the listener.
     */
    private var mIsNeedFallback = true

    /**
     * Held weakly so this object does not keep the listener alive; once the listener is collected,
     * results are dropped. setListener(null) stores a reference to null.
     */
    private var mOnApplyListener: WeakReference<ApplyThemeListener>? = null

    /**
     * Theme that applyTheme, handleApplyResult and the metadata getters work from; it stays set
     * after an apply until it is replaced.
     */
    private var mThemeInfo: ThemeInfo? = null

    private var mIsKeepUnlock = false

    private var mIsKeepFont = true

    /**
     * -1 means no time limit; the provider path overwrites whatever setTrialDuration stored, right
     * before it applies.
     */
    private var mTrialDuration: Long = -1L
    interface ApplyThemeListener {
        fun onApplyThemeFinish(themeInfo: ThemeInfo?, isSuccess: Boolean)
    }

    /**
     * Setters return the object itself so calls chain, e.g.
     * ThemeResManager.setThemeRes(info).setListener(l).applyTheme(path).
     */
    fun setThemeRes(themeInfo: ThemeInfo) = this.apply {
        mThemeInfo = themeInfo
    }

    fun setNeedFallback(needFallback: Boolean) = this.apply {
        mIsNeedFallback = needFallback
    }

    fun setKeepFont(isKeepFont: Boolean) = this.apply {
        mIsKeepFont = isKeepFont
    }

    fun setListener(listener: ApplyThemeListener?) = this.apply {
        mOnApplyListener = WeakReference(listener)
    }

    fun setTrialDuration(duration: Long) = this.apply {
        mTrialDuration = duration
    }

    fun setIsKeepUnlock(isKeepUnlock: Boolean) = this.apply {
        mIsKeepUnlock = isKeepUnlock
    }

    override fun getMethodType(): String = "theme"

    override fun getTitle(): String = mThemeInfo?.title ?: ""

    override fun getDesigner(): String = mThemeInfo?.designer ?: ""

    override fun getVersion(): String = mThemeInfo?.version ?: ""

    /**
     * Only the two listed modes pass through; any other value, or no theme set, yields null.
     */
    override fun getAodModeSupported(): String? {
        val mode = mThemeInfo?.aodModeSupportedInTheme
        return when (mode) {
            "global_only", "global_and_local_recommend_global" -> mode
            else -> null
        }
    }

    override fun isNeedExportTheme(): Boolean = true

    /**
     * First stored record of type "theme", or null when there is none.
     */
    fun getThemeInfo() = queryByType(mContext, "theme").firstOrNull()

    /**
     * A missing or non-numeric resourceId gives 0, e.g. "123" gives 123 and "abc" gives 0.
     */
    fun getServiceId(): Int = getThemeInfo()?.resourceId?.toIntOrNull() ?: 0

    /**
     * The "tried" marker file is only checked when the provider is enabled; otherwise the result
     * is false.
     */
    fun isOldTrialTheme(): Boolean {
        return if (isThemeProviderEnabled) {
            fileExists("tried")
        } else {
            false
        }
    }

    fun isTimeLimitTheme(): Boolean {
        return queryWithFullCondition(mContext, "theme")
            .any { it.attribute == "timeLimited" }
    }

    /**
     * With serviceId <= 0, any trial record matches; with 42, only a trial record whose resourceId
     * is "42" matches.
     */
    fun isTrialTheme(serviceId: Int = 0): Boolean {
        return queryWithFullCondition(mContext, "theme")
            .any { it.attribute == "trial" && (serviceId <= 0 || serviceId.toString() == it.resourceId) }
    }

    fun getThemeApplyState(): ThemeApplyState {
        val themeInfo = getThemeInfo()
        // Checked in order: a "trial" record wins. "unSupportExport" counts as an upgraded old
        // trial only when the "tried" marker exists. Anything else, including no record, is
        // permanent.
        return when {
            themeInfo?.attribute == "trial" -> ThemeApplyState.TRIAL
            themeInfo?.attribute == "unSupportExport" && isOldTrialTheme() -> ThemeApplyState.OLD_TRIAL_UPGRADED
            else -> ThemeApplyState.PERMANENT
        }
    }

    /**
     * No record or a "trial" record gives false, and any other attribute gives true; for
     * "unSupportExport" the result is true only when the "tried" marker is absent or the provider
     * is disabled.
     */
    fun isUpdateFromOldTrialTheme(): Boolean {
        val themeInfo = getThemeInfo() ?: return false
        return when (themeInfo.attribute) {
            "trial" -> false
            "unSupportExport" -> {
                val isOldTrial = isOldTrialTheme()
                LogHelper.info(TAG, "isUpdateFromOldTrialTheme: attribute=UN_SUPPORT_EXPORT, isOldTrialTheme=$isOldTrial")
                !isOldTrial
            }
            else -> true
        }
    }

    fun getCurrentThemeInfo(): ThemeInfo? {
        if (!isThemeProviderEnabled) {
            LogHelper.warn(TAG, "getCurrentThemeInfo: ThemeProvider not enabled")
            return null
        }
        // Reads description.xml through the provider and parses it; a null descriptor, a null
        // parse result or any exception all end as null.
        return runCatching {
            val uri = ThemeAssetsProviderHelper.baseUri
                .buildUpon()
                .appendPath("description.xml")
                .build()
            LogHelper.info(TAG, "getCurrentThemeInfo uri: $uri")
            ThemeAssetsProviderHelper.openFile(mContext, uri)?.use { pfd ->
                FileInputStream(pfd.fileDescriptor).use { input ->
                    ThemeInfo.parseXml(input)?.also { item ->
                        LogHelper.info(TAG, "getCurrentThemeInfo success: title=${item.title}, designer=${item.designer}")
                    }
                }
            }.also { info ->
                if (info == null) {
                    LogHelper.error(TAG, "getCurrentThemeInfo openFile returned null")
                }
            }
        }.onFailure { e ->
            LogHelper.error(TAG, "getCurrentThemeInfo exception: ${e.message}")
        }.getOrNull()
    }

    fun revertTheme(): Boolean {
        return restore("theme")
    }

    fun applyTheme(realPath: String): Boolean {
        // With no theme set, nothing is applied and the listener is not called; the result is
        // false.
        mThemeInfo?.let {
            LogHelper.info(TAG, "applyTheme start, theme: ${it.title}")
            return try {
                if (isThemeProviderEnabled) {
                    LogHelper.info(TAG, "Apply theme via ThemeProvider")
                    applyThemeViaThemeProvider(realPath)
                } else {
                    if (mIsNeedFallback) {
                        LogHelper.info(TAG, "Apply theme via fallback (ApplyHelper)")
                        applyThemeViaFallback(realPath)
                    } else {
                        LogHelper.warn(TAG, "ThemeProvider not supported and fallback disabled")
                        false
                    }
                }
            } catch (e: Exception) {
                // Both apply helpers catch their own exceptions, so this path reports failure only
                // for exceptions thrown outside them.
                LogHelper.error(TAG, "applyTheme exception: ${e.message}")
                handleApplyResult(false)
                false
            }
        }
        return false
    }

    fun syncPluginToLocal() = syncPluginToLocalDatabase(mContext ?: ThemeManagerApp.getApp(), "theme")

    /**
     * 通过 ThemeAssetsProviderHelper 提供的 content:// URI 将文件拷贝到本地路径
     *
     * @param fileName 文件名
     * @param destPath 本地目标文件路径
     * @return true 表示拷贝成功
     */
    fun copyThemeFileToLocal(fileName: String, destPath: String): Boolean {
        val context = mContext ?: return false
        return runCatching {
            val uri = ThemeAssetsProviderHelper.baseUri.buildUpon()
                .appendPath(fileName)
                .build()
            LogHelper.info(TAG, "copyThemeFileToLocal fileName: $fileName, destPath: $destPath, uri: $uri")
            // Creates missing parent folders, then overwrites any file at destPath; a null
            // descriptor or any I/O exception returns false.
            ThemeAssetsProviderHelper.openFile(context, uri)?.use { pfd ->
                File(destPath).parentFile?.mkdirs()
                FileInputStream(pfd.fileDescriptor).use { input ->
                    FileOutputStream(destPath).use { output ->
                        input.copyTo(output)
                        output.flush()
                    }
                }
                LogHelper.info(TAG, "copyThemeFileToLocal success: $fileName -> $destPath")
                true
            } ?: run {
                LogHelper.error(TAG, "copyThemeFileToLocal openFile returned null for: $fileName")
                false
            }
        }.onFailure { e ->
            LogHelper.error(TAG, "copyThemeFileToLocal exception: ${e.message}")
        }.getOrDefault(false)
    }

    override fun handleApplyResult(isSuccess: Boolean) {
        LogHelper.info(TAG, "handleApplyResult success: $isSuccess")
        // Only a success updates the database, but the listener is called either way with the
        // current theme.
        if (isSuccess) {
            updateDatabase()
        }
        mOnApplyListener?.get()?.onApplyThemeFinish(mThemeInfo, isSuccess)
    }

    private fun applyThemeViaThemeProvider(realPath: String): Boolean {
        val context = mContext ?: return false
        val themeInfo = mThemeInfo ?: return false
        return try {
            LogHelper.info(TAG, "applyThemeViaThemeProvider path: $realPath")
            // 试用下载的主题使用固定的试用时长，否则不限时
            mTrialDuration = if (themeInfo.isTrialDownload) 1500000L else -1L
            val success = handleAndApplyResource(
                context,
                "theme",
                realPath,
                mTrialDuration,
                themeInfo
            )
            LogHelper.info(TAG, "applyThemeViaThemeProvider result: $success")
            // A false result and an exception are both reported to metrics with the same codes
            // before the result is handed on.
            if (!success) {
                ApplyMetricsHelper.reportApplyFailedEvent(
                    "425",
                    "theme provider apply failed",
                    "1"
                )
            }
            handleApplyResult(success)
            success
        } catch (e: Exception) {
            LogHelper.error(TAG, "applyThemeViaThemeProvider exception: ${e.message}")
            ApplyMetricsHelper.reportApplyFailedEvent(
                "425",
                e.message ?: "theme provider apply exception",
                "1"
            )
            handleApplyResult(false)
            false
        }
    }

    private fun applyThemeViaFallback(realPath: String): Boolean {
        val context = mContext ?: return false
        val themeInfo = mThemeInfo ?: return false
        LogHelper.info(TAG, "applyThemeViaFallback start")
        return try {
            // Unlike the provider path, this path reports no metrics event on failure.
            val success = ThemeApplyHelper2.installTheme(context, themeInfo, realPath, false)
            LogHelper.info(TAG, "applyThemeViaFallback result: $success")
            handleApplyResult(success)
            success
        } catch (e: Exception) {
            LogHelper.error(TAG, "applyThemeViaFallback exception: ${e.message}")
            handleApplyResult(false)
            false
        }
    }

    private fun updateDatabase() {
        try {
            // Skips the user-change flag when no theme is set; exceptions are only logged, so a
            // successful apply still reaches the listener.
            mThemeInfo ?: return
            mContext ?: return
            ThemeHelper.setUserChangeTheme()
            LogHelper.info(TAG, "Database updated successfully")
        } catch (e: Exception) {
            LogHelper.error(TAG, "updateDatabase exception: ${e.message}")
        }
    }
}
