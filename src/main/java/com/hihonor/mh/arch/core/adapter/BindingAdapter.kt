/*
 * Holds the per-item behavior that RecyclerAdapter delegates to: inflating bindings, binding data,
 * view types, position mapping, diffing and clicks. Subclasses override the open hooks. The click
 * listener and after-bind callback are stored here and invoked only when set.
 */
package com.hihonor.mh.arch.core.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.viewbinding.ViewBinding

abstract class BindingAdapter<V : ViewBinding, T> {
    /**
     * RecyclerAdapter refreshes this each time its item count is queried, so subclasses can read
     * the latest list size.
     */
    protected var itemCount = 0

    private var onItemClicked: OnItemClicked<T>? = null

    abstract fun createView(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): V
    open fun afterBindView(holder: BindingHolder<V>, position: Int) {
    }

    private var afterBindItemCallback:AfterBindItemCallback? = null

    fun setAfterBindItemCallback(callback: AfterBindItemCallback?) {
        afterBindItemCallback = callback
    }
    open fun afterBindItemCallback(viewGroup: ViewGroup?,ivCover:ImageView?,position: Int) {
        afterBindItemCallback?.afterBindItem(viewGroup,ivCover,position)
    }

    @Deprecated("Use bindView(binding, data, viewType, position) instead")
    open fun bindView(binding: V, data: T, viewType: Int) {
    }

    open fun bindView(binding: V, data: T, viewType: Int, position: Int) {
        // By default this forwards to the deprecated three-argument overload, so subclasses that
        // override only the old overload are still called.
        bindView(binding = binding, data = data, viewType = viewType)
    }

    open fun createItemDiffCallback(): DiffUtil.ItemCallback<T> {
        return object : DiffUtil.ItemCallback<T>() {
            /**
             * The default compares with equals for both checks, so an edited item counts as a
             * removal plus an insertion rather than an update.
             */
            override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
                return oldItem == newItem
            }

            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
                return oldItem == newItem
            }
        }
    }

    open fun getItemViewType(position: Int, data: T): Int {
        return 0
    }

    /**
     * This is identity by default. RecyclerAdapter passes the result to getItem, so an override
     * must return an index inside the current list.
     */
    open fun getItemPosition(position: Int): Int {
        return position
    }

    fun setOnItemClicked(onItemClicked: OnItemClicked<T>?) {
        this.onItemClicked = onItemClicked
    }


    internal fun onItemCount(itemCount: Int) {
        this.itemCount = itemCount
    }

    open fun onItemClicked(position: Int, item: T?) {
        onItemClicked?.onItemClicked(position, item)
    }


    open fun onItemSelected(binding: V, data: T, viewType: Int) {
    }

}
