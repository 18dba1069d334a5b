/*
 * Wraps an InnerHosCall so its suspending execute is reachable through this object.
 */
package com.hihonor.hos.confusion

import unnamed.InnerHosCall

internal class ContinuationCall(private val call: InnerHosCall) {

    suspend fun execute() = call.execute()

}
