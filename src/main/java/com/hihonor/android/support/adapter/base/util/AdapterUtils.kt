/*
 * Inflates a layout resource into a View using this ViewGroup's context and layout params, without
 * attaching it.
 */
package com.hihonor.android.support.adapter.base.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

/**
 * 获取布局资源对象
 */
fun ViewGroup.getItemView(@LayoutRes layoutResId: Int): View {
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}
