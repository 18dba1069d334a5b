/*
 * Pairs a story ID with its resource version, listed inside RoleStoryResource.
 */
package com.wx.desktop.core.httpapi.request

import androidx.annotation.Keep

@Keep
class StoryResourceVersion {
    var version: Int = 0
    var storyId: String = ""

    override fun toString(): String {
        return "StoryResourceVersion(version=$version, storyId='$storyId')"
    }
}
