package com.hihonor.hos.api.operation.views.model

/**
 * One exposure report of a resource view, as ExposureEvent.toData makes it: the show id, the
 * exposure state ("-1" started, "0" ended), the time of that state and the exposed duration in ms.
 */
data class ExposureData(
    val showId: String,
    val state: String,
    val time: Long,
    val duration: Long,
)
