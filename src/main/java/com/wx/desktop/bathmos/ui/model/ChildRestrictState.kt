package com.wx.desktop.bathmos.ui.model

/**
 * 儿童限制的种类
 * */
sealed class ChildRestrictState {
    /**
     * 无限制
     * */
    object None : ChildRestrictState()

    /**
     * 儿童账号
     * */
    object ChildAccount : ChildRestrictState()

    /**
     * 儿童模式
     * */
    object ChildMode : ChildRestrictState()
}
