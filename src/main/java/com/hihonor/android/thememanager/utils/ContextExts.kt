/*
 * Reports whether the first locale of the context's configuration has one of five listed language
 * codes, compared exactly.
 */
package com.hihonor.android.thememanager.utils

import android.content.Context

fun Context.isRTLLanguage(): Boolean {
    val language = resources.configuration.locales.get(0).language
    return "ar" == language
            || "fa" == language
            || "ug" == language
            || "ur" == language
            || "iw" == language
}
