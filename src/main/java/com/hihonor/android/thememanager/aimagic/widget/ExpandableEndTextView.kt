/*
 * Shows multi-line text cut to a collapsed form ending in a suffix, and draws a tappable label
 * with an icon at the right end of the last line to expand or collapse it. setText keeps the full
 * text in originalText, and updateStateAndRequest applies a character limit and a line limit to
 * set needsToggle, truncateIndex and collapsedText. onMeasure pushes getDisplayText() into the
 * base view on every pass, so a requestLayout is enough to show a new state. Line limits are
 * measured on the laid-out full text, so the work runs in posted passes: show the full text,
 * measure it, cut it, then checkTextShowOk trims the cut after the collapsed text is laid out.
 * onDraw records the label's hit rectangle, and onTouchEvent reads it to flip isExpanded.
 */
package com.hihonor.android.thememanager.aimagic.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.hihonor.android.thememanager.R
import com.hihonor.uikit.hwtextview.widget.HwTextView

import kotlin.math.max
import kotlin.math.min

import unnamed.LogUtil2

class ExpandableEndTextView : HwTextView {
    
    // 数据类，用于存储布局测量结果
    private data class MeasureResult(val lineCount: Int, val lineEndIndex: Int)
    /**
     * Changed only inside this class: by a tap on the label, or reset when the text or the limits
     * are recomputed.
     */
    var isExpanded = false
        private set

    /**
     * Negative values become 0, and 0 turns the character limit off, because needCharsToggle
     * requires a value above 0.
     */
    var maxCharsWhenCollapsed: Int = 100
        set(value) {
            field = max(0, value)
            LogUtil2.debug(TAG, "maxCharsWhenCollapsed: $value")
            updateStateAndRequest()
        }

    /**
     * Negative values become 0, and 0 turns the line limit off, so only maxCharsWhenCollapsed can
     * cut the text.
     */
    var maxLinesWhenCollapsed: Int = 2
        set(value) {
            field = max(0, value)
            LogUtil2.debug(TAG, "maxLinesWhenCollapsed: $value")
            updateStateAndRequest()
        }

    /**
     * Drawn while collapsed; changing it only relayouts and does not recompute the cut, and an
     * empty label makes onDraw skip the label and icon.
     */
    var expandText: String = resources.getString(R.string.show_more)
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    var collapseText: String = resources.getString(R.string.show_less)
        set(value) {
            field = value
            requestLayout()
            invalidate()
        }

    /**
     * Appended to the kept prefix by buildCollapsedText and counted in every width check, so
     * changing it recomputes the cut.
     */
    var suffix: String = "…"
        set(value) {
            field = value
            LogUtil2.debug(TAG, "suffix: $value")
            updateStateAndRequest()
        }

    /**
     * Extra space in dp reserved beside the label by measureToggleWidth; it takes effect on the
     * next recompute of the cut.
     */
    var gapDp: Int = 6
        set(value) {
            field = max(0, value)
            requestLayout()
            invalidate()
        }

    var toggleColor: Int = Color.WHITE
        set(value) {
            field = value
            togglePaint.color = value
            invalidate()
        }

    /**
     * Full text as last set; measureLineCount may append a newline to it.
     */
    private var originalText: CharSequence = ""
    private var collapsedText: CharSequence = ""
    /**
     * Takes the current value of toggleColor, which is initialised on an earlier line.
     */
    private val togglePaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { color = toggleColor }
    private var expandDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.aimagic_ic_magic_dialog_more)
    private var collapseDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.aimagic_ic_less)
    /**
     * Gates the collapsed display text, the drawing of the label and the touch handling.
     */
    private var needsToggle = false
    /**
     * Number of characters of originalText kept when collapsed; 0 means no cut.
     */
    private var truncateIndex = 0
    /**
     * Hit rectangle in view coordinates, written by onDraw; all zero until the label is first
     * drawn.
     */
    private var toggleHitLeft = 0f
    private var toggleHitRight = 0f
    private var toggleHitTop = 0f
    private var toggleHitBottom = 0f
    private val toggleTypeface = Typeface.create(Typeface.DEFAULT, 500, false)

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Property initializers run after the super constructor has set the text, so take it again.
        originalText = text
        // The base view must wrap and must not ellipsize, because the cut is done here in
        // collapsedText.
        isSingleLine = false
        ellipsize = null
    }

    /**
     * The cut is not recomputed here; setTextAndUpdate or the limit setters do that.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        originalText = text ?: ""
        // New text is shown whole until its cut is measured again.
        needsToggle = false
        super.setText(getDisplayText(), type)
    }

    /**
     * ACTION_DOWN inside the hit rectangle is consumed so that the matching ACTION_UP reaches this
     * view; every other event, and any event while no label is shown, goes to the base view.
     */
    public override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!needsToggle) return super.onTouchEvent(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> if (hitToggle(event.x, event.y)) return true
            MotionEvent.ACTION_UP -> if (hitToggle(event.x, event.y)) {
                isExpanded = !isExpanded
                // Expanding shows originalText; collapsing reuses the collapsedText already built,
                // without measuring again.
                super.setText(getDisplayText(), TextView.BufferType.NORMAL)
                requestLayout()
                invalidate()
                performClick()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    /**
     * 设置文本并强制更新布局
     */
    fun setTextAndUpdate(text: CharSequence?) {
        // 重置所有状态
        isExpanded = false
        needsToggle = false
        collapsedText = ""
        truncateIndex = 0
        
        // 设置文本
        setText(text)
        
        // 强制更新布局
        LogUtil2.info(TAG, "setTextAndUpdate: text=$text")
        // Posted so that it runs after the layout queued by setText, when the width and the layout
        // of the full text exist for measureLineCount.
        post {
            updateStateAndRequest()
        }
    }

    /**
     * Collapsed only when a cut is needed and the view is not expanded; otherwise the full text.
     */
    private fun getDisplayText(): CharSequence =
        if (needsToggle && !isExpanded) collapsedText else originalText

    private fun updateStateAndRequest() {
        if (originalText.isEmpty()) {
            needsToggle = false
            isExpanded = false
            collapsedText = ""
            truncateIndex = 0
        } else {
            if (maxLinesWhenCollapsed > 0 && needsToggle && !isExpanded) {
                // Lines are measured on the full text, so it is shown first and measured after layout.
                needsToggle = false
                super.setText(originalText, TextView.BufferType.NORMAL)
                // needsToggle is now false, so the posted run skips this branch and measures the
                // full text.
                post { updateStateAndRequest() }
                return
            }
            // For example, a limit of 100 and a 150-character text need a cut by characters.
            val needCharsToggle = maxCharsWhenCollapsed > 0 && originalText.length > maxCharsWhenCollapsed
            val needLinesToggle = maxLinesWhenCollapsed > 0
            // Without a line limit, the whole text counts as one line, so only the character limit
            // can cut it.
            val result = if (needLinesToggle) measureLineCount() else MeasureResult(1, originalText.length)
            val needLineToggle = needLinesToggle && result.lineCount > maxLinesWhenCollapsed
            needsToggle = needCharsToggle || needLineToggle

            if (!needsToggle) {
                isExpanded = false
                collapsedText = ""
                truncateIndex = 0
            } else {
                val limitByChars = if (needCharsToggle) maxCharsWhenCollapsed else Int.MAX_VALUE
                val limitByLines = if (needLineToggle) result.lineEndIndex else Int.MAX_VALUE
                // The tighter limit wins: a character limit of 100 and a line end of 80 give 80;
                // the length caps the result.
                truncateIndex = min(min(limitByChars, limitByLines), originalText.length)
                LogUtil2.debug(TAG, "updateStateAndRequest: truncateIndex=$truncateIndex")
                collapsedText = buildCollapsedText()
            }
        }
        requestLayout()
        invalidate()
        
        // 在布局完成后检查文字是否超出控件
        if (!isExpanded) {
            // Runs after the collapsed text is laid out, to trim the cut further if the label does
            // not fit.
            post {
                checkTextShowOk()
            }
        }
    }

    /**
     * An index of 0, or one at or past the length, returns the full text; otherwise for example
     * index 5 of "abcdefgh" with "…" gives "abcde…", as a plain String.
     */
    private fun buildCollapsedText(): CharSequence =
        if (truncateIndex in 1..<originalText.length) {
            val body = originalText.subSequence(0, truncateIndex)
            LogUtil2.info(TAG, "buildCollapsedText: body=$body")
            val ellipsis = suffix
            body.toString() + ellipsis
        } else originalText

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 确保测量时使用最新的截断文本
        super.setText(getDisplayText(), TextView.BufferType.NORMAL)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        LogUtil2.debug(TAG, " onMeasure  ")
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        LogUtil2.debug(TAG, " onLayout  ")
    }

    /**
     * The label ends half an icon before the icon, which sits 2 px from the right padding edge;
     * with width 1080, no right padding, textSize 40 and label width L, iconLeft is 1058 and
     * startX is 1048 - L.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!needsToggle) return
        val textToDraw = if (isExpanded) collapseText else expandText
        if (textToDraw.isEmpty()) return

        val layout = layout ?: return

        val lastLine = layout.lineCount - 1
        if (lastLine < 0) return

        // Layout coordinates are shifted by totalPaddingTop into view coordinates.
        val baseline = layout.getLineBaseline(lastLine).toFloat() + totalPaddingTop
        val top = layout.getLineTop(lastLine).toFloat() + totalPaddingTop
        val bottom = layout.getLineBottom(lastLine).toFloat() + totalPaddingTop
        val iconSize = textSize / 2
        val right = (width - compoundPaddingRight).toFloat()

        togglePaint.textSize = textSize
        togglePaint.typeface = toggleTypeface
        val labelWidth = togglePaint.measureText(textToDraw)
        val iconLeft = right - iconSize - 2
        val startX = iconLeft - labelWidth - iconSize / 2
        canvas.drawText(textToDraw, startX, baseline, togglePaint)
        val iconToDraw = if (isExpanded) collapseDrawable else expandDrawable
        iconToDraw?.let {
            // 保持原始宽高比，根据文本大小调整图标尺寸
            val aspectRatio = it.intrinsicHeight * 1.0f / it.intrinsicWidth
            
            // 计算目标尺寸，保持原始宽高比
            val targetWidth = iconSize
            val targetHeight = targetWidth * aspectRatio
            
            // 计算图标位置
            LogUtil2.info(TAG, "onDraw: targetWidth=$targetWidth targetHeight=$targetHeight aspectRatio=$aspectRatio baseline=$baseline")
            val left = iconLeft.toInt()
            val rightEdge = (iconLeft + iconSize).toInt()
            // The icon bottom sits one icon height above the baseline and its top two heights
            // above; for a 20 px high icon at baseline 100 that gives 60 to 80.
            val iconTop = (baseline - 2 * targetHeight).toInt()
            val iconBottom = (baseline - targetHeight).toInt()
            LogUtil2.info(TAG, "onDraw: left=$left right=$rightEdge top=$iconTop bottom=$iconBottom")
            
            it.setBounds(left, iconTop, rightEdge, iconBottom)
            it.draw(canvas)
        }

        // Covers the label and icon from startX to the right padding edge, over the full height of
        // the last line.
        toggleHitLeft = startX
        toggleHitRight = right
        toggleHitTop = top
        toggleHitBottom = bottom
    }

    /**
     * The bounds are inclusive on all four sides.
     */
    private fun hitToggle(x: Float, y: Float): Boolean =
        x >= toggleHitLeft && x <= toggleHitRight && y >= toggleHitTop && y <= toggleHitBottom

    /**
     * Uses the label of the current state, so a measurement done while collapsed uses expandText.
     */
    private fun measureToggleWidth(): Float {
        val toggle = if (isExpanded) collapseText else expandText
        togglePaint.textSize = textSize
        togglePaint.typeface = toggleTypeface
        val labelWidth = togglePaint.measureText(toggle)
        val iconSize = textSize / 2f
        val gapWidth = iconSize / 2f
        val sideGap = 2f

        // Half-icon gap + label + icon + gapDp + 2px. For gapDp 6, textSize 40, density 3 and
        // label L: 10+L+20+18+2 = L+50.
        return gapWidth + (labelWidth + iconSize + (dp2px(gapDp.toFloat()) + sideGap))
    }

    /**
     * Reads the text currently shown and the base view's layout, so it must run when the full text
     * is displayed.
     */
    private fun measureLineCount(): MeasureResult {
        Log.d(TAG, "=== StaticLayout Debug ===")
        Log.d(TAG, "Text: \"$text\"")
        Log.d(TAG, "Text length: ${text.length}")
        // Measures the displayed text and layout, not originalText. With no width yet, the whole
        // text counts as one line.
        val availableWidth = width - compoundPaddingStart - compoundPaddingEnd
        LogUtil2.debug(TAG, "measureLineCount: availableWidth=$availableWidth")
        if (availableWidth <= 0 || text.isEmpty()) {
            return MeasureResult(1, text.length)
        }

        // 打印布局中的行信息
        for (i in 0 until lineCount) {
            val start = layout.getLineStart(i)
            val end = layout.getLineEnd(i)
            val visibleEnd = layout.getLineVisibleEnd(i)
            val lineText = text.subSequence(start, end)
            val visibleText = text.subSequence(start, visibleEnd)
            Log.d(TAG, "layout Line $i: [$start, $end, $visibleEnd] = \"$lineText\"  visibleText=\"$visibleText\"")
        }
        Log.d(TAG, "========================")

        val maxLineSize = (maxLinesWhenCollapsed - 1).coerceIn(0, lineCount - 1)
        var lineEndIndex = layout.getLineVisibleEnd(maxLineSize)

        val toggleWidth = measureToggleWidth()
        if (lineCount > 1) {
            var textWidth = countPrefixWidth(lineEndIndex)
            // Steps back one character at a time until the prefix, the suffix and the label fit in
            // the total width of the kept lines; for width 1000, two lines and a 150 px label, the
            // prefix plus suffix must be at most 1850 px.
            while (lineEndIndex > 0 && textWidth + toggleWidth > availableWidth * (maxLineSize + 1)) {
                lineEndIndex -= 1
                textWidth = countPrefixWidth(lineEndIndex)
            }
            val shouldWidth = availableWidth.toFloat() - toggleWidth
            LogUtil2.info(
                TAG,
                "measureLineCount: lineEndIndex=$lineEndIndex shouldWidth=$shouldWidth  textWidth=$textWidth toggleWidth=$toggleWidth availableWidth=$availableWidth"
            )
            // If the last line of the full text leaves no room for the label, a newline is
            // appended once to originalText, so the expanded text gets an empty last line for the
            // label.
            if (lineCount > maxLinesWhenCollapsed) {
                if (!originalText.endsWith("\n")) {
                    val start = layout.getLineStart(lineCount - 1)
                    val end = layout.getLineVisibleEnd(lineCount - 1)
                    val lastLineText = text.subSequence(start, end)
                    val lastLineWidth = paint.measureText(lastLineText.toString())
                    if (lastLineWidth + toggleWidth > availableWidth) {
                        originalText = "$originalText\n"
                        LogUtil2.info(TAG, "measureLineCount: isExpanded=true  lineCount=$lineCount expandText.length=${expandText.length}  lineEndIndex=$lineEndIndex originalText=$originalText")
                    }
                }
            }
        }

        // lineCount is the line count of the text shown now.
        return MeasureResult(lineCount, lineEndIndex)
    }

    /**
     * Width of the first x characters plus the suffix.
     */
    private fun countPrefixWidth(x: Int): Float {
        // 0..x 的文字加后缀的总宽
        return paint.measureText(text.subSequence(0, x).toString() + suffix)
    }

    /**
     * Width of the range plus the suffix, used for a single line.
     */
    private fun countTextWidth(start: Int, end: Int): Float {
        return paint.measureText(text.subSequence(start, end).toString() + suffix)
    }

    private fun dp2px(dp: Float): Float {
        return dp * resources.displayMetrics.density
    }

    /**
     * 检查文字是否完全显示在控件中
     * 如果文字超出控件范围，调整截断位置并重新布局
     */
    private fun checkTextShowOk() {
        if (isExpanded) return
        
        // 获取控件的可用宽度
        val availableWidth = width - compoundPaddingStart - compoundPaddingEnd
        if (availableWidth <= 0) return
        
        val currentIndex = truncateIndex
        if (currentIndex <= 0) return
        
        // 打印布局中的行信息
        for (i in 0 until layout.lineCount) {
            val start = layout.getLineStart(i)
            val end = layout.getLineEnd(i)
            val visibleEnd = layout.getLineVisibleEnd(i)
            val lineText = text.subSequence(start, end)
            val visibleText = text.subSequence(start, visibleEnd)
            Log.d(TAG, "checkTextShowOk layout Line $i: [$start, $end, $visibleEnd] = \"$lineText\"  visibleText=\"$visibleText\"")
        }
        if (layout.lineCount - 1 < 0) {
            return
        }
        val maxLineSize = (maxLinesWhenCollapsed - 1).coerceIn(0, lineCount - 1)
        var lineEndIndex = layout.getLineVisibleEnd(maxLineSize)
        val toggleWidth = measureToggleWidth()
        if (lineCount > 1) {
            val start = layout.getLineStart(maxLineSize)
            var textWidth = countTextWidth(start, lineEndIndex)
            // The cut never moves before the start of that line; the check is for one line's width
            // only.
            while (lineEndIndex > start && textWidth + toggleWidth > availableWidth) {
                lineEndIndex -= 1
                textWidth = countTextWidth(start, lineEndIndex)
            }
        }

        LogUtil2.info(TAG, "checkTextShowOk: lineEndIndex=$lineEndIndex  currentIndex=$currentIndex")
        // min keeps the cut from growing past the one chosen by updateStateAndRequest.
        truncateIndex = min(truncateIndex, lineEndIndex)
        collapsedText = buildCollapsedText()
        LogUtil2.info(TAG, "checkTextShowOk: truncateIndex=$truncateIndex currentIndex=$currentIndex collapsedText=$collapsedText")
        // A new layout is requested only on a change; onMeasure then shows the new collapsedText.
        if (truncateIndex != currentIndex) {
            // 需要调整文字长度
            requestLayout()
            invalidate()
        }
    }

    companion object {
        private const val TAG = "ExpandableEndTextView"
    }
}
