/*
 * Wraps a HolderSource, and the constructor rejects null with a NullPointerException.
 */
package unnamed;

import java.util.Objects;

final class DelegatingHolder implements Holder {
    final HolderSource source;

    DelegatingHolder(HolderSource source) {
        Objects.requireNonNull(source);
        this.source = source;
    }
}
