/*
 * Binds preview entries to list rows, choosing the row layout once at construction from isFold.
 * For each row, convert loads the entry's image URL into the preview view. It then shows or hides
 * a cover overlay according to shouldCover, using a cover drawable that also follows isFold.
 */
package com.hihonor.android.thememanager.aimagic.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.entity.view.PreviewInfoEntity
import com.hihonor.android.thememanager.entity.RoundedImageView
import com.hihonor.themes.imageloader.loadImage

/**
 * 预览图片滑动列表适配器
 */
@Deprecated(message = "use detail horizontal gallery instead")
class AICloudTourAdapter(private val isFold: Boolean) :
    BaseQuickAdapter<PreviewInfoEntity, BaseViewHolder>(
        if (isFold) R.layout.item_ai_delta_preview_list else R.layout.item_ai_delta_small_preview_list
    ) {
    companion object {
        const val TAG = "AICloudTourAdapter_TAG"
    }

    override fun convert(holder: BaseViewHolder, item: PreviewInfoEntity) {
        val itemView: View = holder.itemView
        val previewIv: RoundedImageView = itemView.findViewById(R.id.iv_ai_delta_preview)
        val coverIv: RoundedImageView = itemView.findViewById(R.id.iv_ai_delta_preview_cover)
        previewIv.loadImage(item.imageUrl)
        // The else branch sets GONE explicitly because a recycled row may still show the cover
        // from an earlier item.
        if (item.shouldCover) {
            coverIv.visibility = View.VISIBLE
            val coverSrc = if (isFold) R.drawable.ic_ai_delta_preview_cover_fold
            else R.drawable.ic_ai_delta_preview_cover_small
            coverIv.setBackgroundResource(coverSrc)
        } else {
            coverIv.visibility = View.GONE
        }
    }
}
