/*
 * Mutable request fields: a nullable sign, config keys and a flag.
 */
package com.hihonor.android.thememanager.hitop.entity

class GetRankConfigEntry(
    var sign: String?,
    var configKeys: List<String>,
    var personalRecommendFlag: Int
)
