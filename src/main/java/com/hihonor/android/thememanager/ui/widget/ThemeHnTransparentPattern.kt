/*
 * Transparent pattern view that, once inflated, swaps in a repo creator with transparent gradient
 * colors when the transparency style is active.
 */
package com.hihonor.android.thememanager.ui.widget

import android.content.Context
import android.util.AttributeSet
import com.hihonor.android.thememanager.common.ThemeHelper
import com.hihonor.uikit.hntransparentpattern.widget.HnTransparentPattern

class ThemeHnTransparentPattern : HnTransparentPattern {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onFinishInflate() {
        super.onFinishInflate()

        // When the style is off, no creator is registered here and the view keeps what the base
        // class set up.
        if (ThemeHelper.isTransparencyStyle()) {
            registerTopGradientColorRepo(ThemeGradientRepoCreator(context))
        }
    }
}
