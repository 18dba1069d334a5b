/*
 * Shows a grid of share-channel tiles followed by one save-to-album tile, and sends taps to the
 * two constructor callbacks. Positions below the platform list size map to platforms, and the
 * position equal to that size is the extra tile. After each bind, a posted task records the
 * tallest name-text height for each grid row and stretches the row's other laid-out name views to
 * match. Rows are grouped by the attached grid's span count, so onAttachedToRecyclerView must run
 * first for the grouping to hold.
 */
package com.hihonor.android.thememanager.aimagic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.aimagic.utils.AICloudShareUtils
import com.hihonor.android.thememanager.app.ThemeManagerApp

/**
 * 底部弹出栏分享渠道Adapter
 */
class BottomSheetShareChannelAdapter(
    private val sharePlatforms: List<AICloudShareUtils.SharePlatform>,
    private val onShareClick: (AICloudShareUtils.SharePlatform) -> Unit,
    private val onSaveToAlbumClick: () -> Unit
) : RecyclerView.Adapter<BottomSheetShareChannelAdapter.ViewHolder>() {

    /**
     * View types: 0 for platform tiles and 1 for the single save-to-album tile.
     */
    companion object {
        private const val TYPE_SHARE_CHANNEL = 0
        private const val TYPE_SAVE_TO_ALBUM = 1
    }
    /**
     * Holds the tallest measured name-text height for each row index. It is padded with zeros as
     * rows appear and cleared when the adapter is attached.
     */
    private val rowMaxHeights = mutableListOf<Int>()
    /**
     * Kept so getSpanCount can read the layout manager. It is null until the adapter is attached.
     */
    private var recyclerViewRef: RecyclerView? = null

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: ImageView = itemView.findViewById(R.id.iv_share_icon)
        val nameView: TextView = itemView.findViewById(R.id.tv_share_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_bottom_sheet_share_channel, parent, false)
        
        // 清除条目自身的背景
        view.background = null
        
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both branches set the icon, label and click listener, and the row-height adjustment then
        // runs for either type.
        when (getItemViewType(position)) {
            TYPE_SHARE_CHANNEL -> {
                val platform = sharePlatforms[position]
                holder.iconView.setImageResource(getPlatformIcon(platform))
                holder.nameView.text = getPlatformName(platform)
                holder.itemView.setOnClickListener { onShareClick(platform) }
            }
            TYPE_SAVE_TO_ALBUM -> {
                holder.iconView.setImageResource(R.drawable.ic_share_channel_save_to_album)
                // The label is set only when app resources are non-null. Otherwise the holder
                // keeps whatever text it already had.
                val resources = ThemeManagerApp.getApp().resources
                if (resources != null) {
                    holder.nameView.text = resources.getString(R.string.save_to_album)
                }
                holder.itemView.setOnClickListener { onSaveToAlbumClick() }
            }
        }
        adjustRowHeight(holder, position)
    }

    override fun getItemCount(): Int {
        // The extra slot is the save-to-album tile, so an empty platform list still shows one
        // item.
        return sharePlatforms.size + 1
    }
    override fun getItemViewType(position: Int): Int {
        return when {
            position < sharePlatforms.size -> TYPE_SHARE_CHANNEL
            position == sharePlatforms.size -> TYPE_SAVE_TO_ALBUM
            else -> TYPE_SHARE_CHANNEL
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerViewRef = recyclerView
        rowMaxHeights.clear()
    }

    /**
     * Example: with a span count of 4, position 6 falls in row 6 / 4 = 1.
     */
    private fun adjustRowHeight(holder: ViewHolder, position: Int) {
        val spanCount = getSpanCount()
        val rowIndex = position / spanCount
        
        // 布局完成后统一同一行名称文本的高度
        holder.nameView.post(Runnable {
            val textView = holder.nameView
            val currentHeight = textView.height
            while (rowMaxHeights.size <= rowIndex) {
                rowMaxHeights.add(0)
            }
            
            val maxHeight = rowMaxHeights[rowIndex]
            if (currentHeight > maxHeight) {
                rowMaxHeights[rowIndex] = currentHeight
                refreshRowHeight(holder, rowIndex, spanCount)
            } else if (maxHeight > 0) {
                val layoutParams = textView.layoutParams
                layoutParams.height = maxHeight
                textView.layoutParams = layoutParams
            }
        })
    }

    private fun getSpanCount(): Int {
        // Before attachment, or with a non-grid layout manager, every item is its own row.
        val recyclerView = recyclerViewRef ?: return 1
        val layoutManager = recyclerView.layoutManager
        return if (layoutManager is GridLayoutManager) {
            layoutManager.spanCount
        } else {
            1
        }
    }

    private fun refreshRowHeight(holder: ViewHolder, rowIndex: Int, spanCount: Int) {
        val maxHeight = rowMaxHeights[rowIndex]
        val startPosition = rowIndex * spanCount
        // Clamped to itemCount so the last, partial row stops at the end. For example, with 7
        // items and a span of 4, row 1 covers positions 4 until 7.
        val endPosition = minOf(startPosition + spanCount, itemCount)
        
        // Only holders currently laid out are found. Others get the maximum later, when they are
        // bound through adjustRowHeight.
        val recyclerView = holder.itemView.parent as? RecyclerView ?: return
        for (i in startPosition until endPosition) {
            val itemHolder = recyclerView.findViewHolderForAdapterPosition(i)
            if (itemHolder != null) {
                val textView = itemHolder.itemView.findViewById<TextView>(R.id.tv_share_name)
                val layoutParams = textView.layoutParams
                layoutParams.height = maxHeight
                textView.layoutParams = layoutParams
            }
        }
    }

    /**
     * The exhaustive when over the enum maps each platform to its drawable. A new platform
     * constant needs a branch here and in getPlatformName.
     */
    private fun getPlatformIcon(platform: AICloudShareUtils.SharePlatform): Int {
        return when (platform) {
            AICloudShareUtils.SharePlatform.WECHAT -> R.drawable.ic_share_channel_wechat
            AICloudShareUtils.SharePlatform.WECHAT_MOMENTS -> R.drawable.ic_share_channel_wechat_moments
            AICloudShareUtils.SharePlatform.XIAOHONGSHU -> R.drawable.ic_share_channel_xiaohongshu
            AICloudShareUtils.SharePlatform.DOUYIN -> R.drawable.ic_share_channel_douyin
            AICloudShareUtils.SharePlatform.QQ -> R.drawable.ic_share_channel_qq
            AICloudShareUtils.SharePlatform.WEIBO -> R.drawable.ic_share_channel_weibo
        }
    }

    private fun getPlatformName(platform: AICloudShareUtils.SharePlatform): String {
        // Returns an empty label when app resources are null.
        val resources = ThemeManagerApp.getApp().resources ?: return ""
        return when (platform) {
            AICloudShareUtils.SharePlatform.WECHAT -> resources.getString(R.string.share_channel_wechat)
            AICloudShareUtils.SharePlatform.WECHAT_MOMENTS -> resources.getString(R.string.share_channel_wechat_moments)
            AICloudShareUtils.SharePlatform.XIAOHONGSHU -> resources.getString(R.string.share_channel_xiaohongshu)
            AICloudShareUtils.SharePlatform.DOUYIN -> resources.getString(R.string.share_channel_douyin)
            AICloudShareUtils.SharePlatform.QQ -> resources.getString(R.string.share_channel_qq)
            AICloudShareUtils.SharePlatform.WEIBO -> resources.getString(R.string.share_channel_weibo)
        }
    }
}
