/*
 * Supplies an ExoMediaDrm for a DRM scheme UUID by passing the UUID to l.a and returning its
 * result; the class keeps no state.
 */
package unnamed;

import com.google.android.exoplayer2.drm.ExoMediaDrm;

import java.util.UUID;

public final class DefaultMediaDrmProvider implements ExoMediaDrm.Provider {
  public DefaultMediaDrmProvider() {
  }

  @Override
  public final ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
    return com.google.android.exoplayer2.drm.l.a(uuid);
  }
}
