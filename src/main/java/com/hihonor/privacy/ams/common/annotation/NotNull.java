/*
 * Runtime-retained field marker, readable by reflection, for fields that must not be null.
 * NULL_HINT holds matching message text.
 */
package com.hihonor.privacy.ams.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义注解：Field不能为null
 * <br/>
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotNull {
    String NULL_HINT = " is null.";
}
