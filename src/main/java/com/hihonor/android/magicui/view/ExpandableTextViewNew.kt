package com.hihonor.android.magicui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import com.hihonor.uikit.hwtextview.widget.HwTextView

/**
 * A description text shown at most [collapsedMaxLines] lines until it is tapped; a tap switches
 * between the collapsed and the full text. Whether the text needs expanding is known only once it
 * is laid out, so the check is posted after each setText (runPendingAction). The content
 * description names the state with the texts given to setContentDescriptionStateField.
 */
open class ExpandableTextViewNew : HwTextView {
    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        maxLines = collapsedMaxLines
        ellipsize = TextUtils.TruncateAt.END
        setOnClickListener {
            if (needExpand || expanded) {
                expanded = !expanded
                maxLines = if (expanded) Int.MAX_VALUE else collapsedMaxLines
                updateDescription()
            }
        }
    }

    var collapsedMaxLines: Int = 3

    private var expanded = false

    private var needExpand = false

    private var expandDescription: String? = null

    private var collapseDescription: String? = null

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        post { runPendingAction(this) }
    }

    /** The descriptions read out while the text is collapsed (expand) and expanded (collapse). */
    fun setContentDescriptionStateField(expandDescription: String?, collapseDescription: String?) {
        this.expandDescription = expandDescription
        this.collapseDescription = collapseDescription
        updateDescription()
    }

    /** True while the text is collapsed and longer than the collapsed lines. */
    fun isNeedExpand(): Boolean = needExpand && !expanded

    private fun checkNeedExpand() {
        val textLayout = layout ?: return
        val lines = textLayout.lineCount
        needExpand = lines > collapsedMaxLines ||
            (lines > 0 && textLayout.getEllipsisCount(lines - 1) > 0)
        updateDescription()
    }

    private fun updateDescription() {
        contentDescription = when {
            !needExpand && !expanded -> null
            expanded -> collapseDescription
            else -> expandDescription
        }
    }

    companion object {
        /** The check posted after setText: measured against the laid-out text. */
        @JvmStatic
        fun runPendingAction(view: ExpandableTextViewNew) {
            view.checkNeedExpand()
        }
    }
}
