/*
 * Checks the TransparencyConfigManager instance on a host without the vendor config.
 * isSupportEffect answers for single effects, getMaterialEffects gives the ordered list for a
 * style and machine grade, and filterAnimationEffects filters a list of motion effects. Every
 * assertion uses the one instance obtained from the application context.
 */
package com.hihonor.uikit.transparency.configuration;

import static com.hihonor.uikit.transparency.effect.ViewEffectType.BLUR;
import static com.hihonor.uikit.transparency.effect.ViewEffectType.FILL;
import static com.hihonor.uikit.transparency.effect.ViewEffectType.FLOATING;
import static com.hihonor.uikit.transparency.effect.ViewEffectType.GLOW;
import static com.hihonor.uikit.transparency.effect.ViewEffectType.HIGH_LIGHT;
import static com.hihonor.uikit.transparency.effect.ViewEffectType.LIQUID;
import static com.hihonor.uikit.transparency.effect.ViewEffectType.MICRO_MOVEMENT;
import static com.hihonor.uikit.transparency.effect.ViewEffectType.SCALING;
import static com.hihonor.uikit.transparency.effect.ViewEffectType.STROKE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hihonor.uikit.transparency.style.StyleType;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The effects a widget may use follow the machine grade, less those the device's material
 * config does not switch on (a host without the vendor config switches none on).
 */
@RunWith(RobolectricTestRunner.class)
public class TransparencyConfigManagerTest {
    @Test
    public void effectsFollowGradeAndFeatureSwitches() {
        TransparencyConfigManager manager = TransparencyConfigManager.getInstance(RuntimeEnvironment.getApplication());

        // switched off without the vendor config: liquid glass, outline shadow, glow
        assertFalse(manager.isSupportEffect(LIQUID));
        assertFalse(manager.isSupportEffect(GLOW));
        // SCALING stays supported, so the filter below lets it through.
        assertTrue(manager.isSupportEffect(SCALING));

        // List equality checks the order of the effects as well as which ones are present.
        assertEquals(Arrays.asList(FLOATING, FILL, STROKE),
                manager.getMaterialEffects(StyleType.NORMAL, MachineType.LOW));
        // At COMPAT grade, frosted glass gets only fill and stroke, without floating or blur.
        assertEquals(Arrays.asList(FILL, STROKE),
                manager.getMaterialEffects(StyleType.FROSTED_GLASS_TRANSPARENCY, MachineType.COMPAT));
        assertEquals(Arrays.asList(FLOATING, BLUR, HIGH_LIGHT),
                manager.getMaterialEffects(StyleType.FROSTED_GLASS_TRANSPARENCY, MachineType.HIGH));
        // This list has no LIQUID, which matches isSupportEffect(LIQUID) being false above.
        assertEquals(Arrays.asList(FLOATING, BLUR, HIGH_LIGHT),
                manager.getMaterialEffects(StyleType.LIQUID_GLASS_TRANSPARENT, MachineType.MID));
        // The NORMAL style gives no material effects at HIGH grade, although at LOW grade it gives
        // floating, fill and stroke.
        assertTrue(manager.getMaterialEffects(StyleType.NORMAL, MachineType.HIGH).isEmpty());

        // only enabled motion effects pass, in order, duplicates kept
        assertEquals(Arrays.asList(SCALING, MICRO_MOVEMENT, SCALING),
                manager.filterAnimationEffects(Arrays.asList(SCALING, BLUR, GLOW, MICRO_MOVEMENT, SCALING)));
    }
}
