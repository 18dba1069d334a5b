/*
 * Works out which icon pack is currently applied and keeps it in the shared resource for
 * applied-state checks. getCurrentRes syncs plugins, loads the icons module and first tries
 * setCurrentItemInfoByResId with a name taken from the preview path. Only if that does not leave
 * the state at DATA_INIT does it fill the resource from the module, the designer in its
 * description.xml and the title stored in settings. isCurrentResApplied uses the same
 * start-refresh-then-wait pattern and compares with checkEqual.
 */
package com.hihonor.android.thememanager.apply.resource.model

import android.os.Looper

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.apply.resource.AppliedResource
import com.hihonor.android.thememanager.apply.resource.AppliedState
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ModuleInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.theme.apply.IconResManager

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.LogConcatHelper
import unnamed.LogUtil2
import unnamed.ModuleInfoHelper
import unnamed.ThemeTool

class AppliedIconModel : BaseModel(91) {


    private fun syncPluginToLocalDatabase() {
        try {
            IconResManager.syncPluginToLocal()
        } catch (e: Exception) {
            LogUtil2.error(TAG, "syncPluginToLocalDatabase failed", e)
        }
    }

    /**
     * The designer is read from a description.xml under the part of the preview path that
     * getPrefixBeforeHntOrHwt returns. The result is null when the module, its preview path or the
     * parsed description is missing.
     */
    private fun findIconDesigner(moduleInfo: ModuleInfo?): String? {
        if (moduleInfo == null) {
            LogUtil2.error(TAG, "Failed to load module icon info.")
            return null
        }

        if (moduleInfo.previewPath == null) {
            LogUtil2.error(TAG, "The previewPath of module icon is null.")
            return null
        }

        val iconPath = "${getPrefixBeforeHntOrHwt(moduleInfo.previewPath)}${File.separator}description.xml"

        val data = ThemeHelper.getThemeInfoByDescription(iconPath)
        return data?.designer
    }

    override fun getCurrentRes() {
        // Only one caller at a time can move the state to DATA_CHANGING; a concurrent caller
        // returns without refreshing.
        synchronized(this) {
            // Skip if another refresh is already in progress
            if (stateRef?.get() == AppliedState.DATA_CHANGING) {
                LogUtil2.debug(TAG, "stateRef is changing")
                return
            }
            stateRef?.set(AppliedState.DATA_CHANGING)
        }
        val startTime = System.currentTimeMillis()
        // 激活图标插件
        syncPluginToLocalDatabase()
        if (resource != null) {
            resource.reset()
        }
        val moduleInfo = ModuleInfoHelper.loadModuleInfo(
            ThemeManagerApp.app,
            "icons"
        )
        LogConcatHelper.info(
            "current applied icon title:",
            moduleInfo?.displayNameEn,
            ", previewPath=",
            moduleInfo?.previewPath,
            TAG
        )
        val iconName = extractHntFileNameFromPath(moduleInfo?.previewPath)
        setCurrentItemInfoByResId(iconName)
        // If the lookup by resource name already completed the data, the fallback below is
        // skipped.
        if (stateRef?.get() == AppliedState.DATA_INIT) {
            val cost = System.currentTimeMillis() - startTime
            LogUtil2.info(TAG,"end getCurrentRes cost " + cost + " ms")
            return
        }

        // 从xml文件读取出的当前图标包描述信息
        val iconDesigner = findIconDesigner(moduleInfo)
        val displayNameEn = moduleInfo?.displayNameEn
        // 从系统数据库读取出的当前图标包描述信息
        val currentThemeTitle = ThemeTool.readThemeInfoFromSettings("icons")
        if (moduleInfo != null) {
            // A null settings title counts as agreement, so the module's names, designer and
            // service id are used, and isOnline follows from that id being positive.
            if (displayNameEn == currentThemeTitle || currentThemeTitle == null) {
                // 系统数据库description与xml文件一致，取文件信息
                resource?.title = displayNameEn
                resource?.cnTitle = moduleInfo.displayNameZh
                resource?.designer = iconDesigner
                resource?.id = findCurrentServiceId()
                resource?.isOnline = (resource?.id ?: -1) > 0
            } else {
                // 系统数据库与xml文件不一致，取系统数据库信息，同时标识数据库与xml文件不一致
                resource?.title = currentThemeTitle
                // The designer value Default tells checkEqual to match by title alone, because the
                // module's designer describes a different pack from the one named in settings.
                resource?.designer = "Default"
            }
        } else {
            LogUtil2.debug(TAG,"moduleInfo == null set default")
            resource?.title = currentThemeTitle
            resource?.designer = "Default"
        }
        // Unlike the font model, a missing module still ends in DATA_INIT, so isCurrentResApplied
        // does not start another refresh for it.
        this.stateRef!!.set(AppliedState.DATA_INIT)
        val cost = System.currentTimeMillis() - startTime
        LogUtil2.info(TAG,"end getCurrentRes cost " + cost + " ms")
    }

    override fun isCurrentResApplied(itemInfo: ItemInfo?): Boolean {
        if (itemInfo == null) {
            LogUtil2.error(TAG,"itemInfo == null")
            return false
        }

        if (stateRef?.get() == AppliedState.DATA_INIT) {
            LogUtil2.debug(TAG,"isCurrentThemeResApplied check result")
            return checkEqualDetail(itemInfo)
        }

        // The refresh runs in an IO coroutine when called from the main thread and inline
        // otherwise; in DATA_CHANGING the call only waits.
        if (stateRef?.get() == AppliedState.DATA_UN_INIT || stateRef?.get() == AppliedState.DATA_ERROR) {
            LogUtil2.info(TAG,"current iconResource is DATE_UN_INIT or DATA_ERROR")
            if (Looper.myLooper() == Looper.getMainLooper()) {
                LogUtil2.info(TAG,"isCurrentResApplied: isMainThread, dispatch to IO")
                CoroutineScope(Dispatchers.IO).launch {
                    getCurrentRes()
                }
            } else {
                LogUtil2.info(TAG,"isCurrentResApplied: isBgThread, call directly")
                getCurrentRes()
            }
        }
        this.waitForInit()
        if (stateRef?.get() == AppliedState.DATA_INIT) {
            return checkEqualDetail(itemInfo)
        }

        return false
    }

    override fun checkEqualDetail(itemInfo: ItemInfo?): Boolean {
        return checkEqual(resource, itemInfo)
    }

    companion object {
        private const val TAG = "appliedRes_AppliedIconModel"

        @JvmStatic
        fun checkEqual(resource: AppliedResource?, itemInfo: ItemInfo?): Boolean {
            if (itemInfo == null) {
                LogUtil2.error(TAG, "itemInfo == null")
                return false
            }

            if (resource == null) {
                LogUtil2.error(TAG, "resource == null")
                return false
            }

            // An online resource with id 77 matches an item with serviceId 77. Otherwise the
            // item's title must equal title or cnTitle. When the designer is not Default it must
            // also equal the item's designer, so a same-titled pack by another designer does not
            // match.
            if (resource?.isOnline == true && itemInfo.serviceId > 0) {
                return itemInfo.serviceId == resource.id
            }

            if ("Default" == resource?.designer) {
                return resource.title == itemInfo.title || resource.cnTitle == itemInfo.title
            } else {
                return ((resource?.title == itemInfo.title
                        || resource?.cnTitle == itemInfo.title)
                        && resource.designer == itemInfo.designer)
            }
        }
    }
}
