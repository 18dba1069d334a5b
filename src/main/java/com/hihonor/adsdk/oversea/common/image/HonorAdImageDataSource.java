/*
 * Integer codes saying where a loaded image came from, passed to
 * HonorAdImageLoadCallback.onSuccess. The Type annotation limits an int to these five codes, but
 * only at source level, since SOURCE retention drops it from compiled classes.
 */
package com.hihonor.adsdk.oversea.common.image;

import androidx.annotation.IntDef;
import androidx.annotation.Keep;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class HonorAdImageDataSource {
    public static final int DATA_DISK_CACHE = 3;
    public static final int LOCAL = 1;
    public static final int MEMORY_CACHE = 5;
    public static final int REMOTE = 2;
    public static final int RESOURCE_DISK_CACHE = 4;

    /**
     * One of the codes above.
     */
    @IntDef({LOCAL, REMOTE, DATA_DISK_CACHE, RESOURCE_DISK_CACHE, MEMORY_CACHE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
