// Stand-in for the vendor UI kit's effect annotation (com.hihonor.uikit.transparency.annotation, no
// registry serves it): which effects an animator supports on a machine grade; read at run time by
// EffectSupportManager.
package com.hihonor.uikit.transparency.annotation;

import com.hihonor.uikit.transparency.configuration.MachineType;
import com.hihonor.uikit.transparency.effect.ViewEffectType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Repeatable(EffectSupports.class)
public @interface EffectSupport {
    ViewEffectType[] effects();

    MachineType machine();
}
