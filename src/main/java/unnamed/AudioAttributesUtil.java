/*
 * Static helpers for the content-spatialized flag on an AudioAttributes.Builder; clearSpatialized
 * is the same as calling setSpatialized with false.
 */
package unnamed;

import android.media.AudioAttributes;

public final class AudioAttributesUtil {
    public static void setSpatialized(AudioAttributes.Builder builder, boolean spatialized) {
        builder.setIsContentSpatialized(spatialized);
    }

    public static void clearSpatialized(AudioAttributes.Builder builder) {
        builder.setIsContentSpatialized(false);
    }
}
