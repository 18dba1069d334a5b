/*
 * Sealed outcome type where each case carries a fixed integer code, and only Number also carries a
 * string.
 */
package com.hihonor.android.thememanager.logic.web.mate

sealed class WebRingAuthCode(val code: Int) {

    data class Number(val value: String) : WebRingAuthCode(10000)

    object NotPhone : WebRingAuthCode(10001)

    object UnLogin : WebRingAuthCode(10002)

    object NotAllow : WebRingAuthCode(10003)

    object None : WebRingAuthCode(10004)

}
