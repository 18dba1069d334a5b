/*
 * Gives each menu kind a fixed integer code; the codes jump from 5 to 11.
 */
package com.hihonor.android.thememanager.hitop.entity

enum class MenuType(val value: Int) {
    RECOMMEND(1),
    CATEGORY(2),
    VIP(3),
    RANKING(4),
    MINE(5),
    RANKING_CATEGORY(11),
    WELFARE(12)
}
