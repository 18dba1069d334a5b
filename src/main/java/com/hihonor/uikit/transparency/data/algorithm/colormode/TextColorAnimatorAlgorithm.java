/*
 * Computes one text colour per animation frame for switching between light and dark, and keeps the
 * last colour and an interruption colour between calls. State 3 freezes at the current colour and
 * records it as the start point for later frames; states 0 and -2 jump straight to the target and
 * clear that point; any other state blends towards the target from the recorded point, or from the
 * opposite mode's colour if none is recorded. The value 0 serves as the unset marker for both
 * stored colours.
 */
package com.hihonor.uikit.transparency.data.algorithm.colormode;

import com.hihonor.uikit.hnmagicsystem.utils.HnLogger;
import com.hihonor.uikit.transparency.utils.ColorHelper;

import unnamed.StringFormatter;
import unnamed.ExceptionLogger2;

/**
 * Text Color Animator Algorithm.
 */
public class TextColorAnimatorAlgorithm {
    private static final String TAG = "TextColorAnimatorAlgorithm";

    /**
     * Last colour returned; 0 until the first call sets it.
     */
    private int currentColor;
    /**
     * Start colour for blending after a state 3 call; 0 means blending starts at the opposite
     * mode's colour.
     */
    private int cancelColor;
    private int result = 0;

    public int doEffect(boolean isDark, int darkColor, int lightColor, float fraction, int animatorState) {
        if (animatorState == 3) {
            // A state 3 call before any frame has run freezes at the target colour instead of 0.
            if (currentColor == 0) {
                currentColor = isDark ? darkColor : lightColor;
            }
            result = cancelColor = currentColor;
        } else if(animatorState == 0
            || animatorState == -2){
            cancelColor = 0;
            result = currentColor = isDark ? darkColor : lightColor;
        } else {
            int newColor = isDark ? darkColor : lightColor;
            // Example: going dark with cancelColor 0 blends from lightColor; at fraction 0.5 the
            // result lies midway between lightColor and darkColor, and a state 3 call then makes
            // that midpoint the new start.
            int startColor = cancelColor == 0 ? (isDark ? lightColor : darkColor) : cancelColor;
            result = currentColor = ColorHelper.evaluate(fraction, startColor, newColor);
        }

        if (HnLogger.isDebug()) {
            HnLogger.debug(TAG, "doEffect", (isDark + ", fraction=" + fraction),
                    StringFormatter.concat("animatorState=", animatorState),
                    ExceptionLogger2.appendInt(cancelColor, new StringBuilder("cancelColor=")),
                    ExceptionLogger2.appendInt(currentColor, new StringBuilder("currentColor=")),
                    ExceptionLogger2.appendInt(cancelColor, new StringBuilder("cancelColor=")),
                    ExceptionLogger2.appendInt(darkColor, new StringBuilder("darkColor=")),
                    ExceptionLogger2.appendInt(lightColor, new StringBuilder("lightColor=")));
        }
        return result;
    }
}
