/*
 * Computes layout metrics and display text for the video ringtone flow list. initFlowLayoutMetrics
 * stores the list width and item padding, and calculateHeight uses them to give each slot an item
 * height by measuring its title at the column width. Column counts follow the current device type,
 * listen counts are shortened into ten-thousand or hundred-million units, and H5 links go to the
 * deeplink helper. All state lives in this singleton, so initFlowLayoutMetrics must run before
 * calculateHeight, or the width stays zero and every height is zero.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.adapter

import android.content.Context
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.hitop.mate.Slot
import com.hihonor.android.thememanager.logic.link.AppDeeplinkHelper
import com.hihonor.dataupdate.R
import unnamed.LogUtil

/**
 * 描述: 视频铃声布局辅助工具类
 */
object VideoRingtoneHelper {
    private const val TAG = "VideoRingtoneHelper"
    /**
     * One paint is shared by every title measurement, and calculateHeight resets its size and bold
     * flag before each use.
     */
    private val textPaint by lazy { TextPaint() }

    private var padding: Int = 0
    private var recyclerViewWidth: Int = 0
    private var flowColumnCount = 2
    private var searchResultColunmCount = 3

    /**
     * Width of one column cell. For example, width 1080, padding 12 and 2 columns give (1080 -
     * 2*2*12) / 2 = 516.
     */
    private val containerWidth
        get() = (recyclerViewWidth - getFlowColumnCount() * 2 * padding) / getFlowColumnCount()

    /**
     * With a 516 cell, the two-line height truncates 516 * 1.70 to 877, while the single-line
     * height is 825.
     */
    private val doubleLineImageHeight
        get() = (containerWidth * 1.70).toInt()
    private val singleLineImageHeight
        get() = (containerWidth * 1.6).toInt()

    /**
     * A slot with a null title, or a title that lays out on one line, gets the single-line height,
     * and every other slot gets the double-line height. A null list is skipped.
     */
    fun calculateHeight(targetList: List<Slot>?, context: Context) {
        val singleLine = singleLineImageHeight
        val doubleLine = doubleLineImageHeight
        targetList?.forEach {
            val title = it.title ?: run {
                it.itemHeight = singleLine
                return@forEach
            }
            // the same horizontal padding is applied on both sides
            val pl = context.resources.getDimension(2131165916).toInt()
            val pr = context.resources.getDimension(2131165916).toInt()
            val textWidth = containerWidth - pl - pr
            val imageTitleTextSizeId = R.dimen.magic_text_size_body3
            val imageTitleTextSize = context.resources.getDimension(imageTitleTextSizeId)

            // 获取标题行数
            val lineCount = textPaint.run {
                textSize = imageTitleTextSize
                isFakeBoldText = false
                // Two lines at most with an end ellipsis caps lineCount at 2, so longer titles
                // still get the double-line height.
                StaticLayout.Builder.obtain(title, 0, title.length, this, textWidth).setMaxLines(2)
                    .setEllipsize(TextUtils.TruncateAt.END).setIncludePad(true).build()
            }.lineCount
            if (lineCount == 1) {
                it.itemHeight = singleLine
                return@forEach
            }
            it.itemHeight = doubleLine
        }
    }


    /**
     * 格式监听数量
     * @param count String
     * @return String
     */
    fun formatListenCount(count: String?, context: Context): String {
        val listenCount = try {
            // A null count throws here and, like a non-numeric one, is logged and counted as 0.
            count!!.toLong()
        } catch (e: Exception) {
            LogUtil.error(TAG, "formatListenCount error $count")
            0L
        }
        // For example, 9999 stays "9999", 12345 passes 1.2345 to the ten-thousand pattern, and
        // 250000000 passes 2.5 to the hundred-million pattern.
        return when {
            listenCount < 10000 -> {
                listenCount.toString()
            }

            listenCount < 100000000 -> {
                context.getString(R.string.hot_count_10_thousand).format(listenCount / 10000.0)
            }

            else -> {
                context.getString(R.string.hot_count_100_million).format(listenCount / 100000000.0)
            }
        }
    }

    fun jumpH5(url: String?) {
        if (url == null) {
            LogUtil.error(TAG, "url is null")
            return
        }
        AppDeeplinkHelper.startDeeplink(url)
    }

    /**
     * Phones and unknown types get 2 columns, and foldables and tablets in either orientation get
     * 4.
     */
    fun getFlowColumnCount(): Int =
        when (DeviceBox.getDeviceType()) {
            DeviceType.PhonePort, DeviceType.PhoneLand -> 2

            DeviceType.FoldPort, DeviceType.FoldLand,
            DeviceType.PadPort, -> 4

            DeviceType.PadLand -> 4

            else -> 2
        }

    /**
     * Search grid columns are 3 on phones and unknown types, 4 on foldables and portrait tablets,
     * and 6 on landscape tablets.
     */
    fun getSearchResultColunmCount(): Int = when (DeviceBox.getDeviceType()) {
        DeviceType.PhonePort -> 3
        DeviceType.PhoneLand -> 3

        DeviceType.FoldPort -> 4
        DeviceType.FoldLand,
        DeviceType.PadPort,
        -> 4

        DeviceType.PadLand -> 6//pad横屏

        else -> 3
    }

    fun setFlowColumnCount(flowColumnCount: Int) {
        this.flowColumnCount = flowColumnCount
    }

    fun setSearchResultColunmCount(searchResultColunmCount: Int) {
        this.searchResultColunmCount = searchResultColunmCount
    }

    fun initFlowLayoutMetrics(recyclerViewWidth: Int, padding: Int) {
        LogUtil.info(TAG, "initFlowLayoutMetrics recyclerViewWidth:$recyclerViewWidth,padding:$padding")
        this.padding = padding
        this.recyclerViewWidth = recyclerViewWidth
    }
}
