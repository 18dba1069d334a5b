/*
 * Looks up the wallpaper item's container, image, selected-flag icon and video view by id once, at
 * construction. Each later bind reuses these references instead of searching the view tree again.
 */
package com.hihonor.android.thememanager.aimagic.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.hihonor.android.thememanager.R
import com.hihonor.android.thememanager.entity.preview.SimpleVideoView

class ResViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val itemContainer: ViewGroup = itemView.findViewById(R.id.icl_wallpaper_item)
    val imageView: ImageView = itemView.findViewById(R.id.iv_wallpaper)
    val selectedIcon: ImageView = itemView.findViewById(R.id.iv_selected_flag)
    val simpleVideoView: SimpleVideoView = itemView.findViewById(R.id.video)
}
