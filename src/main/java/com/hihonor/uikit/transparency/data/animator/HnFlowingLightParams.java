/*
 * Carries configuration for a flowing light effect: where the layer is drawn, blend mode, speed
 * and amplitude factors, render type, refresh rate, outline shape, corner style, color list and
 * duration. Each field has a default, and each setter overwrites it without checks. On a fresh
 * instance only the outline (null) and the duration (0) lack a set value.
 */
package com.hihonor.uikit.transparency.data.animator;

import android.graphics.Bitmap;
import android.graphics.BlendMode;
import android.graphics.Color;

import com.hihonor.uikit.hnmagicsystem.vieweffect.effects.api.HnShapeOutline;
import com.hihonor.uikit.transparency.effect.FlowingLightRenderType;
import com.hihonor.uikit.transparency.effect.GlowBindingType;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 流光动画参数
 *
 */
public class HnFlowingLightParams implements IAnimatorParams {
    /**
     * Defaults to drawing above the foreground layer.
     */
    private GlowBindingType bindType = GlowBindingType.ABOVE_FOREGROUND;

    private boolean isUseG2Corner = false;

    /**
     * Defaults to OVERLAY; the speed factor defaults to 1.0 and the amplitude to 0.5.
     */
    private BlendMode blendMode = BlendMode.OVERLAY;

    private float lightSpeed = 1.0f;

    private float lightAmplitude = 0.5f;

    private FlowingLightRenderType renderType = FlowingLightRenderType.CONTINUOUS;

    private Bitmap bgBitmap;

    /**
     * Defaults to 30. The setter stores the value as passed, so 0 or negative values are not
     * rejected.
     */
    private int refreshRate = 30;

    private HnShapeOutline outline;

    /**
     * Starts as two opaque white entries built from the ARGB int 0xFFFFFFFF. The list is mutable,
     * so it can be grown or replaced.
     */
    private ArrayList<Color> lightColors = new ArrayList<>(Arrays.asList(Color.valueOf(0xFFFFFFFF),
            Color.valueOf(0xFFFFFFFF)));

    /**
     * Has no initializer, so it is 0 until setDurationMillis is called.
     */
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
     * 获取流光的持续时长
     *
     * @return 流光的持续时长
     */
    public long getDurationMillis() {
        return durationMillis;
    }

    /**
     * 获取动效播放比例因子
     *
     * @return 动效播放比例因子
     */
    public float getLightAmplitude() {
        return lightAmplitude;
    }

    /**
     * 获取流光的颜色列表
     *
     * @return 颜色列表
     */
    public ArrayList<Color> getLightColors() {
        // Returns the stored list itself, so changes the caller makes to it show up in this
        // object.
        return lightColors;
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
     * 获取流光效果的播放类型
     *
     * @return 播放类型
     */
    public FlowingLightRenderType getRenderType() {
        return renderType;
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
     * 设置高光层显示位置
     *
     * @param bindType 显示位置
     */
    public void setBindType(GlowBindingType bindType) {
        this.bindType = bindType;
    }

    /**
     * 设置混合模式
     *
     * @param blendMode 效果混合方式
     */
    public void setBlendMode(BlendMode blendMode) {
        this.blendMode = blendMode;
    }

    /**
     * 设置持续时长
     *
     * @param durationMillis 流光的持续时长
     */
    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    /**
     * 设置流光播放比例因子
     *
     * @param lightAmplitude 播放比例因子
     */
    public void setLightAmplitude(float lightAmplitude) {
        this.lightAmplitude = lightAmplitude;
    }

    /**
     * 设置流光的颜色
     *
     * @param lightColors 流光的颜色列表
     */
    public void setLightColors(ArrayList<Color> lightColors) {
        // Keeps the caller's list reference rather than a copy. Later edits to that list, or
        // passing null, flow straight through to getLightColors.
        this.lightColors = lightColors;
    }

    /**
     * 设置流光播放速率因子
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
     * 设置流光效果的播放类型
     *
     * @param renderType 播放类型
     */
    public void setRenderType(FlowingLightRenderType renderType) {
        this.renderType = renderType;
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
     * @param isUseG2Corner true表示使用G2，false表示使用G1,默认G1
     */
    public void setUseG2Corner(boolean isUseG2Corner) {
        // Only records the flag, which is false by default; per its doc, false selects G1 corners.
        this.isUseG2Corner = isUseG2Corner;
    }
}
