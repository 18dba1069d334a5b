/*
 * Renders cloud-tour preview cards whose look follows each CloudTourWallpaperEntity's generation
 * state. The initial and success states load the real image. The in-progress and failed states
 * show a placeholder with a status row and a button. The constructor's fold flag, together with
 * whether the row is last, picks the success overlay drawable. setForceUpdateFile changes only the
 * failed button text and takes effect on the next bind, so the list must be rebound for it to
 * show.
 */
package com.hihonor.android.thememanager.aimagic.adapter

import android.view.View
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.entity.view.CloudTourWallpaperEntity
import com.hihonor.android.thememanager.aimagic.entity.view.GenType
import com.hihonor.android.thememanager.entity.RoundedImageView
import com.hihonor.themes.imageloader.loadImage
import com.hihonor.uikit.hwimageview.widget.HwImageView
import com.hihonor.uikit.hwtextview.widget.HwTextView

class AICloudTourDetailPreviewAdapter(private val isFold: Boolean) : BaseQuickAdapter<CloudTourWallpaperEntity, BaseViewHolder>(
    R.layout.item_ai_cloud_tour_preview_view
) {

    /**
     * When true, failed cards show the update text on their button instead of retry; it is false
     * until setForceUpdateFile is called.
     */
    private var forceUpdateFile = false

    override fun convert(holder: BaseViewHolder, item: CloudTourWallpaperEntity) {
        val itemView = holder.itemView
        val previewImage = itemView.findViewById<RoundedImageView>(R.id.preview_iv)
        val generateContainer = itemView.findViewById<LinearLayout>(R.id.ll_ingContainer)
        val failIcon = itemView.findViewById<HwImageView>(R.id.iv_statusIcon)
        val generateLoading = itemView.findViewById<LottieAnimationView>(R.id.loading_animation)
        val generateTip = itemView.findViewById<HwTextView>(R.id.tv_statusTextTip)
        val generateBtn = itemView.findViewById<HwTextView>(R.id.tv_statusTextBtn)
        val coverShadow = itemView.findViewById<RoundedImageView>(R.id.ic_cover)

        // Every branch sets the overlay, status container and button visibility itself, because a
        // recycled row may arrive from any other state.
        when (item.genType) {
            // The initial state shows only the loaded image, with no overlay, status row or
            // button.
            GenType.TYPE_INIT -> {
                coverShadow.visibility = View.GONE
                generateContainer.visibility = View.GONE
                generateBtn.visibility = View.GONE

                previewImage.loadImage(item.imagePath)
            }

            // In progress: the placeholder replaces the image, the loading animation replaces the
            // fail icon, and the tip and button texts are set.
            GenType.TYPE_ING -> {
                previewImage.setImageResource(R.drawable.placeholder_cover_rectangle)
                generateContainer.visibility = View.VISIBLE
                failIcon.visibility = View.GONE
                generateLoading.visibility = View.VISIBLE
                generateTip.setText(R.string.ai_cloud_tour_generate_ing)
                generateBtn.setText(R.string.ai_cloud_tour_generate_btn_text)
                generateBtn.visibility = View.VISIBLE
                coverShadow.visibility = View.GONE
            }

            GenType.TYPE_SUCCESS -> {
                generateContainer.visibility = View.GONE
                generateBtn.visibility = View.GONE
                // The success overlay depends on two choices, last row or not and folded or not,
                // giving four drawables; e.g. the last row on a folded layout gets
                // ai_tour_cover_fold_bottom.
                coverShadow.visibility = View.VISIBLE

                // The last row is the one whose layout position equals data.lastIndex; with three
                // items only position 2 gets a bottom drawable.
                if (data != null && holder.layoutPosition == data.lastIndex) {
                    if (isFold) {
                        coverShadow.setBackgroundResource(R.drawable.ai_tour_cover_fold_bottom)
                    } else {
                        coverShadow.setBackgroundResource(R.drawable.ai_tour_cover_bottom)
                    }
                } else {
                    if (isFold) {
                        coverShadow.setBackgroundResource(R.drawable.ai_tour_cover_fold)
                    } else {
                        coverShadow.setBackgroundResource(R.drawable.ai_tour_cover_unfold)
                    }
                }

                previewImage.loadImage(item.imagePath)
            }

            // Failure uses the same layout as in progress, but the fail icon replaces the loading
            // animation and the button text follows forceUpdateFile.
            GenType.TYPE_FAIL -> {
                previewImage.setImageResource(R.drawable.placeholder_cover_rectangle)
                generateContainer.visibility = View.VISIBLE
                failIcon.visibility = View.VISIBLE
                generateLoading.visibility = View.GONE
                generateTip.setText(R.string.ai_cloud_tour_generate_fail)
                if (forceUpdateFile) {
                    generateBtn.setText(R.string.ai_cloud_tour_generate_update)
                } else {
                    generateBtn.setText(R.string.ai_cloud_tour_generate_retry)
                }
                generateBtn.visibility = View.VISIBLE
                coverShadow.visibility = View.GONE
            }
        }
    }

    /**
     * Only the failed button text reads this flag, so rows already bound keep their old text until
     * they are rebound.
     */
    fun setForceUpdateFile(forceUpdateFile: Boolean) {
        this.forceUpdateFile = forceUpdateFile
    }

    companion object {
        const val TAG = "AICloudTourDetailPreviewAdapter_TAG"
    }
}
