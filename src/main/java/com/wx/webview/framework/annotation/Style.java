/*
 * A runtime-visible annotation for types. It carries a required name and an optional activity
 * class that defaults to Void.class, and subclasses inherit it.
 */
package com.wx.webview.framework.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Style {
    String name();
    Class activity() default Void.class;
}
