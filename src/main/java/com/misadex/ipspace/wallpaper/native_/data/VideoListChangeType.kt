package com.misadex.ipspace.wallpaper.native_.data

/**
 * 视频播放列表变更类型枚举
 *
 * 用于标识不同状态切换时的视频列表变更类型
 */
enum class VideoListChangeType {
    /**
     * 无变更，保持当前状态
     */
    NONE,
    
    /**
     * 完整视频列表切换
     */
    COMPLETE_CHANGE,
    
    /**
     * 滑动到默认常态状态 (swipe → base)
     */
    SWIPE_TO_BASE,
    
    /**
     * 默认常态到滑动状态 (base → swipe)
     */
    BASE_TO_SWIPE,
    
    /**
     * 解锁动画到默认常态状态 (unlock → base)
     */
    UNLOCK_TO_BASE,
    
    /**
     * 默认常态到解锁动画状态 (base → unlock)
     */
    BASE_TO_UNLOCK,
    
    /**
     * 返回桌面动画到默认常态状态 (back_desktop → base)
     */
    BACK_DESKTOP_TO_BASE,
    
    /**
     * 默认常态到返回桌面动画状态 (base → back_desktop)
     */
    BASE_TO_BACK_DESKTOP,
    
    /**
     * 就绪待机到默认常态状态 (idle → base)
     */
    IDLE_TO_BASE
}
