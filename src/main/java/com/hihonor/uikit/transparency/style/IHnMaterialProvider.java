package com.hihonor.uikit.transparency.style;

import android.view.View;

/**
 * Gives the material (and its options) that a transparency style draws a view with.
 */
public interface IHnMaterialProvider {
    Object getHnMaterial(View view);

    Object getHnMaterialOpt(View view);
}
