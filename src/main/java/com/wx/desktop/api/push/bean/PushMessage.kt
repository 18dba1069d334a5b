/*
 * Immutable push message with string extras in which every field defaults to empty or false, and
 * which can be sent as Serializable or Parcelable.
 */
package com.wx.desktop.api.push.bean

import android.os.Parcelable

import androidx.annotation.Keep

import java.io.Serializable

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class PushMessage(
    val title: String = "",
    val description: String = "",
    val pushPlatform: String = "",
    val payload: String = "",
    val extra: Map<String, String> = emptyMap(),
    val passThrough: Boolean = false,
) : Serializable, Parcelable
