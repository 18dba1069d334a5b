package com.hihonor.adsdk.oversea.common.image;

import androidx.annotation.Keep;

/**
 * Plain int codes passed to HonorAdImageLoadCallback.onSuccess; changing a number changes what
 * receivers get.
 */
@Keep
public class HonorAdImageDataSource {
    public static final int DATA_DISK_CACHE = 3;
    public static final int LOCAL = 1;
    public static final int MEMORY_CACHE = 5;
    public static final int REMOTE = 2;
    public static final int RESOURCE_DISK_CACHE = 4;
}
