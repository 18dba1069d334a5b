/*
 * Mutable request holder whose fields all default to null, zero or false, so callers set only what
 * they need.
 */
package com.hihonor.android.thememanager.logic.web.mate

data class WebRingParam(
    var actionType: String? = null,
    var downloadUrl: String? = null,
    var source: String? = null,
    var ringId: String? = null,
    var size: Long = 0,
    var md5: String? = null,
    var id: String? = null,
    var ringName: String? = null,
    var setType: String? = null,
    var videoName: String? = null,
    var local: Boolean = false
) {
    /**
     * Fixed string constants; nothing in this class checks its fields against them.
     */
    companion object {
        const val ACTION_TYPE_APPLY = "apply"

        const val ACTION_TYPE_CANCEL = "cancel"

        const val CACHE = "KYRing"
    }
}
