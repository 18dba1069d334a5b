/*
 * A snackbar content view that inflates its layout binding directly into itself when constructed.
 * The overloaded constructors let it be built from code or XML.
 */
package com.hihonor.android.thememanager.logic.recommend

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.hihonor.android.thememanager.databinding.HnSnackbarContentViewBinding

/**
 * snackbar内容自定义view
 */
class HnSnackBarView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultStyle: Int = 0
) : ConstraintLayout(context, attributeSet, defaultStyle) {

    init {
        // Passing this with attach set to true makes the inflated views children of this layout.
        HnSnackbarContentViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

}
