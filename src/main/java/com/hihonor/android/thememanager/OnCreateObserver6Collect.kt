package com.hihonor.android.thememanager

/**
 * Description: 値が届くたびに onSingle を呼ぶ.
 *
 * @param it
 */
fun onCreateObserver6Collect(it: String?,activity: PageActivity) {
    // Runs for every value, null included; the value is not passed on.
    activity.onSingle()

}
