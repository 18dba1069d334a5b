/*
 * Integer result codes for showing a float view: zero is success and one through five each name a
 * separate failure reason.
 */
package com.hihonor.adsdk.oversea.splash.floatvideo;

import androidx.annotation.Keep;

@Keep
public interface ShowFloatViewResult {

    int SUCCESS = 0;
    int FAILED_FOR_SKIP = 1;
    int FAILED_FOR_ACTIVITY_INACTIVE = 2;
    int FAILED_FOR_FLOAT_LAYER_MATERIAL_NULL = 3;
    int FAILED_FOR_EXCEPTION = 4;
    int FAILED_FOR_SHOWING = 5;
}
