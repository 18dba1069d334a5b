/*
 * After each layout, tells a listener whether its single line ends in an ellipsis, or runs a plain
 * layout callback otherwise.
 */
package com.hihonor.android.magicui.view.coupon

import android.content.Context
import android.util.AttributeSet
import com.hihonor.uikit.hwtextview.widget.HwTextView

class EllipsisTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, def: Int = 0) :
    HwTextView(context, attrs, def) {
    var onLayoutListener: (() -> Unit)? = null
    var onEllipsisListener: ((isEllipsis: Boolean) -> Unit)? = null

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Only one callback fires per layout: the ellipsis one for one-line text, such as when
        // collapsed to maxLines 1, and the layout one otherwise.
        if (onEllipsisListener != null && lineCount == 1) {
            val ellipsisCount = layout.getEllipsisCount(0)
            onEllipsisListener?.invoke(ellipsisCount > 0)
        } else onLayoutListener?.invoke()
    }

    fun setTextAndListener(
        input: String?,
        layoutListener: () -> Unit,
        listener: (isEllipsisText: Boolean) -> Unit,
    ) {
        onLayoutListener = layoutListener
        onEllipsisListener = listener
        text = input
        // This reports at once with the current layout, and onLayout reports again after the new
        // text is laid out.
        if (onEllipsisListener != null && lineCount == 1) {
            val ellipsisCount = layout.getEllipsisCount(0)
            onEllipsisListener?.invoke(ellipsisCount > 0)
        }
    }
}
