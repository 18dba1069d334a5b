package com.hihonor.uikit.transparency.effect;

/**
 * Which layer of the view a glow effect is drawn above.
 */
public enum GlowBindingType {
    ABOVE_BACKGROUND,
    ABOVE_FOREGROUND
}
