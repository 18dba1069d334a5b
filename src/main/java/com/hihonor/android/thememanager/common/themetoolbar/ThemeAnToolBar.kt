/*
 * A platform Toolbar subclass whose four constructors each let the superclass finish building and
 * then call init(). Whether it is made in code or inflated from a layout, its title start margin
 * ends up as the hn_title_padding_16dp dimension resolved through Box.dimen.
 */
package com.hihonor.android.thememanager.common.themetoolbar

import android.content.Context
import android.util.AttributeSet
import android.widget.Toolbar

import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.R

class ThemeAnToolBar : Toolbar {

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        init()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init()
    }

    private fun init() {
        // A null context skips the let block, and the elvis operator then sets the margin to 0.
        titleMarginStart = context?.let {
            Box.dimen(
                it,
                R.dimen.hn_title_padding_16dp
            )
        } ?: 0
    }
}
