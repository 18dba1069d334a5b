/*
 * Extends DataInputStream with a variable-length int reader and a length-prefixed string reader.
 * readString reads its length with readInt(true) and copies plain ASCII bytes into a shared char
 * buffer. At the first byte with its high bit set, it hands over to readUtf8_slow. That buffer
 * grows when needed, never shrinks, and is reused by every call on the same instance.
 */
package unnamed;

import com.badlogic.gdx.utils.Null;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class VarintDataInputStream extends DataInputStream {
    /**
     * Starts at 32 chars and is replaced by a larger array only when a string needs more.
     */
    private char[] charBuffer = new char[32];

    public VarintDataInputStream(InputStream inputStream) {
        super(inputStream);
    }

    /**
     * Reads a variable-length int of up to five bytes. When {@code unsigned} is false the
     * value is zigzag-decoded.
     */
    public int readInt(boolean unsigned) throws IOException {
        byte b = readByte();
        // Each byte gives seven data bits, low group first, and a set high bit means another byte
        // follows; for example 0xAC then 0x02 gives 44 | (2 << 7) = 300.
        int result = b & Byte.MAX_VALUE;
        if ((b & 128) != 0) {
            byte b2 = readByte();
            int upTo14 = result | ((b2 & Byte.MAX_VALUE) << 7);
            if ((b2 & 128) != 0) {
                byte b3 = readByte();
                int upTo21 = upTo14 | ((b3 & Byte.MAX_VALUE) << 14);
                if ((b3 & 128) != 0) {
                    byte b4 = readByte();
                    int upTo28 = upTo21 | ((b4 & Byte.MAX_VALUE) << 21);
                    if ((b4 & 128) != 0) {
                        // The fifth byte supplies bits 28 and up, and bits shifted past 32 are
                        // lost; a sixth byte is never read.
                        result = upTo28 | ((readByte() & Byte.MAX_VALUE) << 28);
                    } else {
                        result = upTo28;
                    }
                } else {
                    result = upTo21;
                }
            } else {
                result = upTo14;
            }
        }
        if (unsigned) {
            return result;
        }
        // Zigzag decoding maps even values to non-negative and odd to negative numbers: 3 gives -1
        // ^ 1 = -2, and 4 gives 0 ^ 2 = 2.
        return -(result & 1) ^ (result >>> 1);
    }

    /**
     * Reads a string whose length is stored plus one; 0 means null and 1 means empty.
     */
    @Null
    public String readString() throws IOException {
        int readInt = readInt(true);
        switch (readInt) {
            case 0:
                return null;
            case 1:
                return "";
            default:
                // The stored value is the length plus one, so a stored 6 means 5 chars.
                int length = readInt - 1;
                if (this.charBuffer.length < length) {
                    this.charBuffer = new char[length];
                }
                char[] chars = this.charBuffer;
                byte b = 0;
                int index = 0;
                while (index < length) {
                    b = readByte();
                    // A negative byte has its high bit set and ends the ASCII loop; it is already
                    // consumed and is passed on as the first byte to decode.
                    if (b < 0) {
                        break;
                    }
                    chars[index] = (char) b;
                    index++;
                }
                if (index < length) {
                    // b & 255 turns the signed byte back into its 0 to 255 value for the slow
                    // decoder.
                    readUtf8_slow(length, index, b & 255);
                }
                // length counts chars, not bytes; a multi-byte sequence fills one char slot.
                return new String(chars, 0, length);
        }
    }

    // Decodes the remaining characters as UTF-8; unsupported lead bytes leave the slot unchanged.
    private void readUtf8_slow(int length, int index, int b) throws IOException {
        char[] chars = this.charBuffer;
        while (true) {
            // The high nibble picks the form: 0 to 7 is one byte, 12 or 13 begins two bytes, and
            // 14 begins three; for example 0xC3 0xA9 gives (3 << 6) | 41 = 233.
            switch (b >> 4) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    chars[index] = (char) b;
                    break;
                case 12:
                case 13:
                    chars[index] = (char) (((b & 31) << 6) | (readByte() & 63));
                    break;
                case 14:
                    chars[index] = (char) (((b & 15) << 12) | ((readByte() & 63) << 6) | (readByte() & 63));
                    break;
                default:
                    break;
            }
            // The index advances even for a skipped byte, so the char count still matches length.
            index++;
            if (index >= length) {
                return;
            }
            // The next byte is read only while chars remain, so no byte past the string is
            // consumed.
            b = readByte() & 255;
        }
    }
}
