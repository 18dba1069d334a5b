/*
 * Holds the full record of one download task, including URLs, sizes, hashes, split-APK and
 * diff-update data, and passes it through a Parcel via Parcelize. Every property is private, so
 * other code can only parcel it, print it, key it by package and version, or compare it. Equality
 * and hashing use eleven fields and ignore the rest.
 */
package com.hihonor.gamecenter.gcdownloadinstallservice.downloader

import android.os.Parcelable
import android.text.TextUtils
import kotlinx.parcelize.Parcelize

/**
 * The diff fields are nullable but default to an empty string or zero, not null, and the three
 * type fields default to -1.
 */
@Parcelize
class DownloadInfoTransfer(
    private var appName: String = "",
    private var pkgName: String = "",
    private var versionCode: Int = 0,
    private var oldVersionCode: Int = 0,
    private var progress: Int = 0,
    private var state: Int = 0,
    private var totalSize: Long = 0L,
    private var downloadUrl: String = "",
    private var curSize: Long = 0,
    private var workUUID: String = "",
    private var taskId: Int = 0,
    private var downloadId: Long = 0,
    private var imgUrl: String = "",
    private var appId: Int = 0,
    private var sha256: String = "",
    private var downloadPath: String = "",
    private var apkCount: Int = 0,
    private var apksJson: String = "",
    private var apksTotalSize: Long = 0L,
    private var speed: Float = 0f,
    private var errorCode: String = "",
    private var externalId: String = "",
    private var externalJson: String = "",
    private var diffDownloadUrl: String? = "",
    private var diffSize: Long? = 0,
    private var diffSha256: String? = "",
    private var newApkSha256: String? = "",
    private var businessType: Int = -1,
    private var companyType: Int = -1,
    private var replacedUpType: Int = -1,
) : Parcelable {

    /**
     * Joins package and version with an underscore, e.g. "com.x" with versionCode 12 gives
     * "com.x_12".
     */
    fun getPkgVerName(): String {
        return "${pkgName}_${versionCode}"
    }

    /**
     * Records that differ only in oldVersionCode, workUUID, downloadId, speed, errorCode or any
     * diff field still compare equal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is DownloadInfoTransfer) {
            TextUtils.equals(appName, other.appName) &&
                    TextUtils.equals(pkgName, other.pkgName) &&
                    versionCode == other.versionCode &&
                    progress == other.progress &&
                    state == other.state &&
                    totalSize == other.totalSize &&
                    TextUtils.equals(downloadUrl, other.downloadUrl) &&
                    curSize == other.curSize &&
                    taskId == other.taskId &&
                    TextUtils.equals(sha256, other.sha256) &&
                    apkCount == other.apkCount
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // Uses the same eleven fields as equals, so equal records always share a hash.
        var result = appName.hashCode()
        result = 31 * result + pkgName.hashCode()
        result = 31 * result + versionCode
        result = 31 * result + progress
        result = 31 * result + state
        result = 31 * result + totalSize.hashCode()
        result = 31 * result + downloadUrl.hashCode()
        result = 31 * result + curSize.hashCode()
        result = 31 * result + taskId.hashCode()
        result = 31 * result + sha256.hashCode()
        result = 31 * result + apkCount
        return result
    }

    /**
     * Prints only the package-version key, progress, state, speed and error code, leaving out
     * URLs, paths and hashes.
     */
    override fun toString(): String {
        return "DownloadTransfer(pkgVerName='${getPkgVerName()}', progress=$progress, state=$state, speed=$speed ,errorCode=$errorCode)"
    }
}
