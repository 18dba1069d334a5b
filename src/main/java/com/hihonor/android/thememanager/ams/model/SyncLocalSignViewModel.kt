/*
 * Keeps the agreement sign state from going stale while an activity is in the background.
 * tagLocalSignStateOnActStop runs at activity stop and records either an unsigned local state or a
 * pending AMS event. syncLocalSignedAndAmsUpdateEvent runs later and publishes what was recorded
 * through the two StateFlows. Both run as coroutines in viewModelScope, so the recorded fields are
 * shared only between this model's own calls.
 */
package com.hihonor.android.thememanager.ams.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hihonor.android.thememanager.ams.mgr.AgreeRepo
import com.hihonor.android.thememanager.ams.mgr.AmsManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import unnamed.BaseAmsUpdateEvent
import unnamed.ErrorLogger
import unnamed.LogUtil

class SyncLocalSignViewModel : ViewModel() {

    /**
     * Only ever set to false, and only when no AMS result exists and the local check fails; null
     * means nothing has been recorded.
     */
    private var _lastLocalSigned: Boolean? = null
    /**
     * Once it holds an event other than EVENT_BASE_NOTHING, every later sync takes the event
     * branch instead of re-reading the local state.
     */
    private var _lastAmsUpdateEvent: BaseAmsUpdateEvent? = null

    /**
     * Starts as null so collectors can tell "not yet known" apart from an actual false.
     */
    private val _localSigned = MutableStateFlow<Boolean?>(null)
    private val _amsUpdateEvent = MutableStateFlow<BaseAmsUpdateEvent?>(null)

    val localSigned: StateFlow<Boolean?> = _localSigned
    val amsUpdateEvent: StateFlow<BaseAmsUpdateEvent?> = _amsUpdateEvent

    // 若未记录协议事件，则刷新本地签署状态；
    // 否则在当前ams结果为 EVENT_BASE_NOTHING 时，发布记录的协议事件
    fun syncLocalSignedAndAmsUpdateEvent() {
        viewModelScope.launch {
            LogUtil.info(TAG, "updateLocalSigned _lastLocalSigned:$_lastLocalSigned" +
                ",_lastAmsUpdateEvent:$_lastAmsUpdateEvent")

            if (_lastAmsUpdateEvent == null) {
                // For example, a stop with no AMS result while unsigned records false; the next
                // sync re-reads AgreeRepo and publishes true if the user signed meanwhile.
                if (_lastLocalSigned != null && _lastLocalSigned == false) {
                    _localSigned.value = AgreeRepo.isLocalSigned()
                }
            } else {
                val amsUpdateEvent = AmsManager.checkBaseAmsResult?.event
                if (BaseAmsUpdateEvent.EVENT_BASE_NOTHING == amsUpdateEvent) {
                    // StateFlow skips a value equal to its current one, so republishing the same
                    // recorded event emits nothing new.
                    _amsUpdateEvent.value = _lastAmsUpdateEvent
                }
            }
        }
    }

    // 此处记录最新协议状态或协议事件
    fun tagLocalSignStateOnActStop() {
        viewModelScope.launch {
            try {
                val amsUpdateEvent = AmsManager.checkBaseAmsResult?.event
                LogUtil.info(TAG, "tagLocalSignStateOnActStop _lastLocalSigned:$_lastLocalSigned,amsUpdateEvent:$amsUpdateEvent")
                // A null event means no AMS check result is available yet, so the local sign state
                // is recorded instead.
                if (amsUpdateEvent == null) {
                    if (!AgreeRepo.isLocalSigned()) {
                        _lastLocalSigned = false
                    }
                } else {
                    if (BaseAmsUpdateEvent.EVENT_BASE_NOTHING != amsUpdateEvent) {
                        _lastAmsUpdateEvent = amsUpdateEvent
                    }
                }
            } catch (e: Exception) {
                // If the AMS lookup or AgreeRepo throws, the error is logged and both recorded
                // fields stay as they were.
                ErrorLogger.logError("tagLocalSignStateOnActStop Exception:", e.message, TAG)
            }
        }
    }

    companion object {
        private const val TAG = "SyncLocalSignViewModel"
    }
}
