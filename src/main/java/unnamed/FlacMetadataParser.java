/*
 * Parses the metadata that precedes the audio data: optional ID3 tags, then a chain of blocks,
 * each starting with a four-byte header that holds a last-block flag, a 7-bit type and a 24-bit
 * length. readMetadataBlock handles one block per call and returns that flag, so a caller repeats
 * it until it returns true. The type 0 block has to come first, because every other kept block is
 * merged into the ConfigType it stores in the shared holder.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.zzgvm;

import java.io.IOException;
import java.util.Arrays;

public final class FlacMetadataParser {
    @Nullable
    public static DurationHolder extractMetadata(ExtractorInput input, boolean parseId3) throws IOException {
        FrameFilter frameFilter = parseId3 ? null : Id3Decoder.NO_FRAMES;
        DurationHolder metadata = new Id3Reader().readMetadata(input, frameFilter, 0);

        return metadata == null || metadata.length() == 0
                ? null
                : metadata;
    }

    public static boolean readMetadataBlock(ExtractorInput input, ConfigHolder3 configHolder) throws IOException {
        // The header is only peeked, so each branch below reads or skips the whole block, header
        // included. That is why length adds those 4 header bytes to the 24-bit payload size: a
        // payload of 34 gives 38.
        input.resetPeekPosition();

        BitReader2 scratchBits = new BitReader2(new byte[4], 4);
        input.peekFully(scratchBits.data, 0, 4);

        boolean isLastMetadataBlock = scratchBits.readBit();
        int metadataType = scratchBits.readBits(7);
        int length = 4 + scratchBits.readBits(24);

        if (metadataType == 0) {
            // A fixed 38 bytes is read whatever the header length says, and ConfigType is told the
            // payload starts at offset 4, just past the header.
            byte[] buffer = new byte[38];
            input.readFully(buffer, 0, buffer.length);
            configHolder.config = new ConfigType(buffer, 4);
        } else {
            ConfigType config = configHolder.config;
            if (config == null) {
                // Any kept block that arrives before a type 0 block has no config to merge into,
                // so it fails here.
                throw new IllegalArgumentException();
            }
            if (metadataType == 3) {
                ParsableByteArray data = new ParsableByteArray(length);
                input.readFully(data.getData(), 0, length);
                // parseSeekTable receives the header too and reads the length again from the
                // header's last three bytes.
                configHolder.config = config.withSeekTable(parseSeekTable(data));
            } else if (metadataType == 4) {
                ParsableByteArray data = new ParsableByteArray(length);
                input.readFully(data.getData(), 0, length);
                // Skips the 4 header bytes so the comment header is parsed from the start of the
                // payload.
                data.skipBytes(4);
                DurationHolder newMetadata = config.mergeMetadata(CommentParser.parseComments(Arrays.asList(CommentParser.readCommentHeader(data, false, false).values)));
                configHolder.config = new ConfigType(config.minBlockSize, config.maxBlockSize, config.minFrameSize, config.maxFrameSize, config.sampleRate, config.channelCount, config.bitsPerSample, config.totalSamples, config.seekTable, newMetadata);
            } else if (metadataType == 6) {
                ParsableByteArray data = new ParsableByteArray(length);
                input.readFully(data.getData(), 0, length);
                data.skipBytes(4);
                zzgvm comments = zzgvm.zzj(PictureFrame.parse(data));
                DurationHolder newMetadata = config.mergeMetadata(new DurationHolder(comments));
                configHolder.config = new ConfigType(config.minBlockSize, config.maxBlockSize, config.minFrameSize, config.maxFrameSize, config.sampleRate, config.channelCount, config.bitsPerSample, config.totalSamples, config.seekTable, newMetadata);
            } else {
                // Other block types are dropped and leave the config unchanged.
                input.skipFully(length);
            }
        }

        return isLastMetadataBlock;
    }

    public static SeekTable parseSeekTable(ParsableByteArray data) {
        data.skipBytes(1);
        int blockLength = data.readUnsignedInt24();
        // The position is 4 at this point, so fileLength is the offset just past the block within
        // data, not a file size.
        long fileLength = data.getPosition() + blockLength;

        // Each seek point takes 18 bytes: an 8-byte time, an 8-byte offset and 2 skipped bytes. A
        // 40-byte block gives 2 points, and the 4 leftover bytes are skipped at the end.
        int seekPointCount = blockLength / 18;
        long[] timesUs = new long[seekPointCount];
        long[] offsets = new long[seekPointCount];
        for (int i = 0; i < seekPointCount; i++) {
            long timeUs = data.readLong();
            if (timeUs == -1) { // A time of -1 ends the table.
                // Only the i points already read are kept. A marker at i = 1 leaves one point.
                timesUs = Arrays.copyOf(timesUs, i);
                offsets = Arrays.copyOf(offsets, i);
                break;
            }
            timesUs[i] = timeUs;
            offsets[i] = data.readLong();
            data.skipBytes(2);
        }

        // Move to the end of the block.
        data.skipBytes((int) (fileLength - data.getPosition()));

        return new SeekTable(timesUs, offsets);
    }
}
