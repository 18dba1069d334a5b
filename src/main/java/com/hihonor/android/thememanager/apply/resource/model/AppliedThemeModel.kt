/*
 * Tracks the currently applied theme and answers whether a given item is that theme. getCurrentRes
 * marks the shared state as changing, resets the resource, and fills title, cnTitle and designer
 * from the current theme info. It then adds a service id from the base class lookup and ends in
 * DATA_INIT or DATA_ERROR. isCurrentResApplied compares at once when the data is initialised;
 * otherwise it starts a load if needed, waits through waitForInit, and compares only if the state
 * reached DATA_INIT. checkEqual prefers a service-id match and falls back to title and designer.
 */
package com.hihonor.android.thememanager.apply.resource.model

import com.hihonor.android.thememanager.apply.resource.AppliedResource
import com.hihonor.android.thememanager.apply.resource.AppliedState
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.theme.apply.ThemeResManager
import unnamed.LogUtil2

/**
 * The resType of 1 goes to the base class, which passes it to ThemeInfo.getThemeInfo in
 * queryThemeInfo.
 */
class AppliedThemeModel : BaseModel(1) {
    override fun checkEqualDetail(itemInfo: ItemInfo?): Boolean {
        return checkEqual(resource, itemInfo)
    }

    private fun syncPluginToLocalDatabase() {
        try {
            ThemeResManager.syncPluginToLocal()
        } catch (e: Exception) {
            LogUtil2.error(TAG, "syncPluginToLocalDatabase failed", e)
        }
    }

    override fun getCurrentRes() {
        // The lock covers only the check-and-set, so a second caller arriving mid-load returns at
        // once instead of starting another load, and relies on waitForInit to see the result.
        synchronized(this) {
            if (stateRef.get() == AppliedState.DATA_CHANGING) {
                LogUtil2.debug(TAG, "stateRef is change")
                return
            }
            stateRef.set(AppliedState.DATA_CHANGING)
        }
        val startTime = System.currentTimeMillis()
        // 重置数据
        resource.reset()
        // On null the resource stays reset and the state becomes DATA_ERROR, so the next
        // isCurrentResApplied or getCurrentAppliedRes call retries the load.
        val currentInfo = ThemeHelper.getCurrentThemeInfo()
        if (currentInfo == null) {
            LogUtil2.debug(TAG, "currentInfo == null state err")
            stateRef.set(AppliedState.DATA_ERROR)
            return
        }
        resource.title = currentInfo.title
        resource.cnTitle = currentInfo.cnTitle
        resource.designer = currentInfo.designer
        // Reuses the cached item info when its title and designer match, otherwise queries again,
        // and a positive id marks the theme online.
        resource.id = findCurrentServiceId()
        resource.isOnline = resource.id > 0
        stateRef.set(AppliedState.DATA_INIT)
        LogUtil2.info(
            TAG,
            "current applied theme title: ${resource.title}, designer: ${resource.designer}"
        )
        LogUtil2.info(TAG, "end getCurrentRes cost  ${System.currentTimeMillis() - startTime} ms")
    }

    override fun isCurrentResApplied(itemInfo: ItemInfo?): Boolean {
        LogUtil2.debug(TAG, "isCurrentThemeResApplied")
        if (itemInfo == null) {
            LogUtil2.error(TAG, "itemInfo == null")
            return false
        }
        // Fast path when the data is already loaded, with no waiting or reloading.
        if (stateRef.get() == AppliedState.DATA_INIT) {
            LogUtil2.debug(TAG, "isCurrentThemeResApplied check result")
            return checkEqualDetail(itemInfo)
        }
        if (stateRef.get() == AppliedState.DATA_UN_INIT || stateRef.get() == AppliedState.DATA_ERROR) {
            LogUtil2.info(TAG, "current themeResource is DATE_UN_INIT or DATA_ERROR")
            // If another thread holds DATA_CHANGING, nothing is started here and waitForInit polls
            // for up to about 1 s.
            getCurrentRes()
        }
        waitForInit()
        // Still DATA_CHANGING or DATA_ERROR after the wait gives false rather than comparing
        // against a reset resource.
        return if (stateRef.get() == AppliedState.DATA_INIT) {
            checkEqualDetail(itemInfo)
        } else {
            false
        }
    }

    companion object {
        private const val TAG = "${IBaseModel.TAG}_AppliedThemeModel"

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

            // For an online resource with a positive item serviceId, the id alone decides:
            // resource id 120 and item id 120 gives true, item id 121 gives false, and item id 0
            // falls through to the title check.
            if (resource.isOnline) {
                // 如果资源是在线的且serviceId大于0，则判断serviceId是否相同
                if (itemInfo.serviceId > 0) {
                    return itemInfo.serviceId == resource.id
                }
            }
            if (resource.title == null) {
                LogUtil2.error(TAG, "resource.title == null")
                return false
            }
            // check theme magazine book
            return if (itemInfo.title != resource.title || itemInfo.designer != resource.designer) {
                // Different title or designer still counts as applied when the resource title
                // begins with the item title and contains "(magazine", e.g. resource
                // "Ocean(magazine)" with item "Ocean".
                resource.title!!.startsWith(itemInfo.title) && resource.title!!.contains("(magazine")
            } else {
                true
            }
        }
    }
}
