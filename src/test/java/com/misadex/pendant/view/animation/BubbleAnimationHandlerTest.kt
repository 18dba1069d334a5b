/*
 * Checks that closing during the open animation reports the open's end exactly once, with no other
 * end recorded when checked.
 */
package com.misadex.pendant.view.animation

import android.app.Application
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BubbleAnimationHandlerTest {
    @Test
    fun interruptedOpenReportsItsEndOnce() {
        // Ends are collected in the order they are reported, so a second OPEN report would show up
        // as a duplicate entry.
        val ended = mutableListOf<Int>()
        val handler = BubbleAnimationHandler(View(RuntimeEnvironment.getApplication())) { ended.add(it) }

        handler.animateOpen(10f, 10f)
        // Closing while the open animation still runs cancels it.
        handler.animateClose(0f, 0f)

        assertEquals(listOf(BubbleAnimationHandler.OPEN), ended)
    }
}
