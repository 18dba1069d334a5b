/*
 * Adapter that shows one kind of DIY resource, fixed at construction by diyType. The constructor
 * picks the item layout from that type and registers the adapter as its own click listener.
 * convert passes each item to the matching DiyBindView or ThemeItemViewBinder method. onItemClick
 * opens the matching detail or preview screen, or forwards widget themes to the listener set with
 * setWidgetThemeListener.
 */
package com.hihonor.android.thememanager.diyresource.ui

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hihonor.android.thememanager.common.DeviceBox
import com.hihonor.android.thememanager.common.DiyDetailInfo
import com.hihonor.android.thememanager.common.FontInfo
import com.hihonor.android.thememanager.common.ItemInfo
import com.hihonor.android.thememanager.common.ThemeInfo
import com.hihonor.android.thememanager.common.WallPaperInfo
import com.hihonor.android.thememanager.diyresource.DiyConstants
import com.hihonor.android.thememanager.themeWidget.utils.ThemeWidgetUtil

import unnamed.DiyHelper
import org.greenrobot.eventbus.EventBus
import unnamed.LogHelper
import unnamed.ThemeDetailNavigator
import unnamed.ThemeItemViewBinder

class DiyListAdapter(diyType: Int) :
    BaseQuickAdapter<ItemInfo?, BaseViewHolder>(0),
    BaseQuickAdapter.OnItemClickListener {
    private var currentDiyType = 1

    /**
     * Types 1, 2, 3 and 6 choose between two layouts depending on DeviceBox.isFoldLand(), while
     * types 4 and 5 each have a single layout.
     */
    init {
        when (diyType) {
            2, 3 -> {
                mLayoutResId =
                    if (DeviceBox.isFoldLand()) 2131559368 else 2131559367
            }

            4 -> mLayoutResId = 2131558723
            5 -> mLayoutResId = 2131559204
            1, 6 ->
                mLayoutResId =
                    if (DeviceBox.isFoldLand()) 2131559558 else 2131559557

            else -> {}
        }
        currentDiyType = diyType
        onItemClickListener = this
    }

    /**
     * Null items are skipped. Each branch casts info to the type its binder expects, so the list
     * must hold only items of the class that matches currentDiyType.
     */
    override fun convert(helper: BaseViewHolder, info: ItemInfo?) {
        if (info == null) {
            return
        }
        LogHelper.m(currentDiyType, "convert currentDiyType = ", TAG)
        when (currentDiyType) {
            1 ->
                DiyBindView.bindLockStyle(
                    mContext,
                    recyclerView,
                    helper.itemView,
                    info as DiyDetailInfo?
                )

            4 ->
                DiyBindView.bindFontView(mContext, recyclerView, helper.itemView, info as FontInfo)

            5 ->
                DiyBindView.bindIconView(
                    mContext,
                    recyclerView,
                    helper.itemView,
                    info as DiyDetailInfo
                )

            2, 3 ->
                ThemeItemViewBinder.bindWallpaperView(
                    mContext,
                    recyclerView,
                    helper.itemView,
                    info as WallPaperInfo?,
                    true,
                    true,
                    false
                )

            6 ->
                DiyBindView.bindWidgetView(recyclerView, helper.itemView, info as ThemeInfo?)

            else -> {}
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter == null) {
            return
        }
        // getOrNull turns a position outside the data list into a no-op.
        val info = adapter.data?.getOrNull(position) ?: return
        LogHelper.m(currentDiyType, "onItemClick currentDiyType = ", TAG)
        when (currentDiyType) {
            // The whole data list is posted as a sticky event before the preview opens. A
            // subscriber that registers afterwards still receives it, together with the type.
            1 -> if (info is DiyDetailInfo) {
                EventBus.getDefault().postSticky(
                    DiyDetailInfoMsg(
                        data as List<DiyDetailInfo>, 1
                    )
                )
                DiyHelper.jumpToDiyPreview(mContext, "unlock", info, null, false)
            }

            4 -> if (info is FontInfo) {
                ThemeDetailNavigator.openFontDetail(mContext, info)
            }

            // Widget theme clicks do nothing until setWidgetThemeListener has been called.
            6 -> if (info is ThemeInfo) {
                if (null != widgetThemeListener) {
                    widgetThemeListener?.onClickWidgetTheme(info)
                }
            }

            5 -> if (info is DiyDetailInfo) {
                EventBus.getDefault().postSticky(
                    DiyDetailInfoMsg(data as List<DiyDetailInfo>, 5)
                )
                DiyHelper.jumpToDiyPreview(mContext, "icons", info, null, false)
            }

            // The third argument is looked up in DiyConstants.DIY_TRANS_2, using currentDiyType (2
            // or 3) as the index.
            2, 3 -> if (info is WallPaperInfo) {
                ThemeDetailNavigator.openWallpaperDetail(
                    info,
                    adapter.data as List<WallPaperInfo?>,
                    DiyConstants.DIY_TRANS_2[currentDiyType]
                )
            }

            else -> {}
        }
    }

    private var widgetThemeListener: ThemeWidgetUtil.WidgetThemeListener? = null
    fun setWidgetThemeListener(listener: ThemeWidgetUtil.WidgetThemeListener) {
        widgetThemeListener = listener
    }

    companion object {
        private const val TAG = "DiyListAdapter"
    }
}
