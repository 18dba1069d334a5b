/*
 * Mutable soft-key height and visibility, plus a label defaulting to "showSoftKey".
 */
package com.hihonor.android.thememanager.logic.web.mate

data class SoftKeyState (
        var softKeyHei:Int = 0,
        var softKeyShowState:Boolean = false,
        var showSoftKey: String = "showSoftKey",
)
