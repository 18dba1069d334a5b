/*
 * Per-track sample cursor. Until prepare is called it reads timestamps, offsets, sizes and flags
 * from the SeekPointIndex table; after that it reads them from the SampleHolder, where advance
 * also steps through blocks. initialize and reset return it to the table source at sample 0, and
 * initialize republishes the base format to the output. For encrypted samples writeSampleData
 * appends a signal byte, the IV and optional subsample data, using whichever valid DRM holder
 * getCurrentHolder finds.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzq;

final class SampleQueue {
    public final TrackOutputSink output;
    public final SampleHolder holder;
    private final Format2 trackFormat;
    public final ParsableByteArray buffer;
    /**
     * One byte of capacity, enough for the signal byte that writeSampleData writes.
     */
    private final ParsableByteArray headerBuffer;
    /**
     * Reused to wrap the holder's keyData as the IV when its cryptoMode is 0.
     */
    private final ParsableByteArray nalBuffer;
    public TrackFormat format;
    public SeekPointIndex sampleTable;
    /**
     * Index into the per-sample arrays of whichever source prepared selects; advance always
     * increments it.
     */
    public int sampleIndex;
    /**
     * Samples consumed in the current holder block; when it reaches blockSampleCounts[blockIndex],
     * advance moves to the next block and zeroes it.
     */
    public int blockSampleCount;
    public int blockIndex;
    public int pendingFlags;
    /**
     * False selects sampleTable in every getter, true selects holder; reset sets it back to false.
     */
    private boolean prepared;

    public SampleQueue(TrackOutputSink trackOutputSink, SeekPointIndex seekPointIndex, TrackFormat trackFormat, Format2 format) {
        this.output = trackOutputSink;
        this.sampleTable = seekPointIndex;
        this.format = trackFormat;
        this.trackFormat = format;
        this.holder = new SampleHolder();
        this.buffer = new ParsableByteArray();
        this.headerBuffer = new ParsableByteArray(1);
        this.nalBuffer = new ParsableByteArray();
        // Must run last, because initialize pushes this.trackFormat to the output and that field
        // is assigned just above.
        this.initialize(seekPointIndex, trackFormat);
    }

    final boolean isPrepared() {
        return this.prepared;
    }

    final void prepare() {
        this.prepared = true;
    }

    /**
     * Also usable after construction: it swaps the table and format, republishes the base format
     * to the output and resets every cursor field.
     */
    public final void initialize(SeekPointIndex seekPointIndex, TrackFormat trackFormat) {
        this.sampleTable = seekPointIndex;
        this.format = trackFormat;
        this.output.setFormat(this.trackFormat);
        this.reset();
    }

    /**
     * Finds the DRM holder for holder.format.id in the table's trackInfo and passes its sessionId,
     * or null if none, to drmInitData.zzb. A copy of the base format carrying the result goes to
     * the output; this.trackFormat is left unchanged, so a later initialize republishes the format
     * without it.
     */
    public final void setDrmInitData(zzq drmInitData) {
        FormatBuilder formatBuilder;
        DrmSessionTable drmSessionTable = this.sampleTable.trackInfo;
        TrackFormat trackFormat = this.holder.format;
        String string = ArrayUtil2.emptyString;
        DrmSessionHolder drmSessionHolder = drmSessionTable.get(trackFormat.id);
        zzq updatedDrmInitData = drmInitData.zzb(drmSessionHolder != null ? drmSessionHolder.sessionId : null);
        formatBuilder = this.trackFormat.toBuilder();
        formatBuilder.setDrmInitData(updatedDrmInitData);
        Format2 format = formatBuilder.build();
        this.output.setFormat(format);
    }

    /**
     * Clears the holder's counters and flags and all cursor state, but leaves the holder's arrays
     * as they are.
     */
    public final void reset() {
        this.holder.sampleCount = 0;
        this.holder.lastTimeUs = 0L;
        this.holder.hasSampleData = false;
        this.holder.hasEncryptionInfo = false;
        this.holder.isEncrypted = false;
        this.holder.drmSessionHolder = null;
        this.sampleIndex = 0;
        this.blockSampleCount = 0;
        this.blockIndex = 0;
        this.pendingFlags = 0;
        this.prepared = false;
    }

    public final long getSampleTimeUs() {
        // Unprepared reads sampleTable.timestamps[sampleIndex]; prepared reads
        // holder.timestamps[sampleIndex].
        long timeUs = !this.prepared ? this.sampleTable.timestamps[this.sampleIndex] : this.holder.timestamps[this.sampleIndex];
        return timeUs;
    }

    public final long getSampleOffset() {
        // When prepared, offsets are indexed by blockIndex rather than sampleIndex, so every
        // sample of one block returns the same offset.
        long offset = !this.prepared ? this.sampleTable.offsets[this.sampleIndex] : this.holder.offsets[this.blockIndex];
        return offset;
    }

    public final int getSampleSize() {
        int size = !this.prepared ? this.sampleTable.sizes[this.sampleIndex] : this.holder.sizes[this.sampleIndex];
        return size;
    }

    public final int getSampleFlags() {
        // Prepared flags are 1 for a sync sample and 0 otherwise.
        int flags = !this.prepared ? this.sampleTable.flags[this.sampleIndex] : (this.holder.isSyncSample[this.sampleIndex] ? 1 : 0);
        if (this.getCurrentHolder() != null) {
            // Set whenever a valid DRM holder is current; for example, a prepared sync sample with
            // one gives 0x40000001.
            flags |= 0x40000000;
        }
        return flags;
    }

    /**
     * Returns true only while still inside a prepared block. With blockSampleCounts {3, 2}, five
     * calls return true, true, false (now block 1), true, false (now block 2). Unprepared calls
     * still move sampleIndex but always return false.
     */
    public final boolean advance() {
        boolean hasMore = true;
        ++this.sampleIndex;
        if (!this.prepared) {
            return false;
        }
        int count = ++this.blockSampleCount;
        int[] counts = this.holder.blockSampleCounts;
        int index = this.blockIndex;
        if (count == counts[index]) {
            this.blockIndex = index + 1;
            this.blockSampleCount = 0;
            hasMore = false;
        }
        return hasMore;
    }

    /**
     * Returns the number of bytes appended to the output; 0 means nothing was written, because no
     * valid DRM holder is current.
     */
    public final int writeSampleData(int sampleSize, int clearHeaderSize) {
        DrmSessionHolder drmSessionHolder = this.getCurrentHolder();
        if (drmSessionHolder == null) {
            return 0;
        }
        SampleHolder holder = this.holder;
        int ivSize = drmSessionHolder.cryptoMode;
        ParsableByteArray ivData;
        // A nonzero cryptoMode is used as the IV size, read from holder.subsampleBuffer; zero
        // means the holder's keyData is the IV, and its length is the size.
        if (ivSize != 0) {
            ivData = holder.subsampleBuffer;
        } else {
            String string = ArrayUtil2.emptyString;
            byte[] keyData = drmSessionHolder.keyData;
            ivSize = keyData.length;
            ivData = this.nalBuffer;
            ivData.setData(keyData, ivSize);
        }
        boolean subsampleEncrypted = holder.isSubsampleEncrypted(this.sampleIndex);
        boolean writeSubsamples = subsampleEncrypted || clearHeaderSize != 0;
        // High bit of the signal byte marks that subsample data follows the IV.
        int signalByte = (writeSubsamples ? 128 : 0) | ivSize;
        ParsableByteArray headerBuffer = this.headerBuffer;
        headerBuffer.getData()[0] = (byte) signalByte;
        headerBuffer.setPosition(0);
        TrackOutputSink output = this.output;
        output.appendBuffer(headerBuffer, 1, 1);
        output.appendBuffer(ivData, ivSize, 1);
        if (!writeSubsamples) {
            // Signal byte plus IV only, for example 9 bytes for an 8-byte IV.
            return ivSize + 1;
        }
        ParsableByteArray buffer = this.buffer;
        // Builds one subsample entry when the sample has no subsample data but clearHeaderSize is
        // nonzero: count 1 in bytes 0-1, clearHeaderSize in bytes 2-3 (only its low 8 bits, since
        // byte 2 stays 0), then sampleSize big-endian in bytes 4-7.
        if (!subsampleEncrypted) {
            buffer.reset(8);
            byte[] data = buffer.getData();
            data[0] = 0;
            data[1] = 1;
            data[2] = 0;
            data[3] = (byte) clearHeaderSize;
            data[4] = (byte) (sampleSize >> 24 & 0xFF);
            data[5] = (byte) (sampleSize >> 16 & 0xFF);
            data[6] = (byte) (sampleSize >> 8 & 0xFF);
            data[7] = (byte) (sampleSize & 0xFF);
            output.appendBuffer(buffer, 8, 1);
            // One signal byte, the IV, then the eight synthesized bytes.
            return ivSize + 9;
        }
        int headerBytes = ivSize + 1;
        ParsableByteArray encryptionData = holder.subsampleBuffer;
        int subsampleCount = encryptionData.readUnsignedShort();
        // Steps back over the count just read, so the full block, count included, can be read or
        // appended from its start.
        encryptionData.skipBytes(-2);
        // Two count bytes plus six bytes per entry; three entries give 20.
        int subsampleDataLength = subsampleCount * 6 + 2;
        if (clearHeaderSize != 0) {
            buffer.reset(subsampleDataLength);
            byte[] data = buffer.getData();
            encryptionData.readBytes(data, 0, subsampleDataLength);
            // Increases the two bytes after the count by clearHeaderSize in the copy, for example
            // 0x0005 plus 4 gives 0x0009; holder.subsampleBuffer keeps its original values.
            int clearDataSize = ((data[2] & 0xFF) << 8 | data[3] & 0xFF) + clearHeaderSize;
            data[2] = (byte) (clearDataSize >> 8 & 0xFF);
            data[3] = (byte) (clearDataSize & 0xFF);
        } else {
            // With no clear header to add, the holder's buffer is appended directly without a
            // copy.
            buffer = encryptionData;
        }
        output.appendBuffer(buffer, subsampleDataLength, 1);
        return headerBytes + subsampleDataLength;
    }

    @Nullable
    public final DrmSessionHolder getCurrentHolder() {
        // Null before prepare, so unprepared samples never count as encrypted.
        if (!this.prepared) {
            return null;
        }
        SampleHolder holder = this.holder;
        TrackFormat trackFormat = holder.format;
        String string = ArrayUtil2.emptyString;
        int id = trackFormat.id;
        DrmSessionHolder drmSessionHolder = holder.drmSessionHolder;
        // A holder already set on the SampleHolder wins; otherwise it is looked up by format id in
        // the table's trackInfo.
        if (drmSessionHolder == null) {
            drmSessionHolder = this.sampleTable.trackInfo.get(id);
        }
        // A holder whose sessionValid is false is treated as absent.
        if (drmSessionHolder != null && drmSessionHolder.sessionValid) {
            return drmSessionHolder;
        }
        return null;
    }
}
