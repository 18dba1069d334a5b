/*
 * Integer constants naming two display modes; the annotation is kept only in source, not in
 * compiled classes.
 */
package com.hihonor.adsdk.oversea.splash.extend;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
@Retention(RetentionPolicy.SOURCE)
public @interface DisplayMode {

    int FIT_XY = 0;

    int CENTER_CROP = 1;
}
