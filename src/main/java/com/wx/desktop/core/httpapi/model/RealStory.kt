/*
 * Mutable JSON model for one story's counters, booking time and scenes, with each field nullable.
 */
package com.wx.desktop.core.httpapi.model

import androidx.annotation.Keep

@Keep
class RealStory {
    var storyId: Int? = null
    var finishCount: Int? = null
    var useCount: Int? = null
    var bookTime: Long? = null
    var realSceneList: List<RealScene>? = null
    /**
     * Gives callers a non-null view: nulls are filtered out, and a missing list becomes an empty
     * one.
     */
    val nonNullRealSceneList: List<RealScene>
        get() = realSceneList?.filterNotNull() ?: listOf()
    override fun toString() =
        "RealStory(storyId=$storyId, finishCount=$finishCount, useCount=$useCount, " +
                "bookTime=$bookTime, realSceneList=$realSceneList)"
}
