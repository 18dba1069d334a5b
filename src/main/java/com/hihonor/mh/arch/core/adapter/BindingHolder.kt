package com.hihonor.mh.arch.core.adapter

import androidx.recyclerview.widget.RecyclerView
import unnamed.ViewBinding2

class BindingHolder<V : ViewBinding2>(val view: V) : RecyclerView.ViewHolder(view.root) {
    /**
     * Same object as view.
     */
    val viewBinding: V
        get() = view
}
