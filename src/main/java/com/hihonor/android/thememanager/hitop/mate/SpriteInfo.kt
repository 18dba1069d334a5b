/*
 * Holds four optional strings for a sprite entry as a Parcelable value that can be passed between
 * Android components. The Parcelize plugin generates the parcel code, and toString prints every
 * field by name, with null fields shown as the text null.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SpriteInfo(

    var hitopId: String? = null,

    var previewPendantUrl: String? = null,

    var previewFrameUrl: String? = null,

    var homeDeepLink: String? = null

): Parcelable {
    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents() = 0

    override fun toString(): String {
        val sb = StringBuilder()
        val TAG = "SpriteInfo"
        sb.append(TAG)
        sb.append("(")
        sb.append("hitopId=")
        sb.append(hitopId)
        sb.append(", ")
        sb.append("previewPendantUrl=")
        sb.append(previewPendantUrl)
        sb.append(", ")
        sb.append("previewFrameUrl=")
        sb.append(previewFrameUrl)
        sb.append(", ")
        sb.append("homeDeepLink=")
        sb.append(homeDeepLink)
        sb.append(")")

        return sb.toString()
    }
}
