/*
 * Extends HnToolBar with the same title margin setup as ThemeAnToolBar. Each of its three
 * constructors calls init() after the superclass constructor, so titleMarginStart is taken from
 * hn_title_padding_16dp through Box.dimen.
 */
package com.hihonor.android.thememanager.common.themetoolbar

import android.content.Context
import android.util.AttributeSet

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.magicui.view.HnToolBar
import com.hihonor.android.thememanager.R

class ThemeToolBar : HnToolBar {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        // If context is null the margin falls back to 0.
        titleMarginStart = context?.let {
            Box.dimen(
                it,
                R.dimen.hn_title_padding_16dp
            )
        } ?: 0
    }
}
