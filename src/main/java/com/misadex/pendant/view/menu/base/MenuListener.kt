/*
 * Callbacks a menu invokes when it opens and when it closes.
 */
package com.misadex.pendant.view.menu.base

/**
 * 聚合并简化了菜单的回调事件，目前只有打开和关闭事件
 */
interface MenuListener {
    fun onOpened()

    fun onClosed()
}
