/*
 * A ConstraintLayout that adds one behavior, resizing its own height at runtime. updateTabHeight
 * writes into the existing layout params and reassigns them so a new layout pass follows, and does
 * nothing before params exist.
 */
package com.wx.desktop.bathmos.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.misadex.modulecomponent.ModuleSharedComponents

class HomeTabView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    fun updateTabHeight(height: Int) {
        ModuleSharedComponents.logger.i("HomeTabView", "updateTabHeight: $height")
        layoutParams?.let { lp ->
            lp.height = height
            layoutParams = lp
        }
    }
}
