/*
 * Receives one value of type T at a time as a callback that returns nothing.
 */
package unnamed;

import androidx.media3.common.util.UnstableApi;

@UnstableApi
public interface ValueConsumer2<T> {
    void accept(T value);
}
