package unnamed;

import androidx.annotation.Nullable;

/**
 * Codec string parser
 *
 */
public final class CodecStringParser {
    public final String codec;

    /**
     * Only the codec string is kept; profile and level are dropped.
     */
    private CodecStringParser(int profile, int level, String codec) {
        this.codec = codec;
    }

    /**
     * Parses the codec string from the provided {@link ByteReader3}.
     *
     * @param data      The data to parse
     * @return The parsed codec string holder, or null if the profile is not supported.
     */
    @Nullable
    public static CodecStringParser parse(ByteReader3 data) {
        // Profile is the top seven bits of the third byte. Level is that byte's low bit followed
        // by the top five bits of the fourth byte, giving 0 to 63.
        data.skipBytes(2);
        int temp = data.readUnsignedByte();
        int profile = temp >> 1;
        int level = (temp & 0x01) << 5;
        level |= data.readUnsignedByte() >> 3;

        String codecPrefix = null;
        if (profile == 4 || profile == 5 || profile == 7) {
            codecPrefix = "dvhe";
        } else if (profile == 8) {
            codecPrefix = "hev1";
        } else if (profile == 9) {
            codecPrefix = "avc3";
        } else {
            return null;
        }
        // Profile 5 with level 6 gives "dvhe.05.06"; profile 8 with level 12 gives "hev1.08.12".
        String codec = codecPrefix + '.' + '0' + profile + ((level >= 10) ? "." : ".0") + level;
        return new CodecStringParser(profile, level, codec);
    }
}
