/*
 * Forwards each Extractor2 call unchanged to a HeicExtractor that it creates itself. Callers
 * holding a plain Extractor2 therefore get HEIC handling, and the calls reach the delegate in
 * whatever order the caller makes them.
 */
package unnamed;

import androidx.media3.extractor.PositionHolder;

import java.io.IOException;

public final class DelegatingExtractor implements Extractor2 {
    private final Extractor2 delegate;

    public DelegatingExtractor() {
        this(0);
    }

    public DelegatingExtractor(int i) {
        this.delegate = new HeicExtractor();
    }

    @Override
    public final void init(ExtractorOutput extractorOutput) {
        this.delegate.init(extractorOutput);
    }

    /**
     * The delegate's result code is returned as is, and any IOException it throws passes straight
     * through.
     */
    @Override
    public final int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException {
        return this.delegate.read(extractorInput, positionHolder);
    }

    @Override
    public final void release() {
        this.delegate.release();
    }

    @Override
    public final void seek(long position, long timeUs) {
        this.delegate.seek(position, timeUs);
    }

    @Override
    public final boolean sniff(ExtractorInput extractorInput) throws IOException {
        return this.delegate.sniff(extractorInput);
    }
}
