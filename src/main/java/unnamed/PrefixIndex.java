/*
 * Looks up lists in a map keyed by ByteString3. Entries under EMPTY_KEY are returned for any
 * input, and entries under a five-byte key are returned for inputs that start with those bytes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PrefixIndex {
    private static final ByteString3 EMPTY_KEY = ByteString3.fromBytes(new byte[0]);
    private final HashMap index;

    PrefixIndex(final HashMap index) {
        this.index = index;
    }

    public final Iterable lookup(final byte[] array) {
        final HashMap index = this.index;
        final List list = (List)index.get(PrefixIndex.EMPTY_KEY);
        List list3;
        // An input shorter than five bytes gets only the EMPTY_KEY list, while a 7-byte array is
        // looked up by its bytes 0 to 4. When both lists exist, the prefix list comes first in the
        // ConcatenatingIterable.
        if (array.length >= 5) {
            list3 = (List)index.get(ByteString3.fromRange(array, 0, 5));
        } else {
            list3 = null;
        }
        if (list == null && list3 == null) {
            return new ArrayList<>();
        }
        if (list == null) {
            return list3;
        }
        if (list3 == null) {
            return list;
        }
        return new ConcatenatingIterable(this, list3, list);
    }
}
