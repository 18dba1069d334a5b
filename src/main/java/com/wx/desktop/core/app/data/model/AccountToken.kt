/*
 * Holds an account token string and its creation time in epoch milliseconds, which defaults to the
 * moment of construction. It is Parcelable so it can cross process boundaries, and its toString
 * masks the token.
 */
package com.wx.desktop.core.app.data.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class AccountToken(
    val token: String,
    val createdAt: Long = System.currentTimeMillis()
) : Parcelable {
    /**
     * Reads the string and then the long, in the same order writeToParcel writes them; reordering
     * either side corrupts decoding, and !! throws if the string read back is null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeLong(createdAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "AccountToken(token=***, createdAt=$createdAt)"
    }

    companion object CREATOR : Parcelable.Creator<AccountToken> {
        override fun createFromParcel(parcel: Parcel): AccountToken {
            return AccountToken(parcel)
        }

        override fun newArray(size: Int): Array<AccountToken?> {
            return arrayOfNulls(size)
        }
    }
}
