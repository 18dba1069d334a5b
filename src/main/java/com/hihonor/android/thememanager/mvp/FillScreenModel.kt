/*
 * Holds a switch state as read-only LiveData, and every task runs in viewModelScope, so it is
 * cancelled when the ViewModel is cleared. onModelTask hands _switch and the value of
 * PushManager.roomIsAgree() to Box.delayOnce, while the push tasks store true or false.
 */
package com.hihonor.android.thememanager.mvp

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.arch.box.Box
import com.hihonor.android.thememanager.push.PushManager
import kotlinx.coroutines.launch

class FillScreenModel: ViewModel() {
    private val _switch = MutableLiveData<Boolean>()
    val switch : LiveData<Boolean> = _switch
    fun onModelTask() {
        viewModelScope.launch {
            Box.delayOnce(_switch, PushManager.roomIsAgree())
        }
    }
    fun onPushOnTask() {
        viewModelScope.launch {
            PushManager.roomIsAgree(true)
        }
    }
    fun onPushOffTask() {
        viewModelScope.launch {
            PushManager.roomIsAgree(false)
        }
    }
}
