/*
 * Tag with a name, id and description, each defaulting to an empty string.
 */
package com.hihonor.android.thememanager.logic.rank.mate

class RankTagBean(
    val levelTagName: String = "",
    val levelTagId: String = "",
    val levelTagdescribe: String = "",
) {
}
