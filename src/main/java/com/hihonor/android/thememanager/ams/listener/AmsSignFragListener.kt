/*
 * Callback that reports, as one boolean, whether a sign exists.
 */
package com.hihonor.android.thememanager.ams.listener

interface AmsSignFragListener {
    fun onResult(hasSign: Boolean)
}
