/*
 * Callback taking an int and a long once an input frame is processed.
 */
package unnamed;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.common.util.UnstableApi;

@UnstableApi
public interface FrameProcessedListener
{
    void onInputFrameProcessed( int i, long j ) throws VideoFrameProcessingException;
}
