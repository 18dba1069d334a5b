/*
 * Replaces the loading layout with template details: it removes the layout, makes Q visible, and
 * fills S and R from the template's title and instructions.
 */
package com.hihonor.android.thememanager.aimagic.activity

import android.view.View
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.aimagic.entity.view.TemplateInfoVo

/**
 * Shows the template title and instructions once loading is done.
 *
 */
internal class TemplateInfoUpdater(private val activity: AICloudTourCreateActivity) {
    suspend fun update(vo: TemplateInfoVo) {
        with(activity) {
            removeLoadingLayout()
            mBinding.apply {
                Q.visibility = View.VISIBLE
                // When Box.isNull flags a value, an empty string is set instead, so the view never
                // keeps earlier text.
                S.text = if (!Box.isNull(vo.templateTitle)) vo.templateTitle else ""
                R.text = if (!Box.isNull(vo.instructions)) vo.instructions else ""
            }
        }
    }
}
