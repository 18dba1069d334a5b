package com.wx.desktop.bathmos.ui

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.hihonor.android.thememanager.ShadowMMKV
import com.hihonor.android.thememanager.TestHost
import com.hihonor.android.thememanager.support.server.ThemeCallService
import com.misadex.ipspace.ipc.server.DataProcessApp
import com.misadex.ipspace.ipc.server.ProcessDataService
import com.wx.desktop.bathmos.R
import com.wx.desktop.bathmos.ui.fragment.NativeBathMosFragment
import com.wx.desktop.bathmos.ui.view.SwitchButton
import com.wx.desktop.core.webconnector.WebConnectorManager
import desktopserver.DesktopServer
import java.util.concurrent.TimeUnit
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
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import unnamed.SpUtils

/**
 * The character home, as DeepLinkActivityTest's link starts it, with the theme app's user
 * signed in, on a first start (no tables on disk). The home signs the user in at the module's server
 * (user/auth), opens its web socket session and shows what the gateway's login answer carries; the
 * gateway's login extra info leads it to download its tables (res/config/gameini.json and
 * itemdetail.json), which give the session's role its name and type. The JVM is the module's data
 * process (as in the module's other tests): the home's requests to it are answered here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.misadex.magic"], application = DataProcessApp::class)
class BathMosHomeSessionTest {

    @After
    fun reset() = RxAndroidPlugins.reset()

    @Test
    fun theHomeSignsInAndShowsTheSessionsLoginAnswerAndRole() {
        val app = RuntimeEnvironment.getApplication()
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.single() }
        TestHost.primaryStorage()
        TestHost.androidSecurity()
        TestHost.onWifi()
        themeserver.ThemeServer.start(app)
        TestHost.accountApp()
        // The system starts the module's data service, and binds the theme app's call service for it.
        Robolectric.buildService(ProcessDataService::class.java).create()
        val call = Robolectric.buildService(ThemeCallService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ThemeCallService::class.java), call.onBind(Intent(app, ThemeCallService::class.java))
        )
        TestHost.agreeAndFollow()
        TestHost.signIn()

        val server = DesktopServer.start()
        val link = Intent(app, BathMosHomeActivity::class.java).putExtra("referer", "theme_app").putExtra("isLaunchByOtherApp", true)
        val home = Robolectric.buildActivity(BathMosHomeActivity::class.java, link).create().start().resume().get()
        val native = home.supportFragmentManager.fragments.first { it is NativeBathMosFragment }
        val energy = native.requireView().findViewById<TextView>(R.id.energy_tv)
        val diamonds = native.requireView().findViewById<TextView>(R.id.diamond_tv)
        val name = native.requireView().findViewById<TextView>(R.id.bath_home_user_tv)
        // The role's switches: a theme role (SrcRoleType 2 in the stand-in's gameini.json, whose role_base
        // names role 20001 "Little Fox") offers its theme and the pendant, not a wallpaper.
        val pendant = native.requireView().findViewById<View>(R.id.pendant_switch)
        val theme = native.requireView().findViewById<View>(R.id.theme_switch)
        val wallpaper = native.requireView().findViewById<View>(R.id.wallpaper_switch)
        val end = System.currentTimeMillis() + 12_000
        while ((energy.text.toString() != "35" || diamonds.text.toString() != "120" || name.text.toString() != "Little Fox" ||
                theme.visibility != View.VISIBLE || pendant.visibility != View.VISIBLE || wallpaper.visibility != View.GONE) &&
            System.currentTimeMillis() < end) {
            // The home's switch refresh waits 800 ms (its debounce) on the main looper's clock, which
            // goes no faster than real time here: the tables are downloaded and read on other threads.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        // The server's account for the user's token, and the session's diamonds and energy.
        assertTrue(SpUtils.getUserAppInfo().contains("\"accountID\":5001"))
        assertTrue(WebConnectorManager.instance().isConnected)
        assertEquals("35", energy.text.toString())
        assertEquals("120", diamonds.text.toString())
        assertEquals("Little Fox", name.text.toString())
        assertEquals(View.VISIBLE, theme.visibility)
        assertFalse(theme.findViewById<SwitchButton>(R.id.theme_sb).isChecked)
        assertEquals(View.VISIBLE, pendant.visibility)
        assertEquals(View.GONE, wallpaper.visibility)
        WebConnectorManager.instance().destroy("test")
        server.stop()
    }
}
