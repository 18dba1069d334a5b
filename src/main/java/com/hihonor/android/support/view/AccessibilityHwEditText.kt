/*
 * An edit text that rewrites the text of the accessibility node it reports for screen readers,
 * passing it through AccessibilityUtils.singleSpeechNumber after the base class has filled the
 * node in.
 */
package com.hihonor.android.support.view

import android.content.Context
import android.util.AttributeSet
import android.view.accessibility.AccessibilityNodeInfo
import com.hihonor.android.support.utils.AccessibilityUtils
import com.hihonor.uikit.hwedittext.widget.HwEditText

/**
 * override method onInitializeAccessibilityNodeInfo to process the data before outputting as voice
 */
class AccessibilityHwEditText : HwEditText {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        // The super call must come first because it is what sets info.text. When info or its text
        // is null the rewrite is skipped and the node stays as the base class left it.
        super.onInitializeAccessibilityNodeInfo(info)
        val text = info?.text
        if (info != null && text != null) {
            info.text = AccessibilityUtils.singleSpeechNumber(text.toString())
        }
    }
}
