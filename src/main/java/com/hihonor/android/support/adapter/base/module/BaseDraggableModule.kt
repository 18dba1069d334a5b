package com.hihonor.android.support.adapter.base.module

import com.hihonor.android.support.adapter.base.BaseQuickAdapter

/**
 * Drag and swipe support of an adapter; nothing in the app turns it on.
 */
open class BaseDraggableModule(private val baseQuickAdapter: BaseQuickAdapter<*, *>)
