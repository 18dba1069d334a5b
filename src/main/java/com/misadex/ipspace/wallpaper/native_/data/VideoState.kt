package com.misadex.ipspace.wallpaper.native_.data

/**
 * 视频播放状态
 */
data class VideoState(
    val videoList: List<VideoItem> = emptyList(),
    val currentIndex: Int = 0,
    val isLooping: Boolean = true,
    val volume: Float = 0f,
    // 默认常态(base)视频的播放次数
    val baseVideoPlayCount: Int = 0,
    // base 视频播放次数的触发阈值
    val baseVideoTriggerThreshold: Int = 2,
    // 就绪待机(idle)视频的播放次数
    val idleVideoPlayCount: Int = 0,
    // 是否处于滑动主页面动作中
    val isSwipeAction: Boolean = false,
    // 是否处于锁屏解锁动作中
    val isUnlockAction: Boolean = false,
    // 是否处于返回桌面动作中
    val isBackDesktopAction: Boolean = false,
    // 解锁冷却结束时间
    val unlockCooldownEndTime: Long = 0L,
    // 视频列表变更类型
    val videoListChangeType: VideoListChangeType = VideoListChangeType.NONE
)
