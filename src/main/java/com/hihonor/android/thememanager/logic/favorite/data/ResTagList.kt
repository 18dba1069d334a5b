/*
 * Pairs one hitopId with its TagBean list, which may be null.
 */
package com.hihonor.android.thememanager.logic.favorite.data

import com.hihonor.android.thememanager.hitop.mate.TagBean

data class ResTagList(
    var hitopId: String,
    var tagList: List<TagBean>?
)
