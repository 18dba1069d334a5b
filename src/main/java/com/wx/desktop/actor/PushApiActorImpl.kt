/*
 * Answers numbered IPC actions with a fixed success JSON. Actions 1 and 2 are accepted, and any
 * other number throws, so the caller gets an exception rather than an error code.
 */
package com.wx.desktop.actor

import com.misadex.ipspace.ipc.BaseActor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private const val TAG = "PushApiActor"

class PushApiActorImpl : BaseActor() {
    override fun handleAction(action: Int, jsonData: String): String {
        when (action) {
            1 -> {
                // Accepted; the background job currently does no work.
                CoroutineScope(Dispatchers.IO).launch {
                }
            }

            2 -> {
                // Accepted without further handling.
            }

            else -> {
                throw UnsupportedOperationException("handleAction: unknown $action")
            }
        }
        // Reached only for actions 1 and 2.
        return "{\"code\":0}"
    }
}
