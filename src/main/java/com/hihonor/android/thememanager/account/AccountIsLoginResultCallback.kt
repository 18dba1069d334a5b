/*
 * Turns a LoginStateListener callback into a suspending result by resuming the coroutine with the
 * reported login flag, ignoring resultCode.
 */
package com.hihonor.android.thememanager.account

import kotlin.coroutines.Continuation
import unnamed.LoginStateListener

internal class AccountIsLoginResultCallback(private val continuation: Continuation<Boolean>) :
    LoginStateListener {
    override fun result(result: Boolean, resultCode: Int) {
        continuation.resumeWith(Result.success(result))
    }
}
