/*
 * A media3 Extractor for PNG that forwards sniff, init, read and seek to an
 * androidx.media3.extractor.c instance. release does nothing.
 */
package unnamed;

import androidx.media3.extractor.PositionHolder;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.extractor.Extractor;

import java.io.IOException;

@UnstableApi
public final class PngExtractor implements Extractor {
    /**
     * Each extractor builds its own delegate from 35152, 2 and the image/png MIME type, so no
     * delegate state is shared between instances.
     */
    private final androidx.media3.extractor.c delegate = new androidx.media3.extractor.c(35152, 2, "image/png");

    public PngExtractor() {
    }

    @Override
    public boolean sniff(ExtractorInput2 input) throws IOException {
        return this.delegate.sniff(input);
    }

    @Override
    public void init(TrackExtractorOutput output) {
        this.delegate.init(output);
    }

    @Override
    public int read(ExtractorInput2 input, PositionHolder seekPosition) throws IOException {
        return this.delegate.read(input, seekPosition);
    }

    @Override
    public void seek(long position, long timeUs) {
        this.delegate.seek(position, timeUs);
    }

    /**
     * The delegate's release is never called here.
     */
    @Override
    public void release() {
    }
}
