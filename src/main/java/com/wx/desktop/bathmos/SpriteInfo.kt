/*
 * Holds sprite state: the previous diamond-reward and wallpaper counts, an optional pending
 * callback, and observable LiveData fields.
 */
package com.wx.desktop.bathmos

import androidx.lifecycle.MutableLiveData

class SpriteInfo {
    // 上一次的钻石奖励数量
    var oldDiamondRewardCount = 0
    // 上一次的壁纸数量
    var oldWallpaperCount = 0

    var pendingName: (() -> Unit)? = null

    var name = MutableLiveData<String?>()
    val mood = MutableLiveData<Int?>()
    val physical = MutableLiveData<Int?>()
    val health = MutableLiveData<Int?>()

}
