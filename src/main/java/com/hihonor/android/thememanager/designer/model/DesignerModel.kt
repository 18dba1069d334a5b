/*
 * Loads one designer's info into a LiveData, either by designer id or through a resource, with
 * each load in its own coroutine. Both loaders write the same field, so when loads overlap, the
 * last one to finish sets the value that observers see.
 */
package com.hihonor.android.thememanager.designer.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.hihonor.android.thememanager.designer.data.Designer
import com.hihonor.android.thememanager.designer.data.DesignerByRes
import com.hihonor.android.thememanager.designer.data.DesignerRequest
import com.hihonor.android.thememanager.designer.source.DesignerSource
import com.hihonor.android.thememanager.hitop.OnlineConfigData

import kotlinx.coroutines.launch

class DesignerModel : ViewModel() {
    private val source = DesignerSource()
    private val _info = MutableLiveData<Designer>()
    val info: LiveData<Designer> = _info

    fun loadDesignerInfoByDesignerId(designerId: String) {
        // The coroutine is cancelled when the ViewModel is cleared, and a fresh sign is fetched
        // for every request.
        viewModelScope.launch {
            val sign = OnlineConfigData.sign()
            val request = DesignerRequest(designerId, sign)
            // This set needs the main thread, which is viewModelScope's default dispatcher.
            _info.value = source.getBasicInfo(request)
        }
    }

    fun loadDesignerInfoByResId(resId: String, resType: Int) {
        viewModelScope.launch {
            val sign = OnlineConfigData.sign()
            val request = DesignerByRes(resId, resType, sign)
            _info.value = source.getDesignerInfo(request)
        }
    }
}
