package com.hihonor.uikit.transparency.data.animator;

import android.graphics.BlendMode;

import com.hihonor.uikit.hnmagicsystem.vieweffect.effects.api.HnShapeOutline;
import com.hihonor.uikit.transparency.effect.GlowBindingType;

/**
 * 噪声流光动画参数
 *
 */
public class HnNoiseLightParams implements IAnimatorParams {
    /**
     * Final and always ABOVE_FOREGROUND; unlike the flowing light params, this class has no setter
     * for it.
     */
    private final GlowBindingType bindType = GlowBindingType.ABOVE_FOREGROUND;

    private boolean isUseG2Corner = false;

    /**
     * Defaults match the flowing light params: overlay blending, speed 1 and a refresh rate of 30.
     * The duration stays 0 and the outline null until set.
     */
    private BlendMode blendMode = BlendMode.OVERLAY;

    private float lightSpeed = 1.0f;

    private int refreshRate = 30;

    private HnShapeOutline outline;

    private long durationMillis;

    /**
     * 获取高光层显示位置
     *
     * @return 显示位置
     */
    public GlowBindingType getBindType() {
        return bindType;
    }

    /**
     * 获取高光效果混合方式
     *
     * @return 混合方式
     */
    public BlendMode getBlendMode() {
        return blendMode;
    }

    /**
     * 获取噪声流光的持续时长
     *
     * @return 噪声流光的持续时长
     */
    public long getDurationMillis() {
        return durationMillis;
    }

    /**
     * 获取动效播放速率因子
     *
     * @return 动效播放速率因子
     */
    public float getLightSpeed() {
        return lightSpeed;
    }

    /**
     * 高频刷新回调帧数
     *
     * @return 高频刷新回调帧数
     */
    public int getRefreshRate() {
        return refreshRate;
    }

    /**
     * 获取高光层显示位置
     *
     * @return 显示位置
     */
    public GlowBindingType getRenderType() {
        // Returns the same fixed binding type as getBindType.
        return bindType;
    }

    /**
     * 获取动效的形状
     *
     * @return {@link HnShapeOutline}
     */
    public HnShapeOutline getShapeOutline() {
        return outline;
    }

    /**
     * 是否使用G2直角
     *
     * @return true表示使用，false表示不使用，默认不使用
     */
    public boolean isUseG2Corner() {
        return isUseG2Corner;
    }

    /**
     * 设置混合模式
     *
     * @param blendMode 效果混合方式。
     */
    public void setBlendMode(BlendMode blendMode) {
        this.blendMode = blendMode;
    }

    /**
     * 设置持续时长
     *
     * @param durationMillis 噪声流光的持续时长
     */
    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    /**
     * 设置播放速率因子
     *
     * @param lightSpeed 播放速率因子
     */
    public void setLightSpeed(float lightSpeed) {
        this.lightSpeed = lightSpeed;
    }

    /**
     * 设置高频动画回调
     *
     * @param refreshRate 高频动画刷新帧率
     */
    public void setRefreshRate(int refreshRate) {
        this.refreshRate = refreshRate;
    }

    /**
     * 设置动效的形状
     *
     * @param outline {@link HnShapeOutline}
     */
    public void setShapeOutline(HnShapeOutline outline) {
        this.outline = outline;
    }

    /**
     * 是否使用圆角
     *
     * @param isUseG2Corner true 使用圆角，false不使用圆角
     */
    public void setUseG2Corner(boolean isUseG2Corner) {
        this.isUseG2Corner = isUseG2Corner;
    }
}
