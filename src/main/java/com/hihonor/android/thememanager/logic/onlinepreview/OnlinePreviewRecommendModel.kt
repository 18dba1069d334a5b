/*
 * A recommendation view model for the online preview screen, built on RecommendModel. onTabTask
 * resets every loaded section, fetches the resource-detail tab list, and selects the first tab as
 * target. onMoreTask then pages a section, either through the flow task or through the base
 * onMore.
 */
package com.hihonor.android.thememanager.logic.onlinepreview

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.box.Box
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.hitop.entity.GetSecondTabResBean
import com.hihonor.android.thememanager.logic.recommend.model.RecommendModel
import com.hihonor.android.thememanager.mvvm.bean.SecondTabBean
import kotlinx.coroutines.launch
import unnamed.ErrorLogger4
import unnamed.LogUtil2

class OnlinePreviewRecommendModel(app: Application) : RecommendModel(app) {
    companion object {
        const val TAG = "OnlinePreviewRecommendModel"
    }

    /**
     * Menu id of the selected tab; it stays -1 until onTabTask loads a non-empty tab list.
     */
    var target: Int = -1
    /**
     * Supplies the parent item for click handling. While it is unset, getParentItemInfoForClick
     * returns null.
     */
    var parentItemInfoProvider: (() -> ItemInfo?)? = null

    override fun getParentItemInfoForClick(): ItemInfo? {
        return parentItemInfoProvider?.invoke()
    }

    fun onMoreTask(target: Int, hitopId: String? = null, callback: () -> Unit) {
        LogUtil2.info(TAG, "onMoreTask, target=" + target)
        // Only positive targets are paged. mates must already hold an entry for target, or the
        // non-null assertion throws.
        if (target > 0) {
            val data = mates[target]!!
            // Sections with flow slots and a non-negative flow index load more through onFlowTask,
            // with isFlowTaskLoading true during the call and callback run afterwards. Other
            // sections fall back to onMore(target, 1), and callback is not called.
            if (data.flowSlotList != null && data.flowIndex >= 0) {
                viewModelScope.launch {
                    LogUtil2.info(TAG, "onMoreTask, onFlowTask")
                    isFlowTaskLoading = true
                    onFlowTask(target, isLoadMore = true)
                    isFlowTaskLoading = false
                    callback()
                }
            } else {
                ErrorLogger4.logWithValue(target, "onMoreTask:", " no more data", TAG)
                onMore(target, 1)
            }
        }
    }

    var isFlowTaskLoading = false
    fun onTabTask(loadSlot: (SecondTabBean) -> Unit) {
        viewModelScope.launch {
            onCheckChanges()
            // Existing tabs mean a reload, so every section's data and adapters are emptied before
            // the new tab list is fetched.
            if (tabs.isNotEmpty()) {
                tabs.clear()
                for (i in 0 until (mates?.size() ?: 0)) {
                    mates.keyAt(i)
                    val data = mates.valueAt(i)
                    data?.onReset()
                    data?.mate?.apply {
                        onChannelSubmit(ArrayList())
                    }
                    data?.flow?.apply {
                        onSubmit(ArrayList(), false)
                    }
                }
            }
            val list = source.countTab(getApplication(), true, GetSecondTabResBean.TabMenu.RESOURCE_DETAIL, false, false)
            tabs.addAll(list)
            if (tabs.isNotEmpty()) {
                val tab = tabs.first()
                target = tab.menuId
                loadSlot(tab)
                currentTab = tab
            }
            Box.delayOnce(_tab, false)
        }
    }
}
