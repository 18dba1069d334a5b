/*
 * ExoMediaDrm.Provider that hands the requested scheme UUID to a static library call and returns
 * its ExoMediaDrm unchanged.
 */
package unnamed;

import androidx.media3.exoplayer.drm.ExoMediaDrm;

import java.util.UUID;

public final class DrmProviderFactory implements ExoMediaDrm.Provider {
    @Override
    public final ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        return androidx.media3.exoplayer.drm.l.b(uuid);
    }
}
