// Stand-in for the H5 container's TargetJsGroup annotation (com.hihonor.hm.h5.container.annotation): the
// permission groups a JS method class or method belongs to, and the request codes it answers.
package com.hihonor.hm.h5.container.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface TargetJsGroup {
    String[] value();

    int[] requestCode() default {};
}
