/*
 * BaseResponse carrying resultCode and resultInfo, plus a non-null favoriteStatus flag and a
 * non-null TagBean list for the resource.
 */
package com.hihonor.android.thememanager.logic.favorite.data

import com.hihonor.android.thememanager.hitop.mate.TagBean
import unnamed.BaseResponse

data class ResDetailRsp(
    var resultCode: String,
    var resultInfo: String,
    var favoriteStatus: Boolean,
    var tagList: List<TagBean>
) : BaseResponse
