package com.wx.desktop.bathmos.logic.observer

/**
 * Keys match the fragment-result bundle, so the array can be spread into bundleOf(*pairData(...)).
 */
fun pairData(type: Int, code: Int, msg: String): Array<Pair<String, Any>> {
    return arrayOf(
        "type" to type,
        "code" to code,
        "msg" to msg
    )
}
