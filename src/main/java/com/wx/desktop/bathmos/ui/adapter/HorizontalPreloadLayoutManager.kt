/*
 * Horizontal, non-reversed LinearLayoutManager that asks RecyclerView to lay out extra space past
 * the viewport for preloading.
 */
package com.wx.desktop.bathmos.ui.adapter

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class HorizontalPreloadLayoutManager(val context: Context, private val extraScreenCount: Int = 1) :
    LinearLayoutManager(context, HORIZONTAL, false) {
    override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
        // For example, a 1080 px wide screen with extraScreenCount 1 gives 1080 px.
        val widthPixels = context.resources.displayMetrics.widthPixels
        return  widthPixels * extraScreenCount // 预加载 extraScreenCount 倍屏宽
    }
}
