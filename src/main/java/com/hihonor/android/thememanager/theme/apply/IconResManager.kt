/*
 * Supplies the icon type to the shared BaseManager apply and query machinery, as a singleton set
 * up by chained setters. Callers set the magic-icon flag and a listener. updateBundle adds that
 * flag to icon bundles built by the base class, and handleApplyResult records module and settings
 * info on success, then tells the listener. Lookups such as getIconInfo, getServiceId and
 * isIconExists read the stored icon records rather than this object's fields.
 */
package com.hihonor.android.thememanager.theme.apply

import android.os.Bundle
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DiyDetailInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import java.lang.ref.WeakReference
import unnamed.DiyApplyTask.ApplyDiyFinishListener
import unnamed.DiyApplyTask.ApplyFinishListener
import unnamed.ExceptionLogger2
import unnamed.ModuleInfoHelper
import unnamed.ThemeTool

object IconResManager : BaseManager() {

    private val TAG = "IconResManager"

    private val methodType = "icon"

    private var mDetailInfo: DiyDetailInfo? = null

    private var mOnApplyListener: WeakReference<ApplyFinishListener?>? = null

    private var mIsNeedFallback: Boolean = true

    /**
     * The flag is read here only by updateBundle, which puts it under "magicIcon" in icon-type
     * bundles.
     */
    public fun setIsApplyMagicIcon(isMagicApplyIcon: Boolean): IconResManager {
        mIsMagicApplyIcon = isMagicApplyIcon
        return this
    }

    /**
     * 设置是否降级应用
     *
     * @param needFallback 是否需要降级
     * @return 返回经过处理的实例
     */
    public fun setNeedFallback(needFallback: Boolean): IconResManager {
        mIsNeedFallback = needFallback
        return this
    }

    /**
     * Held weakly; passing null stores a reference whose get() yields null, so no listener is
     * notified.
     */
    public fun setListener(listener: ApplyFinishListener?): IconResManager {
        mOnApplyListener = WeakReference(listener)
        return this
    }

    public fun getIconTitle(): String {
        return getIconInfo()?.title ?: ""
    }

    /**
     * Returns only the first stored icon record, even when several match.
     */
    public fun getIconInfo(): BaseManager.QueryResult? {
        return queryByType(ThemeManagerApp.getApp(), "icon").firstOrNull()
    }

    public fun getServiceId(): Int {
        return getIconInfo()?.resourceId?.toIntOrNull() ?: 0
    }

    override fun getDesigner(): String {
        return mDetailInfo?.designer ?: ""
    }

    override fun getVersion(): String {
        return ""
    }

    override fun getMethodType(): String {
        return methodType
    }

    override fun isNeedExportTheme(): Boolean {
        return false
    }

    override fun getTitle(): String {
        return mDetailInfo?.title ?: ""
    }

    override fun getAodModeSupported(): String {
        return ""
    }

    /**
     * Matches the decimal string of resourceId exactly; for example, 42 matches "42" but not
     * "042".
     */
    public fun isIconExists(resourceId: Int): Boolean {
        val list = queryByType(ThemeManagerApp.getApp(), "icon")
        return list.any { it.resourceId == resourceId.toString() }
    }

    /**
     * The base class fills its fields first; the magic-icon flag is added only for the "icon"
     * type, so bundles for other types are left unchanged.
     */
    override fun updateBundle(type: String, bundle: Bundle) {
        super.updateBundle(type, bundle)
        if (type == "icon") {
            bundle.putBoolean("magicIcon", mIsMagicApplyIcon)
        }
    }

    /**
     * Returns before any update or callback when no detail info is held. On success, the icons
     * module info and the settings database take the detail's English name, and the theme is
     * marked user-changed. An ApplyDiyFinishListener hears every outcome; a plain
     * ApplyFinishListener is called only on success.
     */
    override fun handleApplyResult(isSuccess: Boolean) {
        ExceptionLogger2.logWithFlag("handleApplyResult success: ", TAG, isSuccess)
        val detail = mDetailInfo ?: return
        if (isSuccess) {
            // 更新图标模块信息
            ModuleInfoHelper.updateModuleInfo("icons", detail.previewImgPath,
                detail.detailEnName, detail.detailCnName)
            ThemeTool.updateIconToSettingsDb(detail.detailEnName)
            ThemeHelper.setUserChangeTheme()
        }
        mOnApplyListener?.get()?.let { listener ->
            if (listener is ApplyDiyFinishListener) {
                listener.onApplyDiyFinish(isSuccess)
            } else if (isSuccess) {
                listener.onApplyFinish()
            }
        }
    }

    /**
     * Locks this singleton, so icon syncs into the local database run one at a time; font syncs
     * take a different lock and are not blocked.
     */
    public fun syncPluginToLocal(): Boolean {
        synchronized(this) {
            return syncPluginToLocalDatabase(ThemeManagerApp.getApp(), "icon")
        }
    }
}
