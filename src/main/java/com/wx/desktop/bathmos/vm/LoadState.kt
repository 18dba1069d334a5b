package com.wx.desktop.bathmos.vm

/**
 * fun : load state
 */
enum class LoadState {
    /**
     * 初始状态
     */
    STATE_INIT,

    /**
     * 网络异常状态
     */
    STATE_NET_ERROR,

    /**
     * 正在加载状态
     */
    STATE_START,

    /**
     * 加载成功状态
     */
    STATE_SUCCESS
}
