// Stand-in for the H5 container's ActivityCallback annotation (com.hihonor.hm.h5.container.annotation):
// the method receives the activity results of these request codes.
package com.hihonor.hm.h5.container.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ActivityCallback {
    int[] requestCode() default {};
}
