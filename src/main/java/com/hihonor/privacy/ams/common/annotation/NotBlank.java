/*
 * Runtime-retained field marker, readable by reflection, for fields that must be neither null nor
 * blank. BLANK_HINT holds matching message text.
 */
package com.hihonor.privacy.ams.common.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义注解：Field不能为null或空白字符串
 * <br/>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface NotBlank {
    String BLANK_HINT = " is null or empty.";
}
