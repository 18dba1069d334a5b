/*
 * Parcelable request for one package download, whose identity is its package name plus version
 * code.
 */
package com.hihonor.gamecenter.externalservice.downloader

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ExDownloadRequest(
    var pkgName: String = "",
    var versionCode: Int = 0,
    var downloadInWifi: Boolean = false,
    var externalId: String = "",
    var externalJson: String = "",

    var downloadType: String? = "",

    var trackingParameter: String? = ""
) : Parcelable {
    /**
     * Joins name and version with an underscore, for example "com.example.game" and 12 give
     * "com.example.game_12".
     */
    val pkgVerName: String
        get() = pkgName + "_" + versionCode

    /**
     * Requests are equal when the class and pkgVerName match, so flags, ids and JSON are ignored,
     * and hashCode uses the same key to stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (ExDownloadRequest::class.java != other?.javaClass) {
            return false
        }
        if (this.pkgVerName != (other as ExDownloadRequest).pkgVerName) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return pkgVerName.hashCode()
    }

    override fun toString(): String {
        return "ExDownloadRequest(pkgVerName='$pkgVerName', downloadType='$downloadType')"
    }
}
