/*
 * Turns a BindingAdapter into a RecyclerView ListAdapter. Lists are diffed on the IO executor with
 * the BindingAdapter's item callback. Creation, binding, view types, positions and clicks are all
 * delegated to it. Data arrives through OnDataChanged as submitted copies, and each committed
 * change is reported to the optional changedCall.
 */
package com.hihonor.mh.arch.core.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import kotlin.jvm.JvmOverloads
import androidx.viewbinding.ViewBinding
import unnamed.TaskExecutors

@NBSInstrumented
open class RecyclerAdapter<V : ViewBinding, T> @JvmOverloads constructor(
    val adapter: BindingAdapter<V, T>,
    val changedCall: ((List<T>, List<T>) -> Unit)? = null
) : ListAdapter<T, RecyclerView.ViewHolder>(
    AsyncDifferConfig.Builder(adapter.createItemDiffCallback())
        .setBackgroundThreadExecutor(TaskExecutors.getIOThreadExecutor())
        .build()
), OnDataChanged<T> {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        NBSActionInstrumentation.setRowTagForList(holder, position)
        // The cast relies on onCreateViewHolder returning a BindingHolder for every view type.
        onBindViewHolder(holder as BindingHolder<V>, position)
    }

    open fun onBindViewHolder(holder: BindingHolder<V>, position: Int) {
        val data = getItemData(position)
        // The listener captures this bind's position and data; the next bind of the holder
        // replaces it.
        holder.viewBinding.root.setOnClickListener {
            adapter.onItemClicked(position, data)
        }
        adapter.bindView(
            holder.viewBinding,
            data,
            getItemViewType(position),
            position
        )
        adapter.afterBindView(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder<V> {
        val inflater = LayoutInflater.from(parent.context)
        return BindingHolder(adapter.createView(inflater, parent, viewType))
    }

    override fun getItemCount(): Int {
        val count = super.getItemCount()
        // Each count query also pushes the size into the BindingAdapter's itemCount.
        adapter.onItemCount(count)
        return count
    }

    fun getItemData(position: Int): T {
        return getItem(adapter.getItemPosition(position))
    }

    override fun getItemViewType(position: Int): Int {
        return adapter.getItemViewType(position, getItemData(position))
    }

    override fun onCurrentListChanged(previousList: MutableList<T>, currentList: MutableList<T>) {
        changedCall?.invoke(previousList, currentList)
    }

    override fun onDataAppend(list: List<T>) {
        // The current list is read-only, so it is copied and extended before being submitted. For
        // example, 3 current items plus 2 appended submits a list of 5.
        val newList = ArrayList(currentList)
        newList.addAll(list)
        submitList(newList)
    }

    override fun onDataChanged(list: List<T>) {
        // A fresh copy is submitted, so later edits to the caller's list do not change the list
        // being diffed.
        submitList(ArrayList(list))
    }
}
