/*
 * Image view that flips itself horizontally when the context's language is right-to-left, with the
 * check run in each constructor.
 */
package com.hihonor.android.thememanager.common

import android.content.Context
import android.util.AttributeSet

import com.hihonor.android.thememanager.utils.isRTLLanguage
import com.hihonor.uikit.hwimageview.widget.HwImageView

class RTLSupportImage : HwImageView {
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        init()
    }

    private fun init() {
        // The check runs only at construction, so a later language change leaves the rotation as
        // it was set.
        context?.isRTLLanguage()?.takeIf { it }?.run {
            rotationY = 180.0f
        }
    }
}
