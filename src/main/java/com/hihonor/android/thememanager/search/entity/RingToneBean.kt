/*
 * Holds one ringtone's fields, each nullable and defaulting to null; @Parcelize generates the
 * Parcelable code so an instance can travel in an Intent or Bundle.
 */
package com.hihonor.android.thememanager.search.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RingToneBean(
    var id: String? = null,
    var title: String? = null,
    val audiourl: String? = null,
    val singer: String? = null,
    val imgurl: String? = null,
    val tags: List<Int>? = null,
    val rtst: Int? = null,
    val charge: String? = null,
    val crbtH5: String? = null,
    val rtstH5: String? = null,
    val rturl: String? = null,
    val rtsz: String? = null,
    val rtmd5: String? = null,
    var cursor:Int? = null
) : Parcelable
