package com.misadex.ipspace.wallpaper.event

/**
 * 动态壁纸事件ID常量定义
 */
object EventId {
    /**
     * 销毁场景事件:屏幕关闭时触发
     */
    const val DESTROY_SCENE_EVENT = "DESTROY_SCENE_EVENT"

    /**
     * 场景初始化状态变化事件
     */
    const val SCENE_INITED_CHANGED_EVENT = "SCENE_INITED_CHANGED_EVENT"

    /**
     * 场景空状态变化事件
     */
    const val SCENE_EMPTY_CHANGED_EVENT = "SCENE_EMPTY_CHANGED_EVENT"

    /**
     * 壁纸安全密钥重载事件
     */
    const val WALLPAPER_SEC_KEY_RELOADED_EVENT = "WALLPAPER_SEC_KEY_RELOADED_EVENT"
}
