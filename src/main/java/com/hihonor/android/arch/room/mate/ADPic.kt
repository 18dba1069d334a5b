/*
 * Room entity that stores a byte array keyed by url, with equality, hashing and text built on the
 * array contents instead of its reference.
 */
package com.hihonor.android.arch.room.mate

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class ADPic(
    @PrimaryKey
    val url: String,
    @ColumnInfo(typeAffinity = ColumnInfo.BLOB)
    val pic: ByteArray
) {
    /**
     * A data class compares a ByteArray by reference by default, so two ADPic with the same url
     * and identical bytes would otherwise be unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ADPic
        if (url != other.url) return false
        if (!pic.contentEquals(other.pic)) return false
        return true
    }

    /**
     * Combines the url hash with the content hash so that objects equal under equals also hash
     * equally.
     */
    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + pic.contentHashCode()
        return result
    }

    override fun toString(): String {
        // Prints every byte, so the text grows with the size of pic.
        return "ADPic(url=$url, pic=${pic.contentToString()})"
    }
}
