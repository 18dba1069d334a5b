package com.wx.desktop.bathmos.vm

/**
 * fun： progress情况描述用的对象
 */
class ProgressBean(
    val tip: String,
    val cancel: Boolean,
    val show: Boolean
)
