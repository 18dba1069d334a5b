/*
 * Supplies the AOD module's details to the shared BaseManager apply flow. Callers set a ThemeInfo
 * and a preview path through the chainable setters, and the overridden getters read the title,
 * designer and supported AOD modes from that theme. Apply results are only logged, the version is
 * empty and export is disabled.
 */
package com.hihonor.android.thememanager.theme.apply

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.ThemeInfo
import unnamed.ExceptionLogger2

object AodResManager : BaseManager() {
    private const val TAG = "AodResManager"

    private const val MODULE_AOD = "aod"

    /**
     * Holds the last theme passed to setThemeRes. Because this is a singleton object, the theme
     * stays until it is replaced, and the getters return empty strings while it is null.
     */
    private var mThemeInfo: ThemeInfo? = null
    private var mAodPreview: String? = null

    override fun handleApplyResult(isSuccess: Boolean) {
        ExceptionLogger2.infoWithBoolean("handleApplyResult success: ", TAG, isSuccess)
    }

    override fun getVersion(): String {
        return ""
    }

    override fun getAodModeSupported(): String {
        return if (null != mThemeInfo) {
            mThemeInfo!!.aodModeSupportedInTheme ?: ""
        } else {
            ""
        }
    }

    override fun getDesigner(): String {
        return if (null != mThemeInfo) {
            mThemeInfo!!.designer ?: ""
        } else {
            ""
        }
    }

    override fun getTitle(): String {
        return if (null != mThemeInfo) {
            mThemeInfo!!.title ?: ""
        } else {
            ""
        }
    }

    fun syncPluginToLocal(): Boolean {
        // Locking on the object serialises concurrent syncs of the aod plugin data.
        synchronized(this) { return syncPluginToLocalDatabase(ThemeManagerApp.app, "aod") }
    }

    override fun isNeedExportTheme(): Boolean {
        return false
    }

    override fun getMethodType(): String {
        return MODULE_AOD
    }

    fun setAodPreview(previewPath: String): AodResManager {
        mAodPreview = previewPath
        return this
    }

    fun setThemeRes(theme: ThemeInfo): AodResManager {
        mThemeInfo = theme
        return this
    }
}
