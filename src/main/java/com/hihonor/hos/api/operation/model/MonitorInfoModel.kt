package com.hihonor.hos.api.operation.model

import com.squareup.moshi.JsonClass

/**
 * Operation-resource data read and written by MonitorInfoModelJsonAdapter; every field starts as null and
 * keeps that value when its key is absent.
 */
@JsonClass(generateAdapter = true)
class MonitorInfoModel {
    var adCommonTracks: List<String>? = null
    var trackList: List<TrackListModel>? = null
}
