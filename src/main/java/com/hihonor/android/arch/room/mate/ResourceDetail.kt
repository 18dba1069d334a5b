/*
 * Describes one resource: its id, title, type code, three preview URLs and control type, all
 * nullable with null defaults.
 */
package com.hihonor.android.arch.room.mate

data class ResourceDetail(
    val hitopId: String? = null,
    val title: String? = null,
    var resType: Int? = null,
    val previewurl: String? = null,
    val previewurl2: String? = null,
    val previewurl3: String? = null,
    val resControlType: String? = null
)
