/*
 * Extracts a HEIC image from a box-structured file. sniff peeks through the file box by box and
 * accepts it only if the first box is an ftyp with the heic brand and a later box is mpvd. read is
 * a state machine that walks box headers and skips other boxes. At mpvd it records the payload
 * offset in mdatOffset, declares an image/heic track, and hands the payload to a HeicTrackReader
 * through a PositionedInput. init must run before read, because reaching mpvd or the end of input
 * writes to extractorOutput.
 */
package unnamed;

import androidx.media3.extractor.PositionHolder;

import androidx.media3.common.util.ParsableByteArray;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.util.Objects;

final class HeicExtractor implements Extractor2 {
    /**
     * The header state leads to STATE_PROBING_IMAGE on an mpvd box and to STATE_SKIPPING_BOX
     * otherwise; skipping returns to the header state; probing leads to STATE_READING_IMAGE, or to
     * STATE_ENDED on failure, where read returns -1.
     */
    private static final int STATE_READING_BOX_HEADER = 0;
    private static final int STATE_SKIPPING_BOX = 1;
    private static final int STATE_PROBING_IMAGE = 2;
    private static final int STATE_READING_IMAGE = 3;
    private static final int STATE_ENDED = 4;

    private static final long TIME_UNSET = -9223372036854775807L;

    // 'ftyp'
    private static final int BOX_TYPE_FTYP = 0x66747970;
    // 'heic'
    private static final int BRAND_HEIC = 0x68656963;
    // 'mpvd'
    private static final int BOX_TYPE_MPVD = 0x6D707664;

    private int boxType;
    private long boxSize;
    /**
     * Header bytes already consumed for the current box: 0 means a new header must be read, 8
     * follows a compact header, and 16 follows a 64-bit size.
     */
    private int headerSize;
    private ExtractorOutput extractorOutput;
    private int state = 0;
    private final ParsableByteArray scratch = new ParsableByteArray(16);
    private ExtractorInput input;
    /**
     * Stays -1 until an mpvd box is found; after that it holds the input position just past that
     * box's header.
     */
    private long mdatOffset = -1;
    private PositionedInput positionedInput;
    @Nullable
    private HeicTrackReader imageReader;

    public HeicExtractor() {
    }

    private void emitUnseekableMap() {
        ExtractorOutput output = extractorOutput;
        output.endTracks();
        extractorOutput.seekMap(
                new SeekMap(TIME_UNSET, 0L));
        state = STATE_ENDED;
    }

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        ParsableByteArray scratch = new ParsableByteArray(16);
        int gridWidth = 1;
        while (true) {
            scratch.reset(8);
            if (!input.peekFullyAllowEof(scratch.getData(), 0, 8, true)) {
                return false;
            }
            long boxSize = scratch.readUnsignedInt();
            int boxType = scratch.readInt();
            int headerSize = 8;
            // A 32-bit size of 1 means the real size follows as a 64-bit value, which makes the
            // header 16 bytes.
            if (boxSize == 1L) {
                if (!input.peekFullyAllowEof(scratch.getData(), 8, 8, true)) {
                    return false;
                }
                headerSize = 16;
                boxSize = scratch.readLong();
            }
            if (boxSize < headerSize) {
                return false;
            }
            int remainingBoxSize = (int) (boxSize - headerSize);
            // gridWidth is nonzero only for the first box, which must be ftyp with at least 8
            // payload bytes and the heic brand; later boxes are passed over until one is mpvd.
            if (gridWidth != 0) {
                if (boxType != BOX_TYPE_FTYP || remainingBoxSize < 8) {
                    return false;
                }
                scratch.reset(4);
                DefaultExtractorInput peekInput = (DefaultExtractorInput) input;
                peekInput.peekFullyAllowEof(scratch.getData(), 0, 4, false);
                if (scratch.readInt() != BRAND_HEIC) {
                    return false;
                }
                // Only the 4 brand bytes were peeked, so the rest of the box is skipped next; for
                // example, an ftyp box of size 24 has 16 payload bytes, leaving 12 after the
                // brand.
                remainingBoxSize -= 4;
            } else if (boxType == BOX_TYPE_MPVD) {
                return true;
            }
            gridWidth = 0;
            if (remainingBoxSize != 0) {
                ((DefaultExtractorInput) input).advancePeekPosition(remainingBoxSize, /* allowEndOfInput= */ false);
            }
        }
    }

    @Override
    public void init(ExtractorOutput output) {
        this.extractorOutput = output;
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        while (true) {
            int currentState = state;
            if (currentState != STATE_READING_BOX_HEADER) {
                if (currentState != STATE_PROBING_IMAGE) {
                    if (currentState != STATE_SKIPPING_BOX) {
                        if (currentState != STATE_READING_IMAGE) {
                            return -1;
                        }
                        // The wrapper is rebuilt whenever read receives a different input object,
                        // so the reader never works through an old one.
                        if (positionedInput == null || input != this.input) {
                            this.input = input;
                            positionedInput = new PositionedInput(input, mdatOffset);
                        }
                        HeicTrackReader imageReader = this.imageReader;
                        int ret = imageReader.read(positionedInput, seekPosition);
                        // A return of 1 asks for a seek; the requested position is shifted by
                        // mdatOffset, the same offset the PositionedInput was built with.
                        if (ret == 1) {
                            seekPosition.position += mdatOffset;
                        }
                        return ret;
                    }
                    // Skips the box payload; for example, boxSize 100 with an 8-byte header skips
                    // 92 bytes, and headerSize 0 then forces a fresh header read.
                    input.skipFully((int) (boxSize - headerSize));
                    headerSize = 0;
                    state = STATE_READING_BOX_HEADER;
                } else {
                    if (imageReader == null) {
                        imageReader = new HeicTrackReader(BoxTypes.supportedTypes, 8);
                    }
                    positionedInput = new PositionedInput(input, mdatOffset);
                    if (imageReader.probe(positionedInput)) {
                        imageReader.setSeekMap(
                                new ExtractorSeekMap(
                                        mdatOffset, Objects.requireNonNull(extractorOutput)));
                        state = STATE_READING_IMAGE;
                    } else {
                        // If probing fails, the tracks end and the state becomes STATE_ENDED, so
                        // the next pass of the loop returns -1.
                        emitUnseekableMap();
                    }
                }
            } else {
                int headerSize = this.headerSize;
                ParsableByteArray scratch = this.scratch;
                if (headerSize == 0) {
                    if (!input.readFullyAllowEof(
                            scratch.getData(), 0, 8, true)) {
                        emitUnseekableMap();
                        return -1;
                    }

                    this.headerSize = 8;
                    scratch.setPosition(0);
                    this.boxSize = scratch.readUnsignedInt();
                    this.boxType = scratch.readInt();
                }
                if (this.boxSize == 1L) {
                    input.readFully(
                            scratch.getData(), 8, 8);
                    this.headerSize += 8;
                    this.boxSize = scratch.readLong();
                }
                if (this.boxType == BOX_TYPE_MPVD) {
                    mdatOffset = input.getPosition();
                    // Besides 0 and TIME_UNSET this holds the box start, payload start and payload
                    // size: a box at position 100 with an 8-byte header gives 100, 108 and boxSize
                    // - 8.
                    LongQuintet dimensions = new LongQuintet(0, mdatOffset - this.headerSize, TIME_UNSET, mdatOffset, boxSize - this.headerSize);
                    ExtractorOutput output = this.extractorOutput;
                    TrackOutputSink tracks = output.track(1024, 4);
                    FormatBuilder formatBuilder = new FormatBuilder();
                    formatBuilder.setSampleMimeType("image/heic");
                    formatBuilder.setColorInfo(new DurationHolder(TIME_UNSET, dimensions));
                    tracks.setFormat(formatBuilder.build());
                    state = STATE_PROBING_IMAGE;
                } else {
                    state = STATE_SKIPPING_BOX;
                }
            }
        }
    }

    @Override
    public void seek(long position, long timeUs) {
        // A seek to position 0 discards the reader and mdatOffset and returns to the first box, so
        // the file is parsed anew.
        if (position == 0L) {
            state = STATE_READING_BOX_HEADER;
            headerSize = 0;
            mdatOffset = -1L;
            if (imageReader != null) {
                imageReader = null;
            }
            return;
        }
        // Other positions are forwarded only while reading image data; in every other state they
        // are ignored.
        if (state == STATE_READING_IMAGE) {
            HeicTrackReader ir = imageReader;
            ir.seek(position, timeUs);
        }
    }

    @Override
    public void release() {
        if (imageReader != null) {
            imageReader = null;
        }
    }

}
