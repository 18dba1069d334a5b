/*
 * Declares two IOException-throwing checks, the second taking an int position offset.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

import java.io.IOException;

@UnstableApi
public interface ErrorThrowingStream {

    void maybeThrowError() throws IOException;

    void maybeThrowError(int positionOffset) throws IOException;

}
