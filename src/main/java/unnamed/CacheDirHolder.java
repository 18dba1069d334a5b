package unnamed;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * A holder for the cache directory.
 */
public interface CacheDirHolder {
    /**
     * @return A non-null {@link File} object to a cache directory.
     */
    @NonNull
    File getCacheDir();
}
