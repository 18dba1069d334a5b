/*
 * Holds a Spine resource's path prefix, root path, pixel size and optional default animation.
 * canBuild can be changed.
 */
package com.misadex.pendant.data

import androidx.annotation.Keep

@Keep
data class SpineResConfig(
    val spineResPrefix: String,
    val spineResRootPath: String,
    val spineWidth: Int,
    val spineHeight: Int,
    val defaultAnimation: String? = null,
    var canBuild: Boolean = false
)
