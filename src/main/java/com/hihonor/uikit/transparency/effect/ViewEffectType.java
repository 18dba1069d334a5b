package com.hihonor.uikit.transparency.effect;

/**
 * The material and motion effects a transparency style or animator can apply to a view.
 */
public enum ViewEffectType {
    BLUR,
    FILL,
    STROKE,
    OUTER_SHADOW,
    HIGH_LIGHT,
    DARK_OVERLAY,
    COLOR_PICK,
    GRADIENT_BLUR,
    LIQUID,
    GLOW,
    FLOWING_LIGHT,
    NOISE_LIGHT,
    SCALING,
    MICRO_MOVEMENT,
    DEFORMATION,
    FLOATING
}
