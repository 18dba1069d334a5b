/*
 * Maps a media format to an instance of the drm package's type i.
 */
package unnamed;

import com.google.android.exoplayer2.drm.i;

public interface DrmSessionProvider {

    i
    get(com.google.android.exoplayer2.g0 format);
}
