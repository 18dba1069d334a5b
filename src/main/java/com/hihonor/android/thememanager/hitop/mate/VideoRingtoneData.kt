package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import com.hihonor.android.thememanager.hitop.entity.res.VideoRingtoneBean
import kotlinx.parcelize.Parcelize

/**
 * The server's answer to the video ringtone (themeServer/resources/videoRingtone) request: the paging
 * fields of every resource answer and the items of one page.
 */
@Parcelize
data class VideoRingtoneData(
    override var resultCode: String? = null,
    override var resultInfo: String? = null,
    override var urlAndParams: String? = null,
    override var cursor: Int? = 0,
    override var symbol: String? = null,
    override var currency: String? = null,
    override var aiCursor: Int? = 0,
    override var algoId: String? = null,
    override var algoTraceId: String? = null,
    override var snapVersion: String? = null,
    var resourceList: MutableList<VideoRingtoneBean>? = null
) : BaseResourceData, Parcelable
