// Stand-in for the container of the vendor UI kit's repeated @EffectSupport annotations.
package com.hihonor.uikit.transparency.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface EffectSupports {
    EffectSupport[] value();
}
