/*
 * Checks that both jumpViewMore and jumpOOBE of MorePrivacyJsInterface start the system privacy
 * center's main activity. Each call starts exactly one activity, and no others are started.
 */
package com.hihonor.android.thememanager.logic.web.ac

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MorePrivacyJsInterfaceTest {

    @Test
    fun bothPageCallsOpenTheSystemPrivacyCenter() {
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        val js = MorePrivacyJsInterface(page)

        js.jumpViewMore()
        js.jumpOOBE()

        // Takes the two started intents in turn, each naming the same component; the null after
        // them shows there was no third start.
        for (i in 0 until 2) {
            val started = shadowOf(page).nextStartedActivity
            assertEquals("com.hihonor.systemmanager", started.component?.packageName)
            assertEquals("com.hihonor.dataprivacycenter.MainActivity", started.component?.className)
        }
        assertNull(shadowOf(page).nextStartedActivity)
    }
}
