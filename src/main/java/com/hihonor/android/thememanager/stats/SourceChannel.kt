package com.hihonor.android.thememanager.stats

/**
 * Sort 来源渠道
 */
object SourceChannel {

    /**
     * 标签栏目
     */
    const val CHANNEL_SORT = "1"

    /**
     * 排行栏目
     */
    const val CHANNEL_RANK = "2"

}
