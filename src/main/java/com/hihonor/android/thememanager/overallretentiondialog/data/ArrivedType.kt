/*
 * Arrival kinds, which add FREE and UNKNOWN to the member and limited-time cases.
 */
package com.hihonor.android.thememanager.overallretentiondialog.data

enum class ArrivedType {
    VIP_ARRIVED,//会员到达
    LIMIT_TIME_ARRIVED,//限时到达
    FREE,
    UNKNOWN
}
