/*
 * Extractor that turns a whole input into one sample of a fixed MIME type: sniff checks the
 * leading two bytes against magic, init opens a single track with an unseekable seek map, and read
 * appends data until end of input, then commits it once.
 */
package unnamed;

import androidx.media3.extractor.PositionHolder;

import androidx.media3.common.util.ParsableByteArray;

import java.io.IOException;

public final class HeaderSniffExtractor implements Extractor2 {
    private final int magic;
    private final int headerSize;
    private final String mimeType;
    private TrackOutputSink trackOutput;
    private ExtractorOutput output;
    private int bytesRead;
    private int state;

    public HeaderSniffExtractor(int magic, int headerSize, String mimeType) {
        this.magic = magic;
        this.headerSize = headerSize;
        this.mimeType = mimeType;
    }

    @Override
    public final boolean sniff(ExtractorInput input) throws IOException {
        int headerSize = this.headerSize;
        int magic = this.magic;
        // An extractor built with -1 for magic or headerSize fails this check instead of sniffing.
        Assertions.checkState(magic != -1 && headerSize != -1);
        ParsableByteArray buffer = new ParsableByteArray(headerSize);
        byte[] bytes = buffer.getData();
        ((PeekingInput) input).peekFully(bytes, 0, headerSize, false);
        // Big-endian read of the first two peeked bytes, e.g. 0x01 0x02 gives 258, compared with
        // magic.
        return buffer.readUnsignedShort() == magic;
    }

    @Override
    public final void init(ExtractorOutput output) {
        this.output = output;
        TrackOutputSink trackOutput = this.trackOutput = output.track(1024, 4);
        FormatBuilder formatBuilder = new FormatBuilder();
        String mimeType = this.mimeType;
        formatBuilder.setSampleMimeType(mimeType);
        formatBuilder.setContainerMimeType(mimeType);
        trackOutput.setFormat(formatBuilder.build());
        this.output.endTracks();
        this.output.seekMap(new UnseekableSeekMap(-9223372036854775807L));
        state = 1;
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder position) throws IOException {
        int state = this.state;
        // State 1 reads, state 2 reports end of input again, and any other state, such as 0 before
        // init, throws.
        if (state != 1) {
            if (state != 2) {
                throw new IllegalStateException();
            }
            return -1;
        }
        TrackOutputSink trackOutput = this.trackOutput;
        trackOutput.getClass();
        int count = trackOutput.sampleData(input, 1024, true);
        if (count == -1) {
            this.state = 2;
            // At end of input everything read becomes one sample at time 0 with flag 1; e.g. reads
            // of 1024, 1024 and 500 bytes commit 2548.
            this.trackOutput.commitSample(0L, 1, bytesRead, 0, null);
            bytesRead = 0;
        } else {
            bytesRead += count;
        }
        return 0;
    }

    @Override
    public final void seek(long position, long timeUs) {
        // The reset happens when seeking to position 0 or while still reading; a finished
        // extractor ignores seeks to other positions.
        if (position != 0L && state != 1) {
            return;
        }
        state = 1;
        bytesRead = 0;
    }

    @Override
    public final void release() {
    }
}
