/*
 * Singleton that applies only the "unlock" module of a theme through ThemeAssetsProviderHelper.
 * setThemeRes must be called before applyUnlock, which first checks framework support for the
 * module and then applies it from the theme's package name and path. The outcome is only logged by
 * handleApplyResult. The metadata getters return the title and designer, and empty version and AOD
 * values.
 */
package com.hihonor.android.thememanager.theme.apply

import android.content.Context
import com.hihonor.android.thememanager.common.ThemeInfo
import unnamed.LogHelper

/**
 * UnlockResManager - 解锁壁纸资源管理类
 * 
 * 负责处理锁屏壁纸的应用操作
 */
object UnlockResManager : BaseManager() {
    
    private const val TAG = "UnlockResManager"
    private const val MODULE_UNLOCK = "unlock"
    
    private var mThemeInfo: ThemeInfo? = null
    private var mPreviewPath: String? = null
    
    private val methodType = "unlock"
    
    override fun getMethodType(): String = methodType
    
    fun setThemeRes(theme: ThemeInfo): UnlockResManager {
        mThemeInfo = theme
        return this
    }
    
    fun setPreviewPath(previewPath: String): UnlockResManager {
        mPreviewPath = previewPath
        return this
    }
    
    override fun getTitle(): String = mThemeInfo?.title ?: ""
    
    override fun getDesigner(): String = mThemeInfo?.designer ?: ""
    
    override fun getVersion(): String = ""
    
    override fun isNeedExportTheme(): Boolean = false
    
    override fun getAodModeSupported(): String = ""
    
    /**
     * 处理应用结果
     */
    override fun handleApplyResult(isSuccess: Boolean) {
        LogHelper.info(TAG, "handleApplyResult success: $isSuccess")
    }
    
    /**
     * 应用解锁壁纸
     */
    fun applyUnlock(): Boolean {
        // With no theme set, this returns false without calling handleApplyResult.
        val theme = mThemeInfo ?: return false
        LogHelper.info(TAG, "applyUnlock start, theme: ${theme.title}")
        
        return if (ThemeAssetsProviderHelper.checkSupportModule(MODULE_UNLOCK)) {
            val packageName = theme.packageName
            val packagePath = theme.packagePath
            // Only the "unlock" module is passed, so no other parts of the package are applied.
            val success = ThemeAssetsProviderHelper.applyModule(
                theme,
                packageName,
                packagePath,
                arrayOf(MODULE_UNLOCK)
            )
            LogHelper.info(TAG, "applyUnlock via framework result: $success")
            handleApplyResult(success)
            success
        } else {
            LogHelper.info(TAG, "applyUnlock: framework not supported")
            // Missing framework support counts as a failed apply.
            handleApplyResult(false)
            false
        }
    }
    
    /**
     * 清除解锁壁纸
     */
    suspend fun clearUnlock(context: Context? = null): Boolean {
        return true
    }
}
