/*
 * Concatenates all strings into one byte array with one byte per char, keeping only each char's
 * low 8 bits; for example, {"ab", "c"} gives the bytes 97, 98, 99.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;

public final class StringConverter {

    @NotNull
    public static final byte[] stringsToBytes(@NotNull String[] strings) {
        // A null array throws here, and a null element throws NullPointerException in the length
        // loop.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(strings, "strings");
        int totalLength = 0;
        for (String s : strings) {
            totalLength += s.length();
        }
        byte[] bytes = new byte[totalLength];
        int offset = 0;
        for (String str : strings) {
            int length = str.length();
            int pos = offset;
            for (int charIndex = 0; charIndex < length; charIndex++) {
                bytes[pos] = (byte) str.charAt(charIndex);
                pos++;
            }
            offset = pos;
        }
        return bytes;
    }
}
