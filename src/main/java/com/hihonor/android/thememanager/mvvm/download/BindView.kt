/*
 * Binds one row of the locally stored download list. bindLocalInfo picks a binder by the resType
 * integer. Each binder looks up its child views by id on the given itemView, rounds the preview
 * image, and sets the title, the current marker and the update marker. It then hands the preview
 * path to an image loader. Every binder takes its corner radius from getImageCorner, so the number
 * of grid columns changes the rounding. Each binder returns without touching the row when info or
 * itemView is null.
 */
package com.hihonor.android.thememanager.mvvm.download

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.imageLoader
import coil.request.ImageRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.support.utils.dp2px
import com.hihonor.adsdk.oversea.adapter.R
import com.hihonor.android.thememanager.app.ThemeManagerApp
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DeviceTypeUtil
import com.hihonor.android.thememanager.common.FileUtil2
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.entity.ThemeImage
import com.hihonor.android.thememanager.mvvm.bean.MyDownloadInfo
import com.hihonor.android.thememanager.wallpaper.WallpaperPreviewWrapper
import com.hihonor.uikit.hwimageview.widget.HwImageView
import unnamed.BitmapUtils3
import unnamed.CommonHelper
import unnamed.DiyHelper
import unnamed.GlideImageUtils
import unnamed.LogUtil2
import unnamed.ThemeItemViewBinder

object BindView {
    /**
     * Log tag used by the LogUtil2 calls in this object.
     */
    const val TAG = "MyDownloadBindView"

    /**
     * Starts from the theme_item_round dimension, truncated to Int. Only when the list uses a
     * GridLayoutManager is it replaced by magicCorners for the device type and span count; for
     * example, a 3-span grid asks magicCorners for its 3-column corner. A null RecyclerView or any
     * other layout manager keeps the dimension value.
     */
    private fun getImageCorner(recyclerView: RecyclerView?): Int {
        var radius =
            ThemeManagerApp.getApp().resources.getDimension(R.dimen.theme_item_round).toInt()
        if (recyclerView != null) {
            if (recyclerView.layoutManager is GridLayoutManager) {
                // This is the Box from the common package, not the magicui Box imported above,
                // which is used for setLanguageMaxLine.
                radius = com.hihonor.android.thememanager.common.Box.magicCorners(
                    DeviceBox.getDeviceType(),
                    (recyclerView.layoutManager as GridLayoutManager).spanCount
                )
            }
        }
        return radius
    }

    /**
     * Binds a theme row and, for templateType 1, the AI label and generation status. powerThemeOn
     * only matters together with resType 3.
     */
    @Suppress("NestedBlockDepth")
    private fun bindLocalTheme(
        info: MyDownloadInfo?,
        recyclerView: RecyclerView,
        itemView: View?,
        powerThemeOn: Boolean
    ) {
        if (info == null || itemView == null) {
            return
        }
        val themeImage = itemView.findViewById<ThemeImage>(R.id.local_image)
        val itemNameView =
            itemView.findViewById<TextView>(com.hihonor.adsdk.oversea.adapter.R.id.item_name)
        val updateableView = itemView.findViewById<ImageView>(R.id.ivUpdateIcon)
        val localPowerView = itemView.findViewById<ImageView>(R.id.local_power_over)
        val themeImageLabel = itemView.findViewById<TextView>(R.id.theme_image_label)
        val themeGenDesc = itemView.findViewById<TextView>(R.id.theme_gen_desc)
        val imageCorner = getImageCorner(recyclerView)
        themeImage.setCornerRadius(imageCorner)
        itemNameView.visibility = View.VISIBLE
        Box.setLanguageMaxLine(itemNameView)
        itemNameView.text = info.title
        // The title turns to the accent colour for the current item and to primary text otherwise.
        // The colours are resolved against the application theme rather than the item's context.
        itemNameView.setTextColor(
            ThemeManagerApp.getApp().resources.getColor(
                if (info.isCurrent) {
                    com.hihonor.dataupdate.R.color.magic_accent
                } else {
                    com.hihonor.dataupdate.R.color.magic_color_text_primary
                },
                ThemeManagerApp.getApp().theme
            )
        )
        // resType 3 shows the power theme overlay
        localPowerView.visibility =
            if (info.resType == 3 && powerThemeOn) {
                View.VISIBLE
            } else {
                View.GONE
            }
        // ThemeImage gets the current and update state, and the separate update icon is toggled
        // from the same isUpdateAble flag.
        themeImage.setCurrent(info.isCurrent)
        themeImage.setNeedUpdate(info.isUpdateAble)
        updateableView.visibility = if (info.isUpdateAble) View.VISIBLE else View.GONE
        // templateType 1 is an AI generated theme
        if (info.templateType == 1) {
            themeImageLabel.visibility = View.VISIBLE
            when {
                // TextUtils.isEmpty is true for null as well as for "", so a missing preview also
                // shows the AI placeholder and the status text.
                TextUtils.isEmpty(info.preview) -> {
                    // Coil, not Glide, loads the placeholder drawable resource into themeImage
                    // here.
                    themeImage.context.imageLoader.enqueue(
                        ImageRequest.Builder(themeImage.context)
                            .data(com.hihonor.adsdk.oversea.adapter.R.drawable.place_holder_theme_item_ai)
                            .target(themeImage)
                            .build()
                    )
                    themeGenDesc.visibility = View.VISIBLE
                    // Only a status of 1 counts as finished; any other value, such as 0, shows the
                    // in-progress icon and text.
                    val isGen: Boolean = info.aiGenStatusType == 1
                    val resDrawable: Int = if (isGen) {
                        com.hihonor.adsdk.oversea.adapter.R.drawable.ai_gen_sucess_res_icon
                    } else {
                        com.hihonor.adsdk.oversea.adapter.R.drawable.ai_gen_ing_res_icon
                    }
                    themeGenDesc.setText(if (isGen) R.string.aigc_gen_success_txt else R.string.aigc_gen_ing)
                    themeGenDesc.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        resDrawable,
                        0,
                        0
                    )
                    // While in progress the static top drawable stays until the gif is decoded at
                    // 32dp square. The gif then replaces it.
                    if (!isGen) {
                        // The gif is decoded at 32dp by 32dp. DiskCacheStrategy.RESOURCE caches
                        // that decoded result on disk, and the memory cache is left on, so later
                        // rows can reuse it.
                        Glide.with(themeGenDesc.context)
                            .asGif()
                            .override(
                                dp2px(themeGenDesc.context, 32F),
                                dp2px(themeGenDesc.context, 32F)
                            )
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .skipMemoryCache(false)
                            .load(R.drawable.ai_gen_ing)
                            .into(object : CustomTarget<GifDrawable>() {
                                override fun onResourceReady(
                                    resource: GifDrawable,
                                    transition: Transition<in GifDrawable>?
                                ) {
                                    themeGenDesc.setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        resource,
                                        null,
                                        null
                                    )
                                    resource.start()
                                    // The TextView becomes the drawable's callback, so each new
                                    // gif frame invalidates it and is redrawn.
                                    resource.callback = themeGenDesc
                                }

                                // Clearing the load removes all four compound drawables, including
                                // the static in-progress icon set before the gif arrived.
                                override fun onLoadCleared(placeholder: Drawable?) {
                                    themeGenDesc.setCompoundDrawablesWithIntrinsicBounds(
                                        null,
                                        null,
                                        null,
                                        null
                                    )
                                }
                            })
                    }
                }
                else -> {
                    // When a preview exists, the status text is hidden and the preview is loaded
                    // with 0, 0 as the size arguments.
                    themeGenDesc.visibility = View.GONE
                    GlideImageUtils.setImageView(themeImage, info.preview, 0, 0)
                }
            }
        } else {
            themeImageLabel.visibility = View.GONE
            themeGenDesc.visibility = View.GONE
            // This only logs the validity check; the preview loads whatever the result is.
            LogUtil2.info(TAG, "bindLocalTheme isImageValid: ${BitmapUtils3.isImageValid(info.preview)}")
            GlideImageUtils.setImageView(themeImage, info.preview, 0, 0)
        }
    }

    /**
     * Binds a live wallpaper row. The title and content description follow isNeedHideTitle, and
     * the preview is chosen by device type.
     */
    private fun bindLocalLiveWallpaper(
        info: MyDownloadInfo?,
        recyclerView: RecyclerView,
        itemView: View?
    ) {
        if (info == null || itemView == null) {
            return
        }
        val imageView = itemView.findViewById<ThemeImage>(R.id.wallpaper_image)
        val title = itemView.findViewById<TextView>(com.hihonor.adsdk.oversea.adapter.R.id.item_name)
        val castImg = itemView.findViewById<View>(R.id.ivUpdateIcon)
        imageView.setCornerRadius(getImageCorner(recyclerView))
        imageView.visibility = View.VISIBLE
        Box.setLanguageMaxLine(title)
        // castImg is the ivUpdateIcon view; it shows only for updatable items.
        castImg.visibility = if (info.isUpdateAble) View.VISIBLE else View.GONE
        imageView.setNeedUpdate(info.isUpdateAble)
        if (!info.isNeedHideTitle) {
            title.visibility = View.VISIBLE
            title.text = info.title
            itemView.contentDescription = info.title
        } else {
            title.visibility = View.GONE
        }
        val url =
            if (!WallpaperPreviewWrapper.isLandOrUnfold(DeviceTypeUtil.getDeviceType())) {
                info.preview
            } else {
                info.landPreview
            }
        // CENTER_CROP is set before the load, and the load passes the extra null and true
        // arguments to setImageView.
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        GlideImageUtils.setImageView(imageView, url, 0, 0, null, true)
    }

    /**
     * Binds a static wallpaper row. Only the image's corner, height and update state are set, then
     * the preview loads; no title or update icon is touched here.
     */
    private fun bindLocalStaticWallpaper(
        info: MyDownloadInfo?,
        recyclerView: RecyclerView,
        itemView: View?
    ) {
        if (info == null || itemView == null) {
            return
        }
        val imageView = itemView.findViewById<ThemeImage>(R.id.wallpaper_image)
        imageView.setCornerRadius(getImageCorner(recyclerView))
        // The image height is forced to the theme_item_height_local_theme dimension.
        ThemeHelper.dealLayoutParams(imageView, R.dimen.theme_item_height_local_theme)
        imageView.setNeedUpdate(info.isUpdateAble)
        GlideImageUtils.setImageView(imageView, info.preview, 0, 0)
    }

    /**
     * Binds a font row. The preview source is chosen from a sentinel name, a file on disk, or
     * nothing, and the image size depends on isThemeFont.
     */
    @Suppress("NestedBlockDepth")
    private fun bindLocalFont(
        info: MyDownloadInfo?,
        recyclerView: RecyclerView,
        itemView: View?,
        isSplitModel: Boolean = false
    ) {
        if (info == null || itemView == null) {
            return
        }
        val ivUpdateIcon = itemView.findViewById<View>(R.id.ivUpdateIcon)
        val localImage = itemView.findViewById<ThemeImage>(R.id.font_image)
        val tvTitle = itemView.findViewById<TextView>(com.hihonor.adsdk.oversea.adapter.R.id.item_name)
        val imageBg = itemView.findViewById<HwImageView>(R.id.imageBg)
        localImage.setCornerRadius(getImageCorner(recyclerView))
        // imageBg may be missing, which ?. absorbs. Only a GradientDrawable background gets the
        // radius, and that radius comes from ThemeItemViewBinder.getImageCorner, not from this
        // object's getImageCorner.
        if (imageBg?.background is GradientDrawable) {
            val gradientDrawable = imageBg.background as GradientDrawable
            gradientDrawable.cornerRadius = ThemeItemViewBinder.getImageCorner(recyclerView).toFloat()
        }
        tvTitle.visibility = View.VISIBLE
        ivUpdateIcon.visibility = if (info.isUpdateAble) View.VISIBLE else View.GONE
        Box.setLanguageMaxLine(tvTitle)
        tvTitle.text = info.title
        localImage.setCurrent(info.isCurrent)
        localImage.setNeedUpdate(info.isUpdateAble)
        // For the current item, accessibility reads the title followed by the using_theme_desc
        // string.
        itemView.contentDescription =
            if (info.isCurrent) {
                CommonHelper.concat(
                    info.title,
                    ThemeManagerApp.getApp().resources.getString(R.string.using_theme_desc)
                )
            } else {
                info.title
            }
        // In split mode the view height uses text_item_height_split_model; otherwise it uses
        // theme_item_min_height.
        val imageHeight =
            if (isSplitModel) {
                R.dimen.text_item_height_split_model
            } else {
                R.dimen.theme_item_min_height
            }
        ThemeHelper.dealLayoutParams(localImage, imageHeight)
        // The requested load size always uses theme_item_min_height, even when split mode changed
        // the view height above.
        val width =
            ThemeManagerApp.getApp().resources.getDimensionPixelSize(R.dimen.theme_item_width)
        val heightr =
            ThemeManagerApp.getApp().resources.getDimensionPixelSize(R.dimen.theme_item_min_height)
        // This sentinel string stands for the system default font and loads DiyHelper's default
        // icon instead of a file.
        if ("default_system_fontpaper" == info.preview) {
            GlideImageUtils.setImageView(localImage, DiyHelper.getDefaultFontIcon())
        } else if (FileUtil2.isFileExists(info.preview)) {
            if (info.isThemeFont) {
                // Theme fonts load at the full width and height; other fonts load at 80%, so a
                // 300px by 400px slot requests 240px by 320px.
                GlideImageUtils.setImageView(localImage, info.preview, width, heightr)
            } else {
                GlideImageUtils.setImageView(
                    localImage,
                    info.preview,
                    (width * 0.8f).toInt(),
                    (heightr * 0.8f).toInt(),
                    null,
                    true
                )
            }
        } else {
            // Clearing the drawable stops a reused row from keeping the previous preview when the
            // file is absent; the log records whether the path is an available image.
            localImage.setImageDrawable(null)
            LogUtil2.info(
                TAG,
                "loadImage failed.font title: ${info.title} fileIsAvailableImage: ${
                    BitmapUtils3.fileIsAvailableImage(
                        info.preview
                    )
                }"
            )
        }
    }

    /**
     * Binds an icon row in the same way as bindLocalFont, without the sentinel and file-existence
     * checks. The preview always loads at 80% of the theme item size.
     */
    private fun bindLocalIcon(
        info: MyDownloadInfo?,
        recyclerView: RecyclerView,
        itemView: View?,
        isSplitModel: Boolean
    ) {
        if (info == null || itemView == null) {
            return
        }
        val ivUpdateIcon = itemView.findViewById<View>(R.id.ivUpdateIcon)
        val localImage = itemView.findViewById<ThemeImage>(R.id.icon_image)
        val tvTitle = itemView.findViewById<TextView>(com.hihonor.adsdk.oversea.adapter.R.id.item_name)
        val imageBg = itemView.findViewById<HwImageView>(R.id.imageBg)
        ivUpdateIcon.visibility = if (info.isUpdateAble) View.VISIBLE else View.GONE
        localImage.setCornerRadius(getImageCorner(recyclerView))
        if (imageBg?.background is GradientDrawable) {
            val gradientDrawable = imageBg.background as GradientDrawable
            gradientDrawable.cornerRadius = ThemeItemViewBinder.getImageCorner(recyclerView).toFloat()
        }
        tvTitle.visibility = View.VISIBLE
        Box.setLanguageMaxLine(tvTitle)
        tvTitle.text = info.title
        localImage.setCurrent(info.isCurrent)
        localImage.setNeedUpdate(info.isUpdateAble)
        itemView.contentDescription =
            if (info.isCurrent) {
                CommonHelper.concat(
                    info.title,
                    ThemeManagerApp.getApp().resources.getString(R.string.using_theme_desc)
                )
            } else {
                info.title
            }
        val imageHeight =
            if (isSplitModel) {
                R.dimen.text_item_height_split_model
            } else {
                R.dimen.theme_item_min_height
            }
        ThemeHelper.dealLayoutParams(localImage, imageHeight)
        val width =
            ThemeManagerApp.getApp().resources.getDimensionPixelSize(R.dimen.theme_item_width)
        val height =
            ThemeManagerApp.getApp().resources.getDimensionPixelSize(R.dimen.theme_item_min_height)
        // This overload takes the item's context first and passes true as its last argument.
        GlideImageUtils.setImageView(
            itemView.context,
            localImage,
            info.preview,
            (width * 0.8f).toInt(),
            (height * 0.8f).toInt(),
            true
        )
    }

    /**
     * 本地缓存绑定数据
     */
    fun bindLocalInfo(
        info: MyDownloadInfo?,
        resType: Int,
        recyclerView: RecyclerView,
        itemView: View?,
        isDarkModel: Boolean,
        isSplitModel: Boolean
    ) {
        // 2, 4, 91 and 5 select the static wallpaper, font, icon and live wallpaper binders. Every
        // other value, 3 included, goes to bindLocalTheme. isDarkModel is forwarded as
        // powerThemeOn, and isSplitModel reaches only the font and icon binders.
        when (resType) {
            2 -> bindLocalStaticWallpaper(info, recyclerView, itemView)
            4 ->
                bindLocalFont(info, recyclerView, itemView, isSplitModel)
            91 ->
                bindLocalIcon(info, recyclerView, itemView, isSplitModel)
            5 ->
                bindLocalLiveWallpaper(info, recyclerView, itemView)
            else -> bindLocalTheme(info, recyclerView, itemView, isDarkModel)
        }
    }
}
