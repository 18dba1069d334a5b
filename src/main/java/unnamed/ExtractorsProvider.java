/*
 * Supplies Extractor2 arrays; by default the Uri and Map overload ignores its arguments.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public interface ExtractorsProvider {
    Extractor2[] createExtractors();

    public default Extractor2[] createExtractors(Uri uri, Map map) {
        return createExtractors();
    }
}
