package com.hihonor.uikit.transparency.effect;

/**
 * Which layer of the view a glow effect is drawn above. getValue is the int the framework's local
 * light effect takes as its binding type; the default, above the foreground, is 0.
 */
public enum GlowBindingType {
    ABOVE_BACKGROUND(1),
    ABOVE_FOREGROUND(0);

    private final int value;

    GlowBindingType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
