/*
 * Holds a push message title in English and Chinese, both nullable.
 */
package com.hihonor.android.thememanager.push

data class LanguageMsgTitle(
    var en: String?,
    var zh: String?
) {
    override fun toString(): String {
        return "LanguageMsgTitle(en=$en, zh=$zh)"
    }
}
