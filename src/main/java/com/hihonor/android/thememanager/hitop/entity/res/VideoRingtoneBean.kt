/*
 * Describes one video ringtone by its id, name, download, preview and H5 links, listen count and a
 * cursor. @Parcelize generates the Parcelable code, so an instance can be passed through an Intent
 * or a Bundle.
 */
package com.hihonor.android.thememanager.hitop.entity.res

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Every field is a nullable var that defaults to null, so an empty instance can be built and then
 * filled one field at a time.
 */
@Keep
@Parcelize
data class VideoRingtoneBean(
    /**
     * 视频铃声id
     */
    var id: String? = null,

    /**
     * 视频铃声名称
     */
    var nm: String? = null,

    /**
     * 视频铃声的下载地址
     */
    var url: String? = null,

    /**
     * 视频铃声的预览图
     */
    var pvurl: String? = null,

    /**
     * 视频铃声的预览地址
     */
    var pvaurl: String? = null,

    /**
     * 视频铃声H5链接地址
     */
    var videoRingtoneH5: String? = null,

    /**
     * 视频铃声的监听量
     */
    var listencount: String? = null,
    var cursor: Int? = null
) : Parcelable
