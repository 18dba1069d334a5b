/*
 * Drives a multi-type RecyclerView of SlotList entries, where each slot maps to a view type and a
 * registered item provider renders it. The view type comes from SlotList.onSlotType plus a
 * multi-window flag that is cached on first need and reset on detach. A few view types get a root
 * view built in code instead of a layout. When no adapter-level click or long-click listener is
 * set, row clicks go to the provider for that row's view type.
 */
package com.hihonor.android.thememanager.logic.recommend.ui.adapter

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.arch.adapter.AsyncListDiffer
import com.hihonor.android.magicui.view.MateRatioImageView
import com.hihonor.android.magicui.view.banner.MateBannerView
import com.hihonor.android.magicui.view.banner.MateFlatBannerView
import com.hihonor.android.magicui.view.host.NestedScrollableHost
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.hitop.mate.SlotList
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateBottomProvider
import com.hihonor.android.thememanager.logic.recommend.ui.provider.MateTopProvider
import unnamed.LogUtil
import unnamed.ScreenUtils

/**
 * [RecommendTypeAdapter] for recycler content data
 */
open class RecommendTypeAdapter @JvmOverloads constructor(private val providers: SparseArray<BaseItemProvider<SlotList, BaseViewHolder>>, private val isShowTopProvider: Boolean = true) :
    MultipleItemRvAdapter<SlotList, BaseViewHolder>(null) {

    /**
     * Null means not yet known. It is filled by onAttachedToRecyclerView or getViewType and
     * cleared on detach, so it is checked again after the next attach.
     */
    private var isMultiWindowMode: Boolean? = null

    /**
     * Assigning a differ makes this adapter its callback, and assigning null unhooks the old
     * differ's callback before dropping it. The same differ is linked again only if its callback
     * was cleared.
     */
    var differ: AsyncListDiffer<SlotList>? = null
        set(value) {
            if (value == null) {
                field?.callback = null
                field = null
            } else if (value != field || value.callback == null) {
                value.callback = this
                field = value
            }
        }

    init {
        // Library setup that registers the item providers; it sits in init so that providers and
        // isShowTopProvider, being constructor properties, already hold their values.
        finishInitialize()
    }

    override fun bindViewClickListener(helper: BaseViewHolder?) {
        super.bindViewClickListener(helper)
        if (helper == null) {
            return
        }

        LogUtil.info(
            BaseQuickAdapter.TAG,
            "bindViewClickListener clickListener = $onItemClickListener" +
                ", longClickListener = $onItemLongClickListener",
        )

        // The click goes to a provider only when no adapter-level listener exists, and it is
        // routed by the row's view type.
        if (onItemClickListener == null) {
            helper.itemView.setOnClickListener {
                var position: Int = helper.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    try {
                        // adapterPosition counts header rows, so subtracting headerLayoutCount
                        // gives the mData index; with one header, adapter position 3 becomes
                        // mData[2].
                        position -= headerLayoutCount
                        (mProviderDelegate.itemProviders[helper.itemViewType] as BaseItemProvider<SlotList, BaseViewHolder>).onClick(
                            helper,
                            mData[position],
                            position,
                        )
                    } catch (error: Throwable) {
                        // A stale position or a view type with no registered provider throws here,
                        // and the click is logged and dropped instead of crashing.
                        LogUtil.warn(
                            BaseQuickAdapter.TAG,
                            "itemClick position=$position" +
                                ", size=${mData.size}, headerCount=$headerLayoutCount, " +
                                "viewType=${helper.itemViewType}, e=${error.message}",
                        )
                    }
                }
            }
        }

        // Long clicks use the same routing, and the provider's result decides whether the event is
        // consumed. It returns false when the position is unknown or the call throws.
        if (onItemLongClickListener == null) {
            helper.itemView.setOnLongClickListener { v ->
                var ret = false
                var position: Int = helper.adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    try {
                        position -= headerLayoutCount
                        ret = (mProviderDelegate.itemProviders[helper.itemViewType] as BaseItemProvider<SlotList, BaseViewHolder>).onLongClick(
                            helper,
                            mData[position],
                            position,
                        )
                    } catch (error: Throwable) {
                        LogUtil.warn(
                            BaseQuickAdapter.TAG,
                            "itemClick position=$position" +
                                ",size=${mData.size}, headerCount=$headerLayoutCount, " +
                                "viewType=${helper.itemViewType}," +
                                "e=${LogUtil.printException(error)}",
                        )
                    }
                }
                ret
            }
        }
    }

    override fun getViewType(mate: SlotList): Int {
        // Computed here as well in case a view type is requested while the flag is still null;
        // with no adapter context it falls back to the last activity.
        if (isMultiWindowMode == null) {
            isMultiWindowMode = ScreenUtils.isMultiWindowMode(mContext ?: ActivityMgr.getLastActivity())
        }
        return SlotList.onSlotType(
            mate.slotType,
            isMultiWindowMode
        )
    }

    /**
     * -2 and -1 get an empty View, 1 a banner, 2 and 3 a flat banner, 4 a RecyclerView inside a
     * NestedScrollableHost, and 6 a FrameLayout holding a ratio image view. Any other type uses
     * the superclass's creation path.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            -2, -1 ->
                createBaseViewHolder(View(parent.context))

            1 ->
                createBaseViewHolder(MateBannerView(parent.context))

            2, 3 ->
                createBaseViewHolder(MateFlatBannerView(parent.context))

            // 用 NestedScrollableHost 包裹内部的 RecyclerView
            4 ->
                createBaseViewHolder(NestedScrollableHost(parent.context).apply {
                    addView(RecyclerView(this.context))
                })

            6 ->
                createBaseViewHolder(FrameLayout(parent.context)
                    .apply {
                        addView(MateRatioImageView(parent.context))
                    })

            else -> super.onCreateDefViewHolder(parent, viewType)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (isMultiWindowMode == null) {
            // Uses the RecyclerView's context first, then the adapter context, then the last
            // activity.
            val ctx: Context? = if (recyclerView.context == null) {
                mContext ?: ActivityMgr.getLastActivity()
            } else {
                recyclerView.context
            }
            isMultiWindowMode = ScreenUtils.isMultiWindowMode(ctx)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        try {
            // Clearing the flag forces a fresh multi-window check on the next attach, and nulling
            // differ unhooks this adapter so the differ no longer calls back into it.
            isMultiWindowMode = null
            differ = null
        } catch (e: Throwable) {
            LogUtil.warn(BaseQuickAdapter.TAG, "onDetachedFromRecyclerView exception: ${e.message}")
        }
    }

    override fun registerItemProvider() {
        // The two built-in providers are always registered first. Passed-in providers are then
        // added only for keys present in the map, in this fixed, non-numeric order, and any key
        // not listed here is ignored.
        mProviderDelegate.registerProvider(MateBottomProvider())
        mProviderDelegate.registerProvider(MateTopProvider(isShowTopProvider))
        providers[-3]?.let { mProviderDelegate.registerProvider(it) }
        providers[0]?.let { mProviderDelegate.registerProvider(it) }
        providers[1]?.let { mProviderDelegate.registerProvider(it) }
        providers[2]?.let { mProviderDelegate.registerProvider(it) }
        providers[3]?.let { mProviderDelegate.registerProvider(it) }
        providers[4]?.let { mProviderDelegate.registerProvider(it) }
        providers[5]?.let { mProviderDelegate.registerProvider(it) }
        providers[6]?.let { mProviderDelegate.registerProvider(it) }
        providers[7]?.let { mProviderDelegate.registerProvider(it) }
        providers[8]?.let { mProviderDelegate.registerProvider(it) }
        providers[24]?.let { mProviderDelegate.registerProvider(it) }
        providers[9]?.let { mProviderDelegate.registerProvider(it) }
        providers[10]?.let { mProviderDelegate.registerProvider(it) }
        providers[11]?.let { mProviderDelegate.registerProvider(it) }
        providers[12]?.let { mProviderDelegate.registerProvider(it) }
        providers[13]?.let { mProviderDelegate.registerProvider(it) }
        providers[14]?.let { mProviderDelegate.registerProvider(it) }
        providers[15]?.let { mProviderDelegate.registerProvider(it) }
        providers[23]?.let { mProviderDelegate.registerProvider(it) }
        providers[-4]?.let { mProviderDelegate.registerProvider(it) }
        providers[27]?.let { mProviderDelegate.registerProvider(it) }
    }

}
