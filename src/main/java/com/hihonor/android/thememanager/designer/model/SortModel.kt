/*
 * Shares a sort value through a StateFlow that starts at null, plus a rank list type that starts
 * at 1.
 */
package com.hihonor.android.thememanager.designer.model

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SortModel : ViewModel() {

    private val _msgFlow = MutableStateFlow<Int?>(null)
    val mMsgFlow: StateFlow<Int?> = _msgFlow.asStateFlow()
    var rankListType: Int = 1


    /**
     * StateFlow does not re-emit a value equal to the current one.
     */
    fun setSortValue(value: Int?) {
        _msgFlow.value = value
    }
}
