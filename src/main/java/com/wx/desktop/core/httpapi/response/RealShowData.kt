/*
 * Holds real-time display data from the server, with every field nullable and defaulting to null,
 * and offers prop and story list views whose getters never return null.
 */
package com.wx.desktop.core.httpapi.response

import androidx.annotation.Keep

import com.wx.desktop.core.httpapi.model.RealProp
import com.wx.desktop.core.httpapi.model.RealStory

@Keep
class RealShowData {
    /**
     * 服务器返回的时间
     */
    var serverTime: Long? = null

    /**
     * 签收时间
     */
    var signOverTime: Long? = null

    /**
     * 延迟时间
     */
    var delayOverTime: Long? = null

    /**
     * 剧情ID
     */
    var storyId: Int? = null

    /**
     * 场景ID
     */
    var sceneId: Int? = null

    /**
     * 好感度
     */
    var loveCount: Int? = null


    /**
     * 好感度等级
     */
    var loveLevel: Int? = null

    /**
     * 实时道具集合
     */
    var realPropList: List<RealProp>? = null

    /**
     * Drops null elements and gives an empty list when the list itself is null, so callers can
     * iterate without checks.
     */
    val noNullRealPropList: List<RealProp>
        get() {
            return realPropList?.filterNotNull() ?: listOf()
        }

    /**
     * 实时剧情集合
     */
    var realStoryList: List<RealStory>? = null

    val nonNullRealStoryList: List<RealStory>
        get() {
            return realStoryList?.filterNotNull() ?: listOf()
        }


    /**
     * Prints every field, including the raw nullable lists rather than the filtered views.
     */
    override fun toString(): String {
        return "RealShowData(serverTime=$serverTime, signOverTime=$signOverTime, delayOverTime=$delayOverTime, storyId=$storyId, sceneId=$sceneId, loveCount=$loveCount, loveLevel=$loveLevel, realPropList=$realPropList, realStoryList=$realStoryList)"
    }

}
