package com.hihonor.android.thememanager.hitop.mate

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Every theme-server reply (lists, downloads, favorites, account and agreement calls) is taken as
 * a success only when its business code is exactly "0".
 */
class ServerResultRulesTest {
    @Test
    fun onlyCodeZeroIsSuccess() {
        assertTrue(ThemeData(resultCode = "0").isSuccess)
        assertFalse(ThemeData(resultCode = null).isSuccess)
        assertFalse(ThemeData(resultCode = "1").isSuccess)
        assertFalse(FontData(resultCode = "00").isSuccess)
    }
}
