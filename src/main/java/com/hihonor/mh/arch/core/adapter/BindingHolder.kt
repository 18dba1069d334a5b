/*
 * ViewHolder that wraps a ViewBinding and uses its root as the item view.
 */
package com.hihonor.mh.arch.core.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingHolder<V : ViewBinding>(val view: V) : RecyclerView.ViewHolder(view.root) {
    val viewBinding: V
        get() = view
}
