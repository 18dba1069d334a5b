/*
 * Bottom navigation view in which plain setPadding calls keep the current bottom padding, so only
 * setPaddingByTheme can change the bottom inset; left, top and right pass through either way.
 */
package com.hihonor.android.thememanager

import android.content.Context
import android.util.AttributeSet
import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView

class ThemeBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : HwBottomNavigationView(context, attrs) {
    
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, getPaddingBottom())
    }
    
    fun setPaddingByTheme(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(left, top, right, bottom)
    }
}
