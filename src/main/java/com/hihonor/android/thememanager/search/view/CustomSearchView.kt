package com.hihonor.android.thememanager.search.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.hihonor.android.thememanager.logic.recommend.mate.ImmersiveBannerEvent

/**
 * Search entry box of the top bars: a search icon, the current hot word shown as hint and a clear
 * button. The screen that holds it sets the click that opens the search page. Over an immersive
 * banner its text and icons turn light.
 */
class CustomSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val searchIcon = ImageView(context)
    private val searchEdit = TextView(context)
    private val clearIcon = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        searchIcon.setImageResource(android.R.drawable.ic_menu_search)
        clearIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        clearIcon.visibility = View.GONE
        clearIcon.setOnClickListener { clearSearchEdit(this, it) }
        searchEdit.setSingleLine()
        addView(searchIcon)
        addView(searchEdit, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(clearIcon)
        setImmerseMod(ImmersiveBannerEvent(false, false))
    }

    fun setHotText(text: String?) {
        searchEdit.hint = text
        contentDescription = text
    }

    fun setImmerseMod(event: ImmersiveBannerEvent) {
        val color = if (event.immersiveBanner) Color.WHITE else Color.DKGRAY
        searchEdit.setTextColor(color)
        searchEdit.setHintTextColor(color)
        searchIcon.setColorFilter(color)
        clearIcon.setColorFilter(color)
    }

    companion object {
        @JvmStatic
        fun clearSearchEdit(searchView: CustomSearchView, view: View) {
            searchView.searchEdit.text = null
            searchView.clearIcon.visibility = View.GONE
        }
    }
}
