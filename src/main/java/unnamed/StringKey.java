/*
 * Immutable wrapper around a string with a precomputed hash and value-based equality, suited as a
 * map or set key.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;

public class StringKey {
    public final String value;
    public final int hash;

    public static StringKey of(String value) {
        return new StringKey(value);
    }

    public static int hashValues(Object... value) {
        return Arrays.hashCode(value);
    }

    public StringKey(String value) {
        this.value = value;
        // Arrays.hashCode over the single value gives 31 + value.hashCode(), or 31 for null,
        // computed once so hashCode never rehashes.
        this.hash = hashValues(value);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact class must match, so an instance of a subclass never equals a StringKey.
        if (obj == null || StringKey.class != obj.getClass()) {
            return false;
        }
        // TextUtils.equals treats two null values as equal, matching the hash of 31 both nulls
        // share.
        return TextUtils.equals(this.value, ((StringKey) obj).value);
    }

    public final int hashCode() {
        return this.hash;
    }
}
