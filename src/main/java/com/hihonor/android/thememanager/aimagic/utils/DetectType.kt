/*
 * Maps a nullable code to its DetectType; null or unmatched codes give UNKNOWN.
 */
package com.hihonor.android.thememanager.aimagic.utils

enum class DetectType(val code: Int) {
    HUMAN(2),
    ANIMAL(1),
    UNKNOWN(-1),
    UNLIMITED(0);

    companion object {
        fun fromCode(code: Int?): DetectType = entries.firstOrNull { it.code == code } ?: UNKNOWN
    }
}
