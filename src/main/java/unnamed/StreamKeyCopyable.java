/*
 * Declares producing a copy of type T from a list of stream keys.
 */
package unnamed;

import androidx.media3.common.StreamKey;
import androidx.media3.common.util.UnstableApi;

import java.util.List;

@UnstableApi
public interface StreamKeyCopyable<T> {
    T copy(List<StreamKey> streamKeys);
}
