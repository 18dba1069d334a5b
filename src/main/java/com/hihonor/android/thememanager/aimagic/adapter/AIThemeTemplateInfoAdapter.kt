/*
 * Binds AI theme template cards of two item types. Type 1 is a selectable card, using a horizontal
 * layout when isFold is set. Type 2 is a vertical card with a title, used count and gradient mask.
 * Both types load the first preview file with 18dp corners and set the resource-type label and
 * HOT/NEW badge. Selection lives in each TemplateInfoVo.isSelected: updateItemSelected keeps at
 * most one item selected and notifies only changed rows, and getSelectedPosition finds that item.
 * updateTemplateViewMode stamps a new preview item type on every item and reloads the list; these
 * three methods lock on the adapter instance.
 */
package com.hihonor.android.thememanager.aimagic.adapter

import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.thememanager.aimagic.entity.view.TemplateInfoVo
import com.hihonor.android.thememanager.aimagic.utils.MyLog
import com.hihonor.android.thememanager.analytics.helper.ExposureReporter
import com.hihonor.android.thememanager.entity.PreviewImage
import com.hihonor.android.thememanager.entity.ThemeImage
import com.hihonor.themes.imageloader.loadImage
import com.hihonor.android.thememanager.R
import kotlin.collections.emptyList
import unnamed.AIMagicClickInfo
import unnamed.CommonUtils2
import unnamed.MainThreadPoster
import unnamed.ScreenUtils2
import unnamed.ThemeItemViewBinder

class AIThemeTemplateInfoAdapter(
    private val isFold: Boolean
) : BaseMultiItemQuickAdapter<TemplateInfoVo, BaseViewHolder>(emptyList()) {
    init {
        // The type 1 layout is fixed here from isFold when the adapter is built; a later change of
        // fold state is not picked up by this instance.
        addItemType(1, if (isFold) R.layout.item_ai_template_result_horizontal else R.layout.item_ai_template_result)
        addItemType(2, R.layout.item_ai_template_result_vertical)
    }
    override fun convert(holder: BaseViewHolder, item: TemplateInfoVo) {
        val itemType = holder.itemViewType
        // Item types other than 1 and 2 fall through and bind nothing.
        when (itemType) {
            1 -> {
                val itemView = holder.itemView
                val previewImage = itemView.findViewById<PreviewImage>(R.id.list_layout)
                val container = itemView.findViewById<FrameLayout>(R.id.container)
                val tagBadge = itemView.findViewById<TextView>(R.id.item_recom_list_tagbadge)
                val cardLayout = itemView.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.item_template_card_layout)
                val resType = itemView.findViewById<TextView>(R.id.item_recom_list_resourcetype)
                // setResType writes text only for types 1 and 2; any other value leaves whatever
                // text the recycled view already had.
                setResType(item.genResType, resType)
                // A failure while binding the image or selection is logged, and the badge and
                // exposure report below still run.
                try {
                    val themeImage = previewImage.findViewById<ThemeImage>(R.id.li_list_image_preview)
                    if (themeImage != null) {
                        // Only the first preview file is shown; with an empty list the image view
                        // is left as it was.
                        val path = item.previewFiles.firstOrNull()
                        if (path != null) {
                            themeImage.setCornerRadius(ScreenUtils2.dp2px(18.0f))
                            themeImage.loadImage(path, 0, 0)
                        }
                    }
                    container.isSelected = item.isSelected
                    // A selected card drops its background and relies on the container's selected
                    // state; an unselected card gets the selector drawable back.
                    // refreshDrawableState then reapplies the state.
                    if (item.isSelected) {
                        cardLayout.background = null
                        MyLog.debug(TAG, "convert: item is selected: position = " + holder.bindingAdapterPosition)
                    } else {
                        cardLayout.setBackgroundResource(R.drawable.item_ai_template_horizontal_selector)
                    }
                    container.refreshDrawableState()
                } catch (e: Exception) {
                    CommonUtils2.logErrorMessage("failed to init horizontal item, error : ", e.message, TAG)
                }
                setTagBadge(item.templateBadge, tagBadge)
                // themeType is always "1" here. genResType is filled from aiGenType, while
                // templateResType is filled from genResType.
                val clickInfo = AIMagicClickInfo()
                clickInfo.themeType = "1"
                clickInfo.templateResId = item.templateResId
                clickInfo.genResType = item.aiGenType.toString()
                clickInfo.title = item.templateTitle
                clickInfo.templateHitopId = item.templateHitopId
                clickInfo.needInputFile = item.needInputFile.toString()
                clickInfo.genResSubType = item.genResSubtype.toString()
                clickInfo.templateResType = item.genResType.toString()
                // 上报模板卡片事件
                MainThreadPoster.post {
                    ExposureReporter.getInstance().aiMagicThemeItem(clickInfo, 1)
                }
                
            }
            2 -> {
                val itemView = holder.itemView
                val previewImage = itemView.findViewById<PreviewImage>(R.id.theme_template_bg_image_list_layout)
                val goodImage = itemView.findViewById<LinearLayout>(R.id.theme_template_bg_image_good)
                val gradientBg = itemView.findViewById<RelativeLayout>(R.id.theme_template_bg_image_gradient_container)
                val badgeText = itemView.findViewById<TextView>(R.id.item_recom_list_tagbadge)
                val titleText = itemView.findViewById<TextView>(R.id.template_title_text)
                val usedCountText = itemView.findViewById<TextView>(R.id.template_used_count)
                val resType = itemView.findViewById<TextView>(R.id.item_recom_list_resourcetype)
                setResType(item.genResType, resType)
                // The outline reads the corner radius dimension each time it is computed, and
                // clipToOutline crops the view to that rounded rect.
                goodImage.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        val cornerRadius = mContext.resources.getDimensionPixelSize(com.hihonor.android.thememanager.adapter.R.dimen.theme_card_corner_radius).toFloat()
                        outline.setRoundRect(0, 0, view.width, view.height, cornerRadius)
                    }
                }
                goodImage.clipToOutline = true
                // The gradient corner radius comes from ThemeItemViewBinder for the attached
                // recyclerView, not from the dimension used for the outline above.
                val cornerRadius = ThemeItemViewBinder.getImageCorner(recyclerView).toFloat()
                setupGradientWithCorners(gradientBg, cornerRadius)
                previewImage.visibility = View.VISIBLE
                goodImage.visibility = View.GONE
                setTagBadge(item.templateBadge, badgeText)
                titleText.text = item.templateTitle
                usedCountText.text = item.usedCount
                val themeImage = previewImage.findViewById<ThemeImage>(R.id.li_list_image_preview)
                if (themeImage != null) {
                    val path = item.previewFiles.firstOrNull()
                    if (path != null) {
                        themeImage.setCornerRadius(ScreenUtils2.dp2px(18.0f))
                        themeImage.loadImage(path, 0, 0)
                    }
                }
                
            }
        }
    }
    private fun setResType(
        type: Int?,
        resType: TextView?
    ) {
        when (type) {
            1 -> {
                resType?.text = mContext.getString(R.string.ai_magic_template_type_theme)
            }
            2 -> {
                resType?.text = mContext.getString(R.string.ai_magic_template_type_wallpaper_and_lockscreen)
            }
        }
    }
    // 设置标签背景
    private fun setTagBadge(templateBadge: String?, tagBadge: TextView) {
        // Null or empty hides the badge. Any value other than "HOT" or "NEW" leaves its
        // visibility, background and text as they were.
        if (TextUtils.isEmpty(templateBadge)) {
            tagBadge.visibility = View.GONE
        } else if (templateBadge == "HOT") {
            tagBadge.visibility = View.VISIBLE
            tagBadge.setBackgroundResource(R.drawable.template_badge_hot)
            tagBadge.setText("HOT")
        } else if (templateBadge == "NEW") {
            tagBadge.visibility = View.VISIBLE
            tagBadge.setBackgroundResource(R.drawable.template_badge_new)
            tagBadge.setText("NEW")
        }
    }
    fun setupGradientWithCorners(view: View, cornerRadius: Float) {
        val gradientDrawable: Drawable? = ContextCompat.getDrawable(view.context, R.drawable.ai_theme_template_image_mask)
        if (gradientDrawable != null && gradientDrawable is GradientDrawable) {
            // GradientDrawable radii are x/y pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the bottom two corners are rounded. A drawable of any other
            // type leaves the background unchanged.
            gradientDrawable.cornerRadii = floatArrayOf(
                0f, 0f,
                0f, 0f,
                cornerRadius, cornerRadius,
                cornerRadius, cornerRadius
            )
            view.background = gradientDrawable
        }
    }
    @Synchronized
    fun getSelectedPosition(): Int {
        // Returns the first selected index, or -1 when no item is selected.
        data.forEachIndexed { index, templateInfoVo ->
            if (templateInfoVo.isSelected) return index
        }
        return -1
    }
    /**
     * 更新选中状态
     */
    @Synchronized
    fun updateItemSelected(position: Int): TemplateInfoVo? {
        // In one pass the target is selected and every other selected item is cleared, notifying
        // only the rows that change. Selecting 5 while 2 is selected notifies rows 2 and 5. An
        // out-of-range position clears all and returns null.
        var selected: TemplateInfoVo? = null
        data.forEachIndexed { index, templateInfoVo ->
            if (index == position) {
                templateInfoVo.isSelected = true
                selected = templateInfoVo
                notifyItemChanged(position)
            } else {
                if (templateInfoVo.isSelected) {
                    templateInfoVo.isSelected = false
                    notifyItemChanged(index)
                }
            }
        }
        return selected
    }
    @Synchronized
    fun updateTemplateViewMode(itemType: Int) {
        // The items in the copy are the same objects, now carrying the new type. setNewData
        // replaces the adapter's list and refreshes every row.
        val copy = ArrayList<TemplateInfoVo>(data.size)
        data.forEach {
            it.templatePreviewItemType = itemType
            copy.add(it)
        }
        setNewData(copy)
    }
    companion object {
        /**
         * The log tag names a different adapter than this class.
         */
        const val TAG = "AICloudTourAdapter_TAG"
    }
}
