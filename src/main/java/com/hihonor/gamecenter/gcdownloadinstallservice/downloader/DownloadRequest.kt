/*
 * Describes one app download: its identity, URLs and file sizes, hashes, diff-download fields and
 * type codes. It is sent between processes as a Parcelable, where CREATOR must read the fields in
 * exactly the order writeToParcel writes them. Equality and hashing use only the
 * package-and-version key, so duplicate requests collapse in sets and maps.
 */
package com.hihonor.gamecenter.gcdownloadinstallservice.downloader

import android.os.Parcel
import android.os.Parcelable

class DownloadRequest(
    var appName: String = "",
    var pkgName: String = "",
    var versionCode: Int = 0,
    var urls: Array<String?>? = null,
    var fileSizes: LongArray? = null,
    var downloadInWifi: Boolean = false,
    var imgUrl: String = "",
    var appId: Int = 0,
    var sha256: String = "",
    var externalId: String = "",
    var externalJson: String = "",
    var diffDownloadUrl: String? = "",
    var diffSize: Long? = 0L,
    var diffSha256: String? = "",
    var newApkSha256: String? = "",
    var businessType: Int = -1,
    var companyType: Int = -1,
    var replacedUpType: Int = -1
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DownloadRequest> = object : Parcelable.Creator<DownloadRequest> {
            // Reads the fields in the same order that writeToParcel writes them. The !! on
            // non-null String properties holds for parcels written by writeToParcel, since those
            // values are never null. diffSize reads a presence int first, so a stored null comes
            // back as null and not 0.
            override fun createFromParcel(source: Parcel) = DownloadRequest(
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.createStringArray(),
                source.createLongArray(),
                source.readInt() != 0,
                source.readString()!!,
                source.readInt(),
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                if (source.readInt() != 0) source.readLong() else null,
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readInt(),
                source.readInt()
            )

            override fun newArray(size: Int): Array<DownloadRequest?> = arrayOfNulls(size)
        }
    }

    // Requests are identified by package name and version code only
    fun getPackageVersionKey(): String = "${pkgName}_${versionCode}"

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares only the package-and-version key. For example, two requests for package "a" at
     * version 3 are equal even when their URLs or hashes differ. The exact-class check makes a
     * subclass instance unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this::class.java != other?.javaClass) return false
        other as DownloadRequest
        if (getPackageVersionKey() != other.getPackageVersionKey()) return false
        return true
    }

    /**
     * Hashes the same key that equals compares, so equal requests land in the same hash bucket.
     */
    override fun hashCode(): Int {
        return getPackageVersionKey().hashCode()
    }

    /**
     * Uses contentToString so the arrays print their elements, or null, rather than an array
     * identity.
     */
    override fun toString(): String {
        return "DownloadRequest(appName=$appName," +
                " pkgName=$pkgName," +
                " versionCode=$versionCode," +
                " urls=${urls?.contentToString()}," +
                " fileSizes=${fileSizes?.contentToString()}," +
                " downloadInWifi=$downloadInWifi," +
                " imgUrl=$imgUrl," +
                " appId=$appId," +
                " sha256=$sha256," +
                " externalId=$externalId," +
                " externalJson=$externalJson," +
                " diffDownloadUrl=$diffDownloadUrl," +
                " diffSize=$diffSize," +
                " diffSha256=$diffSha256," +
                " newApkSha256=$newApkSha256," +
                " businessType=$businessType," +
                " companyType=$companyType," +
                " replacedUpType=$replacedUpType)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appName)
        dest.writeString(pkgName)
        dest.writeInt(versionCode)
        // Null arrays are written as null, and createStringArray and createLongArray in CREATOR
        // return null for them.
        dest.writeStringArray(urls)
        dest.writeLongArray(fileSizes)
        dest.writeInt(if (downloadInWifi) 1 else 0)
        dest.writeString(imgUrl)
        dest.writeInt(appId)
        dest.writeString(sha256)
        dest.writeString(externalId)
        dest.writeString(externalJson)
        dest.writeString(diffDownloadUrl)
        // Writes a presence flag so that a null diffSize survives the round trip: 1 is followed by
        // the long, and 0 stands alone.
        if (diffSize != null) {
            dest.writeInt(1)
            dest.writeLong(diffSize!!)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(diffSha256)
        dest.writeString(newApkSha256)
        dest.writeInt(businessType)
        dest.writeInt(companyType)
        dest.writeInt(replacedUpType)
    }
}
