/*
 * Client-side request to an actor, keyed by requestId. It holds an optional JSON string, an
 * optional Bundle and an ICallback; actorId and actionId are private and read through getters.
 */
package com.misadex.ipspace.ipc.client.action

import android.os.Bundle
import com.misadex.ipspace.ipc.ICallback
import unnamed.LogFormatter

class IpcRequestAction(
    val requestId: String,
    private val actorId: Int,
    private val actionId: Int,
    val jsonData: String? = "",
    val callback: ICallback,
    val data: Bundle? = null
) : IpcAction {

    /**
     * A negative action id marks an async task, so -2 gives true while 0 and 5 give false.
     */
    fun isAsyncTask(): Boolean {
        return actionId < 0
    }

    fun getActionId(): Int {
        return actionId
    }

    fun getActorId(): Int {
        return actorId
    }

    /**
     * jsonData passes through LogFormatter.redactToken before it is printed, and actorId is
     * printed under the label service.
     */
    override fun toString(): String {
        return "IpcRequest{" +
                ", requestId='" + requestId +
                "', service='" + actorId +
                "', action='" + actionId +
                "', jsonData='" + LogFormatter.redactToken(
            jsonData
        ) +
                "', data='" + data +
                "', callback=" + callback +
                '}'
    }
}
