/*
 * Integer state codes that tag the callbacks of ColorModeAnimator, which sets and compares them by
 * exact value.
 */
package com.hihonor.uikit.transparency.effect.colormode;

public class AnimatorState {
    public static final int INIT = -1;

    public static final int START = 1;

    public static final int END = 0;

    public static final int CANCEL = 3;

    public static final int ANIMATING = 2;

    public static final int FORCE_UPDATE_COLOR = 11;

    public static final int NO_ANIMATOR = -2;
}
