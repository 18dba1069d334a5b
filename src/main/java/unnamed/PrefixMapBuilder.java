/*
 * Collects primitives grouped by a 0- or 5-byte key prefix, keeping insertion order within each
 * prefix's list, and hands the map to a PrefixIndex on build.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class PrefixMapBuilder {
    private final HashMap prefixes;

    public PrefixMapBuilder() {
        prefixes = new HashMap();
    }

    public final PrefixMapBuilder put(ByteString3 prefix, Object primitive) throws GeneralSecurityException {
        // Any other length, for example a 4-byte prefix, is rejected before the map is touched.
        if (prefix.size() != 0 && prefix.size() != 5) {
            throw new GeneralSecurityException("PrefixMap only supports 0 and 5 byte prefixes");
        }
        HashMap hashMap = prefixes;
        if (hashMap.containsKey(prefix)) {
            ((List) hashMap.get(prefix)).add(primitive);
        } else {
            ArrayList arrayList = new ArrayList();
            hashMap.put(prefix, arrayList);
            arrayList.add(primitive);
        }
        return this;
    }

    public final PrefixIndex build() {
        return new PrefixIndex(prefixes);
    }
}
