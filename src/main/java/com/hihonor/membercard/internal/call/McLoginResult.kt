/*
 * Callback that reports the outcome of a login as an integer status.
 */
package com.hihonor.membercard.internal.call

interface McLoginResult {
    fun onLoginResult(status: Int)
}
