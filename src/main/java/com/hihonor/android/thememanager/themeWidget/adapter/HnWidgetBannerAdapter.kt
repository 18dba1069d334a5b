/*
 * Pager adapter that builds one page per WidgetInfoEntity, showing a localized title, a
 * description and a preview image sized from the widget's dimensions. setDataList replaces the
 * backing list and notifies the pager, which then calls instantiateItem for each page. That method
 * inflates the layout, applies margins, sizes the preview through calPreImgSize and loads the
 * image from a path resolved by getWidgetPreviewPath. The preview size depends on maxImgHeight,
 * which init fixes by device type, and on maxContentWidth, which stays 0 until setWindowWidth
 * runs; the width clamp therefore applies only to pages built after the window width is known.
 */
package com.hihonor.android.thememanager.themeWidget.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.LinearLayoutCompat

import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.themeWidget.entity.WidgetInfoEntity
import com.hihonor.android.thememanager.themeWidget.utils.ThemeWidgetUtil
import com.hihonor.android.thememanager.utils.HnSizeUtil
import com.hihonor.android.thememanager.utils.ifGoneElseShow
import com.hihonor.android.thememanager.utils.setHeight
import com.hihonor.android.thememanager.utils.setMarginEnd
import com.hihonor.android.thememanager.utils.setMarginStart
import com.hihonor.android.thememanager.utils.setMarginTop
import com.hihonor.android.thememanager.utils.setWidth
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter

import java.io.File
import java.util.Locale

import kotlin.math.min

import unnamed.GlideImageUtils
import unnamed.LogUtil2

/**
 * Widget banner adapter
 */
class HnWidgetBannerAdapter(val context: Context) : HwPagerAdapter() {
    private val mLayInflater: LayoutInflater

    /**
     * Backing list that only setDataList and clearDataList change; getCount reports its size.
     */
    private var mData: MutableList<WidgetInfoEntity> = ArrayList<WidgetInfoEntity>()

    // 基准维度
    private var baseDimens = HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, 68.0f)

    // 基准个数，支持6行显示
    private val maxCellInHeight = 6

    // 控件允许的最大高度：300dp
    private var maxImgHeight = HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, 300.0f)

    // 基础宽度，确定预览图等比像素值
    private var maxContentWidth = 0

    /**
     * The local baseDimens shadows the field. On other device types, only maxImgHeight switches to
     * 50dp × 6, while the field keeps 68dp, and calPreImgSize still uses that field per cell.
     * Example: a normal device gets maxImgHeight = 68dp × 6 = 408dp.
     */
    init {
        this.mLayInflater = LayoutInflater.from(context)
        val baseDimens = if (ThemeWidgetUtil.isNormalDeviceType()) {
            LogUtil2.info(TAG, "init --- is normal phone")
            this.baseDimens
        } else {
            LogUtil2.info(TAG, "init --- is others")
            HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, 50.0f)
        }
        maxImgHeight = baseDimens * maxCellInHeight
    }

    /**
     * Converts the widget size into cells of 240 units, makes the height baseDimens per cell
     * capped at maxImgHeight, and derives the width from the aspect ratio. Example: 480×240 gives
     * cW 2, cH 1 and ratio 2, so height = baseDimens and width = 2 × baseDimens. If that width
     * exceeds maxContentWidth, the width becomes maxContentWidth and the height becomes
     * maxContentWidth / 2.
     */
    private fun calPreImgSize(ivWidgetPreview: HwImageView, data: WidgetInfoEntity) {
        // 计算点数
        val cW = data.widgetWidth.toFloat() / 240.0f
        val cH = data.widgetHeight.toFloat() / 240.0f
        LogUtil2.debug(TAG, "calPreImgSize cW: $cW, cH: $cH")

        // 宽高比，注意需要转换为FLOAT参与计算
        val ratio = cW / cH

        LogUtil2.debug(TAG, "calPreImgSize maxImgHeight: $maxImgHeight, curHeight: ${this.baseDimens * cH}")
        var imgHeight = min(this.maxImgHeight, (this.baseDimens * cH).toInt())
        var imgWidth: Int = (imgHeight * ratio).toInt()

        // A maxContentWidth below 1 means it is still 0 from construction or the window is
        // narrower than both paddings; in either case no width clamp is applied.
        if (1 <= this.maxContentWidth && this.maxContentWidth < imgWidth) {
            // 超出内容区域宽度，等比缩小
            imgWidth = this.maxContentWidth
            imgHeight = (this.maxContentWidth / ratio).toInt()
        }

        ivWidgetPreview.setWidth(imgWidth)
        ivWidgetPreview.setHeight(imgHeight)
    }

    /**
     * Returns "" for a null, empty or non-existent path, and the original path when there is no
     * parent folder or an exception is caught. Otherwise it returns whatever
     * ThemeWidgetUtil.getWidgetPreviewByLocale gives for the folder and file name.
     */
    private fun getWidgetPreviewPath(itemWidgetPreviewPath: String?): String? {
        try {
            if (itemWidgetPreviewPath != null && itemWidgetPreviewPath.isNotEmpty()) {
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

    private fun keepDp2pxInDefault(
        llWidgetContent: LinearLayoutCompat,
        tvWidgetDescription: HwTextView
    ) {
        val margin = HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, 2.0f)
        val padding = HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, 24.0f)

        llWidgetContent.setMarginTop(HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, 32.0f))
        llWidgetContent.setMarginStart(padding)
        llWidgetContent.setMarginEnd(padding)
        tvWidgetDescription.setMarginTop(margin)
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
     * Only View keys are removed, matching instantiateItem, which returns the page view itself as
     * the key.
     */
    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        if (any is View) {
            LogUtil2.debug(TAG, "destroyItem view: $any")
            container.removeView(any)
        }
    }

    override fun getCount(): Int {
        return this.mData.size
    }

    /**
     * Bounds-checked lookup: any index outside 0 until size yields null instead of throwing.
     */
    fun getCurData(position: Int): WidgetInfoEntity? {
        return if (position in 0..<this.mData.size) {
            this.mData[position]
        } else null
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        LogUtil2.debug(TAG, "instantiateItem position: $position")
        val view = mLayInflater.inflate(R.layout.item_widget_detail_banner, container, false)
        val llWidgetContent = view.findViewById<LinearLayoutCompat>(R.id.ll_widget_content)
        val tvWidgetTitle = view.findViewById<HwTextView>(R.id.tv_widget_title)
        val tvWidgetDescription = view.findViewById<HwTextView>(R.id.tv_widget_description)
        val ivWidgetPreview = view.findViewById<HwImageView>(R.id.iv_widget_preview)
        // A missing entry yields a bare View that is never added to the container.
        val data = mData.getOrNull(position)
        if (data == null) {
            LogUtil2.error(TAG, "instantiateItem error")
            return View(container.context)
        }
        keepDp2pxInDefault(llWidgetContent, tvWidgetDescription)

        calPreImgSize(ivWidgetPreview, data)
        // 标题处理
        val locale = ThemeManagerApp.app.resources.configuration.locale
        val widgetEntityLocaleTitle = ThemeWidgetUtil.getWidgetEntityLocaleTitle(
            locale,
            data
        )
        val isTitleEmpty =
            widgetEntityLocaleTitle == null || widgetEntityLocaleTitle.isEmpty()
        tvWidgetTitle.ifGoneElseShow(isTitleEmpty)
        tvWidgetTitle.text = widgetEntityLocaleTitle
        // 说明处理
        val widgetEntityLocaleBriefInfo =
            ThemeWidgetUtil.getWidgetEntityLocaleBriefInfo(
                locale,
                data
            )
        val isDescriptionEmpty =
            widgetEntityLocaleBriefInfo == null || widgetEntityLocaleBriefInfo.isEmpty()
        tvWidgetDescription.ifGoneElseShow(isDescriptionEmpty)
        tvWidgetDescription.text = widgetEntityLocaleBriefInfo

        // Each text view gets its own empty flag, while the content container gets the combined
        // flag, which is true only when both the title and the description are empty.
        val isGone = isTitleEmpty && isDescriptionEmpty
        llWidgetContent.ifGoneElseShow(isGone)

        val widgetPreviewPath = getWidgetPreviewPath(data.prePicturePath)

        GlideImageUtils.setImageView(ivWidgetPreview, widgetPreviewPath, 0, 0)
        container.addView(view)
        return view
    }

    /**
     * Pages are matched by identity with the view returned from instantiateItem.
     */
    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any
    }

    /**
     * Set data list
     *
     * @param list 列表
     */
    fun setDataList(list: List<WidgetInfoEntity>) {
        // Logs the size of the list before replacement. An empty argument returns early and leaves
        // the current pages untouched; otherwise the list is copied into mData and the pager is
        // notified.
        LogUtil2.info(TAG, "setDataList size=" + this.mData.size)
        if (list.isEmpty()) {
            return
        }
        this.mData.clear()
        this.mData.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Stores the content width that calPreImgSize clamps against: the window width minus 24dp on
     * each side. Example: if 24dp converts to 72px, a 1080px window gives 936px. Pages already
     * built keep their size until they are instantiated again.
     */
    fun setWindowWidth(windowWidth: Int) {
        val padding = HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, 24.0f)

        LogUtil2.info(TAG, "setWindowWidth value: $windowWidth")

        // 预览图的宽度基准，要求不超过内容区域(显示区域值-两侧padding)
        this.maxContentWidth = windowWidth - padding * 2
    }

    companion object {
        private const val TAG = "HnWidgetBannerAdapter"
    }
}
