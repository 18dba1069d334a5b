/*
 * Multi-type adapter for SlotList sections. getViewType passes each section's slotType and the
 * cached multi-window flag to SlotList.onSlotType, and the supplied providers bind the matching
 * types. onCreateDefViewHolder builds container views in code for some types and hands the rest to
 * the base class. The multi-window flag is cleared on detach and read again on the next attach or
 * type lookup, whichever comes first.
 */
package com.hihonor.android.thememanager.logic.mine.adapter

import android.util.SparseArray
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.MultipleItemRvAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.hihonor.android.magicui.view.MateRatioImageView
import com.hihonor.android.magicui.view.banner.MateBannerView
import com.hihonor.android.magicui.view.banner.MateFlatBannerView
import com.hihonor.android.magicui.view.host.NestedScrollableHost
import com.hihonor.android.thememanager.ams.mgr.ActivityMgr
import com.hihonor.android.thememanager.hitop.mate.SlotList
import unnamed.ScreenUtils2

/**
 * providers is read at keys 0 through 15 and 24 when the providers are registered.
 */
class MineRecommendResourceAdapter(private val providers: SparseArray<BaseItemProvider<SlotList, BaseViewHolder>>) :
    MultipleItemRvAdapter<SlotList, BaseViewHolder>(null) {

    private var isMultiWindowMode: Boolean? = null

    /**
     * finishInitialize triggers provider registration; calling it here, after the providers
     * property is set, lets registerItemProvider read it.
     */
    init {
        finishInitialize()
    }

    override fun registerItemProvider() {
        mProviderDelegate.run {
            registerProvider(providers[0])
            registerProvider(providers[1])
            registerProvider(providers[2])
            registerProvider(providers[3])
            registerProvider(providers[4])
            registerProvider(providers[5])
            registerProvider(providers[6])
            registerProvider(providers[7])
            registerProvider(providers[8])
            registerProvider(providers[24])

            registerProvider(providers[9])
            registerProvider(providers[10])
            registerProvider(providers[11])
            registerProvider(providers[12])
            registerProvider(providers[13])
            registerProvider(providers[14])
            registerProvider(providers[15])
        }
    }

    /**
     * Types 1 to 4 and 6 get views built in code: 4 nests a RecyclerView inside a
     * NestedScrollableHost, and 6 puts a MateRatioImageView in a FrameLayout. Every other type, 5
     * included, uses the base class's creation.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder: BaseViewHolder = when (viewType) {
            1 -> createBaseViewHolder(MateBannerView(parent.context))
            2, 3 -> createBaseViewHolder(MateFlatBannerView(parent.context))
            4 -> createBaseViewHolder(NestedScrollableHost(parent.context).apply {
                addView(RecyclerView(context))
            })

            6 -> createBaseViewHolder(FrameLayout(parent.context).apply {
                addView(MateRatioImageView(parent.context))
            })

            else -> return super.onCreateDefViewHolder(parent, viewType)
        }
        return holder
    }

    /**
     * Reads multi-window mode once per attachment, using the RecyclerView's context or else
     * mContext or the last activity.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        if (isMultiWindowMode == null) {
            isMultiWindowMode = (if (recyclerView.context == null) {
                (mContext ?: ActivityMgr.getLastActivity())
            } else recyclerView.context).let { ScreenUtils2.isMultiWindowMode(it) }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        isMultiWindowMode = null
    }

    /**
     * Can run before attach, so it reads the mode itself when the flag is still null; the same
     * flag then serves later calls until detach.
     */
    override fun getViewType(item: SlotList): Int {
        if (isMultiWindowMode == null) {
            isMultiWindowMode = (mContext ?: ActivityMgr.getLastActivity()).let { ScreenUtils2.isMultiWindowMode(it) }
        }
        return SlotList.onSlotType(item.slotType, isMultiWindowMode)
    }
}
