/*
 * Switches backgrounds as the top blur turns on or off. When it turns on, the sub tab layout
 * becomes transparent at once and the top container follows 50 ms later. When it turns off, the
 * sub tab drawable and the card background color come back. The shared BooleanRef holds the
 * current state so the delayed step can see a later change.
 */
package com.hihonor.android.thememanager

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import com.hihonor.dataupdate.R
import com.hihonor.uikit.hnblurbasepattern.widget.HnBlurCallBack
import kotlin.jvm.internal.Ref

internal class TopBlurCallback(
    private val topBlurEnabled: Ref.BooleanRef,
    private val activity: SubTabBaseActivity,
    private val topContainer: View?
) : HnBlurCallBack {
    override fun topBlurEnabled() {
        // The flag is set before posting so the delayed check reads the latest state; a disable
        // within 50 ms keeps the container colored.
        topBlurEnabled.element = true
        activity.subTabLayout.background = ColorDrawable(Color.TRANSPARENT)
        topContainer?.let { container ->
            container.postDelayed({ runTopBlurEnabled(topBlurEnabled, container) }, 50L)
        }
    }

    /**
     * Bottom blur changes need no background work here.
     */
    override fun bottomBlurEnabled() {
    }

    override fun topBlurDisabled() {
        topBlurEnabled.element = false
        activity.subTabLayout.background = activity.mDrawableSubTab
        // If topContainer is null, only the sub tab layout background is restored.
        topContainer?.setBackgroundColor(activity.resources.getColor(R.color.magic_color_bg_cardview, null))
    }

    override fun bottomBlurDisabled() {
    }

    companion object{
        // Clears the container background only if the top blur is still enabled after the delay
        private fun runTopBlurEnabled(topBlurEnabled: Ref.BooleanRef, topContainer: View,) {
            if (topBlurEnabled.element) {
                topContainer.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }
}
