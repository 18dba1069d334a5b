package com.wx.desktop.open

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import com.hihonor.android.thememanager.ShadowMMKV
import com.hihonor.android.thememanager.TestHost
import com.misadex.ipspace.ipc.server.DataProcessHost
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.ui.BathMosHomeActivity
import com.wx.desktop.bathmos.ui.fragment.NativeBathMosFragment
import com.wx.desktop.bathmos.ui.fragment.SplashFragment
import com.wx.desktop.core.utils.LocalPersistUtils
import desktopserver.DesktopServer
import io.reactivex.android.plugins.RxAndroidPlugins
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The character home opened by the module's deep link. The main process hands the start to
 * the data process over IPC (ProcessDataService), whose app actor starts BathMosHomeActivity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class DeepLinkActivityTest {

    @After
    fun reset() = RxAndroidPlugins.reset()

    private fun idle() {
        repeat(10) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    private fun await(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 12_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        return done()
    }

    @Test
    fun homeLinkStartsTheCharacterHomeThroughTheDataProcess() {
        val app = RuntimeEnvironment.getApplication() as Application
        // One JVM holds both processes here: the data process's main thread (where ProcessDataService
        // answers) is a thread of its own, as it is in its own process, and the system's bind of
        // ProcessDataService hands over the service's binder, to which the main process's IPC client connects.
        DataProcessHost.bind()

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("wxdesktop://open/home_bathmos/index?referer=theme_app"))
        val deepLink = Robolectric.buildActivity(DeepLinkActivity::class.java, link).create().get()
        var started: Intent? = null
        assertTrue(await { started = started ?: shadowOf(app).nextStartedActivity; started != null })

        assertTrue(deepLink.isFinishing)
        val home = started!!
        assertEquals(BathMosHomeActivity::class.java.name, home.component!!.className)
        assertEquals("theme_app", home.getStringExtra("referer"))
        assertTrue(home.getBooleanExtra("isLaunchByOtherApp", false))
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)

        // A path the activity does not serve finishes it without starting anything.
        val unknown = Intent(Intent.ACTION_VIEW, Uri.parse("wxdesktop://open/no_such_page"))
        val other = Robolectric.buildActivity(DeepLinkActivity::class.java, unknown).create().get()
        idle()
        assertTrue(other.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)

        // The system opens the home the link started: the splash over the character home, whose
        // bubbles and switches are laid out; on resume the home keeps the time it was entered in
        // the module's local store.
        val server = DesktopServer.start()
        TestHost.primaryStorage()
        TestHost.onWifi()
        val opened = Robolectric.buildActivity(BathMosHomeActivity::class.java, home).create().start().resume().get()
        idle()
        val fragments = opened.supportFragmentManager.fragments
        assertEquals(listOf("NativeBathMosFragment", "splash_SplashFragment"), fragments.map { it.tag })
        val native = fragments[0] as NativeBathMosFragment
        assertTrue(fragments[1] is SplashFragment && fragments[1].view != null)
        for (id in listOf(R.id.header_bubble_group, R.id.pendant_sb, R.id.theme_sb, R.id.wallpaper_sb, R.id.downloading_layout)) {
            assertNotNull(native.requireView().findViewById<View>(id))
        }
        assertTrue(native.isResumed)
        assertTrue(LocalPersistUtils.getIntoBathmosTime() > 0)
        server.stop()
    }
}
