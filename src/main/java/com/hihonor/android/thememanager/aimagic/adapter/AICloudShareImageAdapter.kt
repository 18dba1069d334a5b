/*
 * Shows the caller's list of image paths for the share cover, inflating one item_ai_share_image
 * row per path and loading that path into its ImageView. The adapter holds the list it was given.
 * Changes to that list appear only after the caller notifies the adapter.
 */
package com.hihonor.android.thememanager.aimagic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.thememanager.R
import com.hihonor.themes.imageloader.loadImage

/**
 * 百变大咖-分享生成封面处，展示专题图Adapter
 *
 */
class AICloudShareImageAdapter(private val imagePaths: MutableList<String>) : RecyclerView.Adapter<AICloudShareImageAdapter.ViewHolder>() {

    // 绑定预览界面的视图数据
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val imagePath = imagePaths[position]
        imagePath.let {
            holder.imageView.loadImage(it)
        }
    }

    // 创建列表项view
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_ai_share_image, parent, false)
        return ViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return imagePaths.size
    }

    /**
     * Finds the image view once per holder, so binding does not search the layout again.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.iv_share_image)
    }
}
