/*
 * Holds the theme style, arrival kind, service id and an optional DIY apply path.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

data class ArrivedInfo(
    val themeStyle: ThemeStyle,
    val arrivedType: ArrivedType,//  是否是到达型、限时到达型
    val serviceId: Int,
    val diyApplyPath: String?=null,
)
