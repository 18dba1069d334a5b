package com.wx.desktop.core.webconnector

import com.hihonor.android.thememanager.ShadowMMKV
import com.wx.desktop.bathmos.vm.SessionViewModel
import com.wx.desktop.common.bean.proto.LoginInfoProtoOut
import desktopserver.DesktopServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import unnamed.SpUtils

/**
 * Job D1's session: the character home's model opens the module's web socket at the gateway its
 * setting names and, once connected, logs the signed-in account in (command 1); the gateway's
 * answer carries the user's role and its theme, wallpaper and pendant switches.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class], instrumentedPackages = ["com.misadex.magic"])
class GatewaySessionTest {

    @Test
    fun theLoginIsAnsweredWithTheRoleAndItsSwitches() {
        val server = DesktopServer.start()
        // The account the module's sign-in (user/auth) left in its store.
        SpUtils.setUserAppInfo("""{"code":1,"accountID":5001,"roleID":20001,"token":"t","isFirst":false}""", "test")
        val session = SessionViewModel()
        val reply = session.getUserLoginResult()
        session.createSocket(1)
        val end = System.currentTimeMillis() + 12_000
        while (reply.value == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        val login: LoginInfoProtoOut = reply.value!!
        assertEquals(5001, login.userID)
        assertEquals(20001, login.roleID)
        assertTrue(login.isScreen && login.isGua)
        assertFalse(login.isPaper)
        WebConnectorManager.instance().destroy("test")
        server.stop()
    }
}
