/*
 * Holds the timing state of one exposure (an id, an EventState value, start and end timestamps and
 * a duration) and turns it into an ExposureData snapshot. Duration changes only when
 * autoCalculateDuration is called.
 */
package com.hihonor.hos.api.operation.views.event

import com.hihonor.hos.api.operation.views.model.ExposureData

class ExposureEvent {
    var showId: String? = null

    var state = EventState.STATE_NONE

    var startTime: Long = 0

    var endTime: Long = 0

    var duration: Long = 0

    var mCustomData: String? = null

    /**
     * Joins requestId and the current epoch milliseconds with an underscore, e.g. "req" gives
     * "req_" followed by the millis.
     */
    fun createShowId(requestId: String) {
        showId = "${requestId}_${System.currentTimeMillis()}"
    }

    /**
     * Clamps at zero: startTime 500 and endTime 300 give 0, not -200.
     */
    fun autoCalculateDuration() {
        duration = if (endTime > startTime) {
            endTime - startTime
        } else {
            0
        }
    }

    /**
     * showId and mCustomData are kept.
     */
    fun resetEvent() {
        state = EventState.STATE_NONE
        startTime = 0L
        endTime = 0L
        duration = 0L
    }

    /**
     * Only STATE_START reports EXPOSURE_START with startTime. STATE_NONE and STATE_END both report
     * EXPOSURE_END with endTime. A null showId is passed as an empty string.
     */
    fun toData(): ExposureData {
        return ExposureData(
            showId ?: "",
            if (state == EventState.STATE_START) ExposureState.EXPOSURE_START else ExposureState.EXPOSURE_END,
            if (state == EventState.STATE_START) startTime else endTime,
            duration
        )
    }

    override fun toString(): String {
        return "ExposureEvent(showId=$showId, state=$state, startTime=$startTime, endTime=$endTime, duration=$duration)"
    }

    object EventState {
        const val STATE_NONE = 0
        const val STATE_START = 1
        const val STATE_END = 2
    }

    object ExposureState {
        const val EXPOSURE_START = "-1"
        const val EXPOSURE_END = "0"
    }
}
