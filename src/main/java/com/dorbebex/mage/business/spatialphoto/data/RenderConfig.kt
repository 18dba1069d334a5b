package com.dorbebex.mage.business.spatialphoto.data

/**
 * maxPitch and maxRoll both default to 2.8; targetZ and defaultLookAt both default to -1.
 */
data class RenderConfig(
    val // 模型边长，用来限制模型绘制距离
    targetZ: Float = -1.0f, val // -1 - 输入；0 - 竖屏；1 - 横屏
    rotateType: Int = 0, val // pitch X轴和Y轴与stereomeshdata抵消
    maxPitch: Float = 2.8f, val // roll Z轴相关
    maxRoll: Float = 2.8f, val // 默认视角
    defaultLookAt: Float = -1.0f, val // z轴坐标
    cameraEyeZ: Float = 0.0f, val // 设定z屏幕裁剪平面原始桃心区域作为z=0的平面
    zPlane: Float = 0.0f
)
