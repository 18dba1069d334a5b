/*
 * Pairs an optional Spine animation with loop, play-count and role settings.
 */
package com.wx.desktop.bathmos.bean

data class SpineDataInfo(
    val animationData: SpineAnimationData?,
    val islLoop: Boolean,
    val playCount: Int,
    val roleId: Int,
)
