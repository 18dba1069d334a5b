/*
 * Fixed integer ids for windows. The numbering skips 8, 9 and 17 to 23, and each constant has a
 * distinct value.
 */
package com.wx.desktop.bathmos.utils

object WinID {
    const val BACKPACK = 1
    const val MAIL = 2
    const val ROLE_SETTING = 3
    const val SETTING = 4
    const val FUNCTION_SETTING = 5
    const val PLAY_INFO = 6
    const val DAILY_REWARD = 7
    const val WORK_BOX = 10
    const val GUIDE_COLLECT = 11
    const val DAILY_TASK_GUIDE = 12
    const val GUIDE_ENERGY_RECEIVE = 13
    const val TASK_WALL = 14
    const val COLLECTION = 15
    const val PURCHASE_PROPS = 16
    const val GACHAPON_MACHINE = 24
}
