/*
 * Result of one image request: onError gets the URL and the failure, and onSuccess gets the URL
 * and a HonorAdImageDataSource code.
 */
package com.hihonor.adsdk.oversea.common.image;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public interface HonorAdImageLoadCallback {
    void onError(@NonNull String url, @NonNull Throwable throwable);

    void onSuccess(@NonNull String url, @HonorAdImageDataSource.Type int dataSource);
}
