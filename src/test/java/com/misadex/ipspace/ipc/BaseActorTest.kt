/*
 * Checks how BaseActor.handle wraps a subclass's handleAction. A null payload reaches handleAction
 * as empty text. An exception thrown inside comes back to the caller as a RemoteException whose
 * message joins the action, a code and the exception's message.
 */
package com.misadex.ipspace.ipc

import android.os.RemoteException
import com.misadex.exception.IpcApiException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BaseActorTest {

    private class EchoActor(private val failure: Throwable? = null) : BaseActor() {
        override fun handleAction(action: Int, jsonData: String): String {
            failure?.let { throw it }
            return "$action:$jsonData"
        }
    }

    @Test
    fun handlePassesNullPayloadAsEmptyText() {
        assertEquals("7:", EchoActor().handle(7, null))
    }

    @Test
    fun failuresReachTheCallerAsRemoteExceptionsWithTheirCode() {
        assertFailure(EchoActor(IpcApiException("r1", 40001, "denied", "")), "3, code=40001,msg=denied")
        // An IllegalStateException carries no code of its own, so it is reported with code 30007
        // and its own message.
        assertFailure(EchoActor(IllegalStateException("boom")), "3, code=30007,msg=boom")
    }

    private fun assertFailure(actor: BaseActor, message: String) {
        try {
            actor.handle(3, "")
            fail("handle should throw")
        } catch (e: RemoteException) {
            assertTrue(e.message, e.message == message)
        }
    }
}
