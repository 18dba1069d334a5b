package com.misadex.pendant.view.spine

/**
 * Spine 动画水平朝向：未指定、面向左、面向右。可与 [SpineAnimationManager.FACING_LEFT] / [SpineAnimationManager.FACING_RIGHT] 等常量一起使用。
 */
@Retention(AnnotationRetention.BINARY)
annotation class SpineAnimCharacterFacing
