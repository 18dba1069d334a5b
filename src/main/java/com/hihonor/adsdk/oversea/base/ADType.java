/*
 * Source-retained integer constants that name the ad formats; used as an annotation, it marks int
 * values meant to hold one of these codes.
 */
package com.hihonor.adsdk.oversea.base;

import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@Keep
public @interface ADType {
    int BANNER_TYPE = 1;

    int BRAND_AD = 7;

    int CLONE_AD = 9;

    int INTERSTITIAL = 5;

    int NATIVE_TYPE = 0;

    int PIC_TEXT = 2;

    int REWARD_VIDEO = 4;

    int SCREEN_LOCK_AD = 8;

    int SPLASH = 3;

    int SUPER_TEXT = 6;
}
