/*
 * Client action that pairs an event id with the listener to register.
 */
package com.misadex.ipspace.ipc.client.action

import com.misadex.ipspace.ipc.IpcEventListener

class IpcRegisterListenerAction(
    val eventId: String,
    val listener: IpcEventListener
) : IpcAction
