package unnamed;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public interface ExperimentalMarker {
}
