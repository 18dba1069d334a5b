package com.hihonor.adsdk.base.api;

import androidx.annotation.Keep;

/**
 * An express ad that carries a video.
 */
@Keep
public interface BaseVideoExpressAd extends BaseExpressAd {

    AdVideo getAdVideo();
}
