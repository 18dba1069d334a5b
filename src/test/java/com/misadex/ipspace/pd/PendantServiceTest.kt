package com.misadex.ipspace.pd

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.badlogic.gdx.backends.android.honor.GLTextureView20
import java.io.File
import com.hihonor.android.thememanager.ShadowMMKV
import com.hihonor.android.thememanager.TestHost
import com.misadex.ipspace.ipc.server.DataProcessApp
import com.misadex.ipspace.ipc.server.ProcessDataService
import com.misadex.modulecomponent.ModuleSharedComponents
import com.misadex.pendant.exception.PendantStartException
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
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import unnamed.SpUtils

/**
 * The app's PlatformApi.startPendant asks for the pendant service, and PendantService's
 * manager starts the character pendant (the pendant engine itself is not rebuilt here).
 */
// The module's stores: MMKV in memory, and its key holder (whose native library doesn't load on this
// host either) instrumented, so it answers no key. The JVM is the module's data process, which answers
// the pendant's questions (login state, reports) itself: as the main process, the data service would
// hand them on to itself again until every IO thread waits (a downloaded role's start never ran).
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.misadex.magic"], application = DataProcessApp::class)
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

    private fun startDataProcess(app: Application) {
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
    }

    private fun <T> await(what: () -> T?): T? {
        val end = System.currentTimeMillis() + 12_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            what()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Test
    fun startPendantHandsTheRoleToThePendantService() {
        val app = RuntimeEnvironment.getApplication() as Application
        startDataProcess(app)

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

    @Test
    fun aRoleWithNoFilesGetsThePendantsOwnError() {
        val app = RuntimeEnvironment.getApplication() as Application
        startDataProcess(app)
        TestHost.primaryStorage()
        PlatformApi.startPendant(app, 9, "theme_detail")
        val service = Robolectric.buildService(PendantService::class.java, startedPendantIntent(app)).create().startCommand(0, 1).get()
        // Role 9 has no pendant folder: the start is refused with code -5 and the service stops
        // (after the error is logged: wait for the stop).
        assertEquals(true, await { shadowOf(service).isStoppedBySelf.takeIf { it } })
        val error = ShadowLog.getLogs().mapNotNull { it.throwable as? PendantStartException }.firstOrNull()
        assertEquals(-5, error!!.code)
        assertFalse(SpUtils.getPendantEnabled())
    }

    @Test
    fun aDownloadedRolesPendantGetsItsFiles() {
        val app = RuntimeEnvironment.getApplication() as Application
        // The module's log switch on (as the system's log switch turns it on), so its lines reach logcat.
        ModuleSharedComponents.logger.setLogcatEnabled(true)
        startDataProcess(app)
        TestHost.primaryStorage()
        // Role 31 as a download leaves it: its pendant table and one spine skeleton with its atlas.
        val pendant = File(app.getExternalFilesDir(null), "31/Pendant").apply { File(this, "fox01").mkdirs() }
        File(pendant, "excel.json").writeText(
            """{"IniPendant":{"data":[{"roleID":31,"roleName":"Fox","resPath":"fox01","resWidth":200,"resHeigth":300,"simpleRes1":"idle"}]}}"""
        )
        File(pendant, "fox01/fox.json").writeText("{}")
        File(pendant, "fox01/fox.atlas").writeText("fox.png")
        // The user is on the home screen, where the pendant shows.
        val top = ActivityManager.RunningTaskInfo().apply {
            topActivity = ComponentName("com.hihonor.android.launcher", "com.hihonor.android.launcher.Launcher")
        }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(top))

        PlatformApi.startPendant(app, 31, "theme_detail")
        Robolectric.buildService(PendantService::class.java, startedPendantIntent(app)).create().startCommand(0, 1)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
        val spine = await { windows.views.firstNotNullOfOrNull { findSpineView(it) } }
        assertTrue(spine is GLTextureView20)
        assertTrue(SpUtils.getPendantEnabled())
        assertEquals(31, SpUtils.getPendantRoleId())
        // The spine view was made for this role's files: the skeleton and atlas found in its folder.
        val found = ShadowLog.getLogs().map { it.msg }.firstOrNull { it.startsWith("buildSpineAppAdapter: path=") }
        assertTrue(found!!.contains(File(pendant, "fox01/fox.atlas").absolutePath))
        assertTrue(found.contains(File(pendant, "fox01/fox.json").absolutePath))
    }

    private fun findSpineView(view: View): View? = when {
        view is GLTextureView20 -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findSpineView(view.getChildAt(it)) }
        else -> null
    }
}
