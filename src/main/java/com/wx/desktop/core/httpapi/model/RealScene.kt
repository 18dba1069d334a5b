/*
 * Mutable JSON model for one scene's counters and its list of topics; @Keep stops shrinking from
 * renaming it.
 */
package com.wx.desktop.core.httpapi.model

import androidx.annotation.Keep

@Keep
class RealScene {
    var sceneId: Int? = null
    var finishCount: Int? = null
    var useCount: Int? = null
    var triggerTreeMax: Int? = null
    var topicList: List<RealTopic>? = null
    /**
     * Yields a new list without null entries, or an empty list when topicList is null.
     */
    val nonNullTopicList: List<RealTopic>
        get() = topicList?.filterNotNull() ?: listOf()
    override fun toString() =
        "RealScene(sceneId=$sceneId, finishCount=$finishCount, useCount=$useCount, " +
                "triggerTreeMax=$triggerTreeMax, topicList=$topicList)"
}
