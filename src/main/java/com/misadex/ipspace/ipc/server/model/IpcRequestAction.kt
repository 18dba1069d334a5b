/*
 * Server copy of a request. Because it is a data class, equality compares all six fields,
 * including the callback and the Bundle.
 */
package com.misadex.ipspace.ipc.server.model

import android.os.Bundle
import com.misadex.ipspace.ipc.ICallback

data class IpcRequestAction(
    val requestId: String,
    val actorId: Int,
    val actionId: Int,
    val jsonData: String?,
    val callback: ICallback,
    val data: Bundle?=null
) {
    fun isAsyncTask(): Boolean {
        return actionId < 0
    }
}
