/*
 * Sealed root of the client IPC actions, so a `when` over its subtypes can be exhaustive.
 */
package com.misadex.ipspace.ipc.client.action

sealed interface IpcAction
