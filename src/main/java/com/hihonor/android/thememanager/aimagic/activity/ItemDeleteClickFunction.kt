package com.hihonor.android.thememanager.aimagic.activity

/**
 * 文件: ItemDeleteClickFunction
 * 关键类:
 *   - ItemDeleteClickFunction / 把条目删除点击转给宿主 Activity 的函数
 *
 * 接口:
 *   - invoke(position) / 把要删的索引交给宿主 Activity
 *
 * 变量:
 *   - activity / 宿主 Activity 引用
 */
internal class ItemDeleteClickFunction(
    private val activity: AICloudTourDetailActivity
) : (Int) -> Unit {
    /**
     * Passes the index through unchecked; any bounds check is left to onItemDeleteClickEvent.
     */
    override fun invoke(position: Int) {
        activity.onItemDeleteClickEvent(position)
    }
}
