/*
 * Formats epoch milliseconds with a locale-default date pattern, second precision by default.
 */
package com.hihonor.hm.h5.container.utils

import java.util.Date
import java.util.Locale

import unnamed.SafeDateUtil

fun Long.formatTimestamp(pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
    val sdf = SafeDateUtil.getSafeDateFormat(pattern, Locale.getDefault())
    return sdf.format(Date(this))
}
