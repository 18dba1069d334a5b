/*
 * A nullable title paired with a nullable list of subtitle strings.
 */
package com.hihonor.android.support.bean

import androidx.annotation.Keep

@Keep
data class SelectType(
    var title: String?,
    var subTitle: List<String>?
)
