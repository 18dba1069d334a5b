package com.wx.desktop.core.httpapi.model

import androidx.annotation.Keep

@Keep
class RealTopic {
    // Getters fall back to zero when the value is missing
    var topicId: Int? = null
        get() = field ?: 0
    /**
     * Starts at 0, unlike the other fields. A null stored during deserialization still reads as 0.
     */
    var finishCount: Int? = 0
        get() = field ?: 0
    var finishTime: Long? = null
        get() = field ?: 0L
    override fun toString() =
        "RealTopic(topicId=$topicId, finishCount=$finishCount, finishTime=$finishTime)"
}
