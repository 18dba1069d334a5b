/*
 * A card view that inflates its own binding layout as a full-width, wrap-content child. It fills
 * the layout's image and text from optional XML attributes. All constructors lead to the
 * three-argument one, which reads attributes before inflating. Views built in code without
 * attributes keep whatever the layout defines. mBinding is public and set only during
 * construction.
 */
package com.hihonor.android.thememanager.logic.mine.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.databinding.LayoutMineItemCardViewBinding

class MineItemCardView : ConstraintLayout {
    private var mCardIcon: Drawable? = null
    private var mCardTitle: String? = null
    lateinit var mBinding: LayoutMineItemCardViewBinding

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Attributes must be read before initView, because initView only copies the stored icon
        // and title into the freshly inflated views.
        if (attrs != null) {
            retrieveAttributes(attrs)
        }
        initView()
    }

    private fun initView() {
        mBinding = LayoutMineItemCardViewBinding.inflate(LayoutInflater.from(context))
        addView(mBinding.root)
        mBinding.root.layoutParams =
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        if (mCardIcon != null) {
            mBinding.cardImageView.setImageDrawable(mCardIcon)
        }
        if (mCardTitle != null) {
            mBinding.cardTextView.text = mCardTitle
        }
    }

    private fun retrieveAttributes(attrs: AttributeSet) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.MineItemCardView)
        // styleable index 1 holds the title, index 0 the icon
        mCardTitle = array.getString(1)
        mCardIcon = array.getDrawable(0)
        array.recycle()
    }
}
