/*
 * Server-side operations that IpcServerApi delegates to once setService has attached a
 * ProcessDataService.
 */
package com.misadex.ipspace.ipc.server

import android.os.Bundle

interface IpcDataService {
    fun hasRegisterEventId(hashcode: Int): Boolean
    fun disposeAndClearDisposable(requestId: String)
    fun notifyProcessEvent(eventId: String, data: Bundle)
    fun notifyProcessEvent(eventId: String)
}
