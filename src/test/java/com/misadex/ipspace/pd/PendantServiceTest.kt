package com.misadex.ipspace.pd

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import com.misadex.ipspace.ipc.server.ProcessDataService
import com.wx.desktop.core.util.ContextUtil
import com.wx.desktop.support.actor.api.PlatformApi
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import unnamed.SpUtils

/**
 * Job D2: the app's PlatformApi.startPendant asks for the pendant service, and PendantService's
 * manager starts the character pendant (the pendant engine itself is not rebuilt here).
 */
@RunWith(RobolectricTestRunner::class)
class PendantServiceTest {

    @After
    fun reset() = RxAndroidPlugins.reset()

    private fun idle() {
        repeat(20) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    private fun startedPendantIntent(app: Application): Intent {
        while (true) {
            val started = shadowOf(app).nextStartedService!!
            if (started.component?.className == PendantService::class.java.name) return started
        }
    }

    @Test
    fun startPendantHandsTheRoleToThePendantService() {
        val app = RuntimeEnvironment.getApplication() as Application
        // The data process's main thread is a thread of its own here too (see DeepLinkActivityTest).
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.single() }
        val data = Robolectric.buildService(ProcessDataService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ProcessDataService::class.java),
            data.onBind(Intent(app, ProcessDataService::class.java))
        )
        ContextUtil.getApp().initIpcConnection(null)
        idle()
        ShadowSettings.setCanDrawOverlays(true)

        PlatformApi.startPendant(app, 7, "theme_detail")
        val start = startedPendantIntent(app)
        assertEquals(PendantService.ACTION_START_PENDANT, start.action)
        assertEquals(7, start.getIntExtra(PendantService.EXTRA_ROLE_ID, 0))
        assertEquals("theme_detail", start.getStringExtra(PendantService.EXTRA_FROM))
        assertTrue(start.getBooleanExtra(PendantService.EXTRA_IS_BY_USER, false))

        // The manager takes the user's start (theme apply type 2 for a "theme_" caller), then checks
        // the shared storage the pendant's files live on: this host has none mounted, so the start
        // is refused there, the pendant is switched off again and the service stops itself.
        val service = Robolectric.buildService(PendantService::class.java, start).create().startCommand(0, 1).get()
        idle()
        assertEquals(2, SpUtils.getPendantApplyType())
        assertFalse(SpUtils.getPendantEnabled())
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
