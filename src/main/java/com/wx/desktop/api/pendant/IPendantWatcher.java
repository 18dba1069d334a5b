/*
 * Callback contract an outside caller implements to receive keep-alive requests, named events and
 * wallpaper visibility changes.
 */
package com.wx.desktop.api.pendant;

/**
 * @Desc: 给外部使用的桌宠相关回调
 */
public interface IPendantWatcher {
    /**
     * 桌宠保活接口
     */
    void tryKeepPendantAlive(String action);

    void onEvent(String action);

    /**
     * 壁纸可见状态变化回调
     */
    void onWallpaperVisibleChanged(boolean isVisible);
}
