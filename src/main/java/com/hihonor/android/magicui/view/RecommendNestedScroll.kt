/*
 * A NestedScrollView subclass that adds only a companion holding its class name.
 */
package com.hihonor.android.magicui.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class RecommendNestedScroll @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    companion object {
        /**
         * The fully qualified Java class name, computed once when the companion initializes.
         */
        val name: String = RecommendNestedScroll::class.java.name
    }

}
