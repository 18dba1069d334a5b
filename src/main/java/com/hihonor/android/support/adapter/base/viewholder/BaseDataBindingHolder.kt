/*
 * Extends BaseViewHolder by binding the item view once, at construction, through DataBindingUtil
 * and exposing that binding typed as BD.
 */
package com.hihonor.android.support.adapter.base.viewholder

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

open class BaseDataBindingHolder<BD : ViewDataBinding>(view: View) : BaseViewHolder(view) {
    val dataBinding: BD?

    init {
        dataBinding = DataBindingUtil.bind(view)
    }
}
