/*
 * Holds ringtone resources with sort and mconf values; @Keep protects it from shrinking.
 */
package com.hihonor.android.thememanager.search.entity

import androidx.annotation.Keep

@Keep
data class RingtoneList(
    val sort: Int? = null,
    val mconf: Int? = null,
    val resourceList: List<RingToneBean>? = null
)
