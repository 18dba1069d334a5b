/*
 * Checks how DeepLinkInfo derives reportPath from a link: it keeps scheme, host and path, keeps
 * only the remoteType query parameter (empty when the link has none), and a value assigned later
 * replaces the derived one.
 */
package com.hihonor.android.thememanager.logic.link

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinkInfoTest {

    @Test
    fun reportPathKeepsSchemeHostPathAndRemoteTypeOnly() {
        val info = DeepLinkInfo(Uri.parse("hnt://com.hihonor.android.thememanager/theme/detail?id=7&remoteType=3"))

        assertEquals("hnt://com.hihonor.android.thememanager/theme/detail?remoteType=3", info.reportPath)
    }

    @Test
    fun reportPathWithoutRemoteTypeAndOnceSetIsKept() {
        val info = DeepLinkInfo(Uri.parse("hntcustom://custom/theme"))
        // A link without remoteType still gets the parameter appended, with an empty value.
        assertEquals("hntcustom://custom/theme?remoteType=", info.reportPath)

        info.reportPath = "fixed"
        assertEquals("fixed", info.reportPath)
    }
}
