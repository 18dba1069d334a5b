/*
 * Holds integer codes for slot event types, slot exposure types, sort orders and label styles.
 */
package com.hihonor.android.thememanager.stats

object ValueConst {
    const val SLOT_EVENT_TYPE_EXPO = 1

    const val SLOT_EVENT_TYPE_CLICK = 2

    const val SLOT_EXPO_TYPE_SHOW = 3

    const val SLOT_EXPO_TYPE_SLIDE = 4

    const val SORT_TYPE_HOTTED = 0

    const val SORT_TYPE_LASTED = 1

    const val LABEL_STYLE_ONE = 1

    const val LABEL_STYLE_TWO = 2

    const val LABEL_STYLE_THREE = 3
}
