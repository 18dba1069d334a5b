/*
 * Fixed layer keys used to address a layer inside the animation group. The middle layer is the
 * controller's default.
 */
package com.misadex.pendant.constants

/**
 * 定义 Spine 动画的图层。
 */
sealed class AnimationLayer(val name: String) {
    object TopLayer : AnimationLayer(name = "TopLayer")
    object MiddleLayer : AnimationLayer(name = "MiddleLayer")
    object BottomLayer : AnimationLayer(name = "BottomLayer")
}
