/*
 * Carries a snapshot of one app download's name, version, progress, state and sizes, and can be
 * passed through a Parcel because of Parcelize. Equality is narrowed on purpose, so two snapshots
 * that differ only in speed, byte count or error details count as the same.
 */
package com.hihonor.gamecenter.externalservice.downloader

import android.os.Parcelable
import android.text.TextUtils
import kotlinx.parcelize.Parcelize

@Parcelize
data class SimpleDownloadInfo(
    var appName: String = "",
    var pkgName: String = "",
    var versionCode: Int = 0,
    var progress: Int = 0,
    var state: Int = 0,
    var totalSize: Long = 0,
    var curSize: Long = 0,
    var speed: Float = 0f,
    var errorCode: String = "",
    var errorMsg: String? = null,
) : Parcelable {

    /**
     * Joins package and version with an underscore, e.g. pkgName "com.x" and versionCode 5 give
     * "com.x_5"; toString prints this key.
     */
    fun getPkgVerName(): String {
        return "${pkgName}_${versionCode}"
    }

    /**
     * Replaces the data-class equality: speed, curSize, errorCode and errorMsg are left out, so
     * changes to those alone never make two snapshots unequal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is SimpleDownloadInfo) {
            TextUtils.equals(appName, other.appName) &&
                    TextUtils.equals(pkgName, other.pkgName) &&
                    versionCode == other.versionCode &&
                    progress == other.progress &&
                    state == other.state &&
                    totalSize == other.totalSize
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // Hashes exactly the six fields that equals compares, so equal snapshots always share a
        // hash; Long.hashCode folds totalSize into an Int.
        var result = appName.hashCode()
        result = 31 * result + pkgName.hashCode()
        result = 31 * result + versionCode
        result = 31 * result + progress
        result = 31 * result + state
        result = 31 * result + totalSize.hashCode()
        return result
    }

    override fun toString(): String {
        return "ExDownloadInfoTransfer(pkgVerName='${getPkgVerName()}', progress=$progress, state=$state, speed=$speed ,errorCode=$errorCode ,curSize=$curSize)"
    }
}
