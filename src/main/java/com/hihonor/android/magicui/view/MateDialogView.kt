/*
 * A dialog layout with a picture and a close icon that shrinks both by one ratio when the space
 * below the status bar cannot hold them at their designed sizes. onSizeChanged compares that space
 * with the lazily computed containHeight. When the space is too small, it rewrites both views'
 * layout params and then requests a layout in a later pass. onPic and onClose give callers the two
 * views so they can set the image and handle clicks.
 */
package com.hihonor.android.magicui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.hihonor.android.magicui.R
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.databinding.MtDialogBinding
import com.hihonor.uikit.hwimageview.widget.HwImageView

@SuppressLint("ClickableViewAccessibility")
class MateDialogView(
    context: Context, attrs: AttributeSet?, def: Int
) : ConstraintLayout(context, attrs, def) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Inflated with attachToParent set to true, so the binding's views are added to this
     * ConstraintLayout.
     */
    private val binding: MtDialogBinding =
        MtDialogBinding.inflate(LayoutInflater.from(context), this, true)

    // Full dialog height: picture, close button and three close margins
    private val containHeight: Float by lazy {
        Box.dimens(this, R.dimen.mt_dialog_h) + Box.dimens(
            this,
            R.dimen.mt_dialog_close
        ) + Box.dimens(this, R.dimen.mt_dialog_close_margin) * 3
    }

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    private fun statusBarHeight(): Int {
        // Looks up the platform status_bar_height dimension by name. If it is not found the result
        // is 0, and the whole view height counts as content.
        return if (context != null) {
            val resourceId =
                context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId) else 0
        } else {
            0
        }
    }

    fun onClose(): HwImageView = binding.dialogIcon

    fun onPic(): HwImageView = binding.dialogImage

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        // Zero sizes are skipped, which also avoids computing a ratio of zero.
        if (newWidth != 0 && newHeight != 0) {
            val screenH = newHeight
            val statusBarHeight = statusBarHeight()
            // Example: a 2000 px view with a 100 px status bar leaves 1900 px. With containHeight
            // at 2375 the ratio is 0.8, so every dimension below becomes 80 percent of its size,
            // truncated to whole pixels.
            val contentH = screenH - statusBarHeight
            // When the content fits, nothing is changed. Params shrunk by an earlier, smaller size
            // are not restored here.
            if (containHeight > contentH) {
                val ratio = contentH.toFloat() / containHeight
                // The width uses the ratio derived from height as well, so the picture keeps its
                // designed aspect ratio.
                val targetWidth = (Box.dimens(this, R.dimen.mt_dialog_w) * ratio).toInt()
                val targetHeight = (Box.dimens(this, R.dimen.mt_dialog_h) * ratio).toInt()
                val closeSize = (Box.dimens(this, R.dimen.mt_dialog_close) * ratio).toInt()
                val closeMarginTop =
                    (Box.dimens(this, R.dimen.mt_dialog_close_margin) * ratio).toInt()

                (binding.dialogImage.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    width = targetWidth
                    height = targetHeight
                }
                (binding.dialogIcon.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    width = closeSize
                    height = closeSize
                    topMargin = closeMarginTop
                }
                // Called during layout, so the new sizes are laid out in a pass of their own.
                post {
                    binding.dialogImage.requestLayout()
                    binding.dialogIcon.requestLayout()
                }
            }
        }
    }
}
