/*
 * Full-screen pager adapter that shows one preview image per WidgetInfoEntity, sized by
 * adjustPreImgViewLayout and loaded through GlideImageUtils. setDataList replaces the list and
 * records whether the entries are online. That flag decides whether preview paths are used as they
 * are or resolved against local files by locale. Sizing prefers the preview image's own dimensions
 * over the widget's and uses a smaller unit on pads or in expanded state. It caps results at 312dp
 * wide and 326dp high while keeping the aspect ratio.
 */
package com.hihonor.android.thememanager.themeWidget.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceType
import com.hihonor.android.thememanager.themeWidget.entity.WidgetInfoEntity
import com.hihonor.android.thememanager.themeWidget.utils.ThemeWidgetUtil
import com.hihonor.android.thememanager.utils.HnSizeUtil
import com.hihonor.android.thememanager.utils.setHeight
import com.hihonor.android.thememanager.utils.setWidth
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter

import java.io.File

import unnamed.GlideImageUtils
import unnamed.LogUtil2
import unnamed.ScreenUtils2

/**
 * Widget full banner adapter
 */
class HnWidgetFullBannerAdapter(val context: Context) : HwPagerAdapter() {
    private val mLayInflater: LayoutInflater

    private var mData: MutableList<WidgetInfoEntity> = ArrayList<WidgetInfoEntity>()

    /**
     * Updated by setDataList for non-empty lists; true makes every prePicturePath load directly,
     * skipping the local file checks.
     */
    private var isOnlineData = true

    // 基准维度
    private val baseDimens = HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, 64.0f)

    // 控件允许的最大宽度
    private val maxImgWidth: Int = HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, 312.0f)

    // 控件允许的最大高度
    private val maxImgHeight: Int = HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, 326.0f)

    /**
     * Divides the source size by 240 on phones and by 120 on PadPort, on PadLand or in expanded
     * state. It then makes the height baseDimens per unit, capped at maxImgHeight, and lets the
     * width follow the ratio. Example on a pad: 960×480 gives cW 8 and cH 4, so height = 4 × 64dp
     * = 256dp and width = 512dp. That exceeds 312dp, so the width becomes 312dp and the height
     * 156dp.
     */
    private fun adjustPreImgViewLayout(
        ivWidgetPreview: HwImageView,
        data: WidgetInfoEntity,
        position: Int
    ) {
        LogUtil2.debug(TAG, "adjustPreImgViewLayout at pos: $position")
        val size = getPreImgOriSize(data)
        val oriImgWidth: Float = size.first
        val oriImgHeight: Float = size.second

        // 计算点数
        val scale =
            if (DeviceBox.getDeviceType() != DeviceType.PadPort &&
                DeviceBox.getDeviceType() != DeviceType.PadLand &&
                !ScreenUtils2.isExpandState()
            ) 240.0f else 120.0f

        val cW = oriImgWidth / scale
        val cH = oriImgHeight / scale
        LogUtil2.debug(TAG, "adjustPreImgViewLayout cW: $cW, cH: $cH")

        // 宽高比，注意需要转换为FLOAT参与计算
        val ratio = cW / cH

        LogUtil2.debug(TAG, "adjustPreImgViewLayout maxImgHeight: $maxImgHeight, curHeight: ${this.baseDimens * cH}")
        var imgHeight = this.maxImgHeight.coerceAtMost((this.baseDimens * cH).toInt())
        var imgWidth: Int = (imgHeight * ratio).toInt()
        LogUtil2.debug(TAG, "adjustPreImgViewLayout maxImgWidth: ${this.maxImgWidth}, preImgWidth: $imgWidth")

        // 超出指定最大宽度，单独处理
        if (1 <= maxImgWidth && maxImgWidth < imgWidth) {
            // 等比缩小到最大宽度
            imgWidth = maxImgWidth
            imgHeight = (maxImgWidth / ratio).toInt()
        }

        ivWidgetPreview.setWidth(imgWidth)
        ivWidgetPreview.setHeight(imgHeight)
    }

    /**
     * 尺寸相关，getPreImgOriSize
     *
     * @param data 数据
     * @return Pair<Float, Float> 二元组
     */
    private fun getPreImgOriSize(data: WidgetInfoEntity): Pair<Float, Float> {
        // Both preview dimensions must be positive to override the widget size; if either is 0 or
        // negative, the widget size is used for both.
        var widgetWidth = data.widgetWidth
        var widgetHeight = data.widgetHeight
        LogUtil2.debug(TAG, "getPreImgOriSize widgetSize $widgetWidth, $widgetHeight")
        // 尺寸适配，若预览图尺寸有效，优先按照预览图尺寸处理
        if (data.preImgWidth > 0 && data.preImgHeight > 0) {
            widgetWidth = data.preImgWidth
            widgetHeight = data.preImgHeight
            LogUtil2.debug(TAG, "getPreImgOriSize useImgSize $widgetWidth, $widgetHeight")
        }
        return Pair(widgetWidth.toFloat(), widgetHeight.toFloat())
    }

    /**
     * Online paths return unchanged without touching the file system. Local paths return "" when
     * null, empty or missing, and the original path when there is no parent folder or an exception
     * is caught. Otherwise the result comes from ThemeWidgetUtil.getWidgetPreviewByLocale.
     */
    private fun getWidgetPreviewPath(
        itemWidgetPreviewPath: String?,
        isOnline: Boolean
    ): String? {
        try {
            if (itemWidgetPreviewPath != null && itemWidgetPreviewPath.isNotEmpty()) {
                if (isOnline) {
                    return itemWidgetPreviewPath
                }
                val file = File(itemWidgetPreviewPath)
                if (!file.exists()) {
                    return ""
                }
                val folderPath = file.parent
                val previewPath = file.name
                return if (folderPath != null) {
                    ThemeWidgetUtil.getWidgetPreviewByLocale(folderPath, previewPath)
                } else {
                    itemWidgetPreviewPath
                }
            }
            return ""
        } catch (e: Exception) {
            LogUtil2.error(TAG, "getWidgetPreviewPath error: " + LogUtil2.printException(e))
        }
        return itemWidgetPreviewPath
    }

    init {
        this.mLayInflater = LayoutInflater.from(context)
    }

    /**
     * Empties the list and notifies the pager; setDataList cannot do this because it ignores empty
     * lists.
     */
    fun clearDataList() {
        LogUtil2.info(TAG, "clearDataList")
        mData.clear()
        notifyDataSetChanged()
    }

    /**
     * Removes only View keys, since instantiateItem returns its page view as the key.
     */
    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        if (any is View) {
            LogUtil2.debug(
                TAG,
                "destroyItem position:$position view: $any"
            )
            container.removeView(any)
        }
    }

    override fun getCount(): Int {
        return this.mData.size
    }

    /**
     * Returns null for any position outside the list.
     */
    fun getCurData(position: Int): WidgetInfoEntity? {
        return if (position in 0..<mData.size) {
            this.mData[position]
        } else {
            null
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = this.mLayInflater.inflate(R.layout.item_widget_detail_full_banner, container, false)
        val ivWidgetPreview = view.findViewById<HwImageView>(R.id.iv_widget_preview)

        val data = mData.getOrNull(position)
        // No entry at the position yields a placeholder View that is never added to the container.
        if (data == null) {
            LogUtil2.error(TAG, "instantiateItem error")
            return View(container.context)
        }

        adjustPreImgViewLayout(ivWidgetPreview, data, position)

        // The view's width and height are already set by adjustPreImgViewLayout when
        // GlideImageUtils is asked to load the image.
        val widgetPreviewPath = getWidgetPreviewPath(data.prePicturePath, isOnlineData)
        GlideImageUtils.setImageView(ivWidgetPreview, widgetPreviewPath, 0, 0)
        container.addView(view)
        LogUtil2.debug(TAG, "instantiateItem position: $position, view: $view")
        return view
    }

    /**
     * Pages are matched by identity with the view returned from instantiateItem.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

    fun setDataList(list: List<WidgetInfoEntity>, isOnline: Boolean) {
        // Non-empty lists replace mData and update isOnlineData; empty lists are ignored, leaving
        // both unchanged. Unlike clearDataList, this method does not call notifyDataSetChanged.
        LogUtil2.info(TAG, "setDataList size=" + this.mData.size)
        if (list.isEmpty()) {
            return
        }
        this.isOnlineData = isOnline
        this.mData.clear()
        this.mData.addAll(list)
    }

    companion object {
        private const val TAG = "HnWidgetFullBannerAdapter"
    }
}
