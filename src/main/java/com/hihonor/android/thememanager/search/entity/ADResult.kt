/*
 * Server reply to the search ad config call. It carries a picture URL and jump link, plus the
 * BaseData result code and info, which default to null.
 */
package com.hihonor.android.thememanager.search.entity

import androidx.annotation.Keep
import com.hihonor.android.thememanager.hitop.mate.BaseData

@Keep
data class ADResult constructor(
    val adPicUrl: String?,
    val jumpLink: String?,
    override var resultCode: String? = null,
    override var resultInfo: String? = null
) : BaseData
