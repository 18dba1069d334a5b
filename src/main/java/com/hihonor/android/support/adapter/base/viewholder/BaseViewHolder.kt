/*
 * Wraps one item view and caches the child views it finds by id in a SparseArray, so repeated
 * binds skip the view lookup.
 */
package com.hihonor.android.support.adapter.base.viewholder

import android.util.SparseArray
import android.view.View
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

/**
 * View holder that finds views of its item by id once and keeps them.
 */
open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(@IdRes viewId: Int): T {
        return getViewOrNull(viewId) ?: throw IllegalStateException("No view found with id $viewId")
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getViewOrNull(@IdRes viewId: Int): T? {
        // A miss searches itemView and caches only a found view; absent ids are searched again
        // each time.
        val view = views.get(viewId) ?: itemView.findViewById<View>(viewId)?.also { views.put(viewId, it) }
        return view as T?
    }

    open fun setText(@IdRes viewId: Int, value: CharSequence?): BaseViewHolder {
        getView<TextView>(viewId).text = value
        return this
    }
}
