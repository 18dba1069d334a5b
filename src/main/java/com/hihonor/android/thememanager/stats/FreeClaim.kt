/*
 * String codes "0" and "1" marking shown versus hidden benefit gifts.
 */
package com.hihonor.android.thememanager.stats

object FreeClaim {
    //显示权益赠送
    const val TYPE_DISPLAY = "0"

    //非显示权益赠送
    const val TYPE_NO_DISPLAY = "1"
}
