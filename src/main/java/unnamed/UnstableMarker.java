/*
 * Empty marker interface annotated as a Media3 unstable API.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public interface UnstableMarker {}
