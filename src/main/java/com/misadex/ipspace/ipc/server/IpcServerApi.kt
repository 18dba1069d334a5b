/*
 * Server-side entry point that drives ProcessDataService. start and both notifyProcessEvent
 * overloads call startService with an intent, and the event id and optional Bundle travel in the
 * EVENT_ID and EVENT_DATA extras. disposeObservable and hasRegisterEventId go through the
 * IpcDataService stored by setService, so until one is attached they do nothing or return false.
 */
package com.misadex.ipspace.ipc.server

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.misadex.modulecomponent.ModuleSharedComponents
import com.wx.desktop.api.ipc.IIpcServerApi

private const val TAG = "IpcServerApi"

class IpcServerApi(val context: Context) : IIpcServerApi {
    /**
     * Null until setService receives a ProcessDataService, and reset to null when setService gets
     * null.
     */
    private var service: IpcDataService? = null

    override fun notifyProcessEvent(eventId: String, data: Bundle) {
        // Any exception from startService is logged at info level and swallowed, so the caller
        // gets no failure signal.
        try {
            val intent = Intent(context, ProcessDataService::class.java)
            intent.putExtra("EVENT_ID", eventId)
            intent.putExtra("EVENT_DATA", data)
            context.startService(intent)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.i(TAG, "notifyProcessEvent:" + e + ".message")
        }
    }

    override fun notifyProcessEvent(eventId: String) {
        try {
            val intent = Intent(context, ProcessDataService::class.java)
            intent.putExtra("EVENT_ID", eventId)
            context.startService(intent)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.i(TAG, "notifyProcessEvent:" + e + ".message")
        }
    }

    override fun disposeObservable(requestId: String) {
        service?.let {
            it.disposeAndClearDisposable(requestId)
        }
    }

    override fun getIpcServiceClassName(): String {
        // The !! holds because a named class always has a canonical name.
        return ProcessDataService::class.java.canonicalName!!
    }

    override fun hasRegisterEventId(hashcode: Int): Boolean {
        return service?.hasRegisterEventId(hashcode) ?: false
    }

    /**
     * A non-null Service of any other type changes nothing, and the previously stored reference is
     * kept.
     */
    override fun setService(service: Service?) {
        if (service is ProcessDataService) {
            this.service = service
        }
        if (service == null) {
            this.service = null
        }
    }

    override fun start() {
        try {
            val intent = Intent(context, ProcessDataService::class.java)
            context.startService(intent)
        } catch (e: Exception) {
            ModuleSharedComponents.logger.i(TAG, "start:" + e + ".message")
        }
    }
}
