/*
 * Lays out text at the view's stored content width and, when it wraps past one line, rewrites it
 * as a SpannableString that ends in an arrow icon drawn by the nested image span. Callers set the
 * expand state and call prepare, which picks gravity and RTL from the context layout direction and
 * then runs prepareTexts. isArrowShow reports whether the last prepare added an icon. contentWidth
 * comes only from onSizeChanged and stays frozen while setAnimating(true) is in force, so the view
 * must be sized before prepare is useful.
 */
package com.hihonor.android.magicui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextUtils
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.hihonor.android.magicui.R
import java.util.concurrent.atomic.AtomicBoolean

class AutoWrapTextView : AppCompatTextView {
    /**
     * While this is true, onSizeChanged keeps the old contentWidth, so the wrapping width does not
     * follow the view through an animation.
     */
    private val isAnimating = AtomicBoolean(false)
    private var _isArrowShow = AtomicBoolean(false)
    private val _isExpand = AtomicBoolean(false)
    private var contentWidth: Int = 0
    
    var isRtl = false
    
    constructor(context: Context) : this(context, null)
    
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) :
            super(context, attributeSet, defStyleAttr)
    
    /**
     * Scans characters in order and returns on the first one whose directionality is in either
     * listed set. Empty text, or text with none of these values, gives false.
     */
    fun isRtl(str: String): Boolean {
        if (TextUtils.isEmpty(str)) {
            return false
        }
        for (i in 0 until str.length) {
            val directionality = Character.getDirectionality(str[i]).toInt()
            if (directionality == 1 || directionality == 2 || directionality == 16 || directionality == 17) {
                return true
            }
            if (directionality == 0 || directionality == 14 || directionality == 15) {
                return false
            }
        }
        return false
    }
    
    /**
     * Cuts the text to the visible lines and appends an arrow icon span when the text wraps.
     */
    private fun prepareTexts(srcText: CharSequence?): CharSequence? {
        // Cleared first so that every early return, including null or empty input, reports no
        // arrow.
        _isArrowShow.set(false)
        val fullText = srcText?.toString()?.takeUnless { it.isEmpty() } ?: return null
        val staticLayout =
            StaticLayout.Builder.obtain(fullText, 0, fullText.length, paint, contentWidth).build()
        val totalLines = staticLayout.lineCount
        // Single-line text is returned unchanged and without an icon.
        if (totalLines <= 1) { return srcText }
        // Index of the last kept line. With maxLines 3 and 5 laid-out lines it is 2; with maxLines
        // outside 1 until 5 (for example unlimited) it is 4, the last line.
        val maxLine = if (maxLines in 1..<totalLines) maxLines - 1 else totalLines - 1
        val withDot = "%s "
        val endIndex = staticLayout.getLineVisibleEnd(maxLine)
        val iconWidth = context.resources.getDimensionPixelSize(R.dimen.dp_24)
        val iconHeight = context.resources.getDimensionPixelSize(R.dimen.dp_12)
        val iconPadding = resources.getDimensionPixelSize(R.dimen.dp_6)
        val lineMaxWidth = staticLayout.getLineWidth(maxLine)
        val lineFirstWidth = staticLayout.getLineWidth(0)
        val iconArea = iconWidth + iconPadding
        if (contentWidth - lineFirstWidth <= iconArea && maxLine == 0) {
            val widthDiff =
                if (contentWidth - iconArea < 0) 0 else contentWidth - iconArea
            val staticLayout =
                StaticLayout.Builder.obtain(fullText, 0, fullText.length, paint, widthDiff).build()
            val ellipses = TextUtils.ellipsize(
                fullText, paint, staticLayout.getLineWidth(0), TextUtils.TruncateAt.END
            )
            val spannableString = SpannableString(ellipses.toString() + " ")
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_arrow_down_new)
            if (drawable != null) {
                spannableString.apply {
                    drawable.setBounds(0, 0, iconWidth, iconHeight)
                    setSpan(
                        VerticalAlignImageSpan(
                            drawable, iconPadding, isRtl
                        ),
                        length - 1,
                        length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            _isArrowShow.set(true)
            return spannableString
        } else if ((maxLines in 1..<totalLines) || contentWidth - lineMaxWidth >= iconArea) {
            // With room, "%s " adds a space after the text. When nothing is cut, endIndex equals
            // the text length, so the extra kept character is that space, which the span then
            // covers. Without room, the icon covers the last visible character itself.
            val neeDot = contentWidth - lineMaxWidth >= iconArea
            val firstText = if (neeDot) {
                withDot.format(fullText)
            } else {
                fullText
            }.subSequence(0, endIndex + (if (neeDot) 1 else 0))
            val spannableString = SpannableString(firstText)
            val drawable = ContextCompat.getDrawable(
                context, if (_isExpand.get()) {
                    R.drawable.ic_arrow_up_new
                } else {
                    R.drawable.ic_arrow_down_new
                }
            )
            if (drawable != null) {
                spannableString.apply {
                    drawable.setBounds(
                        0, 0, iconWidth, iconHeight
                    )
                    // The span offset pushes the icon toward the line end. With room it is, for
                    // example, 300 − 200 − 72 − 18 = 10 px; without room it is the whole free
                    // width, contentWidth − lineMaxWidth.
                    setSpan(
                        VerticalAlignImageSpan(
                            drawable,
                            (if (neeDot) {
                                contentWidth - lineMaxWidth - iconWidth - iconPadding
                            } else {
                                contentWidth - lineMaxWidth
                            }).toInt(),
                            isRtl
                        ),
                        length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
            _isArrowShow.set(true)
            return spannableString
        } else {
            // No cut and no room on the last line, so the text stays whole and no arrow is shown.
            _isArrowShow.set(false)
        }
        return srcText
    }
    
    fun isArrowShow(): Boolean {
        return _isArrowShow.get()
    }
    
    /**
     * True when str would wrap past one line at the current contentWidth, the same width that
     * prepareTexts uses.
     */
    fun isNeedExpand(str: CharSequence): Boolean {
        val staticLayout = StaticLayout.Builder
            .obtain(str, 0, str.length, paint, contentWidth).build()
        return staticLayout.lineCount > 1
    }
    
    @Suppress("unused")
    fun isRTL(): Boolean = isRtl
    
    fun isRtlByContext(context: Context): Boolean =
        context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (!isAnimating.get()) { contentWidth = w }
    }
    
    /**
     * isRtl is set before prepareTexts because the span built there captures its value.
     */
    fun prepare(fullText: CharSequence?) {
        val isRtlByContext = isRtlByContext(context)
        isRtl = isRtlByContext
        gravity = if (isRtlByContext) Gravity.END else Gravity.START
        text = prepareTexts(fullText)
    }
    
    fun setAnimating(animate: Boolean) {
        isAnimating.set(animate)
    }
    
    fun setExpand(expand: Boolean) {
        _isExpand.set(expand)
    }
    
    private class VerticalAlignImageSpan(
        d: Drawable,
        private val endSize: Int,
        private val isRtl: Boolean,
    ) : ImageSpan(d) {
        /**
         * Ignores the text range and draws the drawable at x, shifted by endSize unless the layout
         * is RTL.
         */
        override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
        ) {
            val drawable = drawable
            val fontMetrics = paint.fontMetrics
            canvas.save()
            // Centre the icon vertically on the text line
            val transV = ((fontMetrics.ascent + y + y + fontMetrics.descent) / 2 -
                    (drawable.bounds.bottom + drawable.bounds.top) / 2).toInt()
            // In RTL the offset is not applied, so the icon sits at the span's own position.
            if (isRtl) {
                canvas.translate(x, transV.toFloat())
            } else {
                canvas.translate(x + endSize, transV.toFloat())
            }
            drawable.draw(canvas)
            canvas.restore()
        }
    }
}
