/*
 * Relays account broadcast strings to collectors through one process-wide SharedFlow. The flow has
 * no replay or extra buffer, so collectors that subscribe later miss earlier broadcasts.
 */
package com.hihonor.android.thememanager.account

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import unnamed.ThemeLog

object AccountFlowSingleton {
    private const val TAG = "AccountFlowSingleton"
    private val _accountSharedFlow = MutableSharedFlow<String?>()
    val accountSharedFlow: SharedFlow<String?> = _accountSharedFlow.asSharedFlow()

    /**
     * 收到账号状态变化的广播后，通过协程在IO线程转发一次
     */
    fun emitAccountBroadcast(broadcastStr: String?) {
        ThemeLog.info(TAG, "emitAccountBroadcast  broadcastStr:$broadcastStr ")
        // Each call gets its own coroutine, so the caller doesn't wait while emit suspends for
        // subscribers. Values emitted by separate calls may arrive out of order.
        GlobalScope.launch(Dispatchers.IO) {
            _accountSharedFlow.emit(broadcastStr)
        }
    }
}
