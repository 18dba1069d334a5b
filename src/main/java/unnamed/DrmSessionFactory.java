/*
 * Single-method factory interface carrying Media3's unstable-API marking.
 */
package unnamed;

import androidx.media3.common.d;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.drm.i;

@UnstableApi
public interface DrmSessionFactory {
    i get(d item);
}
