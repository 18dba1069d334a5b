/*
 * Holds one resource entry's data as a mutable Parcelable written and read by @Parcelize: type,
 * preview, title and source strings, ItemInfo, optional ringtone or video ringtone details, and
 * search and ranking context. Equality and hashing ignore the later context fields, so slots that
 * differ only in keyWord or rankListType compare equal.
 */
package com.hihonor.android.thememanager.hitop.mate

import android.os.Parcelable

import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.hitop.entity.res.VideoRingtoneBean
import com.hihonor.android.thememanager.search.entity.RingToneBean

import kotlinx.parcelize.Parcelize

/**
 * 资源条目的数据wrapper
 *
 */
@Parcelize
data class ItemSlot(
    var id: Int? = null,

    var resType: Int,

    var preview: String? = null,

    var title: String? = null,

    var origin: String? = null,

    var actual: String? = null,

    var info: ItemInfo,
    // 铃声的信息
    var ringTone: RingToneBean? = null,
    // 视频彩铃的信息
    var videoRingtone: VideoRingtoneBean? = null,

    var keyWord: String? = null,

    var designerId: String? = null,

    var searchLatest: Boolean = false,

    var rankListType: Int = -1,

    var secondTagId: String? = null
) : Parcelable {

    /**
     * Returning 0 marks the parcel contents as having no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // equals 和 hashCode 只使用 id 到 info 这几个字段
    override fun equals(other: Any?): Boolean {
        return other is ItemSlot && id == other.id && resType == other.resType &&
            preview == other.preview && title == other.title && origin == other.origin &&
            actual == other.actual && info == other.info
    }

    /**
     * Hashes are added without a multiplier, so order does not matter; each null field adds 0, and
     * it stays consistent with equals because both read the same seven fields.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result += resType.hashCode()
        result += (preview?.hashCode() ?: 0)
        result += (title?.hashCode() ?: 0)
        result += (origin?.hashCode() ?: 0)
        result += (actual?.hashCode() ?: 0)
        result += info.hashCode()
        return result
    }

    /**
     * Lists all fourteen fields, including those equals ignores, so two equal slots can print
     * differently.
     */
    override fun toString(): String {
        return "ItemSlot(id=$id, resType=$resType, preview=$preview, title=$title, origin=$origin, actual=$actual, info=$info, ringTone=$ringTone, videoRingtone=$videoRingtone, keyWord=$keyWord, designerId=$designerId, searchLatest=$searchLatest, rankListType=$rankListType, secondTagId=$secondTagId)"
    }
}
