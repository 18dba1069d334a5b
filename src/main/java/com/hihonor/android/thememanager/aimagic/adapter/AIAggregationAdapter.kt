/*
 * Binds each template DTO to a grid card showing a badge, title, usage count, input-type label,
 * cover image and an optional time mask. Image corners come from ThemeItemViewBinder. convert
 * turns the DTO into a view object once and reads every display field from it. It then stores an
 * AIMagicClickInfo on the item view. On click, the whole data list goes to TemplateListManager
 * before the detail activity opens with the tapped position and the cursor. A click report is then
 * posted through MainThreadPoster. The cursor stays 0 unless setCursor is called before the click.
 */
package com.hihonor.android.thememanager.aimagic.adapter

import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.entity.domain.TemplateInfoDto
import com.hihonor.android.thememanager.aimagic.entity.view.PreviewType
import com.hihonor.android.thememanager.aimagic.entity.view.TemplateInfoVo
import com.hihonor.android.thememanager.aimagic.manager.TemplateListManager
import com.hihonor.android.thememanager.analytics.helper.ClickReportHelper
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.android.thememanager.entity.PreviewImage
import com.hihonor.android.thememanager.entity.ThemeImage
import com.hihonor.themes.imageloader.loadImage
import com.hihonor.uikit.hwimageview.widget.HwImageView
import unnamed.AIMagicClickInfo
import unnamed.LogUtil
import unnamed.MainThreadPoster
import unnamed.ThemeItemViewBinder

/**
 * Registers itself in init as its own item click listener, so taps on any row go to onItemClick.
 */
class AIAggregationAdapter : BaseQuickAdapter<TemplateInfoDto, BaseViewHolder>(R.layout.item_ai_magic_aggregtion_view), BaseQuickAdapter.OnItemClickListener {

    /**
     * Cursor forwarded to the detail activity on each click; it changes only through setCursor.
     */
    private var mCursor = 0

    init {
        setOnItemClickListener(this)
    }

    override fun convert(holder: BaseViewHolder, templateInfo: TemplateInfoDto?) {
        val mItemView = holder.itemView
        val previewContainer = mItemView.findViewById<PreviewImage>(R.id.preview_container)
        val badgeTv = mItemView.findViewById<TextView>(R.id.badge_tv)
        val titleTv = mItemView.findViewById<TextView>(R.id.title_tv)
        val popularityTv = mItemView.findViewById<TextView>(R.id.hot_tv)
        val inputContainer =
            mItemView.findViewById<RelativeLayout>(R.id.container_input_type)
        val inputTypeTv = mItemView.findViewById<TextView>(R.id.tv_input_type)

        // Only the bottom two corners of the input-type strip are rounded, using the same radius
        // as the background and cover images.
        setupGradientWithCorners(inputContainer, ThemeItemViewBinder.getImageCorner(recyclerView).toFloat())
        val background = mItemView.findViewById<ThemeImage>(R.id.iv_background)
        background.setCornerRadius(ThemeItemViewBinder.getImageCorner(recyclerView))
        val contentViewGroup = mItemView.findViewById<LinearLayout>(R.id.content)
        // Clips the content layout to a rounded rectangle whose radius comes from
        // item_cover_radius, a separate dimension from the image corner above, read each time an
        // outline is requested.
        contentViewGroup.outlineProvider =
            object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val radius = mContext.getResources().getDimensionPixelSize(R.dimen.item_cover_radius).toFloat()
                    outline.setRoundRect(0, 0, view.width, view.height, radius)
                }
            }
        contentViewGroup.clipToOutline = true

        previewContainer.visibility = View.VISIBLE

        // A null DTO gives a null view object: the badge is hidden, both texts become null, the
        // cover step is skipped and timeMask hides the mask.
        val templateInfoVo = templateInfo?.toVo()

        val badge = templateInfoVo?.templateBadge

        //构造Badge
        if (TextUtils.isEmpty(badge)) {
            badgeTv.visibility = View.GONE
        } else {
            // Only the exact values "HOT" and "NEW" show a badge; any other non-empty value takes
            // neither branch, so badgeTv keeps the state it already had.
            if (badge == AI_BADGE_HOT) {
                badgeTv.visibility = View.VISIBLE
                badgeTv.setBackgroundResource(R.drawable.bg_no1_rank)
                badgeTv.text = AI_BADGE_HOT
            } else if (badge == AI_BADGE_NEW) {
                badgeTv.visibility = View.VISIBLE
                badgeTv.setBackgroundResource(R.drawable.bg_new_rank)
                badgeTv.text = AI_BADGE_NEW
            }
        }

        //构造标题
        titleTv.text = templateInfoVo?.templateTitle
        //构造热度值
        popularityTv.text = templateInfoVo?.usedCount

        //构造输入类型
        templateInfoVo?.genResType?.apply {
            // Value 1 selects the image label and 2 the image-card label; any other value leaves
            // inputTypeTv's text as it was.
            when (this.toInt()) {
                1 -> {
                    inputTypeTv?.text = this@AIAggregationAdapter.mContext.getString(R.string.aimagic_ai_cloud_wallpaper_image)
                }
                2 -> {
                    inputTypeTv?.text = this@AIAggregationAdapter.mContext.getString(R.string.aimagic_ai_cloud_wallpaper_image_card)
                }
            }
        }

        //构造封面
        val cover = previewContainer.findViewById<ThemeImage>(R.id.cover_bg)
        if (cover != null && templateInfoVo != null) {
            // Only the first preview file becomes the cover; a null or empty list leaves the cover
            // as it was.
            val singlePath = templateInfoVo.previewFiles?.firstOrNull()
            if (singlePath != null) {
                cover.setCornerRadius(ThemeItemViewBinder.getImageCorner(recyclerView))
                cover.loadImage(singlePath, 0, 0)
            }
        }
        //构造延时遮罩
        timeMask(background, templateInfoVo)

        // 点击上报信息
        val clickInfo = AIMagicClickInfo()
        // Built from the raw DTO with the same fields onItemClick reports; nullable values passed
        // through Kotlin's toString become the text "null".
        clickInfo.themeType = "1"
        clickInfo.templateResId = templateInfo?.templateResId
        clickInfo.genResType = templateInfo?.aiGenType.toString()
        clickInfo.title = templateInfo?.templateTitle
        clickInfo.templateHitopId = templateInfo?.templateHitopId
        clickInfo.needInputFile = templateInfo?.needInputFile.toString()
        clickInfo.genResSubType = templateInfo?.genResSubtype.toString()
        clickInfo.templateResType = templateInfo?.genResType.toString()

        // Kept on the item view under R.id.report_click_info; this adapter never reads it back.
        mItemView.setTag(R.id.report_click_info, clickInfo)
    }

    /**
     * Trims, returns null when blank, and drops everything from the last dot, e.g. " dir/file.png
     * " becomes "dir/file"; a string with no dot is returned whole.
     */
    private fun extractCapturePointName(mask: String): String? {
        return mask.trim().takeIf { it.isNotBlank() }?.substringBeforeLast('.')?.trim()
    }

    /**
     * Returns the text after the last slash, e.g. "dir/file" becomes "file"; without a slash the
     * whole trimmed string is returned.
     */
    private fun extractCaptureSlashName(mask: String): String? {
        return mask.trim().takeIf { it.isNotBlank() }?.substringAfterLast('/')?.trim()
    }

    /**
     * Picks the first mask file whose name, without its extension, contains the TIME_MASK key but
     * not its unfold key.
     * With a preview prefix, the path is the prefix plus the file name. Without a prefix, the file
     * counts only if its last segment equals the key exactly. If nothing matches, the mask is
     * hidden. A null view does nothing.
     */
    private fun timeMask(maskImage: ImageView?, templateInfoVo: TemplateInfoVo?) {
        if (maskImage != null) {
            var maskPath: String? = null
            // any stops at the first lambda returning true, so maskPath keeps the first match; the
            // Boolean result itself is discarded.
            templateInfoVo?.maskFiles?.any { maskUrl ->
                val maskName = extractCapturePointName(maskUrl) ?: return@any false
                LogUtil.debug(TAG, " mask name: $maskName")
                if (maskName.contains(PreviewType.TIME_MASK.keyName) && !maskName.contains(PreviewType.TIME_MASK_UNFOLD.keyName)) {
                    // With a prefix, every matching name is accepted and the prefix is joined
                    // directly to the untrimmed maskUrl with no separator added.
                    maskPath = templateInfoVo?.previewFilePrefix?.let { it ->
                        it + maskUrl
                    } ?: run {
                        // Works on maskName, which has already lost its extension, so
                        // "dir/key.png" is compared as "key".
                        val name = extractCaptureSlashName(maskName) ?: return@any false
                        if (PreviewType.TIME_MASK.keyName == name) {
                            maskUrl
                        } else {
                            null
                        }
                    }
                    // A null path means this file did not qualify, so the search continues with
                    // the next one.
                    return@any maskPath != null
                } else {
                    return@any false
                }
            }
            val path = maskPath
            // The mask is set to GONE when nothing matches, so a recycled row cannot keep showing
            // an earlier mask.
            if (path != null) {
                maskImage.visibility = View.VISIBLE
                maskImage.loadImage(path, 0, 0)
            } else {
                maskImage.visibility = View.GONE
            }
        }
    }

    override fun onItemClick(baseQuickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // 跳详情页之前，将当前list预先设置到TemplateListManager，并将当前的mCursor作为参数带过去
        if (this.data is MutableList<*>) {
            TemplateListManager.setCurrentList(this.data as MutableList<TemplateInfoDto>)
            LogUtil.debug(TAG, "onItemClick position = $position , mCursor = $mCursor , data = ${this.data}")
        }
        ThemeHelper.startAITemplateDetailActivity(mContext, position, mCursor, "4")
        // 上报点击事件
        val dto = data[position]
        dto?.let {
            val clickInfo = AIMagicClickInfo()
            clickInfo.themeType = "1"
            clickInfo.templateResId = it.templateResId
            clickInfo.genResType = it.aiGenType.toString()
            clickInfo.title = it.templateTitle
            clickInfo.templateHitopId = it.templateHitopId
            clickInfo.needInputFile = it.needInputFile.toString()
            clickInfo.genResSubType = it.genResSubtype.toString()
            clickInfo.templateResType = it.genResType.toString()
            // Sends the same fields convert stores, under the event name "ai_magic_click".
            MainThreadPoster.post {
                ClickReportHelper.getInstance().normalClick(clickInfo, "ai_magic_click", 1)
            }
        }
    }

    companion object {
        const val TAG = "AIAggregationAdapter"
        const val AI_BADGE_HOT = "HOT"
        const val AI_BADGE_NEW = "NEW"
    }

    /**
     * Affects only clicks made after this call; rows already bound are not refreshed.
     */
    fun setCursor(cursor: Int) {
        this.mCursor = cursor
    }

    // 设置渐变背景并指定圆角
    fun setupGradientWithCorners(view: View, cornerRadius: Float) {
        // If the drawable is not a GradientDrawable, the safe cast yields null and the view's
        // background stays unchanged.
        val gradientDrawable = ContextCompat.getDrawable(view.context, R.drawable.ai_input_type_bg) as? GradientDrawable
        gradientDrawable?.apply {
            val radii = floatArrayOf(
                0f, 0f,           // 左上角
                0f, 0f,           // 右上角
                cornerRadius, cornerRadius,     // 右下角
                cornerRadius, cornerRadius      // 左下角
            )
            setCornerRadii(radii)  // 应用自定义圆角
            view.background = this
        }
    }
}
