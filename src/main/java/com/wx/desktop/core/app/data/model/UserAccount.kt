/*
 * Holds the logged-in account's provider, openId and AccountToken, and lets it cross Android
 * Parcel boundaries. writeToParcel writes provider, id and then the token. The Parcel constructor,
 * reached through CREATOR.createFromParcel, reads them back in that same order. equals and
 * hashCode are hand-written over the same three fields.
 */
package com.wx.desktop.core.app.data.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.misadex.magic.LogMaskUtil

/**
 * 当前登录用户账户信息
 * 包括第三方用户提供方、第三方用户 id（openId）以及平台令牌。
 */
@SuppressLint("ParcelCreator")
@Keep
data class UserAccount(
    /** 第三方用户提供方 */
    val provider: String,
    /** 第三方用户身份标识（openId） */
    val id: String,
    /** 用户的平台令牌信息 */
    val accountToken: AccountToken
) : Parcelable {

    /**
     * Reads must follow the write order in writeToParcel; a null string or token makes the !!
     * operator throw NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable(AccountToken::class.java.classLoader)!!
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserAccount) return false
        if (provider != other.provider) return false
        if (id != other.id) return false
        if (accountToken != other.accountToken) return false
        return true
    }

    override fun hashCode(): Int {
        var result = provider.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + accountToken.hashCode()
        return result
    }

    /**
     * 输出用户信息调试字符串
     */
    override fun toString(): String {
        // Only id goes through LogMaskUtil; provider and accountToken are interpolated as they
        // are.
        return "UserAccount(provider='$provider', id=${LogMaskUtil.maskOpenIdForLog(id)}, accountToken=$accountToken)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(provider)
        parcel.writeString(id)
        parcel.writeParcelable(accountToken, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the CREATOR field to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<UserAccount> {
        override fun createFromParcel(parcel: Parcel): UserAccount {
            return UserAccount(parcel)
        }

        override fun newArray(size: Int): Array<UserAccount?> {
            return arrayOfNulls(size)
        }
    }
}
