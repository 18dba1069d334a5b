/*
 * An HwTextView that, when inflated with attributes, reads the fontPath string from the
 * customerTypeface styleable and applies a Typeface loaded from the app assets at that path.
 */
package com.hihonor.android.magicui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import com.hihonor.android.magicui.R
import com.hihonor.uikit.hwtextview.widget.HwTextView

@SuppressLint("CustomViewStyleable")
open class HnTextView : HwTextView {
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        // Views built in code without attributes, or with no fontPath set, keep the default
        // typeface.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.customerTypeface
            )
            val typeface = typedArray.getString(R.styleable.customerTypeface_fontPath)
            typedArray.recycle()
            // The typed array can be recycled before this point because the string has already
            // been copied out.
            if (typeface != null) {
                setTypeface(Typeface.createFromAsset(context.assets, typeface))
            }
        }
    }
}
