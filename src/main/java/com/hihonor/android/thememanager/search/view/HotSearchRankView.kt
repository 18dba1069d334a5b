/*
 * Rebuilds every row from scratch on setData and onConfigurationChanged: the old children are
 * removed, and one horizontal row holding a rank number and a one-line title, ellipsized at the
 * end, is added per word. Rank colors apply by index, so only the first rankColors.size rows get
 * one (three with the default list), and later ranks keep the TextView's default color. A row
 * click looks up its word's position in the current list instead of capturing the index.
 */
package com.hihonor.android.thememanager.search.view

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.hihonor.android.thememanager.search.entity.SearchWord

/**
 * The hot search ranking: one row per word, numbered from 1, the first ranks in the rank colors.
 * A tap on a row hands its position to the item click listener.
 */
class HotSearchRankView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var words: List<SearchWord> = emptyList()
    private var resType: Int = 0
    private var onItemClick: ((Int) -> Unit)? = null
    /**
     * Filled once at construction and not changed afterwards.
     */
    private val rankColors: List<Int> = getDefaultRankColors()

    init {
        orientation = VERTICAL
    }

    fun setData(list: List<SearchWord>, resType: Int) {
        words = list
        this.resType = resType
        buildRows()
    }

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    fun onConfigurationChanged() {
        buildRows()
    }

    private fun buildRows() {
        removeAllViews()
        // Sizes are dp turned into pixels: at density 3, the 8dp row padding is 24px and the
        // rank's 24dp minimum width is 72px.
        val density = resources.displayMetrics.density
        words.forEachIndexed { index, word ->
            val row = LinearLayout(context).apply {
                orientation = HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                val pad = (8 * density).toInt()
                setPadding(0, pad, 0, pad)
                setOnClickListener { onRankItemClick(this@HotSearchRankView, word, it) }
            }
            val rank = TextView(context).apply {
                text = (index + 1).toString()
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                minWidth = (24 * density).toInt()
                if (index < rankColors.size) setTextColor(rankColors[index])
            }
            val title = TextView(context).apply {
                text = word.word
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
            }
            row.addView(rank)
            row.addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    companion object {
        /** Colors of the first three ranks. */
        @JvmStatic
        fun getDefaultRankColors(): List<Int> =
            listOf(Color.parseColor("#FFFA2A2D"), Color.parseColor("#FFFF7500"), Color.parseColor("#FFFFBF00"))

        @JvmStatic
        fun onRankItemClick(view: HotSearchRankView, word: SearchWord, clicked: android.view.View?) {
            // indexOf finds the first word equal by SearchWord's equals, so with duplicate
            // entries, a tap on a later one reports the earlier position; a word that is no longer
            // in the list gives -1 and reports nothing.
            val position = view.words.indexOf(word)
            if (position >= 0) {
                view.onItemClick?.invoke(position)
            }
        }
    }
}
