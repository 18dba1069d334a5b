/*
 * Holds a search response for video ringtones: it supplies the fields BaseResourceData declares
 * and adds a resourceList of VideoRingtoneBean.
 */
package com.hihonor.android.thememanager.search.entity

import androidx.annotation.Keep
import com.hihonor.android.thememanager.hitop.entity.res.VideoRingtoneBean
import com.hihonor.android.thememanager.hitop.mate.BaseResourceData

/**
 * Every parameter has a default, so the class can be built with no arguments; cursor and aiCursor
 * start at 0 and the rest start at null.
 */
@Keep
class SearchVideoRingtoneList(
    override var resultCode: String? = null,
    override var resultInfo: String? = null,
    override var urlAndParams: String? = null,
    override var cursor: Int? = 0,
    override var symbol: String? = null,
    override var currency: String? = null,
    override var aiCursor: Int? = 0,
    override var algoId: String? = null,
    override var algoTraceId: String? = null,
    var resourceList: List<VideoRingtoneBean>? = null,
    override var snapVersion: String? = null
) : BaseResourceData
