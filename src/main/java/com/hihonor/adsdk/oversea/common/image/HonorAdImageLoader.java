/*
 * Contract for a pluggable image loader: loadImage loads a URL into an ImageView, and preload
 * loads one without a view. Options and callback may be null, and outcomes go to
 * HonorAdImageLoadCallback.
 */
package com.hihonor.adsdk.oversea.common.image;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

@Keep
public interface HonorAdImageLoader {
    void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, @Nullable HonorAdImageLoadOptions options, @Nullable HonorAdImageLoadCallback callback);

    void preload(@NonNull Context context, @NonNull String url, @Nullable HonorAdImageLoadOptions options, @Nullable HonorAdImageLoadCallback callback);
}
