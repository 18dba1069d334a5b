/*
 * Fills a RecyclerView item view for several kinds of DIY resource (fonts, icon packs, lock styles
 * and widget themes) and gives the column count for those lists. Each bind method looks up the
 * preview image, title and downloading views inside the passed item view, hides the downloading
 * view, and sets the title and corner radius. It then hands a chosen image path to
 * GlideImageUtils. DiyListAdapter.convert picks which bind method to call by diyType, and
 * listSpanCount branches on the same diyType values.
 */
package com.hihonor.android.thememanager.diyresource.ui

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hihonor.adsdk.oversea.adapter.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DiyDetailInfo
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ThemeConstants
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.entity.PreviewImage
import com.hihonor.android.thememanager.entity.RoundedImageView
import com.hihonor.android.thememanager.entity.ThemeImage

import java.io.File
import java.util.Locale

import unnamed.ScreenUtils2
import unnamed.LogUtil2
import unnamed.GlideImageUtils
import unnamed.DiyHelper
import unnamed.BitmapUtils3
import unnamed.ThemeItemViewBinder

object DiyBindView {
    /**
     * The image path is chosen in this order. The literal "default_system_fontpaper" loads the
     * built-in default font icon. An existing file loads at full dimension size for theme fonts
     * and at 80% for other fonts. A null or missing path clears the image and logs whether the
     * path is a usable image.
     */
    fun bindFontView(context: Context, recyclerView: RecyclerView, convertView: View, info: FontInfo) {
        val previewIv = convertView.findViewById<ThemeImage>(2131363171)
        previewIv.setCornerRadius(ThemeItemViewBinder.getImageCorner(recyclerView))
        val nameTv = convertView.findViewById<TextView>(R.id.item_name)
        val tvDownloading = convertView.findViewById<View>(2131364566)
        tvDownloading.visibility = View.GONE
        ThemeItemViewBinder.setTitleMaxLine(nameTv)
        nameTv.text = info.getTitle(context.resources.configuration.locale)
        previewIv.setItemInfo(info)
        // Split mode and normal mode pass different dimension resources to size the preview
        // layout.
        if (ThemeHelper.isSplitMode(context)) {
            ThemeHelper.dealLayoutParams(previewIv, 2131165961)
        } else {
            ThemeHelper.dealLayoutParams(previewIv, 2131165960)
        }
        val textEndWidth =
            context.resources.getDimensionPixelSize(2131165962)
        val textHeight = context.resources.getDimensionPixelSize(2131165960)
        val filePath = info.fontIconPath
        if ("default_system_fontpaper" == filePath) {
            GlideImageUtils.setImageView(previewIv, DiyHelper.getDefaultFontIcon())
        } else if (filePath != null && FileUtil2.isFileExists(File(filePath))) {
            if (info.isThemeFont) {
                GlideImageUtils.setImageView(previewIv, filePath, textEndWidth, textHeight)
            } else {
                // The size is scaled to 80% and truncated, so a 200 px width becomes 160 px.
                val textWidth = (textEndWidth * 0.8f).toInt()
                val height = (textHeight * 0.8f).toInt()
                GlideImageUtils.setImageView(previewIv, filePath, textWidth, height, null, true)
            }
        } else {
            previewIv.setImageDrawable(null)
            LogUtil2.info(
                "Box",
                "loadImage failed.font title:" + info.title +
                    "   fileIsAvailableImage:" + BitmapUtils3.fileIsAvailableImage(filePath)
            )
        }
    }

    /**
     * The preview path is chosen in this order: presentSmallPic when it is non-empty, then
     * icon_small.jpg under the preview folder of cacheInstalledPath when that is non-empty, then
     * previewPath. Whichever path wins is requested at 80% of both dimensions.
     */
    fun bindIconView(context: Context, recyclerView: RecyclerView, convertView: View, info: DiyDetailInfo) {
        val previewIv = convertView.findViewById<ThemeImage>(2131365146)
        val itemName = convertView.findViewById<TextView>(R.id.item_name)
        val tvDownloading = convertView.findViewById<View>(2131364566)
        tvDownloading.visibility = View.GONE
        ThemeItemViewBinder.setTitleMaxLine(itemName)
        itemName.text = info.getTitle(context.resources.configuration.locale)
        previewIv.setItemInfo(info)
        if (ThemeHelper.isSplitMode(context)) {
            ThemeHelper.dealLayoutParams(previewIv, 2131165961)
        } else {
            ThemeHelper.dealLayoutParams(previewIv, 2131165960)
        }
        val ivWidth =
            context.resources.getDimensionPixelSize(2131165962)
        val ivHeight =
            context.resources.getDimensionPixelSize(2131165960)
        previewIv.setCornerRadius(ThemeItemViewBinder.getImageCorner(recyclerView))
        var cachePath = info.previewPath
        val picUrl = info.presentSmallPic
        if (picUrl.isNullOrEmpty()) {
            val installedPath = info.cacheInstalledPath
            if (!installedPath.isNullOrEmpty()) {
                cachePath = installedPath + "preview" + ThemeConstants.SLASH + "icon_small.jpg"
            }
        } else {
            cachePath = info.presentSmallPic
        }
        GlideImageUtils.setImageView(
            previewIv,
            cachePath,
            (ivWidth * 0.8f).toInt(),
            (ivHeight * 0.8f).toInt(),
            null,
            true
        )
    }

    /**
     * Returns before changing any view when info is null or ThemeHelper.getNewPreviewPath gives
     * null. In that case a recycled item view keeps whatever it showed before.
     */
    fun bindLockStyle(
        context: Context,
        recyclerView: RecyclerView,
        convertView: View,
        info: DiyDetailInfo?
    ) {
        val previewBorderLayout = convertView.findViewById<PreviewImage>(2131363637)
        val previewIv: RoundedImageView = previewBorderLayout.findViewById<ThemeImage>(2131364561)
        val nameTv = convertView.findViewById<TextView>(R.id.item_name)
        val tvDownloading = convertView.findViewById<View>(2131364566)
        val previewPath = ThemeHelper.getNewPreviewPath(info?.previewImgPath)
        if (info == null || previewPath == null) {
            return
        }
        tvDownloading.visibility = View.GONE
        previewIv.setCornerRadius(ThemeItemViewBinder.getImageCorner(recyclerView))
        // Width and height are passed as 0 here, unlike the font and icon binders, which pass
        // sizes from dimension resources.
        GlideImageUtils.setImageView(
            previewIv,
            previewPath,
            0,
            0
        )
        nameTv.text = info.getTitle(Locale.getDefault())
        previewBorderLayout.visibility = View.VISIBLE
        nameTv.visibility = View.VISIBLE
        ThemeItemViewBinder.setTitleMaxLine(nameTv)
        // The current item gets its own text color resource, and every other item uses the primary
        // text color.
        if (info.isCurrent) {
            nameTv.setTextColor(
                context.getResources()
                    .getColor(2131099999, context.getTheme())
            )
        } else {
            nameTv.setTextColor(
                context.getResources()
                    .getColor(
                        com.hihonor.dataupdate.R.color.magic_color_text_primary,
                        context.getTheme()
                    )
            )
        }
        previewBorderLayout.setItemInfo(info)
    }

    /**
     * Returns at once on null info. Otherwise it loads the cover path obtained with argument 90
     * and takes the title locale from the app's configuration rather than from a passed context.
     */
    fun bindWidgetView(recyclerView: RecyclerView, convertView: View, info: ThemeInfo?) {
        if (null == info) {
            return
        }
        val previewBorderLayout = convertView.findViewById<PreviewImage>(2131363637)
        val previewIv: RoundedImageView = previewBorderLayout.findViewById<ThemeImage>(2131364561)
        previewIv.setCornerRadius(ThemeItemViewBinder.getImageCorner(recyclerView))
        val nameTv = convertView.findViewById<TextView>(R.id.item_name)
        val tvDownloading = convertView.findViewById<View>(2131364566)
        val previewPath = info.getCoverPath(90)
        LogUtil2.info("Box", "bindWidgetView --- previewPath: $previewPath")
        tvDownloading.visibility = View.GONE
        GlideImageUtils.setImageView(previewIv, previewPath, 0, 0)
        nameTv.text =
            info.getLocaleTitle(ThemeManagerApp.getApp().resources.configuration.locale)
        previewBorderLayout.visibility = View.VISIBLE
        nameTv.visibility = View.VISIBLE
        ThemeItemViewBinder.setTitleMaxLine(nameTv)
    }

    /**
     * A font list (diyType 4) gives 4 columns in landscape full screen, 2 in a multi-window or
     * floating window, and 2 in portrait. A wallpaper list (diyType 2) gives 4, 3 and 3 in the
     * same cases. context is read only by the window-mode checks.
     */
    fun listSpanCount(context: Context?, diyType: Int): Int {
        // font and icon lists use fewer columns
        val theme = diyType == 4 ||
            diyType == 5
        return if (ScreenUtils2.isLandMode() || ScreenUtils2.isExpandState()) {
            if (ScreenUtils2.isMultiWindowMode(context) ||
                ScreenUtils2.isFloatWindowMode(context)
            ) {
                if (theme) 2 else 3
            } else {
                4
            }
        } else {
            if (theme) 2 else 3
        }
    }
}
