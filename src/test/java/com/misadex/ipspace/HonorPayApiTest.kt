package com.misadex.ipspace

import android.app.Application
import com.wx.desktop.api.roleinfo.FeibaoPayReq
import com.wx.desktop.api.roleinfo.FeibaoPayResult
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import com.misadex.ipspace.ipc.server.DataProcessHost
import io.reactivex.android.plugins.RxAndroidPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import com.wx.desktop.support.actor.api.PlatformApi

/**
 * Buying a role from the app (PlatformApi.payAsync) goes through the module's pay code
 * (HonorPayApi.checkPayEnvReady) to the payment SDK, whose stand-in here answers unpaid: the
 * payment environment is not ready, and the module reports the purchase as failed with its code.
 */
@RunWith(RobolectricTestRunner::class)
class HonorPayApiTest {

    @After
    fun reset() = RxAndroidPlugins.reset()

    @Test
    fun payingForARoleFailsWhenThePaymentServiceIsNotThere() {
        val app = RuntimeEnvironment.getApplication() as Application
        // The pay code reports to the data process (ProcessDataService); its main thread is a
        // thread of its own here too (see DeepLinkActivityTest).
        DataProcessHost.bind()
        val done = CountDownLatch(1)
        var result: FeibaoPayResult? = null
        PlatformApi.payAsync(app, FeibaoPayReq(itemId = "role_7", saleType = 1, price = 600, orderScene = 1)) {
            result = it
            done.countDown()
        }
        val end = System.currentTimeMillis() + 12_000
        while (done.count > 0L && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            done.await(100, TimeUnit.MILLISECONDS)
        }

        val failure = result as FeibaoPayResult.Failure
        assertEquals("role_7", failure.data.productId)
        assertEquals(-1, failure.data.code)
        assertTrue(failure.data.msg, failure.data.msg.contains("checkEnvReady"))
    }
}
