package com.hihonor.uikit.hwbottomnavigationview.widget.transparent;

import com.hihonor.uikit.transparency.annotation.EffectSupport;
import com.hihonor.uikit.transparency.annotation.EffectSupports;
import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.effect.ViewEffectType;
import com.hihonor.uikit.transparency.view.IAnimator;

/**
 * 组件基类，用于声明关联的动效类型
 */
@EffectSupports(value = {
        @EffectSupport(
                effects = {ViewEffectType.SCALING, ViewEffectType.DEFORMATION,
                        ViewEffectType.MICRO_MOVEMENT, ViewEffectType.GLOW},
                machine = MachineType.HIGH
        ),
        @EffectSupport(
                effects = {ViewEffectType.SCALING, ViewEffectType.DEFORMATION,
                        ViewEffectType.MICRO_MOVEMENT},
                machine = MachineType.MID
        ),
        @EffectSupport(
                effects = {ViewEffectType.SCALING},
                machine = MachineType.LOW
        ),
        @EffectSupport(
                effects = {},
                machine = MachineType.COMPAT
        )
})
public class TransparentBaseAnimator implements IAnimator {
}
