/*
 * Parses a profile and level from a byte reader into a codec string made of a prefix, the
 * two-digit profile and the two-digit level.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.media3.common.util.UnstableApi;

@UnstableApi
public final class CodecParameters {
    private CodecParameters(int profileIdc, int levelNumber, String codecs) {
        super();
        this.codecs = codecs;
    }

    public final String codecs;

    @Nullable
    public static CodecParameters parse(ByteReader4 data) {
        data.skipBytes(2);
        int header = data.readUnsignedByte();
        int profile = header >> 1;
        // The profile is the top seven bits of the third byte, and the level joins that byte's low
        // bit with five bits of the next. For example, 0x11 then 0x48 gives profile 8 and level
        // 32|9 = 41, which yields dvhe.08.41.
        int level = (header & 1) << 5 | (data.readUnsignedByte() >> 3 & 31);
        // Profiles 4, 5, 7 and 8 map to dvhe, 9 to dvav and 10 to dav1; any other profile returns
        // null.
        String codecPrefix = profile != 4 && profile != 5 && profile != 7 && profile != 8 ? (profile != 9 ? (profile != 10 ? null : "dav1") : "dvav") : "dvhe";
        if (codecPrefix == null) {
            return null;
        }
        // Codec string: prefix, two-digit profile and two-digit level
        StringBuilder builder = KindDispatcher.newBuilder(codecPrefix);
        builder.append((profile < 10 ? ".0" : ".")).append(profile);
        return new CodecParameters(profile, level, LogHelper2.appendToString(builder, (level < 10 ? ".0" : "."), level));
    }
}
