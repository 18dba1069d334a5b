package com.hihonor.android.thememanager.magazine.repository.net.response

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

// 描述：抓取频道信息
@Parcelize
data class MagazineChannelBean(
    val channelName: String,
    val channelType: String,
    val channelId: String,
    val pictures: String,
    var channelVer: String? = null,
    var iconUrl: String? = null
) : Parcelable
