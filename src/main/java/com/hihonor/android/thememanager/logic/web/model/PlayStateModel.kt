/*
 * Relays playback state codes to collectors of playState through a shared flow with no replay or
 * buffer, so a state emitted while nothing is collecting is lost.
 */
package com.hihonor.android.thememanager.logic.web.model

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class PlayStateModel(app: Application) : AndroidViewModel(app) {
    private val _playState = MutableSharedFlow<Int>()

    val playState = _playState.asSharedFlow()

    /**
     * 作用：发送播放状态变化
     *
     * @param state 播放状态
     */
    fun playStateChanged(state: Int) {
        viewModelScope.launch { this@PlayStateModel._playState.emit(state) }
    }
}
