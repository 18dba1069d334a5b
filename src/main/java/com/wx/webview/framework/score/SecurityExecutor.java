/*
 * Annotation for classes, kept at runtime so it can be read by reflection, holding a score
 * (default 100) and a permission type limited by @Permission (default 0).
 */
package com.wx.webview.framework.score;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface SecurityExecutor {
    int score() default 100;
    @Permission int permissionType() default 0;
}
