/*
 * Carries a video ringtone search result: optional sort and mconf values plus a nullable resource
 * list.
 */
package com.hihonor.android.thememanager.search.entity

import androidx.annotation.Keep

import com.hihonor.android.thememanager.hitop.entity.res.VideoRingtoneBean

@Keep
data class VideoRingtoneList(
    val sort: Int? = null,
    val mconf: Int? = null,
    val resourceList: List<VideoRingtoneBean>? = null
)
