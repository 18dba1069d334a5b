/*
 * Holds the tag, sort, position and source details of a label or ranking page, which PageStats
 * copies into exposure parameters; its fields are read-only and it is Serializable.
 */
package com.hihonor.android.thememanager.stats

import java.io.Serializable

/**
 * Built with no arguments, it is a second-level entry with sortType "0" and every other field
 * null.
 */
data class SortRankFromBean(
    /**
     * 一级标签名
     */
    val firstLevelTagName: String? = null,
    /**
     * 一级标签id
     */
    val firstLevelTagId: String? = null,
    /**
     * 二级标签名
     */
    val secondLevelTagName: String? = null,
    /**
     * 二级标签id
     */
    val secondLevelTagId: String? = null,
    /**
     * 排序方式
     */
    val sortType: String? = "0",
    /**
     * 领取方式
     */
    val freeClaimType: String? = null,
    /**
     * 位置
     */
    val position: String? = null,
    /**
     * 进入当前页面的入口页面
     */
    val sourcePage: String? = null,
    /**
     * 点击类型
     */
    val clickType: String? = null,
    /**
     * 是否二级标签
     */
    val isSecondLevel: Boolean = true
) : Serializable {
    /**
     * Each with-method returns a data-class copy with one field changed and leaves the receiver
     * untouched, e.g. withPosition("3") on a bean whose position is null yields a new bean with
     * position "3".
     */
    fun withIsSecondLevel(isSecondLevel: Boolean) = copy(isSecondLevel = isSecondLevel)
    fun withPosition(position: String) = copy(position = position)
    fun withSortType(sortType: String) = copy(sortType = sortType)
    fun withSecondLevelTagId(newId: String) = copy(secondLevelTagId = newId)
    fun withSecondLevelTagName(newName: String) = copy(secondLevelTagName = newName)
}
