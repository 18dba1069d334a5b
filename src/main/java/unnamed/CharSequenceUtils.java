/*
 * Treats null and zero-length character sequences alike as empty.
 */
package unnamed;

final class CharSequenceUtils {
    private CharSequenceUtils() {
    }

    public static boolean isEmpty(CharSequence charSequence) {
        return charSequence == null || charSequence.length() == 0;
    }
}
