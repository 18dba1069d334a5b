/*
 * Recognises AVIF image files by their header and hands all real work to a single-sample extractor
 * tagged "image/avif", which treats the file as one sample. sniff only peeks and never consumes
 * input. init, read and seek pass straight through to the delegate.
 */
package unnamed;

import androidx.media3.extractor.PositionHolder;

import androidx.media3.common.util.UnstableApi;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.SingleSampleExtractor;

import java.io.IOException;

@UnstableApi
public final class AvifExtractor implements Extractor {
    private final SingleSampleExtractor delegate;
    /**
     * A four-byte scratch buffer that sniff reuses for each word it compares.
     */
    private final ByteReader4 headerBuffer;

    public AvifExtractor() {
        ByteReader4 obj = new ByteReader4(4);
        this.headerBuffer = obj;
        this.delegate = new SingleSampleExtractor(-1, -1, "image/avif");
    }

    /**
     * Resets the scratch buffer to four bytes and fills it from the current peek position.
     * peekFully moves the peek position on, so back-to-back calls compare consecutive words.
     */
    private boolean readAndCompareFourBytes(ExtractorInput extractorInput, int i) throws IOException {
        ByteReader4 obj = this.headerBuffer;
        obj.reset(4);
        extractorInput.peekFully(obj.getData(), 0, 4);
        return obj.readUnsignedInt() == ((long) i);
    }

    @Override // androidx.media3.extractor.Extractor
    public void init(TrackExtractorOutput output) {
        this.delegate.init(output);
    }

    @Override // androidx.media3.extractor.Extractor
    public int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException {
        return this.delegate.read(extractorInput, positionHolder);
    }

    @Override // androidx.media3.extractor.Extractor
    public void release() {
    }

    @Override // androidx.media3.extractor.Extractor
    public void seek(long j, long j2) {
        this.delegate.seek(j, j2);
    }

    @Override // androidx.media3.extractor.Extractor
    public boolean sniff(ExtractorInput extractorInput) throws IOException {
        // Skip the box size, then expect the "ftyp" box type followed by the "avif" brand
        extractorInput.advancePeekPosition(4);
        // The second word is checked only if the first matched, and both must match.
        return readAndCompareFourBytes(extractorInput, 1718909296) && readAndCompareFourBytes(extractorInput, 1635150182);
    }
}
