/*
 * Splits an H.264 stream into NAL units and writes it to a track output. onMediaReady must run
 * first, because it creates the output track and the FragmentWriter that the other callbacks use.
 * onFailure receives each chunk of payload, appends all of it to the output, then scans it for
 * start codes. Bytes between start codes go to the SPS, PPS and SEI buffers, and each start code
 * closes the previous unit in processNalUnit and opens the next in outputSample. Once both an SPS
 * and a PPS are complete, the track format is built and hasHeaders is set.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.Arrays;

import org.checkerframework.checker.nullness.qual.RequiresNonNull;

public final class AvcStreamReader implements MediaEventListener {
    /**
     * Time from the latest onProgress call, stamped on every unit that starts until the next call.
     */
    private long pesTimeUs;
    private final SeiReader seiReader;

    /**
     * Count of the bytes passed to onFailure since the last onStop, used to turn positions in the
     * current chunk into absolute stream offsets.
     */
    private long totalBytes;
    private Muxer output;
    private FragmentWriter sampleReader;

    /**
     * Start-code search state that NalUnitUtil.findNalUnit carries between chunks, so a start code
     * split across two chunks is still found.
     */
    private final boolean[] prefixFlags;

    private final NalUnitBuffer spsBuffer;
    private final NalUnitBuffer ppsBuffer;
    private final NalUnitBuffer seiBuffer;

    /**
     * Never cleared, not even by onStop, so the format is built at most once for this reader. Once
     * set, the SPS and PPS buffers are no longer fed.
     */
    private boolean hasHeaders;
    private final ParsableByteArray scratchBytes;
    /**
     * Set when onProgress gets flags with bit value 2, and cleared in processNalUnit or onStop.
     */
    private boolean randomAccess;
    private String trackId;
    public AvcStreamReader(SeiReader sei,
      boolean ignoredFlag, boolean ignoredOption, String ignoredLabel) {
        seiReader = sei;
        prefixFlags = new boolean[3];
        // NAL unit types 6, 7 and 8 are SEI, SPS and PPS in H.264, and each buffer is created for
        // one of these types.
        spsBuffer = new NalUnitBuffer(7, 128);
        ppsBuffer = new NalUnitBuffer(8, 128);
        seiBuffer = new NalUnitBuffer(6, 128);
        // marks the timestamp as not yet set
        pesTimeUs = -9223372036854775807L;
        scratchBytes = new ParsableByteArray();
    }

    @Override
    public final void onMediaReady(ExtractorOutput output, TrackIdGenerator trackIdGenerator) {
        trackIdGenerator.generateNewId();
        trackId = trackIdGenerator.getFormatId();
        this.output = output.track(trackIdGenerator.getTrackId(), 2);
        sampleReader = new FragmentWriter(this.output, false, false);
        // The SEI reader creates its own tracks from the same output and id generator.
        seiReader.createTracks(output, trackIdGenerator);
    }

    @Override
    public final void onStop() {
        // Resets the parse state so the next data starts a fresh scan. sampleReader is
        // null-checked because onMediaReady may not have run yet.
        totalBytes = 0;
        randomAccess = false;
        pesTimeUs = -9223372036854775807L;
        NalUnitUtil.clearPrefixFlags(prefixFlags);
        spsBuffer.reset();
        ppsBuffer.reset();
        seiBuffer.reset();
        seiReader.flush();
        FragmentWriter fragmentReader = sampleReader;
        if (fragmentReader != null) {
            fragmentReader.reset();
        }
    }

    @Override
    public final void onReady(boolean finished) {
        long totalBytes = this.totalBytes;
        // Throws a NullPointerException if onMediaReady has not run.
        output.getClass();
        String ignored = ArrayUtil2.emptyString;
        // Only at the end of the stream: the pending unit is closed, then a delimiter-type unit is
        // opened and closed at once, so the last real unit reaches writeSample.
        if (finished) {
            seiReader.endPacket();
            processNalUnit(totalBytes, 0, 0, pesTimeUs);
            // 9 is the access unit delimiter type
            outputSample(totalBytes, 9, pesTimeUs);
            processNalUnit(totalBytes, 0, 0, pesTimeUs);
        }
    }

    @Override
    public final void onProgress(long pesTime, int flags) {
        pesTimeUs = pesTime;
        // The random-access flag only builds up here. A later call without bit 2 does not clear
        // it.
        randomAccess = (flags & 2) != 0 | randomAccess;
    }

    @Override
    public final void onFailure(ParsableByteArray parsableByteArray) {
        output.getClass();
        String ignored = ArrayUtil2.emptyString;
        int position = parsableByteArray.getPosition();
        int limit = parsableByteArray.getLimit();
        byte[] data = parsableByteArray.getData();
        // The whole chunk is counted and written to the output before scanning, so totalBytes
        // already points past this chunk while offsets are computed below.
        totalBytes += (long) parsableByteArray.bytesLeft();
        output.appendData(parsableByteArray, parsableByteArray.bytesLeft());
        while (true) {
            // Returns limit when no further start code is in the chunk. The remaining bytes then
            // belong to the current unit and wait for the next chunk.
            int nalUnitStart = NalUnitUtil.findNalUnit(data, position, limit, prefixFlags);
            if (nalUnitStart == limit) {
                appendNalBytes(data, position, limit);
                return;
            }
            int startCodeLength = 3;
            // The low five bits of the header byte that follows a three-byte start code.
            int nalUnitType = data[nalUnitStart + 3] & 31;
            if (nalUnitStart > 0) {
                int previous = nalUnitStart - 1;
                // a preceding zero byte makes it a four-byte start code
                if (data[previous] == 0) {
                    nalUnitStart = previous;
                    startCodeLength = 4;
                }
            }
            // Negative when the start code began in an earlier chunk. If it began two bytes before
            // this chunk, bytesBefore is -2, and two already appended bytes are discarded from the
            // buffers.
            int bytesBefore = nalUnitStart - position;

            if (bytesBefore > 0) {
                appendNalBytes(data, position, nalUnitStart);
            }
            int bytesAfter = limit - nalUnitStart;
            // Absolute offset of the start code. For example, totalBytes 1000 with 200 bytes from
            // the start code to limit gives 800.
            long nalPosition = totalBytes - ((long) bytesAfter);
            processNalUnit(nalPosition, bytesAfter, bytesBefore < 0 ? -bytesBefore : 0, pesTimeUs);
            outputSample(nalPosition, nalUnitType, pesTimeUs);
            // Scanning resumes after the start code, so the header byte goes into the buffers
            // along with the unit's payload.
            position = nalUnitStart + startCodeLength;
        }
    }

    @RequiresNonNull({"sampleReader"})
    private final void appendNalBytes(byte[] bytes, int start, int end) {
        if (!hasHeaders) {
            spsBuffer.appendBytes(bytes, start, end);
            ppsBuffer.appendBytes(bytes, start, end);
        }
        seiBuffer.appendBytes(bytes, start, end);
    }

    @RequiresNonNull({"output", "sampleReader"})
    private final void processNalUnit(long position, int bytesAfterStart, int discardBytes, long timeUs) {
        SpsData spsData;
        boolean headersKnown = hasHeaders;
        SeiReader seiReader = this.seiReader;
        if (!headersKnown) {
            NalUnitBuffer nalUnitBuffer = spsBuffer;
            nalUnitBuffer.endNalUnit(discardBytes);
            NalUnitBuffer nalUnitBuffer2 = ppsBuffer;
            nalUnitBuffer2.endNalUnit(discardBytes);
            if (!hasHeaders) {
                if (nalUnitBuffer.isCompleted() && nalUnitBuffer2.isCompleted()) {
                    // Both raw units, copied up to their lengths, become the format's data through
                    // setMetadata.
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(Arrays.copyOf(nalUnitBuffer.data, nalUnitBuffer.length));
                    arrayList.add(Arrays.copyOf(nalUnitBuffer2.data, nalUnitBuffer2.length));
                    spsData = NalUnitUtil.parseSpsNalUnit(nalUnitBuffer.data, 4, nalUnitBuffer.length);
                    ValueHolder5 parsePpsNalUnit = NalUnitUtil.parsePpsNalUnit(nalUnitBuffer2.data, 4, nalUnitBuffer2.length);
                    String buildCodecsString = CodecsParser.buildCodecsString(spsData.profileIdc, spsData.constraintFlags, spsData.levelIdc);
                    FormatBuilder formatBuilder = new FormatBuilder();
                    formatBuilder.setId(trackId);
                    formatBuilder.setSampleMimeType("video/avc");
                    formatBuilder.setContainerMimeType("video/mp2t");
                    formatBuilder.setCodecs(buildCodecsString);
                    formatBuilder.setRotationDegrees(spsData.rotationDegrees);
                    formatBuilder.setPeakBitrate(spsData.peakBitrate);
                    PqbBuilder pqbBuilder = new PqbBuilder();
                    pqbBuilder.setStreamId(spsData.streamId);
                    pqbBuilder.setSequence(spsData.sequence);
                    pqbBuilder.setOffset(spsData.offset);
                    pqbBuilder.setLength(spsData.length + 8);
                    pqbBuilder.setFlags(spsData.flags + 8);
                    formatBuilder.setCryptoType(pqbBuilder.build());
                    formatBuilder.setPixelAspectRatio(spsData.pixelAspectRatio);
                    formatBuilder.setMetadata(arrayList);
                    formatBuilder.setSampleRate(spsData.sampleRate);
                    output.setFormat(formatBuilder.build());
                    hasHeaders = true;
                    seiReader.setSampleRate(spsData.sampleRate);
                    sampleReader.addVideoTrack(spsData);
                    sampleReader.addAudioTrack(parsePpsNalUnit);
                    nalUnitBuffer.reset();
                    nalUnitBuffer2.reset();
                }

            } else if (nalUnitBuffer.isCompleted()) {
                SpsData parseSpsNalUnit = NalUnitUtil.parseSpsNalUnit(nalUnitBuffer.data, 4, nalUnitBuffer.length);
                seiReader.setSampleRate(parseSpsNalUnit.sampleRate);
                sampleReader.addVideoTrack(parseSpsNalUnit);
                nalUnitBuffer.reset();
            } else if (nalUnitBuffer2.isCompleted()) {
                ValueHolder5 parsePpsNalUnit2 = NalUnitUtil.parsePpsNalUnit(nalUnitBuffer2.data, 4, nalUnitBuffer2.length);
                sampleReader.addAudioTrack(parsePpsNalUnit2);
                nalUnitBuffer2.reset();
            }

        }
        NalUnitBuffer nalUnitBuffer3 = seiBuffer;
        if (nalUnitBuffer3.endNalUnit(discardBytes)) {
            ParsableByteArray parsableByteArray = scratchBytes;
            // The SEI data is limited to its unescaped length, and the same four leading bytes
            // skipped in SPS and PPS parsing are skipped before the SEI reader consumes it at
            // timeUs.
            parsableByteArray.reset(nalUnitBuffer3.data, NalUnitUtil.getSeiRbspLength(nalUnitBuffer3.data, nalUnitBuffer3.length));
            parsableByteArray.skipBytes(4);
            seiReader.consume(timeUs, parsableByteArray);
        }

        // A true result clears randomAccess, so a flag from onProgress marks only the next sample
        // that is written.
        if (sampleReader.writeSample(position, bytesAfterStart, hasHeaders)) {
            randomAccess = false;
        }
    }

    @RequiresNonNull({"sampleReader"})
    private final void outputSample(long position, int nalUnitType, long timeUs) {
        if (!hasHeaders) {
            spsBuffer.startNalUnit(nalUnitType);
            ppsBuffer.startNalUnit(nalUnitType);
        }
        seiBuffer.startNalUnit(nalUnitType);
        sampleReader.setSampleInfo(position, nalUnitType, timeUs, randomAccess);
    }
}
