package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.C;
import androidx.media3.common.util.UnstableApi;

import java.io.File;

/**
 * Defines a span of data that may or may not be cached.
 * <p>
 * Each span is defined by a resource key ({@link #key}), a position in the resource
 * ({@link #position}) and a length ({@link #length}).
 * <p>
 * A {@link CacheSpan} may be one of two types. A hole span is one where
 * {@link #isCached} is false. An open-ended span is one whose length
 * is {@link C#LENGTH_UNSET}.
 * <p>
 * If {@link #isCached} is true, then {@link #file} defines the file containing the
 * cached data.
 * <p>
 * Instances are comparable by natural ordering, which is by resource name and then by
 * {@link #position}.
 */
@UnstableApi
public class CacheSpan implements Comparable<CacheSpan> {

    /**
     * The name of the resource of which this is a span.
     */
    public final String key;

    /**
     * The position of the {@link CacheSpan} in the resource.
     */
    public final long position;

    /**
     * The length of the {@link CacheSpan}, or {@link C#LENGTH_UNSET} if this is an open-ended span.
     */
    public final long length;

    /**
     * Whether the data is cached.
     */
    public final boolean isCached;

    /**
     * The file corresponding to this {@link CacheSpan}, or null if {@link #isCached} == false.
     */
    @Nullable
    public final File file;

    /**
     * The last access timestamp, or {@link C#TIME_UNSET} if {@link #isCached} == false.
     */
    public final long lastTouchTimestamp;

    /**
     * Uses {@link C#TIME_UNSET} for {@link #lastTouchTimestamp}.
     *
     * @see #CacheSpan(String, long, long, long, File)
     */
    public CacheSpan(String key, long position, long length) {
        // Always a hole: with a null file, isCached is false.
        this(key, position, length, /* lastAccessTimestamp= */ C.TIME_UNSET, /* file= */ null);
    }

    /**
     * @param key                  The name of the resource of which this is a span.
     * @param position             The position of the {@link CacheSpan} in the resource.
     * @param length               The length of the {@link CacheSpan}, or {@link C#LENGTH_UNSET} if this is an
     *                             open-ended span.
     * @param lastAccessTimestamp  The last access timestamp, or {@link C#TIME_UNSET} if {@code
     *                             isCached == false}.
     * @param file                 The file corresponding to this {@link CacheSpan}, or null if {@code
     *                             isCached == false}.
     */
    public CacheSpan(
            String key, long position, long length, long lastAccessTimestamp, @Nullable File file) {
        this.key = key;
        this.position = position;
        this.length = length;
        // Cached state is derived only from file. lastAccessTimestamp is stored as given, so
        // callers must keep it consistent with file themselves.
        this.isCached = file != null;
        this.file = file;
        this.lastTouchTimestamp = lastAccessTimestamp;
    }

    /**
     * Compares keys ({@link #key}) lexicographically and compares positions numerically.
     */
    @Override
    public int compareTo(CacheSpan other) {
        String otherKey = other.key;
        // Key decides first; position only orders spans of the same key.
        if (!this.key.equals(otherKey)) {
            return this.key.compareTo(other.key);
        }
        long startOffset = this.position - other.position;
        // Reduces the long difference to -1, 0 or 1 instead of casting it to int, which could drop
        // high bits and flip the sign. Length and cached state are ignored, so spans at the same
        // key and position compare as 0.
        return startOffset == 0 ? 0 : ((startOffset < 0) ? -1 : 1);
    }

    /**
     * Returns whether the {@link CacheSpan} is a hole.
     */
    public boolean isHoleSpan() {
        return !isCached;
    }

    /**
     * Returns whether the {@link CacheSpan} is open ended.
     */
    public boolean isOpenEnded() {
        return length == C.LENGTH_UNSET;
    }

    @Override
    public String toString() {
        // Omits key, cached state and file, so spans of different resources can print identically.
        return "[" + position + ", " + length + "]";
    }
}
