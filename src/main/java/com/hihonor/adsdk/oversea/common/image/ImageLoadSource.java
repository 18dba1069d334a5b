/*
 * Integer codes naming the image loader in use: SDK loader 1, media loader 2.
 */
package com.hihonor.adsdk.oversea.common.image;

import androidx.annotation.Keep;

@Keep
public class ImageLoadSource {
    public static final int MEDIA_IMAGE_LOADER = 2;
    public static final int SDK_IMAGE_LOADER = 1;

    public @interface Source {}
}
