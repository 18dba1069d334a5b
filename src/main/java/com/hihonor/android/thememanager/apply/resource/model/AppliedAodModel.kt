/*
 * Tracks which AOD resource is currently applied and answers whether a given ItemInfo matches it.
 * getCurrentRes claims the DATA_CHANGING state under a lock, syncs plugins, clears the shared
 * resource and refills it. It fills it either through setCurrentItemInfoByResId or from the
 * description.xml beside the current preview path, and each path ends in DATA_INIT.
 * isCurrentResApplied compares at once when data is ready; otherwise it starts a load if none is
 * running, calls waitForInit and compares again.
 */
package com.hihonor.android.thememanager.apply.resource.model

import android.os.Looper
import com.hihonor.android.thememanager.apply.resource.AppliedResource
import com.hihonor.android.thememanager.apply.resource.AppliedState
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ModuleInfo
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.theme.apply.AodResManager
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.LogUtil2
import unnamed.ModuleInfoHelper

class AppliedAodModel : BaseModel(3) {
    companion object {
        private const val TAG = "appliedRes_AppliedAodModel"

        @JvmStatic
        fun checkEqual(appliedResource: AppliedResource?, itemInfo: ItemInfo?): Boolean {
            if (itemInfo == null) {
                LogUtil2.error(TAG, "itemInfo == null")
                return false
            }
            if (appliedResource == null) {
                LogUtil2.error(TAG, "resource == null")
                return false
            }

            if (appliedResource.isOnline && itemInfo.serviceId > 0) {
                return appliedResource.id == itemInfo.serviceId
            }

            // 默认应用不进入流程
            if (appliedResource.designer == "Default") {
                return false
            }
            // Either the English or the Chinese title may equal the item title, but the designers
            // must also match.
            return (appliedResource.title == itemInfo.title || appliedResource.cnTitle == itemInfo.title)
                    && appliedResource.designer == itemInfo.designer
        }
    }

    private fun syncPluginToLocalDatabase() {
        try {
            AodResManager.syncPluginToLocal()
        } catch (e: java.lang.Exception) {
            // The failure is only logged, so getCurrentRes goes on to query the current module
            // anyway.
            LogUtil2.error(TAG, "syncPluginToLocalDatabase failed", e)
        }
    }

    override fun checkEqualDetail(resInfo: ItemInfo?): Boolean {
        return checkEqual(resource, resInfo)
    }

    override fun getCurrentRes() {
        // The check and the set share one lock, so only one caller moves the state to
        // DATA_CHANGING. A concurrent caller returns at once without waiting for the result.
        synchronized(this) {
            if (stateRef.get() == AppliedState.DATA_CHANGING) {
                LogUtil2.debug(TAG, "stateRef is changing")
                return
            }
            stateRef.set(AppliedState.DATA_CHANGING)
        }
        val begin = System.currentTimeMillis()
        syncPluginToLocalDatabase()
        // Clears the previous values before refilling; reset leaves designer untouched.
        resource.reset()

        val cur: ModuleInfo? = ModuleInfoHelper.queryCurrentUse("aod")
        setCurrentItemInfoByResId(extractHntFileNameFromPath(cur?.previewPath))
        // If the lookup above left the state at DATA_INIT, it succeeded and the method returns.
        // Otherwise the description.xml fallback runs.
        if (stateRef.get() == AppliedState.DATA_INIT) {
            LogUtil2.info(TAG, "current applied aod title: "
                    + "${resource.title}" + ", designer: " + resource.designer)
            LogUtil2.info(TAG, "end getCurrentRes cost " + (System.currentTimeMillis() - begin) + " ms")
            return
        } else {
            // Looks for description.xml in the folder prefix taken from the preview path.
            val info = ThemeHelper.getThemeInfoByDescription(
                getPrefixBeforeHntOrHwt(cur?.previewPath) + File.separator + "description.xml")
            LogUtil2.debug(TAG, "moduleInfo: $cur")
            if (info != null) {
                resource.title = info.title
                resource.cnTitle = cur?.displayNameZh.orEmpty()
                resource.designer = info.designer
                resource.path = cur?.previewPath.orEmpty()
                resource.id = findCurrentServiceId()
                // Online status follows from the id: a service id of 5 marks the resource online,
                // while -1 or 0 leaves it local.
                resource.isOnline = resource.id > 0
                stateRef.set(AppliedState.DATA_INIT)
                LogUtil2.info(TAG, "current applied aod title: "
                        + "${resource.title}, designer: ${resource.designer}")
            } else {
                LogUtil2.info(TAG, "themeInfo is null")
                // Designer Default makes checkEqual reject every item unless the online id rule
                // applies first, yet the state still becomes DATA_INIT.
                resource.designer = "Default"
                resource.title = cur?.displayNameEn.orEmpty()
                stateRef.set(AppliedState.DATA_INIT)
                LogUtil2.info(TAG, "current applied aod title: "
                        + "${resource.title}, designer: ${resource.designer}")
            }
        }
        LogUtil2.info(TAG, "end getCurrentRes cost " + (System.currentTimeMillis() - begin) + " ms")
    }

    override fun isCurrentResApplied(itemInfo: ItemInfo?): Boolean {
        if (itemInfo == null) {
            LogUtil2.error(TAG, "itemInfo == null")
            return false
        }

        LogUtil2.debug(TAG, "isCurrentAodResApplied")
        if (stateRef.get() == AppliedState.DATA_INIT) {
            LogUtil2.debug(TAG, "isCurrentThemeResApplied check result")
            return checkEqualDetail(itemInfo)
        }
        if (stateRef.get() == AppliedState.DATA_UN_INIT || stateRef.get() == AppliedState.DATA_ERROR) {
            LogUtil2.info(TAG, "current aodResource is DATE_UN_INIT or DATA_ERROR")
            // On the main looper the load is launched on Dispatchers.IO; on any other thread it
            // runs inline before the wait.
            val isMainLooper = (Looper.myLooper() == Looper.getMainLooper())
            if (isMainLooper) {
                CoroutineScope(Dispatchers.IO).launch {
                    getCurrentRes()
                }
            } else {
                getCurrentRes()
            }
        }
        // wait for init, and recheck again
        waitForInit()
        if (stateRef.get() == AppliedState.DATA_INIT) {
            return checkEqualDetail(itemInfo)
        }
        // Returns false if the state is still not DATA_INIT after the wait.
        return false
    }
}
