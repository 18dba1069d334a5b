/*
 * Holds the settings of a highlight glow effect: binding layer, corner style, outline, highlight
 * and reverse edge widths, an avoid-highlight flag, and optional hotspot and radiate colors.
 * Widths start at the INVALID_VALUE sentinel (-1) and colors at Optional.empty(), so an unset
 * value can be told apart from a chosen one. Setters store what they are given without checks.
 */
package com.hihonor.uikit.transparency.data.animator;

import com.hihonor.uikit.hnmagicsystem.vieweffect.effects.api.HnShapeOutline;
import com.hihonor.uikit.transparency.effect.GlowBindingType;

import java.util.Optional;

/**
 * 高光动画参数
 *
 */
public class HnGlowParams implements IAnimatorParams {
    /**
     * 无效值
     */
    public static final float INVALID_VALUE = -1f;

    /**
     * 明亮背景
     */
    public static final int LIGHT_MODE = 1;

    /**
     * 黑暗背景
     */
    public static final int DARK_MODE = 2;

    /*
     * 高光缺省宽度
     */
    public final int HIGHLIGHT_WIDTH = 3;

    /**
     * Defaults to ABOVE_FOREGROUND.
     */
    private GlowBindingType bindingType = GlowBindingType.ABOVE_FOREGROUND;

    private boolean isUseG2Corner = false;

    /**
     * Null until setShapeOutline is called.
     */
    private HnShapeOutline outline;

    /**
     * Stays -1 until set. A caller passing -1 produces a value indistinguishable from the unset
     * state.
     */
    private float highlightEdgeWidth = INVALID_VALUE;

    private float reverseEdgeWidth = INVALID_VALUE;

    private boolean isAvoidHighlight = false;

    /**
     * Empty means no color was chosen. setHotspotColor stores its argument as is, so passing null
     * instead of Optional.empty() makes the getter return null.
     */
    private Optional<Integer> hotspotColor = Optional.empty();

    private Optional<Integer> radiateColor = Optional.empty();

    /**
     * 获取动效绑定类型
     *
     * @return 绑定类型
     */
    public GlowBindingType getBindingType() {
        return bindingType;
    }

    /**
     * 获取高光近边宽度
     *
     * @return 高光近边宽度
     */
    public float getHighlightEdgeWidth() {
        return highlightEdgeWidth;
    }

    /**
     * 获取高光热点颜色
     *
     * @return 高光热点颜色
     */
    public Optional<Integer> getHotspotColor() {
        return hotspotColor;
    }

    /**
     * 获取高光韵散颜色
     *
     * @return 高光韵散颜色
     */
    public Optional<Integer> getRadiateColor() {
        return radiateColor;
    }

    /**
     * 获取反射近边宽度
     *
     * @return 反射近边宽度
     */
    public float getReverseEdgeWidth() {
        return reverseEdgeWidth;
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
     * 是否避免高光
     *
     * @return true表示避免高光，false表示不避免
     */
    public boolean isAvoidHighlight() {
        return isAvoidHighlight;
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
     * 是否避免高光
     *
     * @param avoidHighlight true：避免高光，false：不避免。默认：false
     */
    public void setAvoidHighlight(boolean avoidHighlight) {
        // Defaults to false; the flag is only stored here.
        isAvoidHighlight = avoidHighlight;
    }

    /**
     * 设置动效绑定类型
     *
     * @param bindingType 绑定类型，{@link GlowBindingType#ABOVE_FOREGROUND}表反射动效叠加显示在前景层上方，
     *                    {@link GlowBindingType#BEHIND_FOREGROUND}表带模糊bitmap的背景上方，默认：前景层上方
     */
    public void setBindingType(GlowBindingType bindingType) {
        // Whatever value is passed, null included, is stored unchanged.
        this.bindingType = bindingType;
    }

    /**
     * 设置高光近边宽度
     *
     * @param highlightEdgeWidth 高光近边宽度
     */
    public void setHighlightEdgeWidth(float highlightEdgeWidth) {
        this.highlightEdgeWidth = highlightEdgeWidth;
    }

    /**
     * 设置高光热点颜色
     *
     * @param hotspotColor 高光热点颜色
     */
    public void setHotspotColor(Optional<Integer> hotspotColor) {
        this.hotspotColor = hotspotColor;
    }

    /**
     * 设置高光韵散颜色
     *
     * @param radiateColor 高光韵散颜色
     */
    public void setRadiateColor(Optional<Integer> radiateColor) {
        // Behaves like the hotspot color: the Optional is stored as passed, and null is not
        // replaced by an empty Optional.
        this.radiateColor = radiateColor;
    }

    /**
     * 设置反射近边宽度
     *
     * @param reverseEdgeWidth 反射近边宽度
     */
    public void setReverseEdgeWidth(float reverseEdgeWidth) {
        this.reverseEdgeWidth = reverseEdgeWidth;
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
     * 是否使用G2圆角
     *
     * @param useG2Corner true：使用G2直角，false：使用G1直角，默认：false
     */
    public void setUseG2Corner(boolean useG2Corner) {
        // Writes the same flag that isUseG2Corner reads, so passing false keeps the default.
        isUseG2Corner = useG2Corner;
    }
}
