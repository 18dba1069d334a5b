/*
 * Exercises WebResVersionManager over MMKV-shadowed storage: a new version with an empty stored H5
 * resource URL fails, and resource paths resolve beside the stored page.
 */
package com.wx.desktop.bathmos.cachedata

import com.hihonor.android.thememanager.ShadowMMKV
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.SpUtils

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class WebResVersionManagerTest {
    @Test
    fun newVersionWithoutResourceAddressEndsInError() {
        SpUtils.setH5ResUrl("")
        val check = WebResVersionManager::class.java.getDeclaredMethod("checkResVersion", String::class.java)
        check.isAccessible = true

        @Suppress("UNCHECKED_CAST")
        val observer = (check.invoke(WebResVersionManager(), "2") as Single<Boolean>).test()
        observer.await(3, TimeUnit.SECONDS)

        observer.assertError(IllegalStateException::class.java)
    }

    @Test
    fun resourceUrlIsBuiltBesideThePage() {
        // The page's file name is dropped and res/a.png is joined to its directory, web/.
        SpUtils.setH5ResUrl("https://res.example.com/web/index.html")

        assertEquals("https://res.example.com/web/res/a.png", WebResVersionManager().getWebResourceUrl("res/a.png"))
    }
}
