package com.hihonor.uikit.hniconvectordrawable.widget;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * A layered icon whose layers can be coloured one by one (layer numbers start at 1).
 */
public class HnIconVectorDrawable extends LayerDrawable {
    public HnIconVectorDrawable(Drawable[] layers) {
        super(layers);
    }

    public int getIconLayerCount() {
        return getNumberOfLayers();
    }

    /**
     * Colours one layer.
     *
     * @param color the colour
     * @param layer the layer number, 1 to getIconLayerCount()
     */
    public void setLayerColor(int color, int layer) {
        if (layer < 1 || layer > getNumberOfLayers()) {
            return;
        }
        getDrawable(layer - 1).setColorFilter(new BlendModeColorFilter(color, BlendMode.SRC_IN));
        invalidateSelf();
    }
}
