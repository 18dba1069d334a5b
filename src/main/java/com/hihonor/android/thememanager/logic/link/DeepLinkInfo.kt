/*
 * Holds one incoming deep link's URI, source data, page ids, start time and whether login is
 * needed.
 */
package com.hihonor.android.thememanager.logic.link

import android.net.Uri

import androidx.annotation.Keep

import com.hihonor.android.thememanager.logic.link.mate.ExternalData

@Keep
data class DeepLinkInfo(val uri: Uri) {
    var externalData: ExternalData? = null
    var fromPageId = ""
    var time = System.currentTimeMillis()
    var toPageId = ""
    var needLogin = false

    /**
     * Milliseconds elapsed since time, truncated to Int.
     */
    val usedTime: Int
        get() = (System.currentTimeMillis() - time).toInt()


    var reportPath = ""
        get() {
            if (field.isNotEmpty()) {
                return field
            }
            val type = try {
                uri.getQueryParameter("remoteType") ?: ""
            } catch (e: Exception) {
                ""
            }
            field = "${uri.scheme ?: ""}://${uri.host ?: ""}${uri.path ?: ""}?remoteType=$type"
            return field
        }
}
