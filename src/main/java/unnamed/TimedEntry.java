/*
 * Immutable pairing of a timestamp with a WebViewWarmer; a null value throws NullPointerException.
 */
package unnamed;

import java.util.Objects;

final class TimedEntry {
    TimedEntry(WebViewWarmer value, long timestampUs) {
        this.timestampUs = timestampUs;
        Objects.requireNonNull(value);
        this.value = value;
    }
    final long timestampUs;
    final WebViewWarmer value;
}
