/*
 * Pairs an event id with its Bundle payload for a process event.
 */
package com.misadex.ipspace.ipc.server.model

import android.os.Bundle

data class ProcessEvent(
    val eventId: String,
    val data: Bundle,
)
