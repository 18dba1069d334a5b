/*
 * Tracks which theme, icon, font and AOD resources are currently applied by delegating to one
 * model per resource kind, exposed through a lazily created singleton. init registers a
 * ContentObserver on ModuleInfo.CONTENT_URI and starts two IO coroutines that ask the models to
 * reload their current resource. Every change reported on that URI, and every refresh call,
 * repeats the same reloads. The getCurrent*Res and isCurrent*ResApplied calls read whatever the
 * models last loaded, so their answers can lag until a background reload finishes. destroy
 * unregisters the observer that init registered.
 */
package com.hihonor.android.thememanager.apply.resource

import android.database.ContentObserver
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.apply.resource.model.AppliedAodModel
import com.hihonor.android.thememanager.apply.resource.model.AppliedFontModel
import com.hihonor.android.thememanager.apply.resource.model.AppliedIconModel
import com.hihonor.android.thememanager.apply.resource.model.AppliedThemeModel
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ModuleInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.LogUtil
import unnamed.LogHelper

class AppliedResManager private constructor() {
    private val appliedFontModel = AppliedFontModel()
    private val appliedThemeModel = AppliedThemeModel()
    private val appliedIconModel = AppliedIconModel()
    private val appliedAodModel = AppliedAodModel()

    /**
     * It is built with a null Handler, so onChange is not posted to a particular looper. It only
     * launches the IO reloads, so the work itself leaves the calling thread at once.
     */
    private val modelInfoObserver = object : ContentObserver(null) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            asyncModelInfoInit("ContentObserver change")
            asyncThemeInit("themeInfoObserver change")
        }
    }

    /**
     * Each call builds a new CoroutineScope on Dispatchers.IO that is never kept or cancelled. The
     * font and AOD models reload one after the other inside it, while asyncThemeInit runs its
     * theme and icon reloads concurrently in a separate scope.
     */
    private fun asyncModelInfoInit(from: String) {
        CoroutineScope(Dispatchers.IO).launch {
            LogHelper.log("start set ModelInfo ", from, TAG)
            appliedFontModel.getCurrentRes()
            appliedAodModel.getCurrentRes()
        }
    }

    private fun asyncThemeInit(from: String) {
        CoroutineScope(Dispatchers.IO).launch {
            LogHelper.log("start set Theme from ", from, TAG)
            appliedThemeModel.getCurrentRes()
            appliedIconModel.getCurrentRes()
        }
    }

    /**
     * Undoes the observer registration made in init. The singleton instance and the models keep
     * their last loaded data.
     */
    fun destroy() {
        ThemeManagerApp.getApp().contentResolver.unregisterContentObserver(
            modelInfoObserver
        )
    }

    fun getCurrentAodRes(): AppliedResource {
        return appliedAodModel.getCurrentAppliedRes()
    }

    fun getCurrentFontRes(): AppliedResource {
        return appliedFontModel.getCurrentAppliedRes()
    }

    fun getCurrentIconRes(): AppliedResource {
        return appliedIconModel.getCurrentAppliedRes()
    }

    fun getCurrentThemeRes(): AppliedResource {
        return appliedThemeModel.getCurrentAppliedRes()
    }

    /**
     * Until the coroutines started here finish, the getters return whatever the models held before
     * loading. After this call, changes under ModuleInfo.CONTENT_URI, including descendant URIs
     * because notifyForDescendants is true, trigger the reloads again.
     */
    fun init(from: String) {
        LogUtil.info(TAG, "init")
        ThemeManagerApp.getApp().contentResolver.registerContentObserver(
            ModuleInfo.CONTENT_URI, true, modelInfoObserver
        )

        asyncModelInfoInit(from)
        asyncThemeInit(from)
    }

    /**
     * Dispatches on rescType: 1 goes to the theme model, 4 to font, 3 to AOD and 91 to icon. A
     * null item or any other type reports false. For example, an item with rescType 4 is checked
     * only against the font model.
     */
    fun isApplied(itemInfo: ItemInfo?): Boolean {
        return when (itemInfo) {
            null -> false
            else -> when (itemInfo.rescType) {
                1 -> isCurrentThemeResApplied(itemInfo)
                4 -> isCurrentFontResApplied(itemInfo)
                3 -> isCurrentAodResApplied(itemInfo)
                91 -> isCurrentIconResApplied(itemInfo)
                else -> false
            }
        }
    }

    fun isCurrentAodResApplied(itemInfo: ItemInfo): Boolean {
        return appliedAodModel.isCurrentResApplied(itemInfo)
    }

    fun isCurrentFontResApplied(itemInfo: ItemInfo): Boolean {
        return appliedFontModel.isCurrentResApplied(itemInfo)
    }

    fun isCurrentIconResApplied(itemInfo: ItemInfo): Boolean {
        return appliedIconModel.isCurrentResApplied(itemInfo)
    }

    fun isCurrentThemeResApplied(itemInfo: ItemInfo): Boolean {
        return appliedThemeModel.isCurrentResApplied(itemInfo)
    }

    /**
     * Runs the same reloads as init but does not register the observer. The theme and icon reload
     * is launched first.
     */
    fun refresh(from: String) {
        asyncThemeInit(from)
        asyncModelInfoInit(from)
    }

    /**
     * Sets the item's current mark when AppliedAodModel.checkEqual matches it against the given
     * resource, and clears the mark otherwise, so the flag follows this latest comparison. The
     * three setters below follow the same pattern, each with its own model's checkEqual.
     */
    fun setAodEqual(appliedResource: AppliedResource?, itemInfo: ItemInfo) {
        if (AppliedAodModel.checkEqual(appliedResource, itemInfo)) {
            itemInfo.setCurrent()
        } else {
            itemInfo.clearCurrent()
        }
    }

    fun setFontEqual(appliedResource: AppliedResource?, itemInfo: ItemInfo) {
        if (AppliedFontModel.checkEqual(appliedResource, itemInfo)) {
            itemInfo.setCurrent()
        } else {
            itemInfo.clearCurrent()
        }
    }

    fun setIconEqual(appliedResource: AppliedResource?, itemInfo: ItemInfo) {
        if (AppliedIconModel.checkEqual(appliedResource, itemInfo)) {
            itemInfo.setCurrent()
        } else {
            itemInfo.clearCurrent()
        }
    }

    fun setThemeEqual(appliedResource: AppliedResource?, itemInfo: ItemInfo) {
        if (AppliedThemeModel.checkEqual(appliedResource, itemInfo)) {
            itemInfo.setCurrent()
        } else {
            itemInfo.clearCurrent()
        }
    }

    companion object {
        private const val TAG = "appliedRes_AppliedResManager"

        @Volatile
        private var instance: AppliedResManager? = null

        fun getInstance(): AppliedResManager {
            return instance ?: synchronized(this) {
                instance ?: AppliedResManager().also { instance = it }
            }
        }
    }
}
