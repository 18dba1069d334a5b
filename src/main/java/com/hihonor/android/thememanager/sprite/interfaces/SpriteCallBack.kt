/*
 * Generic single-method callback; implementers receive one status value of type T.
 */
package com.hihonor.android.thememanager.sprite.interfaces

/**
 * 精灵数据回调
 **/
interface SpriteCallBack<T> {
    fun onSpriteCallBack(status: T)
}
