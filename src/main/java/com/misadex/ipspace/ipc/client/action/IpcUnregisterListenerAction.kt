/*
 * Client action that unregisters a listener from an event id; the listener may be null.
 */
package com.misadex.ipspace.ipc.client.action

import com.misadex.ipspace.ipc.IpcEventListener

class IpcUnregisterListenerAction(
    val eventId: String,
    val listener: IpcEventListener?
) : IpcAction
