/*
 * Parses an HEVC decoder configuration record into codec-specific data, the NAL length field size,
 * and the pixel aspect ratio and codec string taken from its first SPS. The parse makes two passes
 * over the NAL arrays. The first only sums sizes to allocate one buffer. The second rewinds,
 * copies every unit behind a start code, and decodes the SPS in place.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ParserException;

import java.util.Collections;
import java.util.List;

public final class HevcConfig {

    @Nullable
    public final String codecs;
    /** The NAL unit length in bytes. */
    public final int nalLengthSize;

    private HevcConfig(List<byte[]> initializationData, int nalUnitLengthFieldLength, int width, int height, float pixelWidthHeightRatio, @Nullable String codecs) {
        this.initializationData = initializationData;
        this.nalLengthSize = nalUnitLengthFieldLength;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
        this.codecs = codecs;
    }

    public static HevcConfig parse(ByteReader3 data) throws ParserException {
        try {
            // Skip to lengthSizeMinusOne, offset 21.
            data.skipBytes(21);
            // Only the low two bits hold the size minus one, so a byte of 0xFF gives 3 and a NAL
            // length size of 4 bytes.
            int lengthSizeMinusOne = data.readUnsignedByte() & 0x03;
            int numberOfArrays = data.readUnsignedByte();

            // Four bytes are reserved per unit in front of its payload. Two units of 20 and 30
            // bytes give 4+20+4+30 = 58.
            int csdLength = 0; // csd 长度
            int csdStartPosition = data.getPosition();
            // The first pass skips each array's header byte, since the unit type is not needed for
            // sizing.
            for (int i = 0; i < numberOfArrays; i++) {
                data.skipBytes(1);
                int numberOfNalUnits = data.readUnsignedShort();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength = data.readUnsignedShort();
                    csdLength += 4 + nalUnitLength;
                    data.skipBytes(nalUnitLength);
                }
            }

            // Build csd, the concatenation of all NAL units.
            data.setPosition(csdStartPosition);
            byte[] buffer = new byte[csdLength];
            int bufferPosition = 0;
            int width = -1;
            int height = -1;
            float pixelWidthHeightRatio = 1;
            String codecs = null;

            for (int i = 0; i < numberOfArrays; i++) {
                // Masking drops the top bit of the array header byte, leaving the type compared
                // against 33 below.
                int nalUnitType = (data.readUnsignedByte() & 0x7F);
                int numberOfNalUnits = data.readUnsignedShort();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength = data.readUnsignedShort();
                    System.arraycopy(
                            NalUtils.NAL_START_CODE,
                            0,
                            buffer,
                            bufferPosition,
                            NalUtils.NAL_START_CODE.length);
                    // bufferPosition now points at where this unit's payload is copied, and data's
                    // cursor still points at the payload.
                    bufferPosition += NalUtils.NAL_START_CODE.length;
                    System.arraycopy(
                            data.getData(),
                            data.getPosition(),
                            buffer,
                            bufferPosition,
                            nalUnitLength);
                    // We need to decode SPS unit for get resolution info (33 = SPS NAL unit type)
                    if (nalUnitType == 33 && j == 0) {
                        // The SPS is decoded from the copy just written into buffer. Only the
                        // first unit of an SPS array sets these values, so a later array of type
                        // 33 overwrites them.
                        NalUtils.SpsData spsData = NalUtils.parseH265SpsNalUnit(buffer, bufferPosition, bufferPosition + nalUnitLength);
                        width = spsData.width;
                        height = spsData.height;
                        pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;
                        codecs =
                                HevcCodecStrings.buildHevcCodecString(
                                        spsData.profileSpace,
                                        spsData.tierFlag,
                                        spsData.profileIdc,
                                        spsData.profileCompatibilityFlags,
                                        spsData.constraintBytes,
                                        spsData.levelIdc);
                    }
                    // Both cursors advance by the same length so the buffer and the source stay in
                    // step.
                    bufferPosition += nalUnitLength;
                    data.skipBytes(nalUnitLength);
                }
            }

            // A record listing no NAL units yields an empty list rather than a zero-length buffer.
            List<byte[]> initializationData =
                    csdLength == 0 ? Collections.emptyList() : Collections.singletonList(buffer);
            return new HevcConfig(initializationData, lengthSizeMinusOne + 1, width, height, pixelWidthHeightRatio, codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            // Index overruns while reading or copying from a truncated record are rethrown as a
            // malformed-container ParserException.
            throw ParserException.createForMalformedContainer("Error parsing HEVC config", e);
        }
    }
    /**
     * Either empty, or a single buffer of every NAL unit, each preceded by the start code.
     */
    public final List<byte[]> initializationData;
    /**
     * Stays 1 when the record has no SPS array.
     */
    public final float pixelWidthHeightRatio;

}
