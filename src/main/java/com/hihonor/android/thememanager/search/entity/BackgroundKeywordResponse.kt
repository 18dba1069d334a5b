package com.hihonor.android.thememanager.search.entity

import androidx.annotation.Keep
import com.hihonor.android.thememanager.hitop.mate.BaseData

/**
 * 搜索词请求返回数据。
 * @param resultCode String
 * @param resultInfo String
 * @param tabType Int
 * @param useType Int
 * @param wordList List<String>
 * @constructor
 */
@Keep
data class BackgroundKeywordResponse(
    override var resultCode: String?,
    override var resultInfo: String?,
    var tabType: Int,
    var useType: Int,
    var wordList: List<String>
) : BaseData
