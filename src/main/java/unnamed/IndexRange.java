/*
 * Holds a start and end index, requiring a non-null JsBridge2 that it does not keep.
 */
package unnamed;

import java.util.Objects;

final class IndexRange {
    final int start;
    final int end;

    IndexRange(JsBridge2 jsBridge, int start, int end) {
        Objects.requireNonNull(jsBridge);
        this.start = start;
        this.end = end;
    }
}
