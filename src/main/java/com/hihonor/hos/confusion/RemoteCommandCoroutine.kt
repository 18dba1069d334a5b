/*
 * Forwards one queued EnqueueRequest to the remote service via callRemote and adds a fixed number
 * as the last argument. A null interface makes the call do nothing, and any throwable is logged
 * instead of rethrown.
 */
package com.hihonor.hos.confusion

import com.hihonor.hosmananger.aidl.ISDKServiceInterface

import unnamed.EnqueueRequest

class RemoteCommandCoroutine(
    val iSDKServiceInterface: ISDKServiceInterface?,
    val command: EnqueueRequest
) {
    fun execute() {
        try {
            iSDKServiceInterface?.callRemote(
                command.method,
                command.param,
                command.flag,
                command.callback,
                80016300
            )
        } catch (e: Throwable) {
            AppLogger.logger.logThrowable(e, "log_hos_sdk->executeCommand exception", arrayOf<Any>())
        }
    }
}
