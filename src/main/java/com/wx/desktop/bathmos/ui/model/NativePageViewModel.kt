package com.wx.desktop.bathmos.ui.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.wx.desktop.bathmos.cachedata.GameIniTableManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NativePageViewModel : ViewModel() {
    val exploreContent = MutableLiveData<String>()

    /**
     * The tip lookup runs on IO, and the result is delivered through postValue.
     */
    fun getExploreContent(isReality: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            val exploreContentTipId = if (isReality) {
                197
            } else {
                198
            }
            val tipStr = GameIniTableManager.getGlobalTip(exploreContentTipId)
            // postValue because this coroutine is on IO, not the main thread.
            exploreContent.postValue(tipStr)
        }
    }

}
