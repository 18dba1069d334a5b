/*
 * A square card built from an inflated MtSquareBinding layout with an image, a title text and a
 * container; callers fill it through the onMate* setters. onMatePic sets or exposes the image,
 * onMateTitle sets the title and toggles the container, onMateType picks the title size, and
 * onDisplayModelCtrl can hide the container. These setters share the container's visibility.
 * onMateTitle shows the container again for any non-null title, so calling onDisplayModelCtrl with
 * 2 or 3 before onMateTitle has no lasting effect.
 */
package com.hihonor.android.magicui.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.hihonor.android.magicui.R
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.databinding.MtSquareBinding
import com.hihonor.uikit.hwimageview.widget.HwImageView

class MateSquareView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int,
) : ConstraintLayout(context, attrs, defStyle) {
    /**
     * attachToParent is true, so the inflated views become children of this ConstraintLayout
     * during construction, before init reads them.
     */
    private val binding: MtSquareBinding = MtSquareBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // 去掉标题的左右内边距，保留上下内边距
        binding.titleText.let { text ->
            text.setPaddingRelative(0, text.paddingTop, 0, text.paddingBottom)
        }
    }

    /**
     * The secondary constructors pass null attributes and a default style of 0 to the primary one.
     */
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    fun onMatePic(resourceId: Int) {
        binding.squareImage.setImageResource(resourceId)
    }

    /**
     * Returns the view itself, so callers can set content that a resource id cannot express.
     */
    fun onMatePic(): HwImageView {
        return binding.squareImage
    }

    /**
     * 对不同数据类型需要显示状态进行控制,如果收到新类型更新此处
     * @param displayMode 控制内容显示状态，2 和 3 时隐藏容器
     */
    fun onDisplayModelCtrl(displayMode: Int? = 0) {
        // Null, 0, 1 and any unlisted value leave the container as it is, and the default argument
        // of 0 makes a call with no argument do nothing. Only 2 and 3 hide it, and nothing here
        // makes it visible again.
        if (displayMode == 0) {
            // 不做处理
        } else if (displayMode == 1) {
            // 不做处理
        } else if (displayMode == 2) {
            binding.container.visibility = View.GONE
        } else if (displayMode == 3) {
            binding.container.visibility = View.GONE
        }
    }

    fun onMateTitle(input: String?) {
        binding.titleText.text = input
        // A null title clears the text and removes the container from layout. Any non-null string
        // makes it visible.
        if (input == null) {
            binding.container.visibility = View.GONE
        } else {
            binding.container.visibility = View.VISIBLE
        }
    }

    fun onMateType(type: Int) {
        // Types 1, 2 and any unlisted value use the subtitle2 size, while 3 and 4 use headline7.
        // Every branch sets the same background.
        when (type) {
            1 -> {
                // Passing COMPLEX_UNIT_PX treats the Box.dimens result as raw pixels, with no
                // further scaling.
                binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    Box.dimens(this, R.dimen.magic_text_size_subtitle2)
                )
                binding.squareImage.setBackgroundResource(R.drawable.default_radius_bg_big)
            }
            2 -> {
                binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    Box.dimens(this, R.dimen.magic_text_size_subtitle2)
                )
                binding.squareImage.setBackgroundResource(R.drawable.default_radius_bg_big)
            }
            3 -> {
                binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    Box.dimens(this, R.dimen.magic_text_size_headline7)
                )
                binding.squareImage.setBackgroundResource(R.drawable.default_radius_bg_big)
            }
            4 -> {
                binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    Box.dimens(this, R.dimen.magic_text_size_headline7)
                )
                binding.squareImage.setBackgroundResource(R.drawable.default_radius_bg_big)
            }
            else -> {
                binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    Box.dimens(this, R.dimen.magic_text_size_subtitle2)
                )
                binding.squareImage.setBackgroundResource(R.drawable.default_radius_bg_big)
            }
        }
    }
}
