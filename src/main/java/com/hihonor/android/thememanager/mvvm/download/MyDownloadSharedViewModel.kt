package com.hihonor.android.thememanager.mvvm.download

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * 我的下载列表共享/控制
 */
class MyDownloadSharedViewModel : ViewModel() {

    // 内部可变的 LiveData，只有 ViewModel 可以修改
    private val _sortChangeEvent = MutableLiveData<Boolean>()

    /**
     * 外部无法修改的 LiveData，用于 UI 观察。
     */
    val sortChangeEvent: LiveData<Boolean> = _sortChangeEvent

    /**
     * 触发排序变化事件
     */
    fun triggerSortChangeEvent() {
        // Setting true again still notifies observers, so every call counts as a new sort event.
        // Must run on the main thread.
        _sortChangeEvent.value = true
    }

    // 内部可变的 LiveData，只有 ViewModel 可以修改
    private val _redPointEvent = MutableLiveData<Map<Int, Int>>()

    /**
     * 外部无法修改的 LiveData，用于 UI 观察。
     */
    val redPointEvent: LiveData<Map<Int, Int>> = _redPointEvent

    /**
     * 触发红点事件
     */
    fun triggerRedPointEvent(map: Map<Int, Int>) {
        // Main thread only; use postValue from background threads.
        _redPointEvent.value = map
    }
}
