package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.drm.DrmSession;

/**
 * Holds a {@link DrmSession} together with its associated format.
 */
public final class DrmState {

    /**
     * Either field may be null on its own; clear() resets both together.
     */
    @Nullable public DrmSession drmSession;
    @Nullable public com.google.android.exoplayer2.Format format;

    /** Sets the drm fields to null. */
    public void clear() {
        format = null;
        drmSession = null;
    }
}
