/*
 * Carries suggestion strings with the result code and info that BaseData requires; no parameter
 * has a default.
 */
package com.hihonor.android.thememanager.search.entity

import androidx.annotation.Keep
import com.hihonor.android.thememanager.hitop.mate.BaseData

@Keep
data class SuggestionList(
    val suggestionList: List<String>,
    override var resultCode: String?,
    override var resultInfo: String?
) : BaseData
