package com.wx.webview.framework.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime for reflection. Subclasses inherit it only from annotated classes.
 */
@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface JsApi {


    /**
     * @return The name of jsapi
     */
    String method();

    // Defaults to "common" when omitted.
    String product() default "common";

    /**
     * Define is the method run on UIThread of Web.
     */
    boolean uiThread() default true;
}
