/*
 * Checks under Robolectric that the manifest's application is a ThemeManagerApp, that getApp and
 * appContext both return that same instance, and that sIsColdStart is set once startup has run.
 */
package com.hihonor.android.thememanager.app

import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ThemeManagerAppTest {

    @Test
    fun manifestApplicationIsTheAppSingletonThatCallersReach() {
        val application = RuntimeEnvironment.getApplication()
        assertTrue(application is ThemeManagerApp)
        assertSame(application, ThemeManagerApp.getApp())
        assertSame(application, ThemeManagerApp.appContext)
        assertTrue(ThemeManagerApp.sIsColdStart)
    }
}
