/*
 * Records one role's favorability with the versions of its story resources, each a
 * StoryResourceVersion; the list starts empty.
 */
package com.wx.desktop.core.httpapi.request

import androidx.annotation.Keep
import kotlin.jvm.JvmField

@Keep
class RoleStoryResource {
    @JvmField
    var roleID: Int = 0
    @JvmField
    var favorability: Int = 0
    @JvmField
    var storyResourceList: List<StoryResourceVersion> = emptyList()

    override fun toString(): String {
        return "RoleStoryResource(roleID=$roleID, favorability=$favorability, storyResourceList=$storyResourceList)"
    }
}
