/*
 * Binds widget entries into banner pages. Each page gets a preview sized from the widget's
 * dimensions, a localized title and description, and a localized preview picture. The init block
 * fixes a cell size and a height cap once. setWindowWidth sets a width cap that calPreImgSize
 * applies during onBindView, so it must run before binding for that cap to take effect. Each bind
 * reapplies fixed margins, scales the preview, hides empty texts and loads the preview path
 * through GlideImageUtils.
 */
package com.hihonor.android.thememanager.themeWidget.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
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
import com.youth.banner.adapter.BannerAdapter
import java.io.File
import unnamed.AppLogger
import unnamed.ErrorLogger
import unnamed.GlideImageUtils
import com.hihonor.android.thememanager.databinding.ItemWidgetBannerBinding

class WidgetBannerAdapter(widgetList: MutableList<WidgetInfoEntity>)
    : BannerAdapter<WidgetInfoEntity, WidgetBannerAdapter.WidgetBannerViewHolder>(widgetList) {
    companion object {
        private const val TAG = "WidgetBannerAdapter"
    }

    /**
     * Pixel size of one 68dp cell; preview heights and widths are counted in multiples of it.
     */
    private var baseDimens: Int = 0
    private val maxCellInHeight: Int = 6

    private var maxImgHeight: Int = 0
    /**
     * Stays 0 until setWindowWidth runs, and while it is 0 calPreImgSize skips the width clamp.
     */
    private var maxContentWidth = 0

    /**
     * The 300dp value is replaced in both branches: normal devices cap the preview at six 68dp
     * cells, others at six 50dp cells.
     */
    init {
        baseDimens = HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, 68f)
        maxImgHeight = HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, 300f)
        val isNormal = ThemeWidgetUtil.isNormalDeviceType()
        if (isNormal) {
            AppLogger.info(TAG, "init --- is normal phone")
            maxImgHeight = baseDimens * maxCellInHeight
        } else {
            AppLogger.info(TAG, "init --- is others")
            maxImgHeight =
                HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app, 50f) * maxCellInHeight
        }
    }

    private fun calPreImgSize(holder: WidgetBannerViewHolder, data: WidgetInfoEntity) {
        val widgetWidth = data.widgetWidth
        val widgetHeight = data.widgetHeight
        val originalSize = 240f
        // Height in cells, at 240 units per cell; badyScale then equals widgetWidth /
        // widgetHeight, the preview's aspect ratio. A widgetHeight of 0 makes that ratio infinite
        // or NaN, and both sizes end as 0 after toInt.
        val preImgPerWidth = widgetHeight / originalSize
        val badyScale = (widgetWidth / originalSize) / preImgPerWidth
        // Example: a 480x240 widget with baseDimens of 200 px gives 1 cell and a ratio of 2, so
        // height = min(1200, 200) = 200 and width = 400.
        var finalHeight = minOf(maxImgHeight, (preImgPerWidth * baseDimens).toInt())
        var finalWidth = (finalHeight * badyScale).toInt()
        val maxWidth = maxContentWidth
        // Clamps only when a positive width cap is below the computed width: with a cap of 300,
        // the example becomes 300x150 and keeps its ratio.
        if (maxWidth in 1..<finalWidth) {
            finalHeight = (maxWidth / badyScale).toInt()
            finalWidth = maxWidth
        }
        holder.binding.ivWidgetPreview.setWidth(finalWidth)
        holder.binding.ivWidgetPreview.setHeight(finalHeight)
    }

    private fun getPreImageHeight(widgetHeight: Int): Int {
        // Converts height to cells capped at 6, then to pixels; e.g. 480 gives 2 cells, so 2 *
        // baseDimens.
        return (minOf(widgetHeight / 240f, 6f) * baseDimens).toInt()
    }

    private fun getPreImageWidth(widgetWidth: Int): Int {
        // Same as getPreImageHeight for width, but capped at 4 cells.
        return (minOf(widgetWidth / 240f, 4f) * baseDimens).toInt()
    }

    /**
     * 使用多语言预览图片路径
     * */
    private fun getWidgetPreviewPath(defaultPrePath: String?): String? {
        // Returns an empty string when the path is null, empty or names no existing file. Returns
        // the input unchanged when the file has no parent or an exception is logged. Otherwise it
        // asks ThemeWidgetUtil for the locale's file in the same directory.
        var widgetPreviewPath: String? = defaultPrePath
        try {
            if (defaultPrePath.isNullOrEmpty()) {
                return ""
            }
            val widgetPreviewFile = File(defaultPrePath)
            if (!widgetPreviewFile.exists()) {
                return ""
            }
            val directoryName = widgetPreviewFile.parent
            val fileName = widgetPreviewFile.name
            if (directoryName != null) {
                widgetPreviewPath =
                    ThemeWidgetUtil.getWidgetPreviewByLocale(directoryName, fileName)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(e, StringBuilder("getWidgetPreviewPath error: "), TAG)
        }
        return widgetPreviewPath
    }

    /**
     * Applies fixed margins: 32dp above the content block, 24dp on each side and 2dp above the
     * description.
     */
    private fun keepDp2pxInDefault(holder: WidgetBannerViewHolder) {
        val margin2dp = HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app,
            2f)
        val marginStartAndEnd = HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app,
            24f)
        val marginTop = HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app,
            32f)
        holder.binding.llWidgetContent.setMarginTop(marginTop)
        holder.binding.llWidgetContent.setMarginStart(marginStartAndEnd)
        holder.binding.llWidgetContent.setMarginEnd(marginStartAndEnd)
        holder.binding.tvWidgetDescription.setMarginTop(margin2dp)
    }

    fun setWindowWidth(windowWidth: Int) {
        val windowItemMargin = HnSizeUtil.dp2pxInDefault(ThemeManagerApp.app,
            24f)
        AppLogger.info(TAG, "setWindowWidth value: $windowWidth")
        // Subtracts the two 24dp side margins set in keepDp2pxInDefault; e.g. a 1080 px window
        // with 24dp as 72 px leaves 936 px for the preview.
        maxContentWidth = windowWidth - windowItemMargin * 2
    }

    override fun onBindView(
        holder: WidgetBannerViewHolder,
        data: WidgetInfoEntity,
        position: Int,
        size: Int,
    ) {
        // Margins and preview size are set on every bind, so a holder reused for another entry
        // gets this entry's size.
        keepDp2pxInDefault(holder)
        calPreImgSize(holder,data)
        /**
         * 本地化标题及简介
         * */
        val currentLocale = ThemeManagerApp.app.resources.configuration.locale
        val localeTitle: String? = ThemeWidgetUtil.getWidgetEntityLocaleTitle(currentLocale, data)
        // Each text view is hidden when its localized string is null or empty.
        holder.binding.tvWidgetTitle.ifGoneElseShow(localeTitle.isNullOrEmpty())
        holder.binding.tvWidgetTitle.text = localeTitle

        val localeBriefInfo: String? =
            ThemeWidgetUtil.getWidgetEntityLocaleBriefInfo(currentLocale, data)
        holder.binding.tvWidgetDescription.ifGoneElseShow(localeBriefInfo.isNullOrEmpty())
        holder.binding.tvWidgetDescription.text = localeBriefInfo

        // The whole content block hides only when both the title and the description are empty.
        holder.binding.llWidgetContent.ifGoneElseShow(localeTitle.isNullOrEmpty() && localeBriefInfo.isNullOrEmpty())

        val bannerImg = getWidgetPreviewPath(data.prePicturePath)
        GlideImageUtils.setImageView(holder.binding.ivWidgetPreview, bannerImg, 0, 0)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): WidgetBannerViewHolder {
        val binding: ItemWidgetBannerBinding =
            ItemWidgetBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Forces the root to MATCH_PARENT in both directions so each page fills the banner,
        // replacing the params from inflation.
        binding.root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        return WidgetBannerViewHolder(binding)
    }

    /**
     * Keeps the view binding so onBindView reaches the item's views directly.
     */
    class WidgetBannerViewHolder(val binding: ItemWidgetBannerBinding)
        : RecyclerView.ViewHolder(binding.root)
}
