package com.hihonor.uikit.transparency.widget;

import com.hihonor.uikit.transparency.annotation.EffectSupport;
import com.hihonor.uikit.transparency.annotation.EffectSupports;
import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.view.IAnimator;

/**
 * Container Animator specifies animator used in container.
 *
 */
@EffectSupports(value = {
    @EffectSupport(
        effects = {ViewEffectType.SCALING, ViewEffectType.DEFORMATION,
            ViewEffectType.MICRO_MOVEMENT, ViewEffectType.GLOW},
        machine = MachineType.HIGH),
    @EffectSupport(
        effects = {ViewEffectType.SCALING, ViewEffectType.DEFORMATION, ViewEffectType.MICRO_MOVEMENT},
        machine = MachineType.MID),
    @EffectSupport(effects = ViewEffectType.SCALING, machine = MachineType.LOW)
})
public class ContainerAnimator implements IAnimator {
}
