/*
 * Binds each cloud-tour wallpaper card according to its generation state. Init and failed cards
 * show a failed icon over the stored image. In-progress cards show a loading animation on a fixed
 * card background. Successful cards show the image with New and selected tags, plus a delete icon
 * when enough cards have succeeded. Card size comes from dimension resources and is square when
 * isFold is set. Delete taps go back to the caller through onItemDeleteClickEvent, throttled by
 * ClickThrottle. A success image is only loaded after shouldLoadImage accepts its path; otherwise
 * a plain color is drawn.
 */
package com.hihonor.android.thememanager.aimagic.adapter

import android.view.View
import android.widget.LinearLayout
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.thememanager.aimagic.entity.view.CloudTourWallpaperEntity
import com.hihonor.android.thememanager.aimagic.entity.view.GenType
import com.hihonor.android.thememanager.entity.RoundedImageView
import com.hihonor.android.thememanager.utils.setHeight
import com.hihonor.android.thememanager.utils.setWidth
import com.hihonor.dataupdate.R
import com.hihonor.themes.imageloader.loadImage
import com.hihonor.themes.imageloader.onImageLoadListener
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView
import java.io.File
import unnamed.ClickThrottle
import unnamed.LogHelper
import unnamed.LogUtil
import unnamed.PairLogHelper
import unnamed.ErrorLogHelper

/**
 * 云端探索图片adapter
 * */
class AICloudTourWallpaperAdapter(
    private val isFold: Boolean,
    private val onItemDeleteClickEvent: (position: Int) -> Unit
) : BaseQuickAdapter<CloudTourWallpaperEntity, BaseViewHolder>(R.layout.item_ai_cloud_tour_page) {
    companion object {
        const val TAG = "AICloudTourWallpaperAdapter_TAG"
    }
    override fun convert(holder: BaseViewHolder, item: CloudTourWallpaperEntity) {
        // This position is used only in the log line below; the delete click reads the holder's
        // position again when it fires.
        val position = holder.absoluteAdapterPosition
        val title = item.genType
        val imagePath = item.imagePath
        
        LogHelper.logWithBuilder(
            StringBuilder("convert() called for position: ").append(position).append(", title: ").append(title).append(", imagePath: "),
            imagePath,
            TAG
        )
        
        val itemView = holder.itemView
        // In fold mode the width also uses the height dimension, so the card is square; otherwise
        // it is height by the separate width dimension.
        if (isFold) {
            itemView.setHeight(mContext.resources.getDimensionPixelSize(R.dimen.ai_cloud_tour_item_height))
            itemView.setWidth(mContext.resources.getDimensionPixelSize(R.dimen.ai_cloud_tour_item_height))
        } else {
            itemView.setHeight(mContext.resources.getDimensionPixelSize(R.dimen.ai_cloud_tour_item_height))
            itemView.setWidth(mContext.resources.getDimensionPixelSize(R.dimen.ai_cloud_tour_item_width))
        }

        val imageView = itemView.findViewById<RoundedImageView>(R.id.item_cloud_tour_image_view)
        val deleteIcon = itemView.findViewById<HwImageView>(R.id.item_ai_cloud_tour_icon)
        val loadingLayout = itemView.findViewById<LinearLayout>(R.id.item_layout_generation)
        val failedIcon = itemView.findViewById<HwImageView>(R.id.item_failed_icon)
        val loadingIcon = itemView.findViewById<LottieAnimationView>(R.id.loading_icon_view)
        val statusText = itemView.findViewById<HwTextView>(R.id.item_ai_page_generation_ing_tv)
        val newTagText = itemView.findViewById<HwTextView>(R.id.item_ai_cloud_tour_new_text)
        val selectedText = itemView.findViewById<HwTextView>(R.id.item_ai_cloud_tour_selected_text)

        // Holders are recycled, so every branch sets the delete icon, both tags, loading layout,
        // failed icon, clickability and selected state itself; otherwise a card would keep what
        // the previous item showed.
        when (item.genType) {
            GenType.TYPE_INIT, GenType.TYPE_FAIL -> {
                deleteIcon.visibility = View.GONE
                newTagText.visibility = View.GONE
                selectedText.visibility = View.GONE
                // Init and failed cards cannot be clicked and are never shown as selected,
                // whatever item.isSelected holds.
                holder.itemView.isClickable = false
                loadingLayout.visibility = View.GONE
                failedIcon.visibility = View.VISIBLE
                loadingIcon.visibility = View.GONE
                // Unlike the success branch, the path is passed straight to the loader without
                // shouldLoadImage; the dark color is used while loading and on error.
                imageView.loadImage(
                    item.imagePath,
                    holderResId = R.color.magic_control_normal_dark,
                    errorResId = R.color.magic_control_normal_dark
                )
                holder.itemView.isSelected = false
            }
            GenType.TYPE_ING -> {
                deleteIcon.visibility = View.GONE
                newTagText.visibility = View.GONE
                selectedText.visibility = View.GONE
                holder.itemView.isClickable = false
                loadingLayout.visibility = View.VISIBLE
                // While generating, the item's own image is not used; a fixed card background
                // drawable is shown under the loading animation.
                imageView.loadImage(
                    R.drawable.ic_generation_page_card_bg,
                    holderResId = R.color.magic_control_normal_dark,
                    errorResId = R.color.magic_control_normal_dark
                )
                failedIcon.visibility = View.GONE
                loadingIcon.visibility = View.VISIBLE
                statusText.setText(R.string.ai_page_generated_ing_msg)
                statusText.visibility = View.VISIBLE
                holder.itemView.isSelected = false
            }
            GenType.TYPE_SUCCESS -> {
                holder.itemView.isClickable = true
                loadingLayout.visibility = View.GONE
                failedIcon.visibility = View.GONE
                // 至少3个成功项才显示删除图标
                val showDeleteIcon = data.count { it.genType == GenType.TYPE_SUCCESS } >= 3
                // The count scans the whole data list on each success bind. For example, with two
                // successes and one generating card the count is 2 and the icon stays hidden; at
                // three successes it appears.
                deleteIcon.visibility = if (showDeleteIcon) View.VISIBLE else View.GONE
                
                // 显示New标签
                newTagText.visibility = if (item.isNew) View.VISIBLE else View.GONE
                selectedText.visibility = if (item.isSelected) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // Only success cards carry the item's selection into the view's selected state.
                holder.itemView.isSelected = item.isSelected
                
                // 加载图片
                if (shouldLoadImage(item.imagePath)) {
                    // The listener only logs start, success and failure; it does not change any
                    // view.
                    imageView.loadImage(
                        item.imagePath,
                        holderResId = R.color.magic_control_normal_dark,
                        errorResId = R.color.magic_control_normal_dark,
                        listener = object : onImageLoadListener {
                            override fun onStart() {
                                PairLogHelper.log("图片开始加载: ", item.imagePath, TAG)
                            }
                            
                            override fun onSuccess(request: ImageRequest?, result: SuccessResult?) {
                                PairLogHelper.log("图片加载成功: ", item.imagePath, TAG)
                            }
                            
                            override fun onError(msg: String?) {
                                ErrorLogHelper.logError(
                                    "图片加载失败: ",
                                    item.imagePath,
                                    ", 错误信息: ",
                                    msg,
                                    TAG
                                )
                            }
                        }
                    )
                } else {
                    // An invalid path still loads the dark color, so a recycled card does not keep
                    // the previous item's image.
                    imageView.loadImage(
                        R.color.magic_control_normal_dark,
                        holderResId = R.color.magic_control_normal_dark,
                        errorResId = R.color.magic_control_normal_dark
                    )
                }
                
                // 设置删除点击事件
                deleteIcon.setOnClickListener {
                    // layoutPosition is read when the tap happens, not at bind time, so it follows
                    // any moves since the card was bound.
                    if (ClickThrottle.canClick()) {
                        onItemDeleteClickEvent(holder.layoutPosition)
                    }
                }
            }
        }
    }
    
    /**
     * 判断是否应该加载图片
     * 检查图片路径是否有效
     */
    private fun shouldLoadImage(imagePath: String?): Boolean {
        // Null or empty paths are rejected before any prefix or file check.
        if (imagePath.isNullOrEmpty()) {
            return false
        }
        
        // 检查路径类型
        when {
            // 网络图片，总是加载
            imagePath.startsWith("http://") || imagePath.startsWith("https://") -> {
                return true
            }
            // 本地文件，检查是否存在
            else -> {
                return try {
                    val file = File(imagePath.replace("file://", ""))
                    file.exists() && file.isFile
                } catch (e: Exception) {
                    LogUtil.error(TAG, "检查文件存在性失败: $imagePath")
                    false
                }
            }
        }
    }
}
