/*
 * Checks the once extension on MutableLiveData: an active observer receives the given value and
 * then null, and the LiveData is left holding null.
 */
package com.hihonor.android.arch.box

import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArchBoxTest {

    @Test
    fun onceReachesActiveObserversAndLeavesNullBehind() {
        val event = MutableLiveData<String?>()
        val seen = mutableListOf<String?>()
        // observeForever needs no lifecycle owner, so the observer is active at once and sees each
        // value as it is set.
        event.observeForever { seen.add(it) }

        event.once("applied")

        assertEquals(listOf("applied", null), seen)
        assertNull(event.value)
    }
}
