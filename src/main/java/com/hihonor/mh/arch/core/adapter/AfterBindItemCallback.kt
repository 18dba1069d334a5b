/*
 * Single-method callback that BindingAdapter.afterBindItemCallback forwards its view group, cover
 * image and position to.
 */
package com.hihonor.mh.arch.core.adapter

import android.view.ViewGroup
import android.widget.ImageView

fun interface AfterBindItemCallback {
    fun afterBindItem(viewGroup: ViewGroup?, ivCover: ImageView?, position: Int)
}
