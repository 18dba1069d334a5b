/*
 * Change message whose changeType holds one of the constants below. Its templateInfo is optional
 * and defaults to null.
 */
package com.hihonor.android.thememanager.logic.mine.bean

import com.hihonor.android.thememanager.common.TemplateInfo

const val DELETE_CYBER = 1
const val REFRESH_ONLINE_CYBER = 2
const val REFRESH_GENERATING_CYBER = 3
const val REFRESH_MOVE_WALLPAPER = 4
const val REFRESH_CHANGE_DYNAMIC = 5
const val REFRESH_GENERATE_FAIL_CYBER = 6

data class CyberChangeMsg(val changeType: Int, val templateInfo: TemplateInfo? = null)
