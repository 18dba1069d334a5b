package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by TrackListModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class TrackListModel {
    var eventType: String? = null
    var protocol: String? = null
    var trackType: String? = null
    var trackUrl: String? = null
}
