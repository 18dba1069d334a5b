package com.hihonor.android.thememanager.theme.apply

import android.content.Context
import com.hihonor.android.thememanager.common.ThemeInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.BooleanLogger
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.StringConcat
import unnamed.TagLog

/**
 * DIY module resource manager using ThemeAssetsProvider for resource deployment
 */
class DiyModuleResManager private constructor() : BaseManager() {

    companion object {
        private const val TAG = "DiyModuleResManager"

        // Supported modules for DIY theme
        private val SUPPORTED_MODULES = listOf(
            "charging",
            "fingerprint",
            "status_bar",
            "notification",
            "new_control",
            "gestures",
            "charging",
            "fingerprint",
            "notification",
            "status",
            "control",
            "gestures"
        )

        @JvmStatic
        fun create(): DiyModuleResManager {
            // The constructor is private, so this is the only way to get an instance. Each call
            // returns a fresh one with every field null.
            return DiyModuleResManager()
        }
    }

    private var mContext: Context? = null
    private var mThemeInfo: ThemeInfo? = null
    private var mFileName: String? = null
    private var mFilePath: String? = null

    override fun isNeedExportTheme(): Boolean {
        return false
    }

    override fun getMethodType(): String {
        return ""
    }

    override fun getAodModeSupported(): String {
        return ""
    }

    /**
     * Set theme resources
     * @param theme Complete theme info
     */
    fun setThemeRes(theme: ThemeInfo): DiyModuleResManager {
        // The file name and path are taken from the theme. A later setFileName or setFilePath call
        // overrides them.
        mThemeInfo = theme
        mFileName = theme.packageName
        mFilePath = theme.packagePath
        return this
    }

    /**
     * Set theme resources with context
     */
    fun setThemeRes(context: Context, theme: ThemeInfo): DiyModuleResManager {
        mContext = context
        mThemeInfo = theme
        mFileName = theme.packageName
        mFilePath = theme.packagePath
        return this
    }

    fun setContext(context: Context): DiyModuleResManager {
        mContext = context
        return this
    }

    fun setFileName(fileName: String): DiyModuleResManager {
        mFileName = fileName
        return this
    }

    fun setFilePath(filePath: String): DiyModuleResManager {
        mFilePath = filePath
        return this
    }

    /**
     * Apply specific module using ThemeAssetsProvider (suspend version)
     * @param moduleName Module name
     * @return true if application successful
     */
    suspend fun applyModule(moduleName: String): Boolean = withContext(Dispatchers.IO) {
        // All four fields must be set before this runs. setThemeRes(theme) alone leaves mContext
        // null, so setContext or the two-argument overload is also needed. A missing field returns
        // false without logging and without calling handleApplyResult.
        val context = mContext ?: return@withContext false
        val themeInfo = mThemeInfo ?: return@withContext false
        val fileName = mFileName ?: return@withContext false
        val filePath = mFilePath ?: return@withContext false

        // Validate module is supported
        if (!isSupportedModule(moduleName)) {
            // This rejection happens before handleApplyResult, so only the framework check and the
            // apply call report a result there.
            LogUtil2.warn(TAG, "applyModule: unsupported module $moduleName")
            return@withContext false
        }

        LogHelper.appendAndLog(
            StringConcat.builder("applyModule: ", moduleName, ", fileName: ", fileName, ", filePath: "),
            filePath,
            TAG
        )

        // Check framework support
        if (!ThemeAssetsProviderHelper.checkSupportModule(moduleName)) {
            TagLog.logConcat("applyModule: framework not support module ", moduleName, TAG)
            handleApplyResult(false)
            return@withContext false
        }

        // Apply via framework
        val modules = arrayOf(moduleName)
        val result = ThemeAssetsProviderHelper.applyModuleSuspend(
            themeInfo,
            fileName,
            filePath,
            modules
        )

        BooleanLogger.log("applyModule via framework result: ", TAG, result)
        handleApplyResult(result)
        return@withContext result
    }

    /**
     * Apply multiple modules at once (suspend version)
     * @param moduleNames Array of module names to apply
     * @return true if all modules applied successfully
     */
    suspend fun applyModules(moduleNames: Array<String>): Boolean = withContext(Dispatchers.IO) {
        val context = mContext ?: return@withContext false
        val themeInfo = mThemeInfo ?: return@withContext false
        val fileName = mFileName ?: return@withContext false
        val filePath = mFilePath ?: return@withContext false

        // An empty array is rejected here, before filtering, so it gets its own warning.
        if (moduleNames.isEmpty()) {
            LogUtil2.warn(TAG, "applyModules: moduleNames is empty")
            return@withContext false
        }

        // Filter supported modules only
        val supportedModules = moduleNames.filter { isSupportedModule(it) }.toTypedArray()
        if (supportedModules.isEmpty()) {
            LogUtil2.warn(TAG, "applyModules: no supported modules in ${moduleNames.toList()}")
            return@withContext false
        }

        LogUtil2.info(TAG, "applyModules: ${supportedModules.joinToString()}, fileName: $fileName")

        // Check framework support
        val frameworkSupportedModules = supportedModules.filter {
            ThemeAssetsProviderHelper.checkSupportModule(it)
        }.toTypedArray()

        // handleApplyResult(false) is reported only when every module is rejected by the
        // framework. Partial rejection is not reported.
        if (frameworkSupportedModules.isEmpty()) {
            LogUtil2.info(TAG, "applyModules: framework not support any module")
            handleApplyResult(false)
            return@withContext false
        }

        // Apply via framework
        val result = ThemeAssetsProviderHelper.applyModuleSuspend(
            themeInfo,
            fileName,
            filePath,
            frameworkSupportedModules
        )

        BooleanLogger.log("applyModules via framework result: ", TAG, result)
        handleApplyResult(result)
        return@withContext result
    }

    /**
     * Apply charging module only
     */
    suspend fun applyCharging(): Boolean {
        return applyModule("charging")
    }

    /**
     * Apply fingerprint module only
     */
    suspend fun applyFingerprint(): Boolean {
        return applyModule("fingerprint")
    }

    /**
     * Apply notification module only
     */
    suspend fun applyNotification(): Boolean {
        return applyModule("notification")
    }

    /**
     * Apply status bar module only
     */
    suspend fun applyStatus(): Boolean {
        return applyModule("status")
    }

    /**
     * Apply control center module only
     */
    suspend fun applyControl(): Boolean {
        return applyModule("control")
    }

    /**
     * Apply gestures module only
     */
    suspend fun applyGestures(): Boolean {
        return applyModule("gestures")
    }

    /**
     * Apply charging and fingerprint modules together
     */
    suspend fun applyChargingAndFingerprint(): Boolean {
        return applyModules(arrayOf(
            "charging",
            "fingerprint"
        ))
    }

    /**
     * Clear specific module (suspend version)
     * @param moduleName Module name to clear
     * @return true if cleared successfully
     */
    suspend fun clearModule(moduleName: String): Boolean {
        // Clearing needs only the context. The theme, file name and path may be unset.
        val context = mContext ?: return false

        if (!isSupportedModule(moduleName)) {
            LogUtil2.warn(TAG, "clearModule: unsupported module $moduleName")
            return false
        }

        TagLog.logConcat("clearModule: ", moduleName, TAG)
        return ThemeAssetsProviderHelper.clearModuleSuspend(context, moduleName)
    }

    /**
     * Clear multiple modules at once (suspend version)
     * @param moduleNames Array of module names to clear
     * @return true if all modules cleared successfully
     */
    suspend fun clearModules(moduleNames: Array<String>): Boolean {
        val context = mContext ?: return false

        val supportedModules = moduleNames.filter { isSupportedModule(it) }.toTypedArray()
        // This covers both an empty input and one where every name is unsupported. Both return
        // false with no log.
        if (supportedModules.isEmpty()) {
            return false
        }

        TagLog.logConcat("clearModules: ", supportedModules.joinToString(), TAG)
        return ThemeAssetsProviderHelper.clearModuleSuspend(context, *supportedModules)
    }

    /**
     * Check if module is supported for DIY theme
     * @param moduleName Module name to check
     * @return true if module is in supported list
     */
    fun isSupportedModule(moduleName: String): Boolean {
        // The match is exact and case-sensitive, so "Charging" is not supported.
        return SUPPORTED_MODULES.contains(moduleName)
    }

    /**
     * Handle apply result
     */
    override fun handleApplyResult(isSuccess: Boolean) {
        BooleanLogger.log("handleApplyResult success: ", TAG, isSuccess)
    }

    override fun getTitle(): String {
        // This returns an empty string until a theme has been set. getDesigner and getVersion
        // behave the same way.
        return mThemeInfo?.title ?: ""
    }

    override fun getDesigner(): String {
        return mThemeInfo?.designer ?: ""
    }

    override fun getVersion(): String {
        return mThemeInfo?.version ?: ""
    }
}
