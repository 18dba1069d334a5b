/*
 * Shows the button and puts the template title into firstTextView, using an empty string when
 * Box.isNull reports the title null. It then applies a fixed text appearance and collapses the
 * bottom dialog.
 */
package com.hihonor.android.thememanager.aimagic.activity

import android.view.View
import androidx.core.widget.TextViewCompat
import com.hihonor.android.magicui.box.Box
import com.hihonor.android.thememanager.aimagic.entity.view.TemplateInfoVo

fun AIMagicThemeCreateActivity.updateTemplateUi(template: TemplateInfoVo) {
    mBinding.button.visibility = View.VISIBLE
    val text =
        if (Box.isNull(template.templateTitle)) {
            ""
        } else {
            template.templateTitle
        }
    mBinding.firstTextView.let {
        it.text = text
        TextViewCompat.setTextAppearance(it, 2132082689)
    }
    collapsedBottomDialog()
}
