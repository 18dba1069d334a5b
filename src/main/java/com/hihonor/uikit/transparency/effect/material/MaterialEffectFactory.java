/*
 * Builds a new IMaterialEffect for a ViewEffectType, passing the context and style config to the
 * matching constructor; every call returns a fresh instance.
 */
package com.hihonor.uikit.transparency.effect.material;

import android.content.Context;

import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.style.StyleConfig;

public class MaterialEffectFactory {
    public static IMaterialEffect<?> createEffect(Context context, ViewEffectType effectType, StyleConfig styleConfig) {
        IMaterialEffect<?> effect = null;
        // FLOATING maps to ShapeEffect. Any type without a case returns null, so callers must
        // check the result, and a null effectType throws NullPointerException from the switch.
        switch (effectType) {
            case FLOATING:
                effect = new ShapeEffect(context, styleConfig);
                break;
            case BLUR:
                effect = new BlurEffect(context, styleConfig);
                break;
            case LIQUID:
                effect = new LiquidEffect(context, styleConfig);
                break;
            case HIGH_LIGHT:
                effect = new HighLightEffect(context, styleConfig);
                break;
            case OUTER_SHADOW:
                effect = new ShadowEffect(context, styleConfig);
                break;
            case GRADIENT_BLUR:
                effect = new GradientBlurEffect(context, styleConfig);
                break;
            case COLOR_PICK:
                effect = new ColorPickEffect(context, styleConfig);
                break;
            default:
                break;
        }
        return effect;
    }
}
