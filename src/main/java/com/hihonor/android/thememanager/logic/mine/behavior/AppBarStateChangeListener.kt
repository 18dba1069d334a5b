package com.hihonor.android.thememanager.logic.mine.behavior

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Turns the app bar's vertical offset into a collapse fraction (0 expanded .. 1 collapsed) and a
 * state; the mine tab moves its account header by that fraction.
 */
abstract class AppBarStateChangeListener : AppBarLayout.OnOffsetChangedListener {

    enum class State { EXPANDED, COLLAPSED, IDLE }

    var currentOffset = 0f
        private set

    var currentState = State.IDLE
        private set

    private var reported = false

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val range = appBarLayout.totalScrollRange
        val offset = if (range <= 0) 0f else abs(verticalOffset).toFloat() / range
        // The app bar calls this on each of its layouts; the header moves only when the offset
        // changes (moving it lays the bar out again).
        if (reported && offset == currentOffset) {
            return
        }
        reported = true
        currentOffset = offset
        currentState = when {
            verticalOffset == 0 -> State.EXPANDED
            range > 0 && abs(verticalOffset) >= range -> State.COLLAPSED
            else -> State.IDLE
        }
        onOffsetChanged(currentState, currentOffset)
    }

    abstract fun onOffsetChanged(state: State?, offset: Float)
}
