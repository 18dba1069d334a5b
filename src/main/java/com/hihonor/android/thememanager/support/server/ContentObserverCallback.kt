/*
 * Receives progress and final results keyed by base Uri and tag; implementing progress is
 * optional.
 */
package com.hihonor.android.thememanager.support.server

interface ContentObserverCallback {
    fun onProgress(baseUri: String, tag: String?, progress: Int) {}

    fun onResult(baseUri: String, tag: String?, code: Int, msg: String?, data: String?)
}
