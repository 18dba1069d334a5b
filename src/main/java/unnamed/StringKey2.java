/*
 * Wraps a string as a hash key whose hash is computed once at construction and whose equality
 * compares string contents.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Arrays;

/*
 * 类名[StringKey2]
 *
 * 类描述[一个字符串类]
 *
 */
public final class StringKey2 {
    public final int hash; // Pre-computed
    public final String key;

    public StringKey2(String key) {
        this.key = key;
        // The key becomes a one-element varargs array, so the hash is 31 + key.hashCode(), or 31
        // for a null key.
        hash = hashValues(key);
    }

    public static StringKey2 create(String key) {
        return new StringKey2(key);
    }

    public static int hashValues(Object... values) {
        return Arrays.hashCode(values);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // TextUtils.equals treats two null keys as equal, matching the hash of 31 both get.
        return o != null && getClass() == o.getClass() && TextUtils.equals(key, ((StringKey2) o).key);
    }

    @Override
    public final int hashCode() {
        return hash;
    }
}
