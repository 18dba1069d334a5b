/*
 * Passes duration, seek-point lookups and seekability straight to the wrapped SeekMap2, so a
 * subclass can override one call and keep the rest.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public class ForwardingSeekMap implements SeekMap2 {
    private final SeekMap2 delegate;

    public ForwardingSeekMap(SeekMap2 seekMap) {
        this.delegate = seekMap;
    }

    @Override
    public long getDurationUs() {
        return this.delegate.getDurationUs();
    }

    @Override
    public SeekMap2.a_2 getSeekPoints(long j) {
        return this.delegate.getSeekPoints(j);
    }

    @Override
    public boolean isSeekable() {
        return this.delegate.isSeekable();
    }
}
