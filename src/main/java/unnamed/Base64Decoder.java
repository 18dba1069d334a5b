/*
 * Decodes a base-64 string: its UTF-8 bytes go through one Base64DecoderState pass into a
 * preallocated buffer, and the result is trimmed to the bytes actually written.
 */
package unnamed;

import java.nio.charset.Charset;

public final class Base64Decoder {
    private static final Charset utf8Charset = Charset.forName("UTF-8");

    public static byte[] decode(String str, int i) {
        byte[] bytes = str.getBytes(utf8Charset);
        int length = bytes.length;
        // Three output bytes per four input characters bound the result; for example, 8 characters
        // give a 6-byte buffer.
        Base64DecoderState base64DecoderState = new Base64DecoderState(2, new byte[(length * 3) / 4]);
        if (!base64DecoderState.process(bytes, 0, length, true)) {
            throw new IllegalArgumentException("bad base-64");
        }
        int outputLength = base64DecoderState.outputLength;
        byte[] output = base64DecoderState.output;
        if (outputLength == output.length) {
            return output;
        }
        byte[] result = new byte[outputLength];
        System.arraycopy(output, 0, result, 0, outputLength);
        return result;
    }
}
