/*
 * A LinearLayout inflated from mt_lantern that shows a square lantern picture with a text label.
 * Its height follows the label's line limit: a single-line label gets a fixed height from dimens,
 * and any other limit lets the view wrap its content. setSystemSettingStyle applies the same rule
 * with the setting-page dimensions and also resizes the picture.
 */
package com.hihonor.android.magicui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.hihonor.android.magicui.R
import com.hihonor.android.magicui.box.Box
import com.hihonor.uikit.hwtextview.widget.HwTextView

class MateLanternView(
    context: Context, attrs: AttributeSet?, def: Int
) : LinearLayout(context, attrs, def) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    private val mtLanternPic: MateLanternImageView
    private val mtLanternText: HwTextView

    init {
        LayoutInflater.from(context).inflate(R.layout.mt_lantern, this)
        // Both ids must exist in mt_lantern with these types; otherwise the !! or the cast throws
        // during construction.
        mtLanternPic = findViewById<View>(R.id.mtLanternPic)!! as MateLanternImageView
        mtLanternText = findViewById<View>(R.id.mtLanternText)!! as HwTextView

        // This runs before maxLines is read below, so the height choice sees whatever limit this
        // call leaves.
        Box.setLanguageMaxLine(mtLanternText)
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            if(mtLanternText.maxLines == 1) Box.dimen(context, R.dimen.mt_lantern_h) else ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun onMatePic(): ImageView = mtLanternPic

    fun onMateText(input: String?) {
        mtLanternText.text = input
    }

    fun onMateTextColor(color: Int) {
        mtLanternText.setTextColor(color)
    }

    fun setSystemSettingStyle(isSystemSettingPage: Boolean) {
        val picSizePx: Int = if (isSystemSettingPage) {
            Box.dimen(context, R.dimen.mt_lantern_pic_size_setting)
        } else {
            Box.dimen(context, R.dimen.mt_lantern_pic_size)
        }
        // Existing params are edited in place, which keeps their type and margins; new ones are
        // LinearLayout params. Reassigning them requests a new layout in either case.
        var picParams = mtLanternPic.layoutParams
        if (picParams != null) {
            picParams.width = picSizePx
            picParams.height = picSizePx
        } else {
            picParams = LinearLayout.LayoutParams(picSizePx, picSizePx)
        }
        mtLanternPic.layoutParams = picParams

        // Example: with maxLines 1 on a setting page the height is mt_lantern_h_setting. With
        // maxLines 2 it is WRAP_CONTENT on either page.
        val containerHeightPx: Int = if (mtLanternText.maxLines == 1) {
            if (isSystemSettingPage) {
                Box.dimen(context, R.dimen.mt_lantern_h_setting)
            } else {
                Box.dimen(context, R.dimen.mt_lantern_h)
            }
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        var containerParams = layoutParams
        // Only the height is replaced, so the width set in init, MATCH_PARENT, is kept.
        containerParams = if (containerParams != null) {
            containerParams.height = containerHeightPx
            containerParams
        } else {
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, containerHeightPx)
        }
        layoutParams = containerParams
    }
}
