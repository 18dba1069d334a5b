/*
 * Pairs an AMS update event with a mutable next code and optional string contents; the companion's
 * MAIN_NEXT and PAGE_NEXT codes reuse the same values 0 and 1.
 */
package com.hihonor.android.thememanager.ams.bean

import unnamed.BaseAmsUpdateEvent

data class AmsData(
    val event: BaseAmsUpdateEvent,
    var next: Int = MAIN_NEXT_DEFAULT,
    val contents: List<String>? = null
) {
    companion object {

        const val MAIN_NEXT_DEFAULT = 0

        const val MAIN_NEXT_DIALOG = 1

        //--------------------------------
        // 页面跳转识别码
        //--------------------------------
        const val PAGE_NEXT_DEFAULT = 0

        const val PAGE_NEXT_TURN = 1

    }
}
