package com.hihonor.android.thememanager.manager

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Tells the screens that the user turned the personalised content or ad switch on or off (the task
 * records emit a change only when the stored state really flips). The "mine" page follows the
 * content switch to show or hide its recommendations.
 */
object SettingsManager {
    private val personalContentSwitch = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
    private val personalAdSwitch = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)

    fun emitPersonalContentSwitchChange(enable: Boolean) {
        personalContentSwitch.tryEmit(enable)
    }

    fun emitPersonalAdSwitchChange(enable: Boolean) {
        personalAdSwitch.tryEmit(enable)
    }

    fun getPersonalContentSwitchFlow(): SharedFlow<Boolean> = personalContentSwitch.asSharedFlow()
}
