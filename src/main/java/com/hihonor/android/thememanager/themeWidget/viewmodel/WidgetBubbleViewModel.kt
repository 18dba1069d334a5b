/*
 * Keeps a widget bubble's full-screen state and logs lifecycle events. onDestroy copies
 * currentIsFullScreen into lastIsFullScreen.
 */
package com.hihonor.android.thememanager.themeWidget.viewmodel

import androidx.lifecycle.ViewModel
import unnamed.LogUtil2

class WidgetBubbleViewModel: ViewModel() {
    companion object {
        const val TAG = "WidgetBubbleViewModel"
    }

    /**
     * Stays null until onDestroy first runs.
     */
    var lastIsFullScreen: Boolean? = null
    var currentIsFullScreen: Boolean = false

    init {
        LogUtil2.info(TAG,"create")
    }

    override fun onCleared() {
        LogUtil2.info(TAG, "onCleared")
        super.onCleared()
    }

    fun onDestroy() {
        LogUtil2.info(TAG, "onDestroy:${currentIsFullScreen}:${lastIsFullScreen}")
        lastIsFullScreen = currentIsFullScreen
    }
}
