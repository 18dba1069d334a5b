/*
 * Reads a packet-based track from a paged stream as a state machine: 0 reads header packets, 1
 * skips header bytes already parsed, 2 emits packets and answers seeks, 3 is end of input.
 * setSource must be called first, because readFromStream requires the track output. readFromStream
 * returns 0 to be called again, 1 when the caller must seek to seekPosition.position, and -1 at
 * the end. Subclasses parse headers in readPageHeader and report each packet's granule count in
 * readGranuleOfPacket.
 */
package unnamed;

import androidx.media3.extractor.PositionHolder;

import androidx.media3.common.util.ParsableByteArray;

import java.io.IOException;
import java.util.Objects;

import org.checkerframework.checker.nullness.qual.EnsuresNonNullIf;

abstract class SeekableTrackExtractor {
    private ExtractorOutput extractorOutput;
    private long payloadStartPosition;
    private long granulePosition;
    /**
     * Bytes read since the last header packet. It is positive only while the packet that ended
     * header parsing still waits in the buffer.
     */
    private long id3Bytes;
    private final PacketBuffer packetBuffer = new PacketBuffer();
    private SessionHolder pageHolder = new SessionHolder();
    private boolean seekMapSet;
    private int state;
    /**
     * The granule at which output resumes after a seek; -1 means no target, so every packet is
     * emitted.
     */
    private long targetGranule;
    private boolean trackSet;
    private TrackOutputSink trackOutput;
    private Seeker reader;
    private int timescale;

    public SeekableTrackExtractor() {
    }

    protected abstract long readGranuleOfPacket(ParsableByteArray parsableByteArray);

    @EnsuresNonNullIf(expression = "#3.format", result = false)
    protected abstract boolean readPageHeader(ParsableByteArray parsableByteArray, long j, SessionHolder holder) throws IOException;

    /**
     * True restarts header parsing from byte 0 with a fresh holder; false keeps the parsed headers
     * and only skips their bytes.
     */
    protected void reset(boolean headerPage) {
        this.state = 0;
        if (headerPage) {
            this.pageHolder = new SessionHolder();
            this.payloadStartPosition = 0;
        } else {
            this.state = 1;
        }
        this.targetGranule = -1;
        this.granulePosition = 0;
    }

    final void setSource(ExtractorOutput output, TrackOutputSink trackOutputSink) {
        this.extractorOutput = output;
        this.trackOutput = trackOutputSink;
        reset(true);
    }

    final void seek(long granulePosition, long timeUs) {
        this.packetBuffer.reset();
        if (granulePosition == 0) {
            // A seek to the start rereads the headers until a seek map exists; after that it only
            // skips them.
            reset(true ^ this.seekMapSet);
            return;
        }
        // While headers are still being read, a nonzero seek only clears the buffer.
        if (this.state != 0) {
            this.targetGranule = usToGranules(timeUs);
            String marker = Util4.initMarker;
            this.reader.setPosition(this.targetGranule);
            this.state = 2;
        }
    }

    final int readFromStream(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        Objects.requireNonNull(this.trackOutput);
        String marker = Util4.initMarker;
        int i2 = this.state;
        if (i2 == 0) {
            while (this.packetBuffer.populate(input)) {
                long position = input.getPosition();
                long j = this.payloadStartPosition;
                this.id3Bytes = position - j;
                // True means another header packet, so the payload start moves past it. The first
                // false leaves the format in the holder's settings.
                if (readPageHeader(this.packetBuffer.getPayload(), j, this.pageHolder)) {
                    this.payloadStartPosition = input.getPosition();
                } else {
                    Format2 format = this.pageHolder.settings;
                    this.timescale = format.sampleRate;
                    if (!this.trackSet) {
                        this.trackOutput.setFormat(format);
                        this.trackSet = true;
                    }
                    IndexedSeeker tracker = this.pageHolder.tracker;
                    if (tracker != null) {
                        this.reader = tracker;
                    } else if (input.getLength() == -1) {
                        this.reader = new UnknownDurationSeeker(0);
                    } else {
                        PageHeader header = this.packetBuffer.getPageHeader();
                        this.reader = new OggSeeker(this, this.payloadStartPosition, input.getLength(), header.headerSize + header.bodySize, header.granulePosition, (header.type & 4) != 0);
                    }
                    // State 2 then handles the packet that is still buffered.
                    this.state = 2;
                    this.packetBuffer.trimPayload();
                    return 0;
                }
            }
            this.state = 3;
            return -1;
        } else if (i2 == 1) {
            input.skipFully((int) this.payloadStartPosition);
            this.state = 2;
            return 0;
        } else if (i2 == 2) {
            long positionFor = this.reader.getPositionFor(input);
            if (positionFor >= 0) {
                seekPosition.position = positionFor;
                return 1;
            }
            // Values below -1 carry a granule as -(g + 2), so -12 sets the position to 10; exactly
            // -1 carries nothing.
            if (positionFor < -1) {
                setGranulePosition(-(positionFor + 2));
            }
            // The seek map is published once, on the first pass through state 2.
            if (!this.seekMapSet) {
                TimedSnapshotSource createSeekMap = this.reader.createSeekMap();
                Objects.requireNonNull(createSeekMap);
                this.extractorOutput.seekMap(createSeekMap);
                this.trackOutput.onDiscontinuity(createSeekMap.getDuration());
                this.seekMapSet = true;
            }
            if (this.id3Bytes <= 0 && !this.packetBuffer.populate(input)) {
                this.state = 3;
                return -1;
            }
            this.id3Bytes = 0;
            ParsableByteArray payload = this.packetBuffer.getPayload();
            long readGranuleOfPacket = readGranuleOfPacket(payload);
            // Packets before the target are read but dropped. At 48 kHz with a target of 48000, a
            // 960-granule packet starting at 47500 reaches 48460. It is emitted at 989583 us, and
            // the target is cleared.
            if (readGranuleOfPacket >= 0) {
                long j2 = this.targetGranule;
                if (granulePosition + readGranuleOfPacket >= j2) {
                    long granulesToUs = granulesToUs(granulePosition);
                    this.trackOutput.appendData(payload, payload.limit());
                    this.trackOutput.commitSample(granulesToUs, 1, payload.limit(), 0, null);
                    this.targetGranule = -1;
                }
            }
            this.granulePosition += readGranuleOfPacket;
            return 0;
        } else {
            return -1;
        }
    }

    protected final long granulesToUs(long granules) {
        // Rounds down to whole microseconds; 48000 granules at 48000 Hz gives 1000000. timescale
        // must already be set from the headers.
        return (1000000 * granules) / ((long) this.timescale);
    }

    protected final long usToGranules(long timeUs) {
        // 2500000 us at 44100 Hz gives 110250 granules.
        return (((long) this.timescale) * timeUs) / 1000000;
    }

    protected void setGranulePosition(long granulePosition) {
        this.granulePosition = granulePosition;
    }
}
