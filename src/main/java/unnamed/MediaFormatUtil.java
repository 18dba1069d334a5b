/*
 * Helpers that fill an Android MediaFormat with codec-specific data buffers and with integer keys
 * that may be unset.
 */
package unnamed;

import android.media.MediaFormat;

import java.nio.ByteBuffer;
import java.util.List;

public final class MediaFormatUtil {
    public static void setCsdBuffers(MediaFormat format, List csdBuffers) {
        // Keys follow list order: element 0 becomes csd-0, element 1 becomes csd-1, and each
        // element must be a byte[].
        for (int i = 0; i < csdBuffers.size(); ++i) {
            byte[] buffer = (byte[]) csdBuffers.get(i);
            format.setByteBuffer("csd-" + i, ByteBuffer.wrap(buffer));
        }
    }

    public static void setIntegerIfSet(MediaFormat format, String key, int value) {
        // -1 marks an unset value and leaves the key absent; for example, a width of -1 adds
        // nothing.
        if (value != -1) {
            format.setInteger(key, value);
        }
    }
}
