/*
 * Binds a mutable item list to a RecyclerView, inflating every data row from one layout and
 * filling it through convert. When the load-more module has a footer, getItemCount adds one row at
 * the end and getItemViewType gives it LOAD_MORE_VIEW, so creation and binding go to the module.
 * Each bind also lets the module check whether to request the next page. Holders are made by
 * reflection on the subclass's VH type argument, and the click listener is set once per holder.
 */
package com.hihonor.android.support.adapter.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.support.adapter.base.listener.OnItemClickListener
import com.hihonor.android.support.adapter.base.module.BaseLoadMoreModule
import com.hihonor.android.support.adapter.base.module.LoadMoreModule
import com.hihonor.android.support.adapter.base.util.getItemView
import com.hihonor.android.support.adapter.base.viewholder.BaseViewHolder
import java.lang.reflect.ParameterizedType

/**
 * RecyclerView adapter over a list of items, each shown with one layout and filled in by convert.
 * An adapter that implements LoadMoreModule gets a load-more footer (loadMoreModule).
 */
abstract class BaseQuickAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(
    @LayoutRes private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>(), BaseQuickAdapterModuleImp {

    /**
     * Changed in place by setList and addData, so callers holding this list see the changes.
     */
    var data: MutableList<T> = data ?: arrayListOf()
        internal set

    private var onItemClickListener: OnItemClickListener? = null

    private var mLoadMoreModule: BaseLoadMoreModule? = null

    /**
     * Set only while attached; context throws when it is null.
     */
    internal var recyclerViewOrNull: RecyclerView? = null
        private set

    val context: Context
        get() = checkNotNull(recyclerViewOrNull) { "the adapter is not attached to a RecyclerView" }.context

    val loadMoreModule: BaseLoadMoreModule
        get() = checkNotNull(mLoadMoreModule) { "implement LoadMoreModule to use the load-more footer" }

    /**
     * The module exists only for adapters implementing LoadMoreModule; otherwise loadMoreModule
     * throws.
     */
    init {
        if (this is LoadMoreModule) {
            mLoadMoreModule = addLoadMoreModule(this)
        }
    }

    protected abstract fun convert(holder: VH, item: T)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerViewOrNull = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerViewOrNull = null
    }

    /**
     * 10 items with a footer give 11 rows.
     */
    override fun getItemCount(): Int = data.size + if (mLoadMoreModule?.hasLoadMoreView() == true) 1 else 0

    /**
     * The footer sits at data.size, so with 10 items position 10; every data row uses type 0.
     */
    override fun getItemViewType(position: Int): Int =
        if (position >= data.size && mLoadMoreModule?.hasLoadMoreView() == true) LOAD_MORE_VIEW else 0

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        if (viewType == LOAD_MORE_VIEW) {
            return loadMoreModule.createFooter(parent) as VH
        }
        val holder = createBaseViewHolder(parent.getItemView(layoutResId))
        holder.itemView.setOnClickListener { view ->
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onItemClickListener?.onItemClick(this, view, position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Runs for data rows too, so the next page can be requested before the footer itself is
        // bound.
        mLoadMoreModule?.autoLoadMore(position)
        if (holder.itemViewType == LOAD_MORE_VIEW) {
            loadMoreModule.bindFooter(holder)
        } else {
            convert(holder, getItem(position))
        }
    }

    /** Makes the holder of an item view: VH's (View) constructor, or a plain BaseViewHolder. */
    @Suppress("UNCHECKED_CAST")
    protected open fun createBaseViewHolder(view: View): VH {
        // Walks up to a parameterized superclass and takes its second argument: for class A :
        // BaseQuickAdapter<Foo, FooHolder>, FooHolder(view) is built. Type variables are skipped,
        // and a VH without a (View) constructor throws.
        var type: Class<*>? = javaClass
        while (type != null) {
            val generic = type.genericSuperclass
            if (generic is ParameterizedType) {
                val vh = generic.actualTypeArguments.getOrNull(1)
                if (vh is Class<*> && BaseViewHolder::class.java.isAssignableFrom(vh) && vh != BaseViewHolder::class.java) {
                    val constructor = vh.getDeclaredConstructor(View::class.java)
                    constructor.isAccessible = true
                    return constructor.newInstance(view) as VH
                }
            }
            type = type.superclass
        }
        return BaseViewHolder(view) as VH
    }

    fun getItem(position: Int): T = data[position]

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    /** Shows list instead of the current data (null: nothing). */
    open fun setList(list: Collection<T>?) {
        // Passing data itself keeps its contents and only refreshes.
        if (list !== data) {
            data.clear()
            if (!list.isNullOrEmpty()) {
                data.addAll(list)
            }
        }
        notifyDataSetChanged()
    }

    /** Appends newData after the current data. */
    open fun addData(newData: Collection<T>) {
        data.addAll(newData)
        // Equal sizes mean the list was empty, so everything is refreshed; otherwise 5 items plus
        // 3 insert 3 rows at position 5.
        if (data.size == newData.size) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(data.size - newData.size, newData.size)
        }
    }

    companion object {
        const val LOAD_MORE_VIEW = 0x10000222
    }
}
