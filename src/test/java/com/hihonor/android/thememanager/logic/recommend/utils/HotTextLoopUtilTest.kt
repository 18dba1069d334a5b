/*
 * Drives hotTextLoopUtil.startLoopOnResumed with a hand-built lifecycle owner on Robolectric's
 * paused main looper, where idle moves the looper's clock forward. Each step checks which words
 * the callback has received by that time: the words come in list order and wrap back to the first,
 * and they stop while the owner is below RESUMED.
 */
package com.hihonor.android.thememanager.logic.recommend.utils

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HotTextLoopUtilTest {

    /**
     * Exposes its LifecycleRegistry so the test can set lifecycle states directly, with no
     * activity.
     */
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    /**
     * Runs each main-looper task that falls due within ms of simulated time; idle(0) runs only
     * tasks that are already due.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun hotWordsRotateWhileResumedAndGoOnAfterAPause() {
        val owner = Owner()
        val seen = mutableListOf<String>()
        owner.registry.currentState = Lifecycle.State.RESUMED
        hotTextLoopUtil.startLoopOnResumed(owner, listOf("a", "b", "c"), 1000L) { seen.add(it) }
        // With the owner already resumed, the first word arrives with no wait.
        idle(0)
        assertEquals(listOf("a"), seen)

        // At 1000 ms per word, 3000 ms gives three more ticks: b, c, then back to a, which makes
        // four entries.
        idle(3000)
        assertEquals(listOf("a", "b", "c", "a"), seen)

        // Paused: nothing moves; on the next resume the loop waits one interval, then goes on.
        owner.registry.currentState = Lifecycle.State.STARTED
        idle(5000)
        owner.registry.currentState = Lifecycle.State.RESUMED
        idle(0)
        // Resuming emits nothing at once, so the count stays at 4; one interval later "b" follows
        // the last "a", so the loop keeps its place across the pause.
        assertEquals(4, seen.size)
        idle(1000)
        assertEquals(listOf("a", "b", "c", "a", "b"), seen)
    }
}
