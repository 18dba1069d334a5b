package com.misadex.render.animators

/**
 * 属性动画的规格定义。
 * @property setter 设置属性的函数，接受当前值并应用在目标对象上。
 * @property from 动画起始值。
 * @property to 动画结束值。
 */
data class PropertyAnimationSpec(val setter: (Float) -> Unit, val from: Float, val to: Float)
