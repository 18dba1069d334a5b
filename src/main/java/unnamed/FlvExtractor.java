/*
 * Reads a stream of tagged records through a four-state loop in zzd. State 1 reads the 9-byte file
 * header, and state 2 hands the pending previous-tag size to input.zzf. State 3 reads an 11-byte
 * tag header, and state 4 routes the tag payload to the audio, video or metadata reader. zzc must
 * supply the output before zzd runs, and zze resets the state for a new position. When no duration
 * is known, timestamps are rebased so the first written sample starts at zero.
 */
package unnamed;

import androidx.media3.extractor.PositionHolder;

import java.io.IOException;
import java.util.Objects;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

public final class FlvExtractor implements Extractor2 {

    /**
     * Sentinel for an unknown time; when metadataReader.zzc() equals it, no duration has been read
     * yet.
     */
    private static final long TIME_UNSET = -9223372036854775807L;

    private final rr9 sniffBuffer;
    private final rr9 fileHeaderBuffer;
    private final rr9 tagHeaderBuffer;
    private final rr9 tagDataBuffer;
    private final ex6 metadataReader;
    private int state;
    private int tagDataSize;
    private int tagType;
    private long timestampOffsetUs;
    private long timestampUs;
    private ku6 output;
    private bx6 audioReader;
    private gx6 videoReader;
    private boolean timestampOffsetSet;
    private int previousTagSize;
    private boolean hasOutputSeekMap;

    public FlvExtractor() {
        this.sniffBuffer = new rr9(4);
        this.fileHeaderBuffer = new rr9(9);
        this.tagHeaderBuffer = new rr9(11);
        this.tagDataBuffer = new rr9();
        this.metadataReader = new ex6();
        this.state = 1;
    }

    @Override
    public void zzf() {
    }

    @Override
    public boolean zza(iu6 input) throws IOException {
        // zza needs a PeekingInput; any other iu6 fails the cast.
        PeekingInput peekingInput = (PeekingInput) input;
        peekingInput.zzh(this.sniffBuffer.zzi(), 0, 3, false);
        this.sniffBuffer.zzh(0);
        // "FLV" signature
        if (this.sniffBuffer.zzx() != 4607062) {
            return false;
        }
        peekingInput.zzh(this.sniffBuffer.zzi(), 0, 2, false);
        this.sniffBuffer.zzh(0);
        // Any bit set under mask 250 in the second value rejects the input.
        if ((this.sniffBuffer.zzt() & 250) != 0) {
            return false;
        }
        peekingInput.zzh(this.sniffBuffer.zzi(), 0, 4, false);
        this.sniffBuffer.zzh(0);
        int dataSize = this.sniffBuffer.zzB();
        // zzl is called before the peek at dataSize, and the value found there must be zero for
        // zza to accept.
        input.zzl();
        peekingInput.zzj(dataSize, false);
        peekingInput.zzh(this.sniffBuffer.zzi(), 0, 4, false);
        this.sniffBuffer.zzh(0);
        return this.sniffBuffer.zzB() == 0;
    }

    @Override
    public void zzc(ku6 output) {
        this.output = output;
    }

    @Override
    public void zze(long position, long timeUs) {
        // Position 0 restarts from the file header and forgets the timestamp offset; any other
        // position resumes at a tag header and keeps the offset.
        if (position == 0L) {
            this.state = 1;
            this.timestampOffsetSet = false;
        } else {
            this.state = 3;
        }
        this.previousTagSize = 0;
    }

    @Override
    public int zzd(iu6 input, PositionHolder seekPosition) throws IOException {
        // Throws NullPointerException unless zzc has set the output first.
        Objects.requireNonNull(this.output);
        while (true) {
            switch (this.state) {
                case 1:
                    // A false result from readFileHeader here, or from readTagHeader below, ends
                    // extraction with -1.
                    if (this.readFileHeader(input)) {
                        break;
                    }
                    return -1;
                case 2:
                    input.zzf(this.previousTagSize);
                    this.previousTagSize = 0;
                    this.state = 3;
                    break;
                case 3:
                    if (this.readTagHeader(input)) {
                        break;
                    }
                    return -1;
                case 4:
                    if (this.readTagData(input)) {
                        // Returns 0 after a tag is routed to a reader; a passed-over tag keeps the
                        // loop going to the next header.
                        return 0;
                    }
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
    }

    @RequiresNonNull({"extractorOutput"})
    private void outputSeekMapOnce() {
        // Only the first audio or video tag outputs this unknown-duration nv6 map; after that,
        // metadata tags no longer produce a seek map.
        if (!this.hasOutputSeekMap) {
            this.output.zzw(new nv6(TIME_UNSET, 0L));
            this.hasOutputSeekMap = true;
        }
    }

    private boolean readFileHeader(iu6 input) throws IOException {
        if (!input.zzb(this.fileHeaderBuffer.zzi(), 0, 9, true)) {
            return false;
        }
        this.fileHeaderBuffer.zzh(0);
        this.fileHeaderBuffer.zzk(4);
        int flags = this.fileHeaderBuffer.zzs();
        boolean hasAudio = (flags & 4) != 0;
        boolean hasVideo = (flags & 1) != 0;
        // Readers are created only once, so a header read again after zze(0, ...) keeps the
        // existing ones.
        if (hasAudio && this.audioReader == null) {
            this.audioReader = new bx6(this.output.zzu(8, 1));
        }
        if (hasVideo && this.videoReader == null) {
            this.videoReader = new gx6(this.output.zzu(9, 2));
        }
        this.output.zzv();
        // State 2 later hands this value, the header's field minus 5, to input.zzf.
        this.previousTagSize = this.fileHeaderBuffer.zzB() - 5;
        this.state = 2;
        return true;
    }

    private boolean readTagHeader(iu6 input) throws IOException {
        if (!input.zzb(this.tagHeaderBuffer.zzi(), 0, 11, true)) {
            return false;
        } else {
            this.tagHeaderBuffer.zzh(0);
            this.tagType = this.tagHeaderBuffer.zzs();
            this.tagDataSize = this.tagHeaderBuffer.zzx();
            long timestampLower = (long) this.tagHeaderBuffer.zzx();
            int timestampUpper = this.tagHeaderBuffer.zzs();
            // The upper value is shifted above bit 24 before the scale by 1000; e.g. lower 500 and
            // upper 0 give 500000.
            this.timestampUs = (timestampLower | (long) (timestampUpper << 24)) * 1000L;
            this.tagHeaderBuffer.zzk(3);
            this.state = 4;
            return true;
        }
    }

    private boolean readTagData(iu6 input) throws IOException {
        boolean wroteSample;
        boolean mayOutputFrames = true;
        // Before the offset is set, the time is 0 while metadataReader.zzc() is unset. For
        // example, a first written tag at 2000000 gets 0 and sets the offset to -2000000, so a
        // later tag at 2040000 gets 40000.
        long timestampUs = this.timestampOffsetSet ? this.timestampUs + this.timestampOffsetUs : (this.metadataReader.zzc() == TIME_UNSET ? 0L : this.timestampUs);
        if (this.tagType == '\b' && this.audioReader != null) {
            this.outputSeekMapOnce();
            wroteSample = this.audioReader.zzf(this.readTagPayload(input), timestampUs);
        } else if (this.tagType == '\t' && this.videoReader != null) {
            this.outputSeekMapOnce();
            wroteSample = this.videoReader.zzf(this.readTagPayload(input), timestampUs);
        } else if (this.tagType != 18 || this.hasOutputSeekMap) {
            input.zzf(this.tagDataSize);
            wroteSample = false;
            mayOutputFrames = false;
        } else {
            wroteSample = this.metadataReader.zzf(this.readTagPayload(input), timestampUs);
            long durationUs = this.metadataReader.zzc();
            if (durationUs != TIME_UNSET) {
                this.output.zzw(new TimestampedSeekMap(this.metadataReader.zze(), this.metadataReader.zzd(), durationUs));
                this.hasOutputSeekMap = true;
            }
        }
        if (!this.timestampOffsetSet && wroteSample) {
            this.timestampOffsetSet = true;
            this.timestampOffsetUs = this.metadataReader.zzc() == TIME_UNSET ? -this.timestampUs : 0;
        }
        // After each tag, state 2 hands 4 to input.zzf before the next tag header.
        this.previousTagSize = 4;
        this.state = 2;
        return mayOutputFrames;
    }

    private rr9 readTagPayload(iu6 input) throws IOException {
        // When tagDataSize exceeds zzj(), a new array of max(zzj() * 2, tagDataSize) bytes
        // replaces the storage; e.g. zzj 100 with size 150 gives 200, and size 300 gives 300.
        if (this.tagDataSize > this.tagDataBuffer.zzj()) {
            this.tagDataBuffer.zzb(
                    new byte[Math.max(this.tagDataBuffer.zzj() * 2, this.tagDataSize)], 0);
        } else {
            this.tagDataBuffer.zzh(0);
        }
        this.tagDataBuffer.zzf(this.tagDataSize);
        input.zzc(this.tagDataBuffer.zzi(), 0, this.tagDataSize);
        return this.tagDataBuffer;
    }
}
