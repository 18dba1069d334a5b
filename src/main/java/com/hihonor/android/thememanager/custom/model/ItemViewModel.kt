/*
 * Holds the state shared by item views and a paging view: the last clicked app entry and the
 * current page index. Each is written through its setter and read either as observable data or as
 * a plain current value.
 */
package com.hihonor.android.thememanager.custom.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.hihonor.android.thememanager.custom.data.CustomAppInfo
import unnamed.SingleLiveEvent

class ItemViewModel : ViewModel() {

    private val _clickEvent = SingleLiveEvent<CustomAppInfo>()

    private val _viewPagePosition = SingleLiveEvent<Int>()

    private val viewPagePositionData: LiveData<Int> get() = _viewPagePosition

    /**
     * Falls back to 0 before any position has been set.
     */
    val viewPagePosition: Int get() = viewPagePositionData.value ?: 0
    /**
     * Item点击事件
     */
    val clickEvent: LiveData<CustomAppInfo>
        get() = _clickEvent

    val clickEventInfo: CustomAppInfo? get() = _clickEvent.value

    /**
     * Item点击事件
     *
     * @param customAppInfo 当前item信息
     */
    fun onItemClicked(customAppInfo: CustomAppInfo) {
        this._clickEvent.value = customAppInfo
    }


    /**
     * 更新当前选中的页面位置
     */
    fun setViewPagePosition(
        position: Int,
    ) {
        _viewPagePosition.value = position
    }
}
