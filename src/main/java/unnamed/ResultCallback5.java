/*
 * Callback contract for receiving loaded media content, which may be null.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface ResultCallback5 {
    void onResult(@Nullable MediaContent mediaContent);
}
