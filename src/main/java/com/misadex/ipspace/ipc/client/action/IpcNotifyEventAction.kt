/*
 * Client action that carries an event id and a Bundle payload to notify.
 */
package com.misadex.ipspace.ipc.client.action

import android.os.Bundle

class IpcNotifyEventAction(
    val eventId: String,
    val data: Bundle,
) : IpcAction
