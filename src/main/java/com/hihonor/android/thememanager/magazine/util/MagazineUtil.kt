package com.hihonor.android.thememanager.magazine.util

import android.content.Context
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.magazine.constants.MagazineChannel
import com.hihonor.android.thememanager.magazine.repository.net.response.MagazinePictureBean

/**
 * Shared helpers of the magazine lock-screen pages: the tab title of a channel, the picture a
 * list item shows and the number of grid columns.
 */
object MagazineUtil {
    private const val WIDE_SCREEN_DP = 600
    private const val SPAN_COUNT_PHONE = 2
    private const val SPAN_COUNT_WIDE = 3

    /**
     * The tab title of a channel: the tab ids and the phone ids of a category share one title,
     * and an unknown type gives MagazineChannel.CHANNEL_UNKNOWN, for which no tab is added.
     */
    @JvmStatic
    fun getChannelTitleByType(channelType: String?): String {
        val resId = when (channelType) {
            MagazineChannel.CHANNEL_ALL -> R.string.magazine_channel_all
            MagazineChannel.CHANNEL_TAB_TRAVEL, MagazineChannel.CHANNEL_PHONE_TRAVEL -> R.string.magazine_channel_travel
            MagazineChannel.CHANNEL_TAB_TRAFFIC, MagazineChannel.CHANNEL_PHONE_TRAFFIC -> R.string.magazine_channel_traffic
            MagazineChannel.CHANNEL_TAB_CELEBRITY, MagazineChannel.CHANNEL_PHONE_CELEBRITY -> R.string.magazine_channel_celebrity
            MagazineChannel.CHANNEL_TAB_FASHIONS, MagazineChannel.CHANNEL_PHONE_FASHIONS -> R.string.magazine_channel_fashions
            MagazineChannel.CHANNEL_TAB_LIFE, MagazineChannel.CHANNEL_PHONE_LIFE -> R.string.magazine_channel_life
            MagazineChannel.CHANNEL_TAB_SPORT, MagazineChannel.CHANNEL_PHONE_SPORT -> R.string.magazine_channel_sport
            else -> return MagazineChannel.CHANNEL_UNKNOWN
        }
        return ThemeManagerApp.app.getString(resId)
    }

    /** A list item shows the picture's preview image, or the picture itself when it has none. */
    @JvmStatic
    fun chooseListPrePictureUrl(data: MagazinePictureBean?): String? {
        return data?.previewPictures?.takeIf { it.isNotEmpty() } ?: data?.pictures
    }

    /** Two columns on a phone, three on a screen at least 600 dp wide (unfolded, tablet). */
    @JvmStatic
    fun getSpanCount(context: Context?): Int {
        val widthDp = context?.resources?.configuration?.screenWidthDp ?: 0
        return if (widthDp >= WIDE_SCREEN_DP) SPAN_COUNT_WIDE else SPAN_COUNT_PHONE
    }
}
