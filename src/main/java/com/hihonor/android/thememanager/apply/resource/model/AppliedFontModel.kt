/*
 * Works out which font is currently applied and records it in the shared resource, so callers can
 * ask whether a given item is the applied one. getCurrentRes reads the current font module and
 * sorts it into an online, default, Android or third-party font. It moves stateRef through
 * DATA_CHANGING to DATA_INIT, or to DATA_ERROR when no module is found. isCurrentResApplied reads
 * that state, starts a refresh when the data is uninitialised or failed, waits in waitForInit and
 * then compares with checkEqual. checkEqual is also exposed statically, so a resource and an item
 * can be compared without a model instance.
 */
package com.hihonor.android.thememanager.apply.resource.model

import android.os.Looper
import android.text.TextUtils

import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.apply.resource.AppliedResource
import com.hihonor.android.thememanager.apply.resource.AppliedState
import com.hihonor.android.thememanager.apply.resource.FontType
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ModuleInfo
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.theme.apply.BaseManager
import com.hihonor.android.thememanager.theme.apply.FontResManager
import com.hihonor.android.thememanager.theme.apply.ThemeResManager

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import unnamed.FontHelper
import unnamed.LogHelper
import unnamed.LogUtil2
import unnamed.ModuleInfoHelper
import unnamed.StringConcat
import unnamed.ThemeTool

class AppliedFontModel : BaseModel(4) {

    /**
     * Marks the resource as a local third-party font, taking its title and path from the module.
     * It is used when an online-looking font has no usable id and for any name that is not
     * recognised.
     */
    private fun setThirdFont(moduleInfo: ModuleInfo) {
        resource?.isOnline = false
        resource?.title = moduleInfo.displayNameEn
        resource?.path = moduleInfo.previewPath
        resource?.type = FontType.THIRD
    }

    /**
     * Errors from the plugin sync are logged and swallowed, so the applied-font lookup below still
     * runs on whatever local data exists.
     */
    private fun syncPluginToLocalDatabase() {
        try {
            FontResManager.syncPluginToLocal()
        } catch (e: Exception) {
            LogUtil2.error(TAG, "syncPluginToLocalDatabase failed", e)
        }
    }

    override fun getCurrentRes() {
        // The check and the switch to DATA_CHANGING happen under one lock, so only one of two
        // concurrent callers performs the refresh. The other returns at once and relies on the
        // state that the first one sets.
        synchronized(this) {
            // Skip if another refresh is already in progress
            if (stateRef?.get() == AppliedState.DATA_CHANGING) {
                LogUtil2.debug(TAG, "stateRef is change")
                return
            }
            stateRef?.set(AppliedState.DATA_CHANGING)
        }
        val startTime = System.currentTimeMillis()
        // 激活插件查询本地数据库
        syncPluginToLocalDatabase()
        // Reset comes before classification because several branches below set only some fields;
        // the error branches set nothing but the title.
        resource?.reset()
        //从当前皮肤应用信息里查询到字体
        val moduleInfo =
            FontHelper.queryCurrentFontModule(ThemeManagerApp.app, true)
        LogHelper.logConcat(
            "current applied font title:",
            moduleInfo?.displayNameEn,
            TAG
        )
        // Without a module there is nothing to classify. DATA_ERROR, unlike DATA_INIT, makes the
        // next isCurrentResApplied call start another refresh.
        if (moduleInfo == null) {
            LogUtil2.error(
                TAG,
                "moduleInfo is null init fail"
            )
            stateRef?.set(AppliedState.DATA_ERROR)
            return
        }
        if (!TextUtils.isEmpty(moduleInfo.displayNameEn)) {//在线字体
            // Online fonts are recognised by their preview path. For example, a path containing
            // onlinefonticonpreview/12345/icon.png yields fontId 12345, which is all digits and
            // above zero, so the resource becomes ONLINE with id 12345. If the regex finds no
            // match, fontId stays 0, fails the id > 0 test and the font falls back to a
            // third-party entry.
            if (moduleInfo.previewPath != null && moduleInfo.previewPath!!.contains("onlinefonticonpreview")) {
                var fontId = "0"
                val regex = Regex("onlinefonticonpreview/([^/]+)")
                val result = regex.find(moduleInfo.previewPath!!)
                if (result != null) {
                    fontId = result.groupValues[1]
                }
                val isContainNum = fontId.all { element -> Character.isDigit(element) }
                if (isContainNum) {
                    val id = fontId.toInt()
                    if (id > 0) {
                        resource?.isOnline = true
                        resource?.id = id
                        resource?.type = FontType.ONLINE
                        LogUtil2.debug(TAG, "font is online success")
                    } else {
                        setThirdFont(moduleInfo)
                        LogUtil2.error(TAG, "font is online  but id not exit")
                    }
                } else {
                    setThirdFont(moduleInfo)
                    LogUtil2.error(TAG, "font is online  but id not exit")
                }
            } else if ("Default" == moduleInfo.displayNameEn) {//默认字体
                // The name alone does not confirm the default font; the preview marker must match
                // too. Otherwise only the title is recorded and the type keeps its reset value.
                if (TextUtils.equals(moduleInfo.previewPath, "default_system_fontpaper")) {
                    resource?.isOnline = false
                    resource?.type = FontType.DEFAULT
                    resource?.title = moduleInfo.displayNameEn
                    LogUtil2.debug(TAG, "font is default success")
                } else {
                    resource?.title = moduleInfo.displayNameEn
                    LogUtil2.error(TAG, "font is default but previewPath error")
                }
            } else if ("Android" == moduleInfo.displayNameEn) {//安卓原生字体
                // The Android font is confirmed by an OriginFlag.txt marker in the fonts folder.
                // The marker is checked through the theme provider when it is enabled, and
                // directly under the skin data path otherwise.
                val isAndroidFont = if (ThemeResManager.isThemeProviderEnabled) {
                    BaseManager.fileExists("fonts/OriginFlag.txt")
                } else {
                    FileUtil2.isFileExists(
                        File(StringConcat.concat(ThemeConstants.PATH_DATA_SKIN, "fonts"), "OriginFlag.txt")
                    )
                }
                if (isAndroidFont) {
                    resource?.isOnline = false
                    resource?.title = moduleInfo.displayNameEn
                    resource?.type = FontType.ANDROID
                    LogUtil2.debug(TAG, "font is android success")
                } else {
                    resource?.title = moduleInfo.displayNameEn
                    LogUtil2.error(TAG, "font is android  but Ori not exit")
                }
            } else {//本地字体
                setThirdFont(moduleInfo)
                LogUtil2.error(TAG, "3.2 not exit")
            }
            // DATA_INIT is set even after the error branches above, so callers compare against the
            // partly filled resource instead of retrying.
            stateRef?.set(AppliedState.DATA_INIT)
        } else {
            // With no display name, the applied font is inferred from the file system. The result
            // is written back to settings and module info so that later lookups find a name.
            LogUtil2.warn(
                TAG,
                "moduleInfo displayNameEn is empty, check font folder status"
            )

            val isAndroidFont = if (ThemeResManager.isThemeProviderEnabled) {
                BaseManager.fileExists("fonts/OriginFlag.txt")
            } else {
                val fontPath = File(StringConcat.concat(ThemeConstants.PATH_DATA_SKIN, "fonts"))
                FileUtil2.isFileExists(File(fontPath, "OriginFlag.txt"))
            }
            // The Android marker takes priority; only when it is absent does a missing fonts
            // folder mean the default font.
            if (isAndroidFont){
                resource?.isOnline = false
                resource?.title = "Android"
                resource?.type = FontType.ANDROID
                ThemeTool.updateFontToSettingsDb("Android")
                ModuleInfoHelper.updateFontModuleInfo(
                    "",
                    "Android",
                    "\u5b89\u5353\u539f\u751f"
                )
                LogUtil2.info(
                    TAG,
                    "font folder not exists, but android font flag exists, set as android font"
                )
            } else {
                val isFontFolderExist = if (ThemeResManager.isThemeProviderEnabled) {
                    BaseManager.fileExists("fonts")
                } else {
                    val fontPath = File(StringConcat.concat(ThemeConstants.PATH_DATA_SKIN, "fonts"))
                    FileUtil2.isFileExists(fontPath)
                }
                if (!isFontFolderExist){//文件夹被删除并且没有字体标识时同步
                    resource?.isOnline = false
                    resource?.title = "Default"
                    resource?.type = FontType.DEFAULT
                    ThemeTool.updateFontToSettingsDb("Default")
                    ModuleInfoHelper.updateFontModuleInfo(
                        "default_system_fontpaper",
                        "Default",
                        null
                    )
                    LogUtil2.info(
                        TAG,
                        "font folder not exists, set as default font"
                    )
                }else{
                    // The folder exists but has no flag, so nothing is recorded. The state still
                    // becomes DATA_INIT below, with the resource keeping its reset values.
                    LogUtil2.warn(TAG, "font folder exists but no android font flag, unexpected state")
                }
            }
            stateRef?.set(AppliedState.DATA_INIT)
        }
        val cost = System.currentTimeMillis() - startTime
        LogUtil2.info(TAG, "end getCurrentRes cost  $cost ms")
    }

    override fun isCurrentResApplied(itemInfo: ItemInfo?): Boolean {
        LogUtil2.debug(TAG, "isCurrentFontResApplied")
        if (itemInfo == null) {
            LogUtil2.error(TAG, "itemInfo == null")
            return false
        }

        if (stateRef?.get() == AppliedState.DATA_INIT) {
            LogUtil2.debug(TAG, "isCurrentFontResApplied check")
            return checkEqualDetail(itemInfo)
        }

        // On the main thread the refresh runs in an IO coroutine, which keeps the file and
        // database work off that thread; on other threads it runs inline. In DATA_CHANGING no new
        // refresh starts and the call goes straight to waitForInit.
        if (stateRef?.get() == AppliedState.DATA_UN_INIT || stateRef?.get() == AppliedState.DATA_ERROR) {
            LogUtil2.info(TAG, "current fontResource is DATE_UN_INIT DATA_ERROR")
            if (Looper.myLooper() == Looper.getMainLooper()) {
                LogUtil2.info(TAG,"isCurrentResApplied: isMainThread, dispatch to IO")
                CoroutineScope(Dispatchers.IO).launch {
                    getCurrentRes()
                }
            } else {
                LogUtil2.info(TAG, "isCurrentResApplied: isBgThread, call directly")
                getCurrentRes()
            }
        }

        this.waitForInit()
        // The state is read again after waiting, and anything other than DATA_INIT, such as
        // DATA_ERROR from a missing module, answers false.
        if (stateRef?.get() == AppliedState.DATA_INIT) {
            return checkEqualDetail(itemInfo)
        }

        return false
    }

    override fun checkEqualDetail(itemInfo: ItemInfo?): Boolean {
        return checkEqual(resource, itemInfo)
    }

    companion object {
        private const val TAG = "appliedRes_AppliedFontModel"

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

            // An item with a positive serviceId matches only an online resource with the same id;
            // serviceId 12345 matches id 12345. Other items match a non-online resource by title,
            // so an item titled Default matches the resource filled by the default-font branch.
            return if (itemInfo.serviceId > 0) {
                resource.isOnline && itemInfo.serviceId == resource.id
            } else {
                !resource.isOnline && itemInfo.title == resource.title
            }
        }
    }
}
