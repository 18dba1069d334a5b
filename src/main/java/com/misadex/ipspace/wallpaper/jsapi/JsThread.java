/*
 * Marker annotation for methods; with SOURCE retention it is discarded at compile time and is
 * absent at runtime.
 */
package com.misadex.ipspace.wallpaper.jsapi;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.SOURCE)
public @interface JsThread {
}
