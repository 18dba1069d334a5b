package unnamed;

import com.google.android.gms.internal.ads.eu;

public final class Base64Utils {

    /**
     * Encodes the given data and returns a newly allocated String with the result.
     *
     * @param input the data to encode
     * @param urlSafe selects the URL-safe encoder
     */
    public static String encode(byte[] input, boolean urlSafe) {
        // A null input throws NullPointerException when its length is read.
        return getEncoder(urlSafe).zzj(input, 0, input.length);
    }

    /**
     * Decodes the given String and returns the data in a new byte array.
     *
     * @param input the input String to decode
     * @param urlSafe selects the URL-safe encoder
     * @return decoded bytes
     * @throws IllegalArgumentException if a non-empty input decodes to no bytes
     */
    public static byte[] decode(String input, boolean urlSafe) throws IllegalArgumentException {
        byte[] output = getEncoder(urlSafe).zzk(input);
        // Empty input may yield no bytes; only a non-empty input decoding to nothing is rejected.
        if (output.length == 0 && input.length() > 0) {
            throw new IllegalArgumentException("Unable to decode " + input);
        }
        return output;
    }

    private static eu getEncoder(boolean urlSafe) {
        return urlSafe ? eu.zzm().zzh() : eu.zzl();
    }

}
