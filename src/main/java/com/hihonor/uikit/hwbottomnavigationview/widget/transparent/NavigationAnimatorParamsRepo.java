/*
 * Customises glow parameters for the navigation layout. After the base repository builds the dark
 * and light glow settings, both are bound above the background and given a hotspot colour chosen
 * from the scenes bit mask. The dark and light methods apply the same rule, so a change to one
 * normally needs the same change in the other.
 */
package com.hihonor.uikit.hwbottomnavigationview.widget.transparent;

import android.graphics.Color;

import com.hihonor.uikit.transparency.data.animator.HnGlowParams;
import com.hihonor.uikit.transparency.data.repo.highgrade.animator.BaseAnimatorParamsRepo;
import com.hihonor.uikit.transparency.effect.GlowBindingType;
import com.hihonor.uikit.transparency.effect.SceneType;

import java.util.Optional;

/**
 * <p>光效自定义参数
 */
public class NavigationAnimatorParamsRepo extends BaseAnimatorParamsRepo {
    public NavigationAnimatorParamsRepo(int scenes) {
        super(scenes);
    }

    @Override
    protected void initDarkHnGlowParams(HnGlowParams darkHnGlowParamsConstructor) {
        super.initDarkHnGlowParams(darkHnGlowParamsConstructor);
        darkHnGlowParams.setBindingType(GlowBindingType.ABOVE_BACKGROUND);
        // All bits of the TransparencyOn mode must be set in scenes for the first colour to be
        // used; any other mask gets the second colour.
        if ((scenes & SceneType.TransparencyOn.getMode()) == SceneType.TransparencyOn.getMode()) {
            darkHnGlowParams.setHotspotColor(Optional.of(Color.parseColor("#7FFFFFFF")));
        } else {
            darkHnGlowParams.setHotspotColor(Optional.of(Color.parseColor("#3FFFFFFF")));
        }
    }

    @Override
    protected void initLightHnGlowParams(HnGlowParams lightHnGlowParamsConstructor) {
        super.initLightHnGlowParams(lightHnGlowParamsConstructor);
        lightHnGlowParams.setBindingType(GlowBindingType.ABOVE_BACKGROUND);
        // Same test as in the dark method, so both themes switch colour on the same scenes.
        if ((scenes & SceneType.TransparencyOn.getMode()) == SceneType.TransparencyOn.getMode()) {
            lightHnGlowParams.setHotspotColor(Optional.of(Color.parseColor("#7FFFFFFF")));
        } else {
            lightHnGlowParams.setHotspotColor(Optional.of(Color.parseColor("#3FFFFFFF")));
        }
    }
}
