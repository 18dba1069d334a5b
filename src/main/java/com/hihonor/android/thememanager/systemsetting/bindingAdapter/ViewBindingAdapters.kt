/*
 * Exposes a "visible" data-binding attribute that turns a nullable Boolean into a view's
 * visibility.
 */
package com.hihonor.android.thememanager.systemsetting.bindingAdapter

import android.view.View
import androidx.databinding.BindingAdapter
import kotlin.jvm.JvmStatic
import unnamed.LogUtil2

object ViewBindingAdapters {
    /**
     * setVisible
     *
     * @param view view
     * @param value value
     */
    @BindingAdapter("visible")
    @JvmStatic
    fun setVisible(view: View, value: Boolean?) {
        // Null leaves visibility untouched; false uses GONE, so the view also gives up its layout
        // space.
        value ?: return
        LogUtil2.info("ViewBindingAdapters", "view is gone: $value")
        view.visibility = if (value) View.VISIBLE else View.GONE
    }
}
