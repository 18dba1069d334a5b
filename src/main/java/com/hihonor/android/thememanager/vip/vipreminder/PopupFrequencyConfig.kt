/*
 * Holds the display limit: at most times showings within any span of days; both default to 1.
 */
package com.hihonor.android.thememanager.vip.vipreminder

class PopupFrequencyConfig {
    /** days天内展示times次 */
    var days: Int = 1
    var times: Int = 1

    override fun toString(): String {
        return "PopupFrequencyConfig{" +
                "days=$days" +
                ", times=$times" +
                '}'
    }
}
